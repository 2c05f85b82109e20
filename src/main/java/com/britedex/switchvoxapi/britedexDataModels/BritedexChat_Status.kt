/*
 * Parses a chat status map into a Status subclass that also carries the parsed participant list.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.britedex.switchvoxapi.safeLet

data class BritedexChat_Status(override val chatId: Double, val participants: ArrayList<BritedexChat_Participant>, override val unreadCount: Double, override val active: Boolean, override val lastViewed: Double, override val now: Double): Status(chatId, unreadCount, active, lastViewed, now){
    companion object {
        fun makeStatus(dictionary: Map<String, Any?>): BritedexChat_Status? {
            val chatId = dictionary["chatId"] as? Double
            val active = dictionary["active"] as? Boolean
            // Each participant map goes through makeParticipant; a present participants value that
            // is not an ArrayList throws, because this cast is as rather than as?.
            val participants = (dictionary["participants"] as ArrayList<Map<String, Any>>?)?.map { BritedexChat_Participant.makeParticipant(it) } as? ArrayList<BritedexChat_Participant>
            // An absent or null count defaults to 0.0, but a value of another type throws because
            // the cast is not safe; the next two lines work the same way.
            val unreadCount = dictionary["unreadCount"] as Double? ?: 0.0
            val lastViewed = dictionary["lastViewed"] as Double? ?: 0.0
            val now = dictionary["now"] as Double? ?: 0.0
            
            return safeLet(chatId, participants, active) { chatId, participants, active ->
                BritedexChat_Status(chatId, participants, unreadCount, active, lastViewed, now)
            }
        }
    }
}
