/*
 * Opens the one-to-one chat from the list and waits for its stored history. It then waits for the
 * server to set the logged-in account's unread count to zero. Finally it types and sends a message
 * through the chat input and checks that the message reaches the server with that account as
 * sender.
 */
package com.britedex.switchvoxchat

import com.stfalcon.chatkit.messages.MessageInput
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Opening a chat shows its history and marks it read; a message typed and sent appears once. */
@RunWith(RobolectricTestRunner::class)
class ChatDetailsTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    /**
     * The texts of every message row are flattened into one list, so a check finds a text in any
     * row.
     */
    private fun messages() = app.rows(R.id.messagesList).flatten()
    private fun chat5() = app.server.hub.state.chat(5)!!

    @Test
    fun openingAChatShowsItsHistoryAndSendingAddsTheMessage() {
        app.launch()
        app.logIn()
        app.runUntil("the chat list") { app.rows(R.id.chat_list_recycler).any { "Bob Brown" in it } }
        app.clickRow(R.id.chat_list_recycler, "Bob Brown")
        app.runUntil("the history") { messages().containsAll(listOf("Hi Alice", "Hi Bob")) }
        app.runUntil("the chat read on the server") { chat5().unread["1101"] == 0 }

        val input = app.view<MessageInput>(R.id.input)
        input.inputEditText.setText("Hello from the test")
        app.idle()
        input.button.performClick()
        app.runUntil("the message on the server") { chat5().messages.any { it.text == "Hello from the test" && it.sender == "1101" } }
        app.runUntil("the message in the chat") { "Hello from the test" in messages() }
        // There must be exactly one copy, so the sent message and the server's record of it show
        // as a single row.
        assertEquals(1, messages().count { it == "Hello from the test" })
    }
}
