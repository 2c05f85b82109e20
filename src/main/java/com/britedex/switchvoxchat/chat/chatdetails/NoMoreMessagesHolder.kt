/*
 * View holder for the NoMoreMessage marker row. Its bind does nothing, so the row shows only its
 * inflated layout.
 */
package com.britedex.switchvoxchat.chat.chatdetails

import android.view.View

import com.stfalcon.chatkit.messages.MessageHolders

  class NoMoreMessagesHolder(itemView: View, payload: Any?) : MessageHolders.BaseIncomingMessageViewHolder<NoMoreMessage>
        (itemView, payload){

        override fun onBind(data: NoMoreMessage?){
            //Do Nothing
        }
    }
