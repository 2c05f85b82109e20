/*
 * Fallback rich message built from an already decoded map. makeRichMessageUnknown returns null
 * unless "type" is a String. A "text" that is not a String becomes null.
 */
package com.britedex.switchvoxapi.britedexDataModels

data class RichMessageUnknown (
        override var type: String,
        val text: String?,
        val elements: List<BritedexChat_RichMessage>?
): BritedexChat_RichMessage(type) {
    companion object {
        //  MARK: Deserialization
        fun makeRichMessageUnknown(dictionary: Map<String, Any>): RichMessageUnknown? {
            val type = dictionary["type"] as? String

            type?.let {
                val text = dictionary["text"] as? String
                // A present "elements" that is not a List throws ClassCastException here.
                val elementDicts = dictionary["elements"]?.let { it as List<Any> }
                return if (elementDicts != null) {
                    val elements = parseRichMessageElements(elementDicts)
                    RichMessageUnknown(type, text, elements)
                } else {
                    RichMessageUnknown(type, text, null)
                }
            }
            return null
        }
    }
}
