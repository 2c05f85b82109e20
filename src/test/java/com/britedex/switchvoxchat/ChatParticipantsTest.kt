/*
 * Opens the room from the chat list and waits for a join line naming a member in its history. It
 * then opens the participants menu and checks that both members are listed from the server's room
 * info.
 */
package com.britedex.switchvoxchat

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A room shows its join lines, and its participants come from the server's room info by name. */
@RunWith(RobolectricTestRunner::class)
class ChatParticipantsTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    @Test
    fun theRoomsParticipantsAreListed() {
        app.launch()
        app.logIn()
        app.runUntil("the room") { app.rows(R.id.chat_list_recycler).any { "Team" in it } }
        app.clickRow(R.id.chat_list_recycler, "Team")
        app.runUntil("the room's chat") { app.destination() == R.id.navigation_chat_details }
        app.runUntil("the join line") { app.rows(R.id.messagesList).flatten().any { "Bob Brown" in it && "joined the room" in it } }
        app.menu(R.id.action_show_participants)
        app.runUntil("the participants") {
            // Names are matched across all rows, so their order in the list is not checked.
            app.rows(R.id.chat_participants_list_recycler).flatten().containsAll(listOf("Bob Brown", "Carol White"))
        }
    }
}
