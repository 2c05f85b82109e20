/*
 * Packs an action and a contact id, together with the fixed server and account, into a StartChat
 * and publishes it on MainActivity.startChatRequests.
 */
package com.britedex.switchvoxchat

import com.britedex.switchvoxapi.Optional

class NewIntentChatStarter(private val serverUuid: String?, private val accountId: String?) : (String, String) -> Unit {
    override fun invoke(action: String, contactId: String) {
        val startChat = StartChat(serverUuid, accountId, action, contactId)
        MainActivity.startChatRequests.onNext(Optional(startChat))
    }
}
