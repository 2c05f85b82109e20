/*
 * Shows chat participants in a RecyclerView. submitList brings in a new list,
 * ChatParticipantsListDiffCallback decides which rows changed, and each row is a
 * ChatParticipantsListViewHolder bound to its item. The host fragment is passed down so that Glide
 * avatar loads follow its lifecycle.
 */
package com.britedex.switchvoxchat.chatparticipants.chatparticipantslist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bumptech.glide.Glide
import com.britedex.switchvoxchat.chatparticipants.ChatParticipantsListItem
import com.britedex.switchvoxchat.databinding.ChatParticipantsListItemBinding

class ChatParticipantsListAdapter(private val fragment: Fragment) :
    ListAdapter<ChatParticipantsListItem, ViewHolder>(ChatParticipantsListDiffCallback()) {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only ChatParticipantsListViewHolder rows are bound, and any other holder type is left as
        // it is.
        if (holder is ChatParticipantsListViewHolder) {
            holder.bind(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatParticipantsListViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding: ChatParticipantsListItemBinding = ChatParticipantsListItemBinding.inflate(layoutInflater, parent, false)
        return ChatParticipantsListViewHolder(binding, fragment)
    }

    /**
     * Clearing the avatar when a row leaves the screen cancels any pending load and releases its
     * image, so a reused row cannot briefly show another participant's picture.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        if (holder is ChatParticipantsListViewHolder) {
            Glide.with(fragment)
                .clear(holder.getImageView())
        }
    }
}
