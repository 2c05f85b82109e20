/*
 * Sorts the chat list alphabetically from the toolbar and checks that the names follow and that
 * the choice is written to the settings table. It then restarts the app and checks that the order
 * is read back.
 */
package com.britedex.switchvoxchat

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sorting the chat list from the toolbar: the order is stored and still in force after a new start. */
@RunWith(RobolectricTestRunner::class)
class ChatSortTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    /**
     * A row's name is its first text longer than two characters, which skips short texts such as
     * counts.
     */
    private fun names() = app.rows(R.id.chat_list_recycler).map { row -> row.first { it.length > 2 } }

    @Test
    fun theAlphabeticalOrderIsStoredAndKept() {
        app.launch()
        app.logIn()
        app.runUntil("the chats") { names().size == 3 }

        app.menu(R.id.action_chat_list_sort_alphabetically)
        app.runUntil("alphabetical order") { names() == names().sorted() }
        app.runUntil("the stored order") { app.db { it.settingsDao().getSortOrder() } == 1 }

        app.restart()
        app.runUntil("the chats again") { app.destination() == R.id.fragment_chat_list && names().size == 3 }
        app.runUntil("alphabetical order kept") { names() == names().sorted() }
    }
}
