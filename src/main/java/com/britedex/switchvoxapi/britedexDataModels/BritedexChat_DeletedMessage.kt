/*
 * Builds a deleted-message record from a decoded map.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.britedex.switchvoxapi.safeLet

data class BritedexChat_DeletedMessage(val messageId: Double, val chatId: Double) {

    companion object {
        fun makeDeletedMessage(dictionary: Map<String, Any?>): BritedexChat_DeletedMessage? {
            // Each key must hold a Double; any other type, including Int, casts to null before
            // safeLet sees it.
            return safeLet(
                dictionary["messageId"] as? Double,
                dictionary["chatId"] as? Double) {
                messageId, chatId -> BritedexChat_DeletedMessage(messageId, chatId)
            }
        }
    }

}
