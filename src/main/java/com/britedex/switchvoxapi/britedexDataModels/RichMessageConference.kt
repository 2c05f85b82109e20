/*
 * Builds a conference rich chat message from a loosely typed map and compares two such messages.
 * The factory returns null if any required string field or the creator map is missing, and
 * otherwise converts the state and participants before calling the constructor.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RichMessageConference(override var type: String, val text: String, val conference: String, val serverUuid: String, val creator: RTAPI_Account, val conferenceParticipants: List<Britedex_ConferenceParticipant>, val conferenceState: ConferenceState): BritedexChat_RichMessage(type) {

    /**
     * This overload is used only when the argument's static type is RichMessageConference, and it
     * ignores type, text, serverUuid and creator.
     */
    fun equals(other: RichMessageConference): Boolean {
        return (other.conference == conference && other.conferenceState == conferenceState && other.conferenceParticipants == conferenceParticipants)
    }

    companion object {
        fun makeRichMessageConference(dictionary: Map<String, Any>): RichMessageConference? {
            val type = dictionary["type"] as? String ?: return null
            val text = dictionary["text"] as? String ?: return null
            val conference = dictionary["conference"] as? String ?: return null
            val serverUuid = dictionary["serverUuid"] as? String ?: return null
            val creatorCompoundDictionary = dictionary["creator"] as? Map<*, *> ?: return null
            // Each creator field goes through toString, so a missing key becomes the text "null"
            // instead of causing a failure.
            val creator = RTAPI_Account((creatorCompoundDictionary["accountId"].toString()), (creatorCompoundDictionary["serverUuid"].toString()))
            // Only "ended" maps to ended, so a value such as "active" counts as started.
            val state = when (dictionary["state"] as? String ?: return null) {
                "ended" -> ConferenceState.ended
                else -> ConferenceState.started
            }
            var participants: List<Britedex_ConferenceParticipant>? = null
            (dictionary["conferenceParticipants"] as? List<*>)?.let {
                // Participants that the participant factory rejects are dropped.
                participants = it.map { p -> Britedex_ConferenceParticipant.makeConferenceParticipant(p as Map<String, Any?>) }.filterNotNull()
            }

            // A missing or non-list participants field gives an empty list rather than null.
            return participants?.let { RichMessageConference(type, text, conference, serverUuid, creator, it, state) }
                    ?: RichMessageConference(type, text, conference, serverUuid, creator, listOf(), state)
        }
    }

}
