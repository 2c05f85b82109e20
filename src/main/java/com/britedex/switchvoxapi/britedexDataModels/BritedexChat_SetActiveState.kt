/*
 * Holds a chat's active flag. Moshi generates its JSON adapter, and the map is built once at
 * construction.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BritedexChat_SetActiveState(
    val chatId: Double,
    val active: Boolean
) {
    var dictionary: Map<String, Any> = mapOf(
        "chatId" to chatId,
        "active" to active
    )
}
