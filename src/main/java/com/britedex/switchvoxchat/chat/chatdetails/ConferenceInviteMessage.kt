/*
 * Models a conference-invite chat message. It holds the base message fields plus the conference
 * link, state, participant list and a contacts map keyed by string, which the invite holder reads.
 * It implements ChatKit's MessageContentType to mark it as custom content. The ChatKit accessors
 * return the constructor values unchanged, except that the id is a Double turned into text.
 */
package com.britedex.switchvoxchat.chat.chatdetails

import com.stfalcon.chatkit.commons.models.MessageContentType
import com.britedex.switchvoxapi.Contact
import com.britedex.switchvoxapi.britedexDataModels.ConferenceState
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_Message
import com.britedex.switchvoxapi.britedexDataModels.Britedex_ConferenceParticipant

import java.util.Date

class ConferenceInviteMessage(

    private val messageId: Double,
    private val messageDate: Date,
    override val messageSender: BritedexSender,
    private val messageText: String,
    val isGroupChat: Boolean,
    val sendFail: Boolean,
    override val britedexMsg: BritedexChat_Message,
    val conferenceLink: String,
    val conferenceState: ConferenceState,
    val conferenceParticipants: List<Britedex_ConferenceParticipant>,
    val contacts: Map<String, Contact>
) : Message(messageId, messageDate, messageSender, messageText, britedexMsg), MessageContentType {

    /**
     * Returns Kotlin's string form of the Double, for example 42.0 becomes "42.0", not "42".
     */
    override fun getId() =
        messageId.toString()

    override fun getCreatedAt() =
        messageDate

    override fun getUser() =
        messageSender

    override fun getText() =
        messageText
}
