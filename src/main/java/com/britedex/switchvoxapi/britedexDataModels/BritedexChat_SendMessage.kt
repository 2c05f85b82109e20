/*
 * Holds a chat message to send, with its fields copied into a string-keyed map.
 */
package com.britedex.switchvoxapi.britedexDataModels

data class BritedexChat_SendMessage(
    val chatId: Double,
    val message: String
) {
    var dictionary: Map<String, Any> = mapOf(
        "chatId" to chatId,
        "message" to message
    )
}
