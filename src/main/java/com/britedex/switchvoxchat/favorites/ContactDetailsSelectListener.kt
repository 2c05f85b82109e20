/*
 * Wraps a callback lambda; onClick forwards the tapped contact item to it.
 */
package com.britedex.switchvoxchat.favorites

class ContactDetailsSelectListener(val clickListener: (contact: DisplayableContactListItem) -> Unit) {
    fun onClick(contactListItem: DisplayableContactListItem) = clickListener(contactListItem)
}
