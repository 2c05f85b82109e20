/*
 * Wraps one call log entry with its optional contact and action for a list row.
 */
package com.britedex.switchvoxchat.calllog

import com.britedex.switchvoxapi.Action
import com.britedex.switchvoxapi.Contact
import com.britedex.switchvoxapi.jsonParsers.CallLog

data class CallLogListItem(
    val callLog: CallLog,
    val contact: Contact?,
    val action: Action?
) {
    fun contactAvailable(): Boolean {
        return contact != null
    }
    /**
     * True with a matched contact, or with none when contactHint is empty.
     */
    fun showButton(): Boolean {
        return contactAvailable() || callLog.contactHint.isEmpty()
    }
}
