/*
 * Binds one chat list row by setting its ChatListItem and click listener on the data binding and
 * loading or clearing the avatar with Glide. Avatar requests carry a User-Agent header, and Glide
 * is tied to the owning fragment so loads follow its lifecycle.
 */
package com.britedex.switchvoxchat.chat.chatlist

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.britedex.switchvoxapi.UserAgent
import com.britedex.switchvoxchat.chat.ChatListItem
import com.britedex.switchvoxchat.databinding.ChatListItemBinding

class ChatListViewHolder constructor(private val binding: ChatListItemBinding, private val fragment: Fragment) : RecyclerView.ViewHolder(binding.root) {
    fun bind(chatListItem: ChatListItem, clickListener: ClickListener) {
        // Lets LiveData exposed by chatItem update this row while the fragment's view is alive.
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        binding.chatItem = chatListItem

        val avatarUrl = chatListItem.avatarUrl
        if (avatarUrl != null) {
            // Without a context no User-Agent can be built, so no load starts for this row.
            fragment.context?.let {
                val glideUrl = GlideUrl(
                    avatarUrl, LazyHeaders.Builder()
                        .addHeader("User-Agent", UserAgent.getUserAgent(it)).build()
                )
                Glide.with(fragment).load(glideUrl).into(binding.chatListAvatar.chatListAvatar)
            }

            binding.chatListAvatar.chatListAvatar.clipToOutline = true
        }
        else {
            // Clearing cancels any pending load and empties the view, so a recycled row does not
            // keep the previous chat's avatar.
            Glide.with(fragment).clear(binding.chatListAvatar.chatListAvatar)
        }

        binding.clickListener = clickListener
        // Applies the bindings now instead of on the next frame, so the row is measured and drawn
        // with this item's data.
        binding.executePendingBindings()
    }

    fun getImageView(): ImageView {
        return binding.chatListAvatar.chatListAvatar
    }
}
