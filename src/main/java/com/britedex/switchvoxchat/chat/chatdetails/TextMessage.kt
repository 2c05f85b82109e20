/*
 * A chat message with text, plus group-chat, send-failure, quote and styled-text values. It passes
 * its values and two fixed true flags up to Message, and answers the id, date, sender and text
 * getters from its own constructor fields.
 */
package com.britedex.switchvoxchat.chat.chatdetails

import android.text.Spannable

import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_Message

import java.util.Date

data class TextMessage(
    private val messageId: Double,
    private val messageDate: Date,
    override val messageSender: BritedexSender,
    private val messageText: String,
    val isGroupChat: Boolean,
    override val britedexMsg: BritedexChat_Message,
    val sendFail: Boolean,
    val quote: Boolean?,
    val spannableString: Spannable?

) : Message(messageId,messageDate,messageSender,messageText,britedexMsg,true, true) {
    override fun getId(): String {
        // The numeric id is turned into a string as a Double prints, so an id of 12.0 gives
        // "12.0".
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
