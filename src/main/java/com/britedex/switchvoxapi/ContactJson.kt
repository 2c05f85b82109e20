/*
 * Root JSON wrapper that holds the required merged_contacts object for Moshi.
 */
package com.britedex.switchvoxapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContactJson(
    @Json(name = "merged_contacts")
    var mergedContacts: MergedContacts
)
