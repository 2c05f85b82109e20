/*
 * Binds one contact row, loading the contact's picture into the avatar with Glide tied to the
 * fragment, and passes the select listener to the layout.
 */
package com.britedex.switchvoxchat.start

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.britedex.switchvoxchat.contacts.ContactsModel
import com.britedex.switchvoxchat.databinding.ContactListItemBinding

class SearchListViewHolder(private val binding: ContactListItemBinding, private val fragment: Fragment) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(contactListItem: ContactsModel.ContactListItem, selectListener: SelectListener) {
        binding.lifecycleOwner = fragment
        binding.contactItem = contactListItem

        // Load the avatar if there is one, otherwise clear any recycled image
        contactListItem.picture?.apply {
            Glide.with(fragment).load(this).into(binding.avatar.chatListAvatar)
            // Clips the image to the avatar view's outline, so the picture takes that view's
            // shape.
            binding.avatar.chatListAvatar.clipToOutline = true
        }?:Glide.with(fragment).clear(binding.avatar.chatListAvatar)

        binding.selectListener = selectListener
        binding.executePendingBindings()
    }

    /**
     * Exposes the avatar view to code outside the holder.
     */
    val imageView: ImageView
        get() = binding.avatar.chatListAvatar
}
