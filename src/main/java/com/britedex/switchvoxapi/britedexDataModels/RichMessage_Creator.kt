/*
 * Creator of a rich message: an optional account id and server UUID.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RichMessage_Creator(
    var accountId: String?,
    var serverUuid: String?
)
