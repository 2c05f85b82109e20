/*
 * Wraps outgoing DID strings. The factory returns null when outgoingDids is missing or null, and
 * throws if it is not an ArrayList.
 */
package com.britedex.switchvoxapi.britedexDataModels

data class BritedexChat_SmsPermission(
    val outgoingDids: ArrayList<String>
) {
    companion object {
        fun makeSmsPermission(dictionary: Map<String, Any?>): BritedexChat_SmsPermission? {
            return (dictionary["outgoingDids"]?.let { it as ArrayList<String> })?.let({ BritedexChat_SmsPermission(it) })
        }
    }
}
