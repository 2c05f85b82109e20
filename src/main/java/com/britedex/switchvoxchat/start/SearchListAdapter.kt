/*
 * Feeds a mixed search list into a RecyclerView, where each entry holds either a contact or an
 * additional number. getItemViewType picks the row kind from whichever field is non-null, and
 * onCreateViewHolder inflates the matching holder. onBindViewHolder then binds that holder with
 * the contact or SMS listener given at construction. Deciding which rows changed is left to
 * SearchListDiffCallback.
 */
package com.britedex.switchvoxchat.start

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.britedex.switchvoxapi.AdditionalNumber
import com.britedex.switchvoxchat.contacts.ContactsModel
import com.britedex.switchvoxchat.databinding.AdditionalNumberItemBinding
import com.britedex.switchvoxchat.databinding.ContactListItemBinding

class SearchListAdapter(private val selectListener: SelectListener, private val externalSelectListener: SmsSelectListener, private val fragment: Fragment) :
    ListAdapter<ContactsModel.ListItemWithAdditionalNumbers, RecyclerView.ViewHolder>(SearchListDiffCallback()) {


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Both the field and the holder class are checked, so an item whose kind does not match
        // its holder is left unbound.
        if (item.contactListItem != null && holder is SearchListViewHolder) {
            item.contactListItem?.let {
                holder.bind(it, selectListener)
            }
        } else if (item.additionalNumber != null && holder is AdditionalNumberViewHolder) {
            item.additionalNumber?.let {
                holder.bind(it, externalSelectListener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only type 0 gets a contact row; types 1 and 2 both get an additional-number row.
        return if (viewType == 0) {
            val binding = ContactListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            SearchListViewHolder(binding, fragment)
        } else {
            val binding = AdditionalNumberItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            AdditionalNumberViewHolder(binding, fragment)
        }
    }

    // 0 = contact, 1 = additional number, 2 = neither
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).contactListItem != null) 0
        else if (getItem(position).additionalNumber != null) 1
        else 2
    }
}
