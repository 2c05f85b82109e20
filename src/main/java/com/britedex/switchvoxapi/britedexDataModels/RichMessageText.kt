/*
 * Rich message element with a style and text; its type is forwarded to BritedexChat_RichMessage.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RichMessageText(
    override var type: String,
    val style: RichMessage_Style,
    val text: String
): BritedexChat_RichMessage(type)
