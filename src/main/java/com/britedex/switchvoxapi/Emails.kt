/*
 * Wraps the required array of Email entries found under the email key.
 */
package com.britedex.switchvoxapi

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Emails (
        val email: Array<Email>,
)
