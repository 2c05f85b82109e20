/*
 * Base rich message whose type subclasses may override as an open property.
 */
package com.britedex.switchvoxapi.britedexDataModels

open class BritedexChat_RichMessage(open var type: String) {
}
