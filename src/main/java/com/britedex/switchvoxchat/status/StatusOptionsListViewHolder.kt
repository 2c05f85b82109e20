/*
 * Fills one status option row. bind copies the item into the data binding, toggles the active
 * marker, loads the icon through Glide scoped to the fragment, builds the label and routes the
 * row's tap to the ClickListener. imageView exposes the icon so the adapter can clear it on
 * recycling.
 */
package com.britedex.switchvoxchat.status

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.britedex.switchvoxapi.jsonParsers.StatusOption
import com.britedex.switchvoxchat.databinding.StatusOptionListItemBinding

class StatusOptionsListViewHolder(private val binding: StatusOptionListItemBinding, private val fragment: Fragment) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(statusOption: StatusOption, clickListener: ClickListener) {
        binding.lifecycleOwner = fragment
        binding.statusOption = statusOption
        if(statusOption.active) {
            binding.active.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so rows line up whether or not
            // they are active.
            binding.active.visibility = View.INVISIBLE
        }
        Glide.with(fragment).load(statusOption.imageId).into(binding.statusIcon)
        // Example: output "available" with subStatus "lunch" gives "Available - Lunch", and an
        // empty subStatus gives just "Available".
        if(statusOption.subStatus.isNotEmpty()) {
            binding.status.text = statusOption.status.output.capitalize() + " - " + statusOption.subStatus.capitalize()
        } else {
            binding.status.text = statusOption.status.output.capitalize()
        }
        binding.statusListItem.setOnClickListener { clickListener.onClick(statusOption.id) }
        // Applies binding changes immediately instead of on the next frame, so the row is correct
        // before RecyclerView measures it.
        binding.executePendingBindings()
    }

    val imageView: ImageView
        get() = binding.statusIcon
}
