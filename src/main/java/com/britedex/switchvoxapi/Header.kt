/*
 * One header entry: a required string key and string value.
 */
package com.britedex.switchvoxapi

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Header (
        val key: String,
        val value: String
)
