/*
 * Starts two new chats from the start-chat screen of account 1101, and checks each one on the
 * server and by where the app navigates. The first picks a contact found by name as a chip and
 * starts a message with it, which gives a chat with 1103. The second types a bare number and taps
 * the SMS button, which gives a chat with an sms: peer. Between the two, the test goes back to the
 * chat list so both start from the same screen.
 */
package com.britedex.switchvoxchat

import com.google.android.material.chip.ChipGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A new chat starts with a contact picked as a chip, an SMS with a typed number; each opens. */
@RunWith(RobolectricTestRunner::class)
class StartChatTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    @Test
    fun aPickedContactOrATypedNumberStartsAChat() {
        app.launch()
        app.logIn()
        app.runUntil("the chat list") { app.rows(R.id.chat_list_recycler).size == 3 }

        app.menu(R.id.action_start_chat)
        app.type(R.id.send_chat_search, "Carol")
        app.runUntil("Carol in the results") { app.rows(R.id.search_list_recycler).any { "Carol White" in it } }
        app.clickRow(R.id.search_list_recycler, "Carol White")
        // Picking one search result must add exactly one chip. action_start_message then starts
        // the chat with whoever is chipped.
        assertEquals(1, app.view<ChipGroup>(R.id.chipGroup).childCount)
        app.menu(R.id.action_start_message)
        app.runUntil("the chat on the server") { app.chatWith("1101", "1103") != null }
        app.runUntil("the new chat open") { app.destination() == R.id.navigation_chat_details }

        app.tab(R.id.fragment_chat_list)
        app.runUntil("the chat list") { app.destination() == R.id.fragment_chat_list }
        app.menu(R.id.action_start_chat)
        app.type(R.id.send_chat_search, "5550199999")
        // The test taps only once the button is both shown and enabled, because the button appears
        // only after the typed number has been searched.
        app.runUntil("the SMS button") { app.view<android.view.View>(R.id.send_sms).let { it.isShown && it.isEnabled } }
        app.click(R.id.send_sms)
        app.runUntil("the SMS chat on the server") { app.chatWith("1101", "sms:5550199999") != null }
        app.runUntil("the SMS chat open") { app.destination() == R.id.navigation_chat_details }
    }
}
