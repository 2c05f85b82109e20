package com.britedex.switchvoxapi.britedexDataModels

import com.squareup.moshi.JsonClass

/**
 * The same type value is also passed to the BritedexChat_RichMessage constructor.
 */
@JsonClass(generateAdapter = true)
data class RichMessageRoom(
    override var type: String,
    val text: String,
    val account: RTAPI_Account,
    val doneByAccount: RTAPI_Account?,
) : BritedexChat_RichMessage(type)
