package com.britedex.switchvoxchat.favorites

//Listener for selection events from the contact list (view holder).
class SelectListener(val clickListener: (contactListItem: DisplayableContactListItem) -> Unit) {
    /**
     * A method rather than a bare lambda, so the bound layout can call it with the row's item.
     */
    fun onClick(contactListItem: DisplayableContactListItem) = clickListener(contactListItem)
}
