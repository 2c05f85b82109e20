/*
 * Wraps the list of actions that JSON stores under the key number, read through the
 * ForceExternalActionsToArray qualifier.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExternalActions(
    @Json(name = "number")
    @ForceExternalActionsToArray
    val actions : List<ExternalAction>
){
}
