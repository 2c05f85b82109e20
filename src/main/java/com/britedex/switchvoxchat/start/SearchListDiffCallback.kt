/*
 * Tells ListAdapter how to compare search entries: two entries match only when both hold a contact
 * or both hold an additional number and those values are equal.
 */
package com.britedex.switchvoxchat.start

import androidx.recyclerview.widget.DiffUtil
import com.britedex.switchvoxchat.contacts.ContactsModel

class SearchListDiffCallback : DiffUtil.ItemCallback<ContactsModel.ListItemWithAdditionalNumbers>() {
    /**
     * Mixed kinds fail: an old contact entry against a new number entry returns false, so the old
     * row is removed and a new one inserted.
     */
    override fun areItemsTheSame(oldItem: ContactsModel.ListItemWithAdditionalNumbers, newItem: ContactsModel.ListItemWithAdditionalNumbers): Boolean {
        return if (oldItem.contactListItem != null && newItem.contactListItem != null) {
            oldItem.contactListItem == newItem.contactListItem
        } else if (oldItem.additionalNumber != null && newItem.additionalNumber != null) {
            oldItem.additionalNumber == newItem.additionalNumber
        } else {
            false
        }
    }

    override fun areContentsTheSame(oldItem: ContactsModel.ListItemWithAdditionalNumbers, newItem: ContactsModel.ListItemWithAdditionalNumbers): Boolean {
        return if (oldItem.contactListItem != null && newItem.contactListItem != null) {
            oldItem.contactListItem == newItem.contactListItem
        } else if (oldItem.additionalNumber != null && newItem.additionalNumber != null) {
            oldItem.additionalNumber == newItem.additionalNumber
        } else {
            false
        }
    }
}
