/*
 * Wraps a chat id in a one-entry map keyed chatId.
 */
package com.britedex.switchvoxapi.britedexDataModels

data class BritedexChat_SendMeetInvite(
        val chatId: Double
) {
    var dictionary: Map<String, Double> = mapOf(
            "chatId" to chatId
    )
}
