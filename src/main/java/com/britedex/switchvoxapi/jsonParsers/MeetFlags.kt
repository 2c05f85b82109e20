/*
 * Models a flags JSON object with a required version string and two required free-form maps, rtapi
 * and events.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeetFlags(
    @Json(name="version") val version: String,
    @Json(name="rtapi") var rtapi: Map<String, Any>,
    @Json(name="events") val events: Map<String, Any>,
)
