/*
 * Holds a feature-flag payload and derives two switches from its events map.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoritesFlag(
    @Json(name = "version") val version: String,
    @Json(name = "events") val events: Map<String, Any>,
    @Json(name = "extend") val extend: Map<String, Any>?
) {
    // Enabled unless the event is explicitly set to false.
    val status: Boolean = events["state.change.extension.status"] as? Boolean != false
    /**
     * The same rule applies here: a missing key, or a non-Boolean value such as the string
     * "false", still yields true.
     */
    val presence: Boolean = events["state.change.extension.presence"] as? Boolean != false
}
