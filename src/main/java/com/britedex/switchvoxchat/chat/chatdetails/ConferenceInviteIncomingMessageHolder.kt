/*
 * Fills a chat row for an incoming conference invite. The conference state sets the phone icon,
 * the message text and the join hint. Up to five participant avatar slots are filled, and the
 * sender's avatar or initials and the timestamp are shown. Participant slots are first shown or
 * hidden by count and then filled in order, with the fifth slot turned into a number label.
 * Because the holder is reused across rows, slot and avatar visibility is set on every bind rather
 * than assumed from the layout.
 */
package com.britedex.switchvoxchat.chat.chatdetails

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.stfalcon.chatkit.messages.MessageHolders
import com.britedex.switchvoxapi.britedexDataModels.ConferenceState
import com.britedex.switchvoxchat.R

class ConferenceInviteIncomingMessageHolder :
    MessageHolders.BaseIncomingMessageViewHolder<ConferenceInviteMessage> {

    constructor(itemView: View, payload: Any?) : super(itemView, payload) {

    }

    /**
     * A null message binds nothing, so the row keeps whatever the previous bind left.
     */
    override fun onBind(message: ConferenceInviteMessage?) {
        message?.let {
            configureConferenceInviteMessage(message)
        }
    }

    private fun configureConferenceInviteMessage(message: ConferenceInviteMessage) {
        // States other than started and ended change nothing here. The icon, text and join hint
        // then keep the values of the previous message bound to this holder.
        when (message.conferenceState) {
            ConferenceState.started -> {
                this.itemView.findViewById<ImageView>(R.id.conference_call_phone_icon).setImageResource(
                    R.drawable.ic_phone_icon
                )
                this.itemView.findViewById<TextView>(R.id.conference_invite_message).setText(
                    R.string.conference_invite_started_state_message
                )
                this.itemView.findViewById<TextView>(R.id.conference_join_invite_text).visibility = View.VISIBLE
            }

            ConferenceState.ended -> {
                this.itemView.findViewById<ImageView>(R.id.conference_call_phone_icon)
                    .setImageResource(
                        R.drawable.ic_phone_hang_up_icon
                    )
                this.itemView.findViewById<TextView>(R.id.conference_invite_message).setText(
                    R.string.conference_invite_ended_state_message
                )
                this.itemView.findViewById<TextView>(R.id.conference_join_invite_text).visibility = View.GONE
            }

            else -> {

            }
        }

        // The sender's name is formatted into the "started by" string resource.
        this.itemView.findViewById<TextView>(R.id.conference_invite_started_by).setText(
            this.itemView.context.getString(
                R.string.conference_invite_started_by,
                message.messageSender.name
            )
        )

        // When this is null, every participant slot is hidden.
        val participantsWithName = getParticipantInfo(
            message.conferenceParticipants, message.contacts
        )

        // For example, 3 participants show slots 1 to 3 and hide 4 and 5, while 7 participants
        // show all five.
        val usedParticipantSlots = participantsWithName?.size ?: 0
        listOf(
            R.id.conference_participant_1,
            R.id.conference_participant_2,
            R.id.conference_participant_3,
            R.id.conference_participant_4,
            R.id.conference_participant_5
        ).forEachIndexed { index, slotId ->
            this.itemView.findViewById<View>(slotId).visibility =
                if (index < usedParticipantSlots) View.VISIBLE else View.GONE
        }

        // Indexes above 4 are skipped. return@forEachIndexed only moves to the next item and does
        // not end the loop.
        participantsWithName?.forEachIndexed { index, entry ->
            if (index > 4) {
                return@forEachIndexed
            }
            when (index) {
                0 -> setAvatar(
                    this.itemView.findViewById<View>(R.id.conference_participant_1),
                    this.itemView,
                    entry
                )

                1 -> setAvatar(
                    this.itemView.findViewById<View>(R.id.conference_participant_2),
                    this.itemView,
                    entry
                )

                2 -> setAvatar(
                    this.itemView.findViewById<View>(R.id.conference_participant_3),
                    this.itemView,
                    entry
                )

                3 -> setAvatar(
                    this.itemView.findViewById<View>(R.id.conference_participant_4),
                    this.itemView,
                    entry
                )

                4 -> {
                    // The fifth slot counts everyone not shown as an avatar, capped at 999. Seven
                    // participants give 7 - 4 = 3, and 2000 give 999. Exactly five participants
                    // give a label of 1 rather than a fifth avatar.
                    val cutOffCount = if (participantsWithName.size - 4 < 999) {
                        participantsWithName.size - 4
                    } else {
                        999
                    }

                    // The fifth slot shows only the text label, so both image views inside it are
                    // hidden.
                    this.itemView.findViewById<View>(R.id.conference_participant_5).visibility = View.VISIBLE
                    this.itemView.findViewById<View>(R.id.conference_participant_5)
                        .findViewById<ImageView>(R.id.groupChatAvatar).visibility = View.GONE
                    this.itemView.findViewById<View>(R.id.conference_participant_5)
                        .findViewById<TextView>(R.id.avatarLabel).visibility = View.VISIBLE
                    this.itemView.findViewById<View>(R.id.conference_participant_5)
                        .findViewById<ImageView>(R.id.chatListAvatar).visibility = View.GONE

                    this.itemView.findViewById<View>(R.id.conference_participant_5)
                        .findViewById<TextView>(R.id.avatarLabel).text = cutOffCount.toString()
                }
            }
        }

        // The sender avatar never uses the group image, whichever branch follows.
        val custom_avatar = this.itemView.findViewById<View>(R.id.custom_avatar)
        (custom_avatar.findViewById<ImageView>(R.id.groupChatAvatar)).visibility = View.GONE
        val messageSender = message.messageSender

        // With an avatar link, the image loads through Glide and the initials label is hidden.
        messageSender.getAvatar()?.let { avatarLink ->
            val custom_avatar = this.itemView.findViewById<View>(R.id.custom_avatar)
            (custom_avatar.findViewById<TextView>(R.id.avatarLabel)).visibility = View.GONE
            Glide.with(this.itemView).load(avatarLink).into(
                (custom_avatar.findViewById<ImageView>(R.id.chatListAvatar))
            )
            (custom_avatar.findViewById<ImageView>(R.id.chatListAvatar))
                .setClipToOutline(true)
        } ?: kotlin.run {
            // Clearing through Glide removes any image or pending load left from an earlier bind,
            // so a reused row does not show another sender's picture beneath the initials.
            with(this) {
                Glide.with(this.itemView).clear(
                    (this.itemView.findViewById<View>(R.id.custom_avatar).findViewById<ImageView>(
                        R.id.chatListAvatar
                    ))
                )
                (this.itemView.findViewById<View>(R.id.custom_avatar).findViewById<ImageView>(R.id.chatListAvatar))
                    .setClipToOutline(true)

                val custom_avatar = this.itemView.findViewById<View>(R.id.custom_avatar)
                (custom_avatar.findViewById<TextView>(R.id.avatarLabel)).visibility = View.VISIBLE
                (custom_avatar.findViewById<TextView>(R.id.avatarLabel)).text =
                    messageSender.initials
            }
        }

        // The timestamp is set and made visible on every bind.
        time.text = message.messageTimestamp(true)
        time.visibility = View.VISIBLE

        // INVISIBLE rather than GONE keeps the avatar's space, so consecutive messages from one
        // sender stay aligned.
        if (message.prevMsgSameSender) {
            this.itemView.findViewById<View>(R.id.custom_avatar).visibility = View.INVISIBLE
        } else {
            this.itemView.findViewById<View>(R.id.custom_avatar).visibility = View.VISIBLE
        }
    }
}
