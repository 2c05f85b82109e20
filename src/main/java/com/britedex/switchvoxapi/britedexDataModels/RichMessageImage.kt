/*
 * Holds an image rich message with a required source plus optional caption, dimensions and ulRef.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RichMessageImage(override var type: String, val src: String, val text: String?, val width: Double?, val height: Double?, val ulRef: Any?) : BritedexChat_RichMessage(type) {
}
