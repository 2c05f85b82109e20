/*
 * Holds one parsed JSON object: a version string plus free-form rtapi and events maps keyed by
 * string.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthFlags(
    @Json(name="version")
    val version: String,
    @Json(name="rtapi")
    val rtapi: Map<String, Any>,
    @Json(name="events")
    val events: Map<String, Any>,
)
