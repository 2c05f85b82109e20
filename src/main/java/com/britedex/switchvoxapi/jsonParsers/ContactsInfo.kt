package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Where the contact directory can be downloaded, and the checksum that tells whether it changed.
 * Either may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class ContactsInfo(
    @Json(name = "url")
    val url: String?,
    @Json(name = "md5")
    val md5: String?
)
