/*
 * Chat message model for a meeting invite. It passes the id, date, sender, text and source message
 * to the Message base and adds the meeting link and room status that the invite holders read.
 * Implementing ChatKit's MessageContentType marks it as custom content rather than a plain text
 * message.
 */
package com.britedex.switchvoxchat.chat.chatdetails

import com.stfalcon.chatkit.commons.models.MessageContentType
import com.britedex.switchvoxapi.britedexDataModels.MeetRoomStatus
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_Message
import java.util.Date

class MeetInviteMessage(
    private val messageId: Double,
    private val messageDate: Date,
    override val messageSender: BritedexSender,
    private val messageText: String,
    val isGroupChat: Boolean,
    val sendFail: Boolean,
    override val britedexMsg: BritedexChat_Message,
    val meetingLink: String,
    val meetingRoomStatus: MeetRoomStatus,
    ) : Message(
    messageId = messageId,
    messageDate = messageDate,
    messageSender = messageSender,
    messageText =  messageText,
    britedexMsg = britedexMsg),
    MessageContentType {

    override fun getId(): String {
        // Converts the Double id with toString, so 42.0 becomes "42.0", not "42".
        return messageId.toString()
    }

    override fun getCreatedAt(): Date {
        return messageDate
    }

    override fun getUser(): BritedexSender {
        return messageSender
    }

    override fun getText(): String {
        return messageText
    }
}
