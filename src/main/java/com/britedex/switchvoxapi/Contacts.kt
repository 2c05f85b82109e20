package com.britedex.switchvoxapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both the array and any of its elements may be null.
 */
@JsonClass(generateAdapter = true)
data class Contacts(
    @Json(name = "contact")
    var contact: Array<Contact?>?
)
