package com.britedex.switchvoxchat.chat.chatdetails

import com.stfalcon.chatkit.commons.models.MessageContentType
import com.britedex.switchvoxapi.Contact
import com.britedex.switchvoxapi.britedexDataModels.ConferenceState
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_Message
import com.britedex.switchvoxapi.britedexDataModels.Britedex_ConferenceParticipant

import java.util.Date

/**
 * Implementing MessageContentType lets ChatKit route this message to its own view holder. The base
 * is told it is neither image nor video.
 */
class ConferenceInviteMessage(

    private val messageId: Double,
    private val messageDate: Date,
    private val messageSender: BritedexSender,
    private val messageText: String,
    private val isGroupChat: Boolean,
    private val sendFail: Boolean,
    private val britedexMsg: BritedexChat_Message,
    private val conferenceLink: String,
    private val conferenceState: ConferenceState,
    private val conferenceParticipants: MutableList<Britedex_ConferenceParticipant>,
    private val contacts: MutableMap<String, Contact>
) : Message(messageId, messageDate, messageSender, messageText, britedexMsg, isImage = false, isVideo = false), MessageContentType {

    /**
     * getUser returns the same sender.
     */
    override fun getMessageSender() =
        messageSender

    fun isGroupChat() =
        isGroupChat

    fun getSendFail() =
        sendFail

    override fun getBritedexMsg() =
        britedexMsg

    /**
     * Built from the Double id, so 42.0 becomes "42.0".
     */
    override fun getId() =
        messageId.toString()

    override fun getCreatedAt() =
        messageDate

    override fun getUser() =
        messageSender

    override fun getText() =
        messageText

    public fun getConferenceLink() =
        conferenceLink

    public fun getConferenceState() =
        conferenceState

    /**
     * Returns the same mutable list it was built with, so callers' changes show up here.
     */
    public fun getConferenceParticipants() =
        conferenceParticipants

    public fun getContacts() =
        contacts
}
