/*
 * Holds a required version string and a required map of events, decoded by Moshi.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter=true)
data class ExtensionStateFlags(
    @Json(name="version")
    val version: String,
    @Json(name="events")
    val events: Map<String, Any>
)
