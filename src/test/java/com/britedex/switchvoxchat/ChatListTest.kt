/*
 * Checks the chat list's first load of two chats and a room, including a chat row's last message
 * text. It then pushes a message from the other account into the group chat. It waits for that
 * chat to move to the top and for the tab badge to appear.
 */
package com.britedex.switchvoxchat

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chat list: chats and rooms as the server pushes them; a new message moves its chat up. */
@RunWith(RobolectricTestRunner::class)
class ChatListTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    private fun chats() = app.rows(R.id.chat_list_recycler)

    @Test
    fun theChatsShowTheirLastMessageAndANewOneMovesItsChatUp() {
        app.launch()
        app.logIn()
        app.runUntil("the chats and the room") { chats().size == 3 }
        val bob = chats().first { "Bob Brown" in it }
        assertTrue(bob.toString(), "See https://example.test/doc" in bob && "1" in bob)
        assertTrue(chats().any { "Team" in it })

        // Chat 6 is the group chat; the message is sent as another account, so it arrives from the
        // server rather than from the app itself.
        app.asUser("1102", "chatSendMessage", mapOf("chatId" to 6.0, "message" to "Lunch at noon"))
        app.runUntil("the group chat on top") { "Lunch at noon" in chats().first() }
        app.runUntil("the badge") { app.badge(R.id.fragment_chat_list) != null }
    }
}
