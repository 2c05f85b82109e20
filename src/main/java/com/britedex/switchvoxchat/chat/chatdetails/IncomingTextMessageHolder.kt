/*
 * Binds an incoming text message row after ChatKit's own text binding. It replaces the bubble text
 * with a span colored by the theme's colorOnBackground, then sets the quote line, the sender
 * avatar or initials, and the timestamp. A spannableString already on the message is only
 * recolored. Otherwise the plain text is wrapped and linkified here. The avatar keeps its space
 * but is invisible when the previous message has the same sender.
 */
package com.britedex.switchvoxchat.chat.chatdetails

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.util.Linkify
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.color.MaterialColors
import com.stfalcon.chatkit.messages.MessageHolders
import com.britedex.switchvoxchat.R

class IncomingTextMessageHolder(itemView: View, payload: Any?) :
    MessageHolders.IncomingTextMessageViewHolder<TextMessage>(itemView, payload){

    override fun onBind(message: TextMessage?) {
        super.onBind(message)
        // Resolved from the item view's theme on each bind, so the text color follows the current
        // light or dark theme.
        val textColor = MaterialColors.getColor(itemView, R.attr.colorOnBackground)
        message?.apply {
            spannableString?.apply {
                // The span is set on the message's own spannableString, so the color stays on that
                // object and is set again on each later bind. Links are not added on this path.
                setSpan(ForegroundColorSpan(textColor), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                this@IncomingTextMessageHolder.text.text = this
            } ?: run {
                val spannableText = SpannableString(message.text)
                spannableText.setSpan(ForegroundColorSpan(textColor), 0, spannableText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Makes web URLs, email addresses, phone numbers and map addresses in the plain
                // text clickable spans. For example, text holding an email address gets a mailto
                // link span.
                Linkify.addLinks(spannableText, (Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS or Linkify.MAP_ADDRESSES))
                this@IncomingTextMessageHolder.text.text = spannableText
            }

            if(message.quote == true) {
                itemView.findViewById<View>(R.id.quote_line).visibility = View.VISIBLE
            } else {
                itemView.findViewById<View>(R.id.quote_line).visibility = View.INVISIBLE
            }
            // hide groupChat icon for incoming
            itemView.findViewById<View>(R.id.custom_avatar).findViewById<ImageView>(R.id.groupChatAvatar).visibility = View.GONE
            // check to see if sender hs an avi, bind it if so
            // otherwise bind their initials
            (messageSender.avatar?.let {
                itemView.findViewById<View>(R.id.custom_avatar).findViewById<TextView>(R.id.avatarLabel).visibility = View.GONE
                Glide.with(itemView).load(it).into(itemView.findViewById<View>(R.id.custom_avatar).findViewById<ImageView>(R.id.chatListAvatar))
                itemView.findViewById<View>(R.id.custom_avatar).findViewById<ImageView>(R.id.chatListAvatar).clipToOutline = true
            }) ?: let {
                // Cancels any avatar load still pending for this recycled view before the initials
                // are shown instead.
                Glide.with(itemView).clear(itemView.findViewById<View>(R.id.custom_avatar).findViewById<ImageView>(R.id.chatListAvatar))
                itemView.findViewById<View>(R.id.custom_avatar).findViewById<TextView>(R.id.avatarLabel).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.custom_avatar).findViewById<ImageView>(R.id.chatListAvatar).clipToOutline = true
                // Uses the SMS string resource when the sender has no initials.
                val labelText = messageSender.initials ?: itemView.context.resources.getString(R.string.SMS)
                itemView.findViewById<View>(R.id.custom_avatar).findViewById<TextView>(R.id.avatarLabel).text = labelText
            }

            // bind message timestamp
            time.text = message.messageTimestamp(true)
            time.visibility = View.VISIBLE


            // INVISIBLE rather than GONE keeps follow-on messages from the same sender aligned
            // under the first one's avatar.
            if(message.prevMsgSameSender) {
                itemView.findViewById<View>(R.id.custom_avatar).visibility = View.INVISIBLE
            }
            else {
                itemView.findViewById<View>(R.id.custom_avatar).visibility = View.VISIBLE
            }
        }

    }
}
