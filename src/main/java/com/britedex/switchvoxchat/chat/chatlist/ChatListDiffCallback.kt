package com.britedex.switchvoxchat.chat.chatlist

import androidx.recyclerview.widget.DiffUtil
import com.britedex.switchvoxchat.chat.ChatListItem

/** A chat is the same row while its id is; its contents are compared whole. */
class ChatListDiffCallback : DiffUtil.ItemCallback<ChatListItem>() {
    override fun areItemsTheSame(oldItem: ChatListItem, newItem: ChatListItem) = oldItem.chatId == newItem.chatId
    override fun areContentsTheSame(oldItem: ChatListItem, newItem: ChatListItem) = oldItem == newItem
}
