/*
 * Tells ListAdapter when two favorites rows match, using one test for both identity and content:
 * both contacts must be non-null and equal, and state and status must also match.
 */
package com.britedex.switchvoxchat.favorites

import androidx.recyclerview.widget.DiffUtil

class FavoritesListDiffCallback : DiffUtil.ItemCallback<DisplayableContactListItem>() {
    override fun areItemsTheSame(oldItem: DisplayableContactListItem, newItem: DisplayableContactListItem) = run {
        // A null contact on either side returns false, so such rows are always handled as new
        // items.
        oldItem.contact != null &&
                newItem.contact != null &&
                oldItem.contact == newItem.contact &&
                oldItem.state == newItem.state &&
                oldItem.status == newItem.status
    }

    override fun areContentsTheSame(oldItem: DisplayableContactListItem, newItem: DisplayableContactListItem) = run {
        oldItem.contact != null &&
                newItem.contact != null &&
                oldItem.contact == newItem.contact &&
                oldItem.state == newItem.state &&
                oldItem.status == newItem.status
    }
}
