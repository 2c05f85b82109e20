/*
 * A rich message element whose elements list holds nested elements, built from a map by a factory
 * that recurses through parseRichMessageElements.
 */
package com.britedex.switchvoxapi.britedexDataModels

/**
 * A block whose elements are themselves rich message elements
 */
data class RichMessageBlock(
	override var type: String,
	val elements: List<BritedexChat_RichMessage>
) : BritedexChat_RichMessage(type) {

	companion object {
		fun makeRichMessageBlock(dictionary: Map<String, Any>): RichMessageBlock? {
			val type = dictionary["type"] as? String
			// The factory returns null when type or elements is absent. A non-list elements value
			// throws ClassCastException, which the calling parseRichMessageElements catches.
			val rawElements = if (type != null) dictionary["elements"] as List<Any>? else null
			return if (type != null && rawElements != null) {
				val elements = parseRichMessageElements(rawElements)
				RichMessageBlock(type, elements)
			} else {
				null
			}
		}
	}

}
