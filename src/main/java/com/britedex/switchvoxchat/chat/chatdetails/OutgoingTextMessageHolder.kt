/*
 * Binds an outgoing text row on top of chatkit's outgoing text holder and replaces the text set by
 * the base bind. A rich part shows its spannable. A row without one shows its raw text, with web,
 * email, phone and map links found by Linkify. It then sets the quote bar, a timestamp without the
 * name and the send-failure views, and restores the text's original end margin when the send did
 * not fail.
 */
package com.britedex.switchvoxchat.chat.chatdetails

import android.text.SpannableString
import android.text.util.Linkify
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.stfalcon.chatkit.messages.MessageHolders
import com.britedex.switchvoxchat.R

  class OutgoingTextMessageHolder(itemView: View, payload: Any?) : MessageHolders.OutcomingTextMessageViewHolder<TextMessage>
        (itemView, payload) {

        /**
         * Captured at construction, before any bind, so the margin can be restored when a reused
         * holder binds a message that did not fail.
         */
        private val defaultTextMarginEnd =
            (itemView.findViewById<TextView>(R.id.messageText).layoutParams as ConstraintLayout.LayoutParams).marginEnd

        override fun onBind(message: TextMessage?) {
            super.onBind(message)

            message?.let{

                // A rich row's text is always the whole raw message, so the spannable must win;
                // showing the text instead would repeat the full message in every part.
                val spannableText = message.spannableString
                spannableText?.let { sText ->
                    text.text = sText
                } ?: run {
                    var spannable = SpannableString(message.text)
                    Linkify.addLinks(spannable, Linkify.ALL)
                    text.text = spannable
                }

                if(message.quote == true) {
                    itemView.findViewById<View>(R.id.quote_line).visibility = View.VISIBLE
                }
                else {
                    itemView.findViewById<View>(R.id.quote_line).visibility = View.INVISIBLE
                }
                time.text = it.messageTimestamp(false)
                time.visibility = View.VISIBLE
                // A failure shows the failure text and icon and sets a 20-pixel end margin.
                // Otherwise both views are GONE and take no space.
                if (it.sendFail) {
                    itemView.findViewById<TextView>(R.id.sendFailedText).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.error_image).visibility = View.VISIBLE
                    (itemView.findViewById<TextView>(R.id.messageText).layoutParams as ConstraintLayout.LayoutParams).setMarginEnd(
                        20
                    )
                } else {
                    itemView.findViewById<TextView>(R.id.sendFailedText).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.error_image).visibility = View.GONE
                    (itemView.findViewById<TextView>(R.id.messageText).layoutParams as ConstraintLayout.LayoutParams).setMarginEnd(
                        defaultTextMarginEnd
                    )
                }
            }
        }
    }
