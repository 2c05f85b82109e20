/*
 * Tells the list differ when two chat-participant rows are the same entry and when a row must be
 * redrawn.
 */
package com.britedex.switchvoxchat.chatparticipants.chatparticipantslist

import androidx.recyclerview.widget.DiffUtil
import com.britedex.switchvoxchat.chatparticipants.ChatParticipantsListItem

class ChatParticipantsListDiffCallback : DiffUtil.ItemCallback<ChatParticipantsListItem>() {
    /**
     * Both extension and display name must match, so a renamed participant counts as one row
     * removed and one added.
     */
    override fun areItemsTheSame(oldItem: ChatParticipantsListItem, newItem: ChatParticipantsListItem) =
        oldItem.extension == newItem.extension && oldItem.displayName == newItem.displayName
    override fun areContentsTheSame(oldItem: ChatParticipantsListItem, newItem: ChatParticipantsListItem) = oldItem == newItem
}
