package com.britedex.switchvoxchat.chat.chatlist

import com.britedex.switchvoxchat.chat.ChatListItem

/**
 * Passes only the chat id to the handler, not the whole ChatListItem.
 */
class ClickListener
/**
 * Constructor
 * @param clickListener is the lambda function that handles the click.
 */
    (val clickListener: (Double) -> Unit) {

    /**
     * Invokes the click handler with the chat id of the clicked item.
     */
    fun onClick(chatItem: ChatListItem) = clickListener(chatItem.chatId)

}
