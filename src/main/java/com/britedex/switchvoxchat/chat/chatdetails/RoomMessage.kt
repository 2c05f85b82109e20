/*
 * Row for a room element. Its own fields hold the same values it passes to the base Message, and
 * its neighbour-sender flags start as false. The converter sets its text to the sender's name
 * followed by the room text.
 */
package com.britedex.switchvoxchat.chat.chatdetails

import com.stfalcon.chatkit.commons.models.MessageContentType
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_Message

import java.util.Date

  class RoomMessage(private val messageId : Double, private val messageDate : Date, override val messageSender : BritedexSender, private val messageText : String, override val britedexMsg : BritedexChat_Message) : Message(messageId, messageDate, messageSender, messageText, britedexMsg, false, false), MessageContentType   {
        override fun getId(): String = messageId.toString()

        override fun getCreatedAt(): Date = messageDate

        override fun getUser(): BritedexSender = messageSender

        override fun getText(): String = messageText
    }
