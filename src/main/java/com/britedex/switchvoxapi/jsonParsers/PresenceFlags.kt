/*
 * Models a flags JSON object with a required version string and two required free-form maps,
 * events and extend.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PresenceFlags(
    @Json(name = "version") val version: String,
    @Json(name = "events") val events: Map<String, Any>,
    @Json(name = "extend") val extend: Map<String, Any>,
)
