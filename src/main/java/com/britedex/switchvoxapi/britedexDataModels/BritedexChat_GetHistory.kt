/*
 * Request parameters for fetching chat history, flattened into a mutable dictionary. chatId is
 * always present, and each optional bound is added only when it is non-null.
 */
package com.britedex.switchvoxapi.britedexDataModels

data class BritedexChat_GetHistory(
        val chatId: Double,
        val maxMessages: Double? = null,
        val beforeId: Double? = null,
        val afterId: Double?) {

    var dictionary = mutableMapOf<String, Any>("chatId" to chatId)

    /**
     * Example: chatId 5.0, maxMessages 20.0, with the other values null, gives {chatId=5.0,
     * maxMessages=20.0}.
     */
    init {
        maxMessages?.let {
            dictionary["maxMessages"] = it
        }

        beforeId?.let {
            dictionary["beforeId"] = it
        }

        afterId?.let {
            dictionary["afterId"] = it
        }
    }
}
