/*
 * Holds a required version, an optional free-form extend map and an optional owner flag.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExternalContactsFlags(
    @Json(name = "version") val version: String,
    @Json(name = "extend") val extend: Map<String, Any>?,
    @Json(name = "externalContactOwner") val externalContactOwner: Boolean?
) {
    /**
     * Only an explicit true grants this.
     */
    val canAddExternalContact: Boolean = externalContactOwner == true

}
