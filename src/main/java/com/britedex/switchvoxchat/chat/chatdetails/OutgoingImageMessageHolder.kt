/*
 * Binds an outgoing image row on top of chatkit's outgoing image holder. After the base bind, it
 * shows or hides the quote bar, sets a timestamp without the name in the timestamp color, and
 * turns the send-failure views on or off. The image's original end margin is read once at
 * construction, so a reused holder can restore it after showing a failed message.
 */
package com.britedex.switchvoxchat.chat.chatdetails

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.utils.RoundedImageView
import com.britedex.switchvoxchat.R

  class OutgoingImageMessageHolder(itemView: View, payload: Any?) : MessageHolders.OutcomingImageMessageViewHolder<ImageMessage>
        (itemView, payload) {

        /**
         * Read before any bind changes the margin. Because holders are reused, the else branch
         * below must restore this value, or a later successful message would keep the failure
         * margin.
         */
        private val defaultImageMarginEnd =
            (itemView.findViewById<RoundedImageView>(R.id.image).layoutParams as ConstraintLayout.LayoutParams).marginEnd

        override fun onBind(message: ImageMessage?){
            super.onBind(message)

            message?.let{
                // quote is compared with == true, so null hides the bar. INVISIBLE keeps the bar's
                // space in the layout, unlike GONE.
                if(it.quote == true) {
                    itemView.findViewById<View>(R.id.quote_line).visibility = View.VISIBLE
                }
                else {
                    itemView.findViewById<View>(R.id.quote_line).visibility = View.INVISIBLE
                }
                time.text = it.messageTimestamp(false)
                time.setTextColor(itemView.context.getColor(R.color.timeStamp))
                time.visibility = View.VISIBLE
                // A failed send shows the failure text and icon and gives the image a 20-pixel end
                // margin; otherwise the image keeps its layout's end margin.
                if (it.sendFail) {
                    itemView.findViewById<TextView>(R.id.sendFailedText).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.error_image).visibility = View.VISIBLE
                    (itemView.findViewById<RoundedImageView>(R.id.image).layoutParams as ConstraintLayout.LayoutParams).setMarginEnd(
                        20
                    )
                } else {
                    itemView.findViewById<TextView>(R.id.sendFailedText).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.error_image).visibility = View.GONE
                    (itemView.findViewById<RoundedImageView>(R.id.image).layoutParams as ConstraintLayout.LayoutParams).setMarginEnd(
                        defaultImageMarginEnd
                    )
                }
            }
        }
    }
