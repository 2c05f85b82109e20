/*
 * Decoded record whose pagingBoolean is computed once at construction from paging via
 * StringEx.getBoolean.
 */
package com.britedex.switchvoxapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Blf(
    val location: String,
    val index: Int,
    @Json(name = "contact_id") val contactId: String,
    val paging: String
) {
    val pagingBoolean = StringEx.getBoolean(paging)
}
