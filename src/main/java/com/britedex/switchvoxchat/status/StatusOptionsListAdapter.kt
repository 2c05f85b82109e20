/*
 * Feeds StatusOption items into a RecyclerView. The ListAdapter compares submitted lists using
 * StatusOptionsListDiffCallback. onCreateViewHolder inflates one row binding per holder, and
 * onBindViewHolder hands the item and the shared click listener to that holder. The fragment
 * passed in scopes the Glide requests here and in every holder.
 */
package com.britedex.switchvoxchat.status

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.britedex.switchvoxapi.jsonParsers.StatusOption
import com.britedex.switchvoxchat.databinding.StatusOptionListItemBinding

class StatusOptionsListAdapter(var clickListener: ClickListener, private val fragment: Fragment) : ListAdapter<StatusOption, RecyclerView.ViewHolder>(StatusOptionsListDiffCallback()) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // onCreateViewHolder only creates StatusOptionsListViewHolder, so this check just narrows
        // the base holder type before binding.
        if(holder is StatusOptionsListViewHolder) {
            val statusOptionsItem = getItem(position)

            holder.bind(statusOptionsItem, clickListener)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusOptionsListViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val binding = StatusOptionListItemBinding.inflate(inflater, parent, false)
        return StatusOptionsListViewHolder(binding, fragment)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if(holder is StatusOptionsListViewHolder) {
            // Cancels any pending Glide load and clears the icon, so a reused row does not briefly
            // show the previous item's image.
            Glide.with(fragment).clear(holder.imageView)
        }
    }

}
