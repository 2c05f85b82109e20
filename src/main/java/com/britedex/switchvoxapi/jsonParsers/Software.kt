/*
 * Holds three strings, with versionDisplay bound to the JSON key version_display.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Software(
        @Json(name = "version_display") val versionDisplay: String,
        val version: String,
        val edition: String)
