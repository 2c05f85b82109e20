/*
 * A voicemail flags payload: a version plus rtapi and events maps, all required and non-null.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VoicemailFlags(
    @Json(name = "version")
    val version: String,
    @Json(name = "rtapi")
    val rtapi: Map<String, Any>,
    @Json(name = "events")
    val events: Map<String, Any>
)
