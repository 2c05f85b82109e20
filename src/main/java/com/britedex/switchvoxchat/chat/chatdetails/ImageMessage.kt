/*
 * A Message subtype that carries an image link, which chatkit displays as an image message through
 * MessageContentType.Image.
 */
package com.britedex.switchvoxchat.chat.chatdetails

import com.stfalcon.chatkit.commons.models.MessageContentType
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_Message

import java.util.Date

/**
 * As a data class, its equality and copy cover every constructor property, including the private
 * ones and imageLink.
 */
data class ImageMessage(private val messageId: Double,
                           private val messageDate: Date,
                           override val messageSender: BritedexSender,
                           private val messageText: String,
                           val isGroupChat: Boolean,
                           override val britedexMsg: BritedexChat_Message,
                           val sendFail: Boolean, val quote: Boolean?,
                           val imageLink: String
) : Message(
    messageId,
    messageDate,
    messageSender,
    messageText,
    britedexMsg,
    true,
    true
), MessageContentType.Image {
    /**
     * chatkit reads this URL to load the picture.
     */
    override fun getImageUrl(): String = imageLink
}
