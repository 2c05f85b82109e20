/*
 * Wraps the required array of Header entries under the header key.
 */
package com.britedex.switchvoxapi

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Headers (
        val header: Array<Header>
)
