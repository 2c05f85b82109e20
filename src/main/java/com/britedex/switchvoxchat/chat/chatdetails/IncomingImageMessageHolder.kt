/*
 * Binds an incoming image message row on top of ChatKit's IncomingImageMessageViewHolder: the base
 * onBind runs first, then this holder adjusts the quote line, the sender avatar or initials, and
 * the timestamp. The timestamp always gets a fixed color from resources. The avatar block is
 * hidden, but keeps its space, when the previous message came from the same sender.
 */
package com.britedex.switchvoxchat.chat.chatdetails

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.stfalcon.chatkit.messages.MessageHolders
import com.britedex.switchvoxchat.R

/**
 * Custom ImageViewHolder that always shows the timestamp, even when the message has no text.
 */

class IncomingImageMessageHolder(itemView: View, payload: Any?) :
    MessageHolders.IncomingImageMessageViewHolder<ImageMessage>(itemView, payload){


    /**
     * When message is null, nothing runs beyond the base binding, so the quote line, avatar and
     * time keep whatever the recycled row last showed.
     */
    override fun onBind(message: ImageMessage?) {
        super.onBind(message)
        if (message != null) {
            // Comparing with true treats a null quote as not quoted. INVISIBLE keeps the line's
            // space, so quoted and unquoted rows stay aligned.
            if (message.quote == true) {
                itemView.findViewById<View>(R.id.quote_line).visibility = View.VISIBLE
            } else {
                itemView.findViewById<View>(R.id.quote_line).visibility = View.INVISIBLE
            }
            // hide groupChat icon for incoming
            itemView.findViewById<View>(R.id.custom_avatar).findViewById<ImageView>(R.id.groupChatAvatar).visibility = View.GONE



            // check to see if sender hs an avi, bind it if so
            // otherwise bind their initials
            (message.messageSender.avatar?.let {
                itemView.findViewById<View>(R.id.custom_avatar).findViewById<TextView>(R.id.avatarLabel).visibility = View.GONE
                Glide.with(itemView).load(it).into(itemView.findViewById<View>(R.id.custom_avatar).findViewById<ImageView>(R.id.chatListAvatar))
                itemView.findViewById<View>(R.id.custom_avatar).findViewById<ImageView>(R.id.chatListAvatar).clipToOutline = true
            }) ?: let {
                // Clearing the Glide request on this reused view stops an avatar load started for
                // an earlier message from landing after the initials are shown.
                Glide.with(itemView).clear(itemView.findViewById<View>(R.id.custom_avatar).findViewById<ImageView>(R.id.chatListAvatar))
                itemView.findViewById<View>(R.id.custom_avatar).findViewById<ImageView>(R.id.chatListAvatar).clipToOutline = true
                itemView.findViewById<View>(R.id.custom_avatar).findViewById<TextView>(R.id.avatarLabel).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.custom_avatar).findViewById<ImageView>(R.id.chatListAvatar).clipToOutline = true
                // Falls back to the SMS string resource when the sender has no initials.
                val labelText = message.messageSender.initials ?: itemView.context.resources.getString(R.string.SMS)
                itemView.findViewById<View>(R.id.custom_avatar).findViewById<TextView>(R.id.avatarLabel).text = labelText
            }

            // always show timestamp for image
            time.text = message.messageTimestamp(true)
            time.setTextColor(itemView.context.getColor(R.color.timeStamp))
            time.visibility = View.VISIBLE


            // INVISIBLE rather than GONE keeps consecutive messages from one sender indented the
            // same as the first one, which shows the avatar.
            if(message.prevMsgSameSender) {
                itemView.findViewById<View>(R.id.custom_avatar).visibility = View.INVISIBLE
            }
            else {
                itemView.findViewById<View>(R.id.custom_avatar).visibility = View.VISIBLE
            }


        }
    }


}
