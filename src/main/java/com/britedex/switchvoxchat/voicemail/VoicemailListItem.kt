/*
 * Holds one voicemail together with its audio URL and its matching contact, if any.
 */
package com.britedex.switchvoxchat.voicemail

import androidx.lifecycle.MutableLiveData

import com.britedex.switchvoxapi.Contact
import com.britedex.switchvoxapi.jsonParsers.Voicemail

data class VoicemailListItem(
    val voicemail: Voicemail,
    val audioUrl: String,
    val contact: Contact?
) {
    /**
     * A null prefix becomes empty, so prefix "9" and number "555" give "9555".
     */
    val number: String = (voicemail.callerIdPrefix ?: "") + voicemail.callerIdNumber
    val longPressed = MutableLiveData(false)
}
