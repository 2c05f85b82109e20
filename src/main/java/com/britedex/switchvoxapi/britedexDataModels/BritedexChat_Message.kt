/*
 * Turns a loosely typed map into a chat message and defines message identity and ordering.
 * makeMessage reads each field by key, hands the sender and error participants to
 * BritedexChat_Participant.makeParticipant and rich-message entries to parseRichMessageElements,
 * then builds the message through safeLet over six required values. Equality and hashing use only
 * messageId, now and richMessage, while compareTo orders by messageId and breaks ties on the first
 * rich-message entry.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.britedex.switchvoxapi.safeLet

data class BritedexChat_Message(
    var messageId: Double,
    var chatId: Double,
    var sender: BritedexChat_Participant,
    var message: String,
    var richMessage: List<BritedexChat_RichMessage>,
    var timestamp: Double,
    var now: Double,
    var errorParticipants: List<BritedexChat_Participant>? = null
) : Comparable<BritedexChat_Message> {

    companion object {
        /**
         * Parses a message dictionary.
         * @param dictionary A map of message parameters.
         * @return A BritedexChat_Message if the dictionary contains required keys.
         */
        fun makeMessage(dictionary: Map<String, Any?>): BritedexChat_Message? {
            // as? gives null for a missing key or another type, so a number boxed as Int or Long
            // rather than Double also ends up null.
            val messageId = dictionary["messageId"] as? Double
            val chatId = dictionary["chatId"] as? Double
            // A plain cast, so a sender value that is not a map throws instead of giving null; an
            // absent key gives a null sender.
            val sender = (dictionary["sender"] as Map<String, Any>?)?.let { BritedexChat_Participant.makeParticipant(it) }
            val body = dictionary["message"] as? String
            // Rich message and error participants are optional: absent keys become empty lists and
            // neither is passed to safeLet.
            val richMsgList = (dictionary["richMessage"] as List<Any>?) ?: emptyList<Any>()
            val richMessage = parseRichMessageElements(richMsgList)
            val timestamp = dictionary["timestamp"] as? Double
            val now = dictionary["now"] as? Double
            val errorParticipants = (dictionary["errorParticipants"] as List<Map<String, Any>>?)
                ?.map { BritedexChat_Participant.makeParticipant(it) } ?: emptyList()

            return safeLet(messageId, chatId, sender, body, timestamp, now) { id, chat, from, msg, time, nowValue ->
                BritedexChat_Message(
                    id,
                    chat,
                    from,
                    msg,
                    richMessage,
                    time,
                    nowValue,
                    errorParticipants
                )
            }
        }
    }

    /**
     * Compares two BritedexChat_Message objects.
     * Two messages are equal if the messageId, now, and richMessage fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BritedexChat_Message

        // Sender, text, chatId and timestamp are not compared, so two messages differing only
        // there are equal.
        if (messageId != other.messageId) return false
        if (now != other.now) return false
        if (richMessage != other.richMessage) return false

        return true
    }

    /**
     * Compares two messages. Messages are ordered by messageId.
     * If the messageIds are equal, expects a .conference value within the richMessage at index 0.
     */
    override fun compareTo(other: BritedexChat_Message): Int {
        // On equal ids: if both first entries are RichMessageConference, the result is 0 when
        // state and participants match, else 1. If only this message starts with one, the result
        // is 1; if this message does not start with one, the result is 0.
        if (messageId == other.messageId) {
            // If the first richMessage is a conference, then check the conference state & participants.
            if (richMessage.isNotEmpty() && richMessage.first() is RichMessageConference) {
                if (other.richMessage.isNotEmpty() && other.richMessage.first() is RichMessageConference) {
                    val conferenceSelf = richMessage.first() as RichMessageConference
                    val conferenceOther = other.richMessage.first() as RichMessageConference
                    return if (conferenceSelf.conferenceState == conferenceOther.conferenceState &&
                        conferenceSelf.conferenceParticipants == conferenceOther.conferenceParticipants) {
                        0
                    } else {
                        1
                    }
                } else {
                    return 1
                }
            } else {
                return 0
            }
        } else {
            // With ids 3 and 5 this gives -1; with 5 and 3 it gives 1.
            return if (messageId < other.messageId) -1 else 1
        }
    }

    override fun hashCode(): Int {
        // Hashes the same three fields equals compares, so equal messages get equal hash codes.
        var result = messageId.hashCode()
        result = 31 * result + now.hashCode()
        result = 31 * result + richMessage.hashCode()
        return result
    }


}
