/*
 * Swipes two rows of the chat list. The room is refused with a toast, and its server record is
 * left untouched. The one-to-one chat is marked inactive for the logged-in account on the server
 * and then drops out of the list.
 */
package com.britedex.switchvoxchat

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Swiping a chat off the list hides it on the server; a room can't be deleted and says so. */
@RunWith(RobolectricTestRunner::class)
class ChatDeleteTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    private fun chats() = app.rows(R.id.chat_list_recycler)

    @Test
    fun swipingHidesAChatButNotARoom() {
        app.launch()
        app.logIn()
        app.runUntil("the chats and the room") { chats().size == 3 }

        app.swipeRow(R.id.chat_list_recycler, "Team")
        // The expected text is read from the app's own string resource, so a wording change in the
        // resources does not break the test.
        assertEquals(app.activity.getString(R.string.cannot_delete_rooms), ShadowToast.getTextOfLatestToast())
        assertTrue(app.server.hub.state.chat(9)!!.inactive.isEmpty())

        app.swipeRow(R.id.chat_list_recycler, "Bob Brown")
        // The logged-in account's id is added to the chat's inactive list on the server, and the
        // list update follows.
        app.runUntil("the chat hidden on the server") { "1101" in app.server.hub.state.chat(5)!!.inactive }
        app.runUntil("the chat gone from the list") { chats().none { "Bob Brown" in it } }
        assertTrue(chats().any { "Team" in it })
    }
}
