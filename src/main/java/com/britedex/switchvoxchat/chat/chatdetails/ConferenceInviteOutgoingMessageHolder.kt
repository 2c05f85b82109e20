/*
 * Binds an outgoing conference-invite row in the chat list. The conference state picks the phone
 * icon, the caption and the join hint. The sender fills the started-by line. Participants become
 * up to five avatar slots: entries come from getParticipantInfo, each of the first four goes
 * through setAvatar, and the fifth slot turns into an overflow count. Because the row view is
 * reused, every bind sets each slot's visibility, the failure indicators and the text margin
 * explicitly rather than relying on what an earlier bind left behind.
 */
package com.britedex.switchvoxchat.chat.chatdetails

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.stfalcon.chatkit.messages.MessageHolders
import com.britedex.switchvoxapi.britedexDataModels.ConferenceState
import com.britedex.switchvoxchat.R

class ConferenceInviteOutgoingMessageHolder(itemView: View, payload: Any?) : MessageHolders.BaseOutcomingMessageViewHolder<ConferenceInviteMessage>(itemView, payload) {
    /**
     * Read once from the freshly inflated layout, before any bind has changed it, so the
     * non-failed branch can restore the margin that the failed branch overrides.
     */
    private val defaultMessageTextMarginEnd = (itemView.findViewById<TextView>(R.id.messageText).layoutParams as ConstraintLayout.LayoutParams).marginEnd
    override fun onBind(message: ConferenceInviteMessage?) {
        // A null message leaves the row exactly as the previous bind left it.
        message?.let {
            configureConferenceInviteMessage(message)
        }
    }

    fun configureConferenceInviteMessage(message: ConferenceInviteMessage) {
        // Only started and ended are handled here; any other state leaves the icon, caption and
        // join hint with their previous values.
        when(message.conferenceState) {
            ConferenceState.started -> {
                itemView.findViewById<ImageView>(R.id.conference_call_phone_icon).setImageResource(R.drawable.ic_phone_icon)
                itemView.findViewById<TextView>(R.id.conference_invite_message).setText(R.string.conference_invite_started_state_message)
                itemView.findViewById<TextView>(R.id.conference_join_invite_text).visibility = View.VISIBLE
            }
            ConferenceState.ended -> {
                itemView.findViewById<ImageView>(R.id.conference_call_phone_icon).setImageResource(R.drawable.ic_phone_hang_up_icon)
                itemView.findViewById<TextView>(R.id.conference_invite_message).setText(R.string.conference_invite_ended_state_message)
                itemView.findViewById<TextView>(R.id.conference_join_invite_text).visibility = View.GONE
            }
        }

        // The sender's name is substituted into the format string resource.
        val startedByString = itemView.context.getString(R.string.conference_invite_started_by, message.messageSender.name)

        itemView.findViewById<TextView>(R.id.conference_invite_started_by).text = startedByString

        // i counts the entries placed. After the loop it equals the number of slots filled, and
        // the hide pass below depends on that.
        var i = 0

        val participantsData = getParticipantInfo(message.conferenceParticipants, message.contacts)

        // Entry order follows first appearance in the participant list, so the first four entries
        // fill the four avatar slots in that order.
        for (entry in participantsData) {
            // The break fires when i reaches 5, so at most five entries are visited even for large
            // participant lists.
            if (i > 4) break

            when (i) {
                0 -> {
                    val avatarView = itemView.findViewById<View>(R.id.conference_participant_1)
                    setAvatar(avatarView, itemView, entry)
                }
                1 -> {
                    val avatarView = itemView.findViewById<View>(R.id.conference_participant_2)
                    setAvatar(avatarView, itemView, entry)
                }
                2 -> {
                    val avatarView = itemView.findViewById<View>(R.id.conference_participant_3)
                    setAvatar(avatarView, itemView, entry)
                }
                3 -> {
                    val avatarView = itemView.findViewById<View>(R.id.conference_participant_4)
                    setAvatar(avatarView, itemView, entry)
                }
                4 -> {
                    // The fifth slot shows how many participants are not displayed, capped at 999
                    var countOfExtraContacts = participantsData.size - 4

                    if (participantsData.size - 4 > 999) {
                        countOfExtraContacts = 999
                    }

                    itemView.findViewById<View>(R.id.conference_participant_5).visibility = View.VISIBLE
                    // The fifth slot shows only a text label, so both of its image views are
                    // hidden.
                    itemView.findViewById<View>(R.id.conference_participant_5).findViewById<ImageView>(R.id.groupChatAvatar).visibility = View.GONE
                    itemView.findViewById<View>(R.id.conference_participant_5).findViewById<TextView>(R.id.avatarLabel).visibility = View.VISIBLE
                    itemView.findViewById<View>(R.id.conference_participant_5).findViewById<ImageView>(R.id.chatListAvatar).visibility = View.GONE
                    itemView.findViewById<View>(R.id.conference_participant_5).findViewById<TextView>(R.id.avatarLabel).text = countOfExtraContacts.toString()
                }
            }

            i++
        }

        // Slots beyond the entries shown are hidden so a recycled view drops earlier avatars.
        val participantSlotIds = listOf(R.id.conference_participant_1, R.id.conference_participant_2, R.id.conference_participant_3, R.id.conference_participant_4, R.id.conference_participant_5)
        for (j in participantSlotIds.indices) {
            // For example, 3 entries leave i at 3, so slots 1 to 3 stay visible and slots 4 and 5
            // are hidden. Five or more entries leave all five slots visible.
            itemView.findViewById<View>(participantSlotIds[j]).visibility = if (j < i) View.VISIBLE else View.GONE
        }

        // time is the timestamp view supplied by the chatkit base holder.
        time.text = message.messageTimestamp(false)
        time.visibility = View.VISIBLE

        // On failure the error text and icon appear and the message text margin is set to 20
        // pixels. The else branch hides both and restores the saved margin, so a reused row does
        // not keep the failure layout.
        if (message.sendFail) {
            itemView.findViewById<TextView>(R.id.sendFailedText).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.error_image).visibility = View.VISIBLE
            val messageTextLayoutParam: ConstraintLayout.LayoutParams = itemView.findViewById<TextView>(R.id.messageText).layoutParams as ConstraintLayout.LayoutParams
            messageTextLayoutParam.marginEnd = 20
        } else {
            itemView.findViewById<TextView>(R.id.sendFailedText).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.error_image).visibility = View.GONE
            (itemView.findViewById<TextView>(R.id.messageText).layoutParams as ConstraintLayout.LayoutParams).marginEnd = defaultMessageTextMarginEnd
        }
    }
}
