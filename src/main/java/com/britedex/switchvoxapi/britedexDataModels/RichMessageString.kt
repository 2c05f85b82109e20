/*
 * Plain text rich message; type falls back to bareString when unspecified.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RichMessageString(
    override var type: String = "bareString",
    val text: String
) : BritedexChat_RichMessage(type)
