/*
 * Bundles the data handed to the external-contact screens: an optional contact, call log,
 * voicemail and raw number.
 */
package com.britedex.switchvoxchat.externalcontacts

import com.britedex.switchvoxapi.Contact
import com.britedex.switchvoxapi.jsonParsers.CallLog
import com.britedex.switchvoxapi.jsonParsers.Voicemail
import kotlin.Pair

data class ExternalContactInformation(
    val contact: Pair<Contact, Boolean>?,
    val callLog: CallLog?,
    val voicemail: Voicemail?,
    val number: String?
) {
    companion object {
        /**
         * Shared all-null value. Because this is a data class, any other all-null instance
         * compares equal to it.
         */
        val empty: ExternalContactInformation = ExternalContactInformation(null, null, null, null)
    }
}
