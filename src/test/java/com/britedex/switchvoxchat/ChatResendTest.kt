/*
 * Holding the lock on the server state keeps the server from answering the send, so the message
 * stays unconfirmed. The harness clock is moved past the two-second limit, and the send button
 * comes back with the text kept. The second send goes through once the lock is released.
 */
package com.britedex.switchvoxchat

import com.stfalcon.chatkit.messages.MessageInput
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A message the server doesn't confirm within two seconds can be sent again; its text stays. */
@RunWith(RobolectricTestRunner::class)
class ChatResendTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    @Test
    fun anUnconfirmedMessageCanBeSentAgain() {
        app.launch()
        app.logIn()
        app.runUntil("the chat list") { app.rows(R.id.chat_list_recycler).any { "Bob Brown" in it } }
        app.clickRow(R.id.chat_list_recycler, "Bob Brown")
        app.runUntil("the history") { "Hi Bob" in app.rows(R.id.messagesList).flatten() }
        val input = app.view<MessageInput>(R.id.input)
        input.inputEditText.setText("Are you there?")
        app.runUntil("the send button") { input.button.isEnabled }

        val chat = app.server.hub.state.chat(5)!!
        // Nothing the server does with the state can finish inside this block, and the lock is
        // released only after the second click.
        synchronized(app.server.hub.state) {
            // The server holds its answers while the state is busy
            input.button.performClick()
            app.runUntil("sending") { !input.button.isEnabled }
            app.advance(1_000)
            assertFalse(input.button.isEnabled)
            // 1,000 ms plus 1,100 ms makes 2.1 seconds, just past the limit; after the first 1,000
            // ms alone the button was still disabled.
            app.advance(1_100)
            assertTrue(input.button.isEnabled)
            assertEquals("Are you there?", input.inputEditText.text.toString())
            input.button.performClick()
            app.idle()
        }
        app.runUntil("the input cleared") { input.inputEditText.text.isEmpty() }
        app.runUntil("the message on the server") { chat.messages.any { it.text == "Are you there?" } }
    }
}
