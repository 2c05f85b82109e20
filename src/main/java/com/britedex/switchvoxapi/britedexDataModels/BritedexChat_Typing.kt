/*
 * Parses a typing-indicator map and stamps each instance with the wall-clock time at which the
 * indicator lapses.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.britedex.switchvoxapi.safeLet

data class BritedexChat_Typing(val chatId: Double, val sender: BritedexChat_Participant, val typing: Boolean, val timeout: Double) {
    /**
     * The timeout is in seconds and the clock in milliseconds, so a 5.0 timeout created at
     * 1,000,000 gives 1,005,000. Being outside the constructor, this value is left out of equals
     * and is recomputed by copy.
     */
    val expires: Double = System.currentTimeMillis() + (timeout * 1000)
    
    companion object {
        fun makeTyping(dictionary: Map<String, Any?>): BritedexChat_Typing? {
            val chatId = dictionary["chatId"] as? Double
            val sender = (dictionary["sender"] as Map<String, Any>?)?.let { BritedexChat_Participant.makeParticipant(it) }
            val typing = dictionary["typing"] as? Boolean
            val timeout = dictionary["timeout"] as? Double

            return safeLet(chatId, sender, typing, timeout) { chatId, sender, typing, timeout ->
                BritedexChat_Typing(chatId, sender, typing, timeout)
            }
        }
    }
}
