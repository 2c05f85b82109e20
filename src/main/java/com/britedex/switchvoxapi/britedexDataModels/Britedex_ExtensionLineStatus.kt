/*
 * Turns a loosely typed map into an extension number, an account and a line status. The nested
 * account map is parsed by RTAPI_Account.makeAccount, and the status text is lower-cased before it
 * is compared with each type's raw value.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.britedex.switchvoxapi.safeLet

data class Britedex_ExtensionLineStatus(val extensionNumber: String, val account: RTAPI_Account, val status: ExtensionLineStatusType) {
    /**
     * The keys here differ from the input keys: the number is stored under extensionNumber, while
     * makeExtensionLineStatus reads it from extension.
     */
    var dictionary = mapOf(
        "extensionNumber" to extensionNumber,
        "account" to account,
        "status" to status
    )

    companion object {
        fun makeExtensionLineStatus(dictionary: Map<String, Any?>): Britedex_ExtensionLineStatus? {
            val extensionNumber: String? = dictionary["extension"] as String?
            val account: RTAPI_Account? = (dictionary["account"] as Map<String, Any>?)?.let { RTAPI_Account.makeAccount(it) }
            val statusString: String? = (dictionary["status"] as String?)
            // Missing or unknown status values fall back to idle
            val status: ExtensionLineStatusType = when (statusString?.toLowerCase()) {
                ExtensionLineStatusType.idle.raw -> ExtensionLineStatusType.idle
                ExtensionLineStatusType.onThePhone.raw -> ExtensionLineStatusType.onThePhone
                ExtensionLineStatusType.ringing.raw -> ExtensionLineStatusType.ringing
                ExtensionLineStatusType.onHold.raw -> ExtensionLineStatusType.onHold
                ExtensionLineStatusType.unavailable.raw -> ExtensionLineStatusType.unavailable
                else -> ExtensionLineStatusType.idle
            }

            // The when has an else branch, so status is never null and cannot be what stops
            // construction.
            return safeLet(extensionNumber, account, status) { a, b, c -> Britedex_ExtensionLineStatus(a, b, c) }
        }
    }

}
