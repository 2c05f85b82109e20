/*
 * Binds a room row without calling the base bind. It sets a timestamp without the name and puts
 * the message text in room_text; a null message leaves the view unchanged.
 */
package com.britedex.switchvoxchat.chat.chatdetails

import android.view.View
import android.widget.TextView

import com.stfalcon.chatkit.messages.MessageHolders
import com.britedex.switchvoxchat.R

  class RoomMessageHolder(itemView: View, payload: Any?) : MessageHolders.BaseIncomingMessageViewHolder<RoomMessage>
        (itemView, payload) {

        override fun onBind(message: RoomMessage?) {
            message?.let {
                time.text = it.messageTimestamp(false)
                time.visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.room_text).text = it.text
            }
        }
    }
