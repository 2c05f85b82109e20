/*
 * Tells chatkit's MessageHolders whether a message matches one of five custom view types, so each
 * placeholder or event message is drawn by its own holder.
 */
package com.britedex.switchvoxchat.chat.chatdetails

import com.stfalcon.chatkit.messages.MessageHolders

class ContentChecker : MessageHolders.ContentChecker<Message> {
    companion object {
        /**
         * These type codes are registered with MessageHolders, and hasContentFor compares the
         * requested type against them.
         */
        var PROGRESS_MESSAGE_TYPE: Byte = 10
        var NO_MORE_MESSAGE_TYPE: Byte = 11
        var ROOM_EVENT: Byte = 12
        var MEET_INVITE_EVENT: Byte = 13
        var CONFERENCE_INVITE_EVENT: Byte = 14
    }

    override fun hasContentFor(message: Message?, type: Byte): Boolean {
        return when(type) {
            PROGRESS_MESSAGE_TYPE -> {
                // Placeholder rows are recognised by reserved ids: -1 for the progress row and -2
                // for the end-of-history row. A null message matches no type.
                message?.id == "-1"
            }
            NO_MORE_MESSAGE_TYPE -> {
                message?.id == "-2"
            }
            ROOM_EVENT -> {
                message is RoomMessage
            }
            MEET_INVITE_EVENT -> {
                message is MeetInviteMessage
            }
            CONFERENCE_INVITE_EVENT -> {
                message is ConferenceInviteMessage
            }
            else -> {
                false
            }
        }
    }
}
