/*
 * Models a chat as a status plus a message list, sorted newest first and typed when it is built.
 * The init block marks it Room for a BritedexChat_RoomStatus and Internal otherwise, then switches
 * a BritedexChat_Status with any sms participant to SMS.
 */
package com.britedex.switchvoxapi.britedexDataModels

import java.util.Locale

data class BritedexChat(
        val status: Status,
        val messages: ArrayList<BritedexChat_Message>
    ) : Comparable<BritedexChat> {
                var type = BritedexChat_ChatType.Internal

    override operator fun compareTo(other: BritedexChat): Int {
        // Takes the last message after sorting by the message type's own ordering, and falls back
        // to status.now when there are no messages.
        val thisTimestamp = messages.sorted().lastOrNull()?.timestamp ?: status.now
        val otherTimestamp = other.messages.sorted().lastOrNull()?.timestamp ?: other.status.now
        // The order is reversed: timestamps 100 against 200 return 1, so newer chats sort first.
        return if(thisTimestamp < otherTimestamp) 1 else if (thisTimestamp > otherTimestamp) -1 else 0
    }

    /**
     * Compares only chatId and messages. This is an overload, called only when the argument's
     * static type is BritedexChat.
     */
    fun equals(other: BritedexChat): Boolean {
        return (status.chatId == other.status.chatId) && (messages == other.messages)
    }

    init {
        type = when {
            status is BritedexChat_Status -> {
                BritedexChat_ChatType.Internal
            }
            status is BritedexChat_RoomStatus -> {
                BritedexChat_ChatType.Room
            }
            else -> {
                BritedexChat_ChatType.Internal
            }
        }
        // Any participant of type "sms" makes this an SMS chat
        if (status is BritedexChat_Status) {
            status.participants?.forEach { participant ->
                if (participant.user?.type?.lowercase(Locale.ROOT) == "sms") type = BritedexChat_ChatType.SMS
            }
        }
    }
}
