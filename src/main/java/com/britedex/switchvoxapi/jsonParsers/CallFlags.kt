/*
 * Parsed JSON object holding a version string and one free-form string-keyed rtapi map.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallFlags(
    @Json(name="version")
    val version: String,
    @Json(name="rtapi")
    val rtapi: Map<String, Any>,
)
