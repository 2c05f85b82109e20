/*
 * Value object for one chat-start request, compared by its four fields.
 */
package com.britedex.switchvoxchat

data class StartChat(val serverUuid: String?, val accountId: String?, val actionId: String, val id: String) {

}
