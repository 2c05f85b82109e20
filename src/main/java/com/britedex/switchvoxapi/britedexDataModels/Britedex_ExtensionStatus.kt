/*
 * Models one extension's presence status and chooses a drawable for it. makeCurrentStatus reads
 * five keys from a loosely typed map. It builds the account with RTAPI_Account.makeAccount and
 * turns the status text into a StatusType. It creates an instance only when every value is present
 * with the expected type, and returns null otherwise. The constructor then derives imageId from
 * the status and rebuilds a map of the same five keys.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.britedex.switchvoxapi.R
import com.britedex.switchvoxapi.safeLet
import com.britedex.switchvoxapi.jsonParsers.StatusType

data class Britedex_ExtensionStatus(
    val extensionNumber: String,
    val account: RTAPI_Account,
    val status: StatusType,
    val subtype: String,
    val message: String
) {

    /**
     * Any StatusType outside the five listed gets 0 instead of a drawable id.
     */
    var imageId: Int = when (status) {
        StatusType.available -> R.drawable.ic_status_available_icon

        StatusType.away -> R.drawable.ic_status_away_icon

        StatusType.preferChat -> R.drawable.ic_status_prefer_chat_icon

        StatusType.extendedAway -> R.drawable.ic_status_extended_away_icon

        StatusType.doNotDisturb -> R.drawable.ic_status_do_not_distub_icon

        else -> 0
    }

    var dictionary: Map<String, Any>

    init {
        // The map holds the typed StatusType and RTAPI_Account rather than a String and a Map, so
        // passing it back to makeCurrentStatus fails those casts and yields null.
        this.dictionary = mapOf(
            "extension" to this.extensionNumber,
            "account" to this.account,
            "status" to this.status,
            "subtype" to this.subtype,
            "message" to this.message
        )
    }

    companion object {
        fun makeCurrentStatus(dictionary: Map<String, Any?>): Britedex_ExtensionStatus? {
            val extensionNumber = dictionary["extension"] as? String
            // A wrong type under any key becomes null through the safe casts instead of throwing.
            val accountMap = dictionary["account"] as? Map<String, Any>
            val account = accountMap?.let {
                RTAPI_Account.makeAccount(it)
            }
            val statusName = dictionary["status"] as? String
            val subtype = dictionary["subtype"] as? String
            val message = dictionary["message"] as? String

            // The lambda ignores the status argument it receives and reads statusName directly,
            // because it still has to map that text to an enum.
            return safeLet(
                extensionNumber,
                account,
                statusName,
                subtype,
                message
            ) { extensionNumberSafe, accountSafe, _, subtypeSafe, messageSafe ->

                // Unknown status names fall back to available
                val status = statusName?.let {
                    // The name is lowercased before it is compared with each raw value, so "Away"
                    // and "away" reach the same branch.
                    val statusTyped = when (statusName.toLowerCase()) {
                        StatusType.available.raw -> {
                            StatusType.available
                        }
                        StatusType.away.raw -> {
                            StatusType.away
                        }
                        StatusType.preferChat.raw -> {
                            StatusType.preferChat
                        }
                        StatusType.extendedAway.raw -> {
                            StatusType.extendedAway
                        }
                        StatusType.doNotDisturb.raw -> {
                            StatusType.doNotDisturb
                        }
                        else -> {
                            StatusType.available
                        }
                    }
                    statusTyped
                } ?: return@safeLet null


                Britedex_ExtensionStatus(
                    extensionNumberSafe,
                    accountSafe,
                    status,
                    subtypeSafe,
                    messageSafe
                )
            } ?: return null.also {
                // A failed parse prints this text to standard output before returning null.
                print("Bad status dictionary")
                return it
            }
        }
    }
}
