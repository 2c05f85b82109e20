/*
 * A chatkit user built from a server message's sender. IUser exposes its id, its name and an
 * optional avatar URL, and the initials are held as an extra field outside that interface.
 */
package com.britedex.switchvoxchat.chat.chatdetails

import com.stfalcon.chatkit.commons.models.IUser

  data class BritedexSender(
        private val senderId : String,
        private val senderName : String,
        private val senderAvatar : String?,
        val initials : String?
    ) : IUser{
        override fun getId(): String {
            return senderId
        }

        override fun getName(): String {
            return senderName
        }

        override fun getAvatar(): String? {
            return senderAvatar
        }

    }
