/*
 * Wraps the Chat array that the JSON carries under the chat key.
 */
package com.britedex.switchvoxapi

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Chats(
    val chat: Array<Chat>
)
