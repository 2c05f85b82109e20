/*
 * Wraps the array of Action values under the JSON key "action".
 */
package com.britedex.switchvoxapi

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Actions(
    val action: Array<Action>
)
