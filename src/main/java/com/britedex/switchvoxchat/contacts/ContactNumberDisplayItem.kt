/*
 * Pairs a contact's number with its Action; isSms holds for non-primary numbers or external
 * contacts.
 */
package com.britedex.switchvoxchat.contacts

import com.britedex.switchvoxapi.Action
import com.britedex.switchvoxapi.Contact

data class ContactNumberDisplayItem(
    val number: String,
    val action: Action,
    val contact: Contact
) {
    val isSms get() = contact.primaryAction != action || contact.isExternalContact
}
