/*
 * Binds one participant row. The item goes into the data-binding variables, and the avatar
 * ImageView is loaded or cleared with Glide tied to the host fragment. The adapter calls bind each
 * time the row is displayed and uses getImageView to clear the avatar when the row is recycled.
 */
package com.britedex.switchvoxchat.chatparticipants.chatparticipantslist

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.britedex.switchvoxchat.chatparticipants.ChatParticipantsListItem
import com.britedex.switchvoxchat.databinding.ChatParticipantsListItemBinding

class ChatParticipantsListViewHolder(
    private val binding: ChatParticipantsListItemBinding,
    private val fragment: Fragment
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(chatParticipantsListItem: ChatParticipantsListItem) {
        binding.lifecycleOwner = fragment
        binding.chatParticipantItem = chatParticipantsListItem
        val urlString = chatParticipantsListItem.avatarUrl
        if (urlString != null) {
            Glide.with(fragment).load(urlString)
                .into(binding.participantAvatar.chatListAvatar)
            binding.participantAvatar.chatListAvatar.clipToOutline = true
        } else {
            Glide.with(fragment).clear(binding.participantAvatar.chatListAvatar)
        }
        // Applies the new bindings right away instead of on the next frame, so the row shows the
        // right data before it is measured and drawn.
        binding.executePendingBindings()
    }

    fun getImageView(): ImageView {
        return binding.participantAvatar.chatListAvatar
    }
}
