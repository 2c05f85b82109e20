/*
 * Helpers for the conference-invite row. getParticipantInfo turns conference participants into
 * avatar entries, each pairing a known contact, or null, with a label. setAvatar renders one such
 * entry into an avatar slot. Entries keep participant order, and setAvatar resets both image and
 * label on every call because slots are reused.
 */
package com.britedex.switchvoxchat.chat.chatdetails

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.util.AbstractMap

import com.bumptech.glide.Glide
import com.britedex.switchvoxapi.Contact
import com.britedex.switchvoxapi.britedexDataModels.Britedex_ConferenceParticipant
import com.britedex.switchvoxchat.R

/**
 * Pairs each participant's contact with its avatar label; each participant with no matching
 * contact gets its own entry with a null contact.
 */
fun getParticipantInfo(conferenceParticipants: List<Britedex_ConferenceParticipant>, contacts: Map<String, Contact>): List<Map.Entry<Contact?, String>> {
    val participantInfo = mutableListOf<Map.Entry<Contact?, String>>()

    // Records the lookup ids already added, so a contact that appears twice yields a single entry;
    // only the keys are used.
    val checkedContacts = mutableMapOf<String?, Int>()

    // For a caller ID name such as "ab cd", the fallback label is "AC". Empty words from repeated
    // spaces add nothing.
    conferenceParticipants.forEach { participant ->
        val account = participant.account
        val contact = contacts[account?.realtimeLookupId]

        // The account and its contact must both exist. If either is missing, the participant falls
        // to the else branch, which adds one entry per occurrence with no deduplication.
        if (account != null && contact != null) {
            if (checkedContacts[account.realtimeLookupId] == null) {
                checkedContacts[account.realtimeLookupId] = 1
                participantInfo += AbstractMap.SimpleEntry(contact, contact.initials)
            }
        } else {
            // Participants without a known contact get the initials of their caller ID name
            participantInfo += AbstractMap.SimpleEntry(null, participant.callerIdName.split(" ").mapNotNull { it.firstOrNull()?.uppercaseChar() }.joinToString(""))
        }
    }

    return participantInfo
}

fun setAvatar(avatarView: View, itemView: View, participantInfo: Map.Entry<Contact?, String>) {
    participantInfo.key?.let {
        // With a picture URL the image is loaded by Glide and the initials label is hidden.
        if (it.pictureUrl(it.serverHost) != null) {
            Glide.with(itemView)
                .load(it.pictureUrl(it.serverHost))
                .into(avatarView.findViewById(R.id.chatListAvatar))
            avatarView.findViewById<ImageView>(R.id.chatListAvatar).findViewById<ImageView>(R.id.chatListAvatar).setClipToOutline(true)
            avatarView.findViewById<TextView>(R.id.avatarLabel).visibility = View.GONE
        } else {
            // Clearing the Glide request first keeps an earlier pending load for this reused view
            // from later replacing the initials.
            Glide.with(itemView).clear(avatarView.findViewById<ImageView>(R.id.chatListAvatar))
            avatarView.findViewById<ImageView>(R.id.chatListAvatar).setImageDrawable(null)
            avatarView.findViewById<TextView>(R.id.avatarLabel).visibility = View.VISIBLE
            avatarView.findViewById<TextView>(R.id.avatarLabel).text = participantInfo.key?.initials
        }
    } ?: run {
        // Entries without a contact use the label that getParticipantInfo computed.
        Glide.with(itemView).clear(avatarView.findViewById<ImageView>(R.id.chatListAvatar))
        avatarView.findViewById<ImageView>(R.id.chatListAvatar).setImageDrawable(null)
        avatarView.findViewById<TextView>(R.id.avatarLabel).visibility = View.VISIBLE
        avatarView.findViewById<TextView>(R.id.avatarLabel).text = participantInfo.value
    }

    // Every path ends by showing the slot and its photo view and hiding the group avatar.
    avatarView.visibility = View.VISIBLE
    avatarView.findViewById<ImageView>(R.id.chatListAvatar).visibility = View.VISIBLE
    avatarView.findViewById<ImageView>(R.id.groupChatAvatar).visibility = View.GONE
}
