/*
 * Fills one favorite contact row from a DisplayableContactListItem. bind sets the data-binding
 * variables and loads or clears the avatar through Glide, sending a User-Agent header. It shows a
 * green phone indicator for busy line states and shows or hides the extension status icon, text
 * and divider. It finishes by flushing the bindings so the row draws the new data at once.
 */
package com.britedex.switchvoxchat.favorites

import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.britedex.switchvoxapi.UserAgent
import com.britedex.switchvoxapi.britedexDataModels.ExtensionLineStatusType
import com.britedex.switchvoxchat.databinding.FavoriteContactListItemBinding

//Holds a favorite list item
class FavoritesViewHolder(private val binding: FavoriteContactListItemBinding, private val fragment: Fragment) : RecyclerView.ViewHolder(binding.root)  {
    fun bind(contactListItem: DisplayableContactListItem, selectListener: SelectListener, contactDetailsSelectListener: ContactDetailsSelectListener) {
        // Giving the binding the fragment as its lifecycle owner lets LiveData used in the
        // layout's expressions update the row while the fragment is active.
        binding.lifecycleOwner = fragment
        binding.contactItem = contactListItem

        contactListItem.picture?.let {
            fragment.context?.let { context ->
                val glideUrl = GlideUrl(
                    it,
                    LazyHeaders.Builder()
                        .addHeader("User-Agent", UserAgent.getUserAgent(context))
                        .build()
                )
                Glide.with(fragment).load(glideUrl).into(binding.avatar.chatListAvatar)
            }
            binding.avatar.chatListAvatar.clipToOutline = true
        } ?: run {
            // Rows are recycled, so without this clear a contact with no picture could still show
            // the previous contact's avatar.
            Glide.with(fragment).clear(binding.avatar.chatListAvatar)
        }

        //Update phone icon background if needed
        contactListItem.state?.let {
            // Idle and unavailable both hide the indicator, as does a null state below; any other
            // line state shows it in green.
            if ((it == ExtensionLineStatusType.idle) || (it == ExtensionLineStatusType.unavailable)) {
                binding.phoneStateView.visibility = View.GONE
            }
            else {
                binding.phoneStateView.visibility = View.VISIBLE
                binding.phoneStateView.setBackgroundColor(Color.GREEN)
            }
        } ?: run {
            binding.phoneStateView.visibility = View.GONE
        }

        //Update extension status display String and icon if needed
        contactListItem.status?.let {
            binding.statusIcon.visibility = View.VISIBLE
            binding.statusText.visibility = View.VISIBLE
            binding.extensionStatusDivider.visibility = View.VISIBLE
            Glide.with(fragment).load(it.imageId).into(binding.statusIcon)
            // If the status has no output, the text is set to null and the label shows nothing.
            binding.statusText.text = it.status?.output?.capitalize()
        } ?: run {
            binding.statusIcon.visibility = View.GONE
            binding.statusText.visibility = View.GONE
            binding.extensionStatusDivider.visibility = View.GONE
        }

        binding.selectListener = selectListener
        binding.contactDetailsSelectListener = contactDetailsSelectListener

        // Applies the bindings now instead of on the next frame, so a recycled row doesn't briefly
        // show stale data.
        binding.executePendingBindings()
    }
}
