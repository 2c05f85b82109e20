/*
 * Wraps one Software value under the JSON key software.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SoftwareInfo(
        val software: Software
)
