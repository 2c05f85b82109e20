/*
 * One email address; primaryBoolean falls back to true when primary is null.
 */
package com.britedex.switchvoxapi

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Email(val address: String, val label: String?, val primary: Int?) {
    val primaryBoolean = primary?.toString()?.let { StringEx.getBoolean(it) } ?: true
}
