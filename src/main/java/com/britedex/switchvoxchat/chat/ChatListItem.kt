/*
 * Holds the display fields for one chat list row plus a per-row long-press flag.
 */
package com.britedex.switchvoxchat.chat

import androidx.lifecycle.MutableLiveData

data class ChatListItem(
    val displayString: String,
    val initials: String,
    val timestamp: String?,
    val rawTimestamp: Double?,
    val avatarUrl: String?,
    val type: ChatListType,
    val preview: String?,
    val chatId: Double,
    val unreadCount: Double) {

    /**
     * Truncates toward zero, so 3.9 becomes 3.
     */
    val unreadCountInt: Int = unreadCount.toInt()

    val longPressed = MutableLiveData(false)
}
