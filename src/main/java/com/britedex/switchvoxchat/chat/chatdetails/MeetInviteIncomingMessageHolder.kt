/*
 * Binds an incoming meeting-invite row for ChatKit without calling the base onBind. onBind hands a
 * non-null message to configureMeetInviteMessage, which sets the meeting status section, the
 * sender avatar or initials, the timestamp and the two invite buttons. Active and pending show the
 * invite section with different status text, and ended hides it and shows the expired text. The
 * join button opens meetingLink through an ACTION_VIEW intent, and the copy button puts the link
 * on the clipboard.
 */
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
import com.bumptech.glide.Glide
import com.stfalcon.chatkit.messages.MessageHolders
import com.britedex.switchvoxapi.britedexDataModels.MeetRoomStatus
import com.britedex.switchvoxchat.R

class MeetInviteIncomingMessageHolder(itemView: View, payload: Any?) :
    MessageHolders.BaseIncomingMessageViewHolder<MeetInviteMessage>(itemView, payload){

    /**
     * A null message leaves the recycled row exactly as it was last bound.
     */
    override fun onBind(message: MeetInviteMessage?) {
        message?.apply {
            configureMeetInviteMessage(this)
        }
    }

    /**
     * Reads meetingRoomStatus, messageSender, prevMsgSameSender and meetingLink from the message
     * and only changes views found by id under itemView.
     */
    fun configureMeetInviteMessage(message: MeetInviteMessage) {

        
        // Only ended hides views. Active and pending show the icon and invite section and set the
        // icon and text, and any other status leaves the row as it was.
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
            // Only the icon's visibility changes here; its image keeps whatever an earlier bind
            // set.
            MeetRoomStatus.ended -> {
                itemView.findViewById<ImageView>(R.id.meet_status_icon).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.meet_invite_section).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.meet_status_text).text = itemView.context.getString(R.string.meet_expired)
            }
            else -> {}
        }

        // The group chat badge is hidden on every bound row, whatever isGroupChat holds.
        itemView.findViewById<View>(R.id.custom_avatar).findViewById<ImageView>(R.id.groupChatAvatar).visibility = View.GONE

        // check to see if sender hs an avi, bind it if so
        // otherwise bind their initials
        (message.messageSender.avatar?.let {
            itemView.findViewById<View>(R.id.custom_avatar).findViewById<TextView>(R.id.avatarLabel).visibility = View.GONE
            Glide.with(itemView).load(it).into(itemView.findViewById<View>(R.id.custom_avatar).findViewById<ImageView>(R.id.chatListAvatar))
            itemView.findViewById<View>(R.id.custom_avatar).findViewById<ImageView>(R.id.chatListAvatar).clipToOutline = true
        }) ?: let {
            // Cancels any pending Glide load on this reused avatar view before the initials
            // replace it. Here the initials are set directly, with no fallback string.
            Glide.with(itemView).clear(itemView.findViewById<View>(R.id.custom_avatar).findViewById<ImageView>(R.id.chatListAvatar))
            itemView.findViewById<View>(R.id.custom_avatar).findViewById<ImageView>(R.id.chatListAvatar).clipToOutline = true
            itemView.findViewById<View>(R.id.custom_avatar).findViewById<TextView>(R.id.avatarLabel).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.custom_avatar).findViewById<TextView>(R.id.avatarLabel).text = message.messageSender.initials
        }


        // Passes true, as the incoming text and image holders do, while the outgoing invite holder
        // passes false.
        time.text = message.messageTimestamp(true)
        time.visibility = View.VISIBLE

        // INVISIBLE keeps the avatar's space, so follow-on messages from one sender stay aligned
        // with the first.
        if(message.prevMsgSameSender) {
            itemView.findViewById<View>(R.id.custom_avatar).visibility = View.INVISIBLE
        }
        else {
            itemView.findViewById<View>(R.id.custom_avatar).visibility = View.VISIBLE
        }
        // Listeners are reassigned on every bind, so a recycled row's buttons act on the current
        // message's link rather than an earlier one's.
        itemView.findViewById<Button>(R.id.meet_join_invite_button).setOnClickListener {
            val openLinkIntent = Intent(Intent.ACTION_VIEW)
            // The system picks the app that handles ACTION_VIEW for this URI, for example a
            // browser for an https link.
            openLinkIntent.data = Uri.parse(message.meetingLink)
            itemView.findViewById<Button>(R.id.meet_copy_invite_button).context.startActivity(openLinkIntent)
        }
        itemView.findViewById<Button>(R.id.meet_copy_invite_button).setOnClickListener {
            val clipboard: ClipboardManager = itemView.findViewById<Button>(R.id.meet_copy_invite_button).context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip is plain text under a fixed label. The label only describes the clip, and
            // the copied content is meetingLink.
            val clip = ClipData.newPlainText("sangoma_meet_link_copy", message.meetingLink)
            clipboard.setPrimaryClip(clip)
        }
    }
}
