/*
 * Holds a link element of a rich message, with optional nested elements. makeRichMessageLink
 * builds one from an untyped map and returns null when type or href is missing or not a String.
 */
package com.britedex.switchvoxapi.britedexDataModels

data class RichMessageLink(
        override var type: String,
        val href: String,
        val text: String?,
        val elements: List<BritedexChat_RichMessage>?
) : BritedexChat_RichMessage(type) {

    companion object {
        /** @return RichMessageLink if valid, or else null
         */
        fun makeRichMessageLink(dictionary: Map<String, *>) : RichMessageLink? {
            val type = dictionary["type"] as? String ?: return null
            val href = dictionary["href"] as? String ?: return null
            // A non-String text becomes null instead of rejecting the link.
            val text = dictionary["text"] as? String
            val elements = dictionary["elements"]
            // Unlike the other keys, elements uses a plain as cast, so a non-list value throws
            // instead of returning null.
            return if (elements != null) {
                RichMessageLink(
                        type,
                        href,
                        text,
                        parseRichMessageElements(elements as List<Any>))
            } else {
                RichMessageLink(
                        type,
                        href,
                        text,
                        null
                )
            }
        }
    }
}
