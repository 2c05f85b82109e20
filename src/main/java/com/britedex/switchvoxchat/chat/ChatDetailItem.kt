/*
 * Bundles a chat with the contacts, title and avatar host needed to display its details.
 */
package com.britedex.switchvoxchat.chat

import com.britedex.switchvoxapi.Contact
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat

data class ChatDetailItem(
    val chat: BritedexChat,
    val contacts: Map<String, Contact>,
    val titleDisplayString: String,
    val avatarHost: String
)
