/*
 * Holds the chat and message ids to mark as read, copied into a string-keyed map.
 */
package com.britedex.switchvoxapi.britedexDataModels

data class BritedexChat_SetRead(
    val chatId: Double,
    val messageId: Double
) {
    var dictionary: Map<String, Any> = mapOf(
        "chatId" to chatId,
        "messageId" to messageId
    )
}
