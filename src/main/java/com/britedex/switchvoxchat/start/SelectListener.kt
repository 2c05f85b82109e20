/*
 * Wraps a lambda so a layout can call onClick with the tapped contact.
 */
package com.britedex.switchvoxchat.start

import com.britedex.switchvoxchat.contacts.ContactsModel

class SelectListener(val clickListener: (contactListItem: ContactsModel.ContactListItem) -> Unit) {
    fun onClick(contactListItem: ContactsModel.ContactListItem) = clickListener(contactListItem)
}
