/*
 * Pairs a parsed account with alert text, built from a loosely typed map whose nested account map
 * is handed to RTAPI_Account.makeAccount.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.britedex.switchvoxapi.safeLet

data class Britedex_ExtensionAlert(val account: RTAPI_Account, val alert: String) {

    /**
     * Computed once at construction, so it holds the RTAPI_Account object itself rather than the
     * nested map that makeAlert reads.
     */
    var dictionary = mapOf(
        "account" to account,
        "alert" to alert
    )

    companion object {
        fun makeAlert(dictionary: Map<String, Any?>): Britedex_ExtensionAlert? {
            val account: RTAPI_Account? = (dictionary["account"] as Map<String, Any>?)?.let { RTAPI_Account.makeAccount(it) }
            val alert: String? = dictionary["alert"] as? String
            return safeLet(account, alert) { a, b -> Britedex_ExtensionAlert(a, b) }
        }
    }
}
