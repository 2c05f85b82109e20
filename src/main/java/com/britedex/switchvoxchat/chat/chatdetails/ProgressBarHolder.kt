/*
 * View holder for ProgressBarDummyMessage. Its bind does nothing, so the row shows only its
 * inflated layout and ignores the message.
 */
package com.britedex.switchvoxchat.chat.chatdetails

import android.view.View

import com.stfalcon.chatkit.messages.MessageHolders

  class ProgressBarHolder(itemView: View, payload: Any?) : MessageHolders.BaseIncomingMessageViewHolder<ProgressBarDummyMessage>
        (itemView, payload){

        override fun onBind(data: ProgressBarDummyMessage?){
            //DO NOTHING
        }
    }
