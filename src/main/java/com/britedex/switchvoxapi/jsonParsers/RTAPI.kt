/*
 * Holds the rtapi JSON object as a map from key to value.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RTAPI(@Json(name = "rtapi") val rtapi: Map<String, Any>)
