/*
 * Lets DiffUtil treat options with equal ids as one row, and rebinds that row only when equals
 * reports a change.
 */
package com.britedex.switchvoxchat.status

import androidx.recyclerview.widget.DiffUtil
import com.britedex.switchvoxapi.jsonParsers.StatusOption

class StatusOptionsListDiffCallback : DiffUtil.ItemCallback<StatusOption>() {
    override fun areItemsTheSame(oldItem: StatusOption, newItem: StatusOption) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: StatusOption, newItem: StatusOption) = oldItem == newItem
}
