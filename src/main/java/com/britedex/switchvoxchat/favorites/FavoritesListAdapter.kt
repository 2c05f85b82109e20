/*
 * Feeds DisplayableContactListItem rows into a RecyclerView, with FavoritesListDiffCallback
 * deciding which rows a submitted list changes. Each row is a FavoritesViewHolder built from an
 * inflated binding and the owning fragment, and binding hands it the item plus both listeners.
 */
package com.britedex.switchvoxchat.favorites

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.britedex.switchvoxchat.databinding.FavoriteContactListItemBinding

class FavoritesListAdapter(
        private val selectListener: SelectListener,
        private val contactDetailsSelectListener: ContactDetailsSelectListener,
        private val fragment: Fragment
) : ListAdapter<DisplayableContactListItem, RecyclerView.ViewHolder>(FavoritesListDiffCallback()) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position)?.let { item ->
            if (holder is FavoritesViewHolder) {
                holder.bind(item, selectListener, contactDetailsSelectListener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating with attachToParent false leaves attaching the row view to RecyclerView.
        return FavoritesViewHolder(FavoriteContactListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), fragment)
    }

    /**
     * Exposes ListAdapter's protected getItem to outside callers; the position must lie within the
     * current list.
     */
    fun getFavoritesItem(position: Int): DisplayableContactListItem {
        return this.getItem(position)
    }
}
