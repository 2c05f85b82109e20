package com.britedex.switchvoxchat.chat.chatdetails

import com.stfalcon.chatkit.commons.models.IMessage
import com.stfalcon.chatkit.commons.models.IUser
import com.stfalcon.chatkit.utils.DateFormatter
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_Message

import java.util.Date

  /**
   * Chat row for ChatKit. The two same-sender flags are var, so they can be changed after the
   * message is built.
   */
  open class Message(private val messageId : Double, private val messageDate : Date, open val messageSender : BritedexSender, private val messageText : String, open val britedexMsg : BritedexChat_Message, var prevMsgSameSender : Boolean, var nextMsgSameSender : Boolean) : IMessage {
        /**
         * The Double id becomes text through toString, so 42.0 gives "42.0". getIdDouble returns
         * the raw value.
         */
        override fun getId(): String {
            return messageId.toString()
        }

        fun getIdDouble() : Double{
            return messageId
        }
        override fun getCreatedAt(): Date {
            return messageDate
        }

        override fun getUser(): IUser {
            return messageSender
        }

        override fun getText(): String {
            return messageText
        }

        /**
         * Shows the time only. With showName the sender name goes in front, as name + " " + time.
         */
        fun messageTimestamp(showName : Boolean) : String{
            var message = DateFormatter.format(createdAt, DateFormatter.Template.TIME)
            if(showName){
                message = messageSender.name + " " + message
            }
            return message
        }
    }
