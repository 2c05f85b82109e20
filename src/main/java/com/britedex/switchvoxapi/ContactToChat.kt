/*
 * Pairs a lookup id and action id; chipDisplay and type stay outside data-class equality.
 */
package com.britedex.switchvoxapi

data class ContactToChat(
    val realtimeLookupId: String?,
    val actionId: String?
) {
    var chipDisplay: String? = null

    var type: ContactType? = null
}
