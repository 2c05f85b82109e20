/*
 * Opens the chat with Bob Brown and works through the long-press sheet on its messages. It copies
 * another user's message, copies two selected messages together, edits one's own message, cancels
 * an edit and deletes a message. Server-side effects are checked against chat 5 on the fake
 * server, and chat-side effects against the message list rows. The test ends by recreating the
 * activity while the sheet is open.
 */
package com.britedex.switchvoxchat

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.ImageButton
import com.stfalcon.chatkit.messages.MessageInput
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A long press on a message offers copy for all, edit and delete only for one's own messages. */
@RunWith(RobolectricTestRunner::class)
class MessageOptionsTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    private fun messages() = app.rows(R.id.messagesList).flatten()
    private fun chat5() = app.server.hub.state.chat(5)!!

    private fun longPress(text: String) {
        app.row(R.id.messagesList, text).performLongClick()
        app.idle()
    }

    private fun sheetButton(id: Int) = app.dialog().findViewById<View>(id)

    @Test
    fun ownMessagesCanBeEditedAndDeletedAndAnyCopied() {
        app.launch()
        app.logIn()
        app.runUntil("the chat list") { app.rows(R.id.chat_list_recycler).any { "Bob Brown" in it } }
        app.clickRow(R.id.chat_list_recycler, "Bob Brown")
        app.runUntil("the history") { messages().containsAll(listOf("Hi Alice", "Hi Bob")) }

        // Hi Alice is the other user's message, so edit and delete stay hidden and only copy is
        // offered.
        longPress("Hi Alice")
        assertEquals(View.GONE, sheetButton(R.id.edit_button).visibility)
        assertEquals(View.GONE, sheetButton(R.id.delete_button).visibility)
        sheetButton(R.id.copy_button).performClick()
        app.idle()
        val clipboard = app.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Hi Alice", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // A second long press starts a selection. Tapping Hi Bob adds it, and copy then puts both
        // texts on the clipboard.
        longPress("Hi Alice")
        app.row(R.id.messagesList, "Hi Bob").performClick()
        app.idle()
        sheetButton(R.id.copy_button).performClick()
        app.idle()
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.toString().let { "Hi Alice" in it && "Hi Bob" in it })

        // Hi Bob is the user's own message, so delete is visible.
        longPress("Hi Bob")
        assertEquals(View.VISIBLE, sheetButton(R.id.delete_button).visibility)
        sheetButton(R.id.edit_button).performClick()
        app.idle()
        val input = app.view<MessageInput>(R.id.input)
        assertEquals("Hi Bob", input.inputEditText.text.toString())
        // The edit sheet has filled the input with the message text, and sending the changed text
        // updates that message, first on the server and then in the chat.
        input.inputEditText.setText("Hi Bob, edited")
        app.idle()
        input.button.performClick()
        app.runUntil("the edit on the server") { chat5().messages.any { it.text == "Hi Bob, edited" } }
        app.runUntil("the edit in the chat") { "Hi Bob, edited" in messages() }

        // An edit that is cancelled leaves the next text to be sent as a new message
        longPress("Hi Bob, edited")
        sheetButton(R.id.edit_button).performClick()
        app.idle()
        (0 until input.childCount).map { input.getChildAt(it) }.first { it is ImageButton && it != input.button }.performClick()
        app.idle()
        input.inputEditText.setText("Are you there?")
        app.idle()
        input.button.performClick()
        app.runUntil("the new message on the server") { chat5().messages.any { it.text == "Are you there?" } }
        // The earlier edited message is still on the server, so the new text did not overwrite it.
        assertTrue(chat5().messages.any { it.text == "Hi Bob, edited" })

        longPress("Hi Bob, edited")
        sheetButton(R.id.delete_button).performClick()
        // startsWith covers both the original text and the edited text.
        app.runUntil("the message deleted on the server") { chat5().messages.none { it.text.startsWith("Hi Bob") } }
        app.runUntil("the message gone from the chat") { messages().none { it.startsWith("Hi Bob") } }

        // Recreating the activity just after the sheet opens has no assertion, so only a crash
        // would fail this step.
        longPress("Hi Alice")
        app.controller.recreate()
        app.idle()
    }
}
