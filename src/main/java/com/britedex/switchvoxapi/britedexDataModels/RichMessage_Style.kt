/*
 * Holds optional text style flags, where null means the flag was absent or null in the JSON.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RichMessage_Style(
    var bold: Boolean?,
    var italic: Boolean?,
    var strikeout: Boolean?,
    var code: Boolean?,
) {
}
