/*
 * Holds a chat typing indicator and its timeout, with these fields copied into a string-keyed map.
 */
package com.britedex.switchvoxapi.britedexDataModels

data class BritedexChat_SendTyping(
    val chatId: Double,
    val typing: Boolean,
    val timeout: Double
) {
    var dictionary: Map<String, Any> = mapOf(
        "chatId" to chatId,
        "typing" to typing,
        "timeout" to timeout
    )
}
