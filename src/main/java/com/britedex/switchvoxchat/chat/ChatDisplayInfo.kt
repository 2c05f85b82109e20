/*
 * Holds chat screen state: chats keyed by numeric id, the optional detail chat id, contacts keyed
 * by string, user info, credentials and expanded contacts.
 */
package com.britedex.switchvoxchat.chat

import com.britedex.switchvoxapi.Contact
import com.britedex.switchvoxapi.jsonParsers.UserInfo
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat
import com.britedex.switchvoxchat.Credentials

data class ChatDisplayInfo(
    val chats: Map<Double, BritedexChat>,
    val detailChatId: Double?,
    val contacts: Map<String, Contact>,
    val userInfo: UserInfo,
    val credentials: Credentials,
    val expandedContacts: List<Contact>
)
