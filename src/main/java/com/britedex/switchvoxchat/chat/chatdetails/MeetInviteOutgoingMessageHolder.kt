package com.britedex.switchvoxchat.chat.chatdetails

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.stfalcon.chatkit.messages.MessageHolders
import com.britedex.switchvoxapi.britedexDataModels.MeetRoomStatus
import com.britedex.switchvoxchat.R

class MeetInviteOutgoingMessageHolder (itemView: View, payload: Any?) :
    MessageHolders.BaseOutcomingMessageViewHolder<MeetInviteMessage>(itemView, payload){

    /**
     * A null message leaves the row as it was last bound.
     */
    override fun onBind(message: MeetInviteMessage?) {
        message?.apply {
            configureMeetInviteMessage(this)
        }
    }

    /**
     * Unlike the incoming holder, this draws no avatar. Instead it shows or hides the failed-send
     * markers from sendFail.
     */
    fun configureMeetInviteMessage(message: MeetInviteMessage) {

        // Ended hides views, active and pending show them and set the icon and text, and unlisted
        // statuses change nothing.
        when(message.meetingRoomStatus) {
            MeetRoomStatus.active -> {
                itemView.findViewById<ImageView>(R.id.meet_status_icon).visibility = View.VISIBLE
                itemView.findViewById<ConstraintLayout>(R.id.meet_invite_section).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.meet_status_icon).setImageResource(R.drawable.ic_groups_icon)
                itemView.findViewById<TextView>(R.id.meet_status_text).text = itemView.context.getString(R.string.meet_invite_in_progress)
            }
            MeetRoomStatus.pending -> {
                itemView.findViewById<ImageView>(R.id.meet_status_icon).visibility = View.VISIBLE
                itemView.findViewById<ConstraintLayout>(R.id.meet_invite_section).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.meet_status_icon).setImageResource(R.drawable.ic_groups_icon)
                itemView.findViewById<TextView>(R.id.meet_status_text).text = itemView.context.getString(R.string.meet_invite_status_default)
            }
            // Only the icon's visibility changes; its drawable is left as an earlier bind set it.
            MeetRoomStatus.ended -> {
                itemView.findViewById<ImageView>(R.id.meet_status_icon).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.meet_invite_section).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.meet_status_text).text = itemView.context.getString(R.string.meet_expired)
            }
            else -> {}
        }

        // Passes false where the incoming holders pass true.
        time.text = message.messageTimestamp(false)
        time.visibility = View.VISIBLE

        // Shows the failure text and error mark when the send failed. Otherwise it hides them, so
        // a recycled row does not carry them over from another message.
        if(message.sendFail) {
            itemView.findViewById<TextView>(R.id.sendFailedText).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.error_image).visibility = View.VISIBLE
            val params = itemView.findViewById<TextView>(R.id.messageText).layoutParams as ConstraintLayout.LayoutParams
            // setMarginEnd takes pixels, so this is 20 px on every screen density.
            params.setMarginEnd(20)
        } else {
            itemView.findViewById<TextView>(R.id.sendFailedText).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.error_image).visibility = View.GONE
        }


        // Reassigned on every bind so a recycled row opens the current message's link, not one
        // from an earlier bind.
        itemView.findViewById<Button>(R.id.meet_join_invite_button).setOnClickListener {
            val openLinkIntent = Intent(Intent.ACTION_VIEW)
            // The system chooses the handling app for the parsed URI, for example a browser for an
            // https link.
            openLinkIntent.data = Uri.parse(message.meetingLink)
            itemView.findViewById<Button>(R.id.meet_copy_invite_button).context.startActivity(openLinkIntent)
        }
        itemView.findViewById<Button>(R.id.meet_copy_invite_button).setOnClickListener {
            val clipboard: ClipboardManager = itemView.findViewById<Button>(R.id.meet_copy_invite_button).context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The label only describes the clip, and the copied content is meetingLink.
            val clip = ClipData.newPlainText("sangoma_meet_link_copy", message.meetingLink)
            clipboard.setPrimaryClip(clip)
        }
    }
}
