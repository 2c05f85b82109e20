/*
 * Holds one action of a contact: an id, a number and a label, each a non-null string.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExternalAction(
    val id: String,
    val number: String,
    val label: String
){
}
