/*
 * Carries a version string, a dlContacts flag read through the ForceToBool qualifier, and an
 * extend map; all three are non-null.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserInfoFlags(
    @Json(name="version") val version: String,
    @ForceToBool @Json(name="dlContacts") val dlContacts: Boolean,
    @Json(name="extend") val extend: Map<String, Any?>
) {}
