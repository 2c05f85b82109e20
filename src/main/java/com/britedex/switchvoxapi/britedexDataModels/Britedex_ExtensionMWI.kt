/*
 * Builds a record of an extension's old and new values from a map, checking each field's type
 * before the nested account map is parsed.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.britedex.switchvoxapi.safeLet

data class Britedex_ExtensionMWI(val extensionNumber: String, val account: RTAPI_Account, val old: String, val new: String) {

    companion object {
        fun makeExtensionMWI(dictionary: Map<String, Any?>): Britedex_ExtensionMWI? {
            // Each of the four lookups uses a safe cast, so a value of the wrong type becomes null
            // instead of throwing. The account map is parsed only inside the block, and if parsing
            // fails the let yields null.
            return safeLet(
                dictionary["extension"] as? String,
                dictionary["account"] as? Map<String, Any>,
                dictionary["old"] as? String,
                dictionary["new"] as? String
            ) { extensionNumber, account, old, new ->
                RTAPI_Account.makeAccount(account)?.let { Britedex_ExtensionMWI(extensionNumber, it, old, new) }
            }
        }
    }

}
