/*
 * Placeholder row with the fixed id "-1" and empty text. It reuses the date, sender and other
 * fields of the top message it wraps. MessageContentType marks it as custom content, bound by
 * ProgressBarHolder.
 */
package com.britedex.switchvoxchat.chat.chatdetails

import com.stfalcon.chatkit.commons.models.IUser
import com.stfalcon.chatkit.commons.models.MessageContentType

import java.util.Date

  class ProgressBarDummyMessage(private val topMessage: Message) :
        Message(
            topMessage.id.toDouble(),
            topMessage.createdAt,
            topMessage.messageSender,
            topMessage.text,
            topMessage.britedexMsg,
            topMessage.prevMsgSameSender,
            topMessage.nextMsgSameSender
        ), MessageContentType {

        override fun getCreatedAt(): Date = topMessage.createdAt

        override fun getUser(): IUser = topMessage.user

        override fun getId(): String = "-1"

        override fun getText(): String = ""
    }
