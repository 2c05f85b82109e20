/*
 * Decoded chat entry; primaryBoolean is true when primary is null, else StringEx.getBoolean of it.
 */
package com.britedex.switchvoxapi

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Chat(
    val type: String,
    val display: String,
    val id: String,
    val primary: String?
) {
    val primaryBoolean = primary?.let { StringEx.getBoolean(it) } ?: true
}
