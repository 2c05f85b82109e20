/*
 * Picks the second list in the favorites selector and checks that its contacts replace the default
 * list's and that its id is stored in settings. It then restarts the app and checks that the same
 * list and the selector's text come back.
 */
package com.britedex.switchvoxchat

import com.skydoves.powerspinner.PowerSpinnerView
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Another favorites list picked from the selector shows its contacts, and is picked again after a new start. */
@RunWith(RobolectricTestRunner::class)
class FavoritesListsTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    /**
     * A row's name is its first text containing a space; rows without such a text are dropped.
     */
    private fun names() = app.rows(R.id.contacts_search_list_recycler).mapNotNull { row -> row.firstOrNull { " " in it } }

    @Test
    fun theChosenListIsShownStoredAndRestored() {
        app.launch()
        app.logIn()
        app.tab(R.id.fragment_contacts_list)
        app.runUntil("the default list") { names() == listOf("Bob Brown", "Erin Jones") }

        // Index 1 is the second list the selector offers, which is stored as L2.
        app.view<PowerSpinnerView>(R.id.favorites_list_selector).selectItemByIndex(1)
        app.runUntil("the Sales list") { names() == listOf("Carol White") }
        app.runUntil("the stored list") { app.db { it.settingsDao().getLastListSelected() } == "L2" }

        app.restart()
        app.runUntil("the start screen") { app.destination() == R.id.fragment_chat_list }
        app.tab(R.id.fragment_contacts_list)
        app.runUntil("the Sales list again") { names() == listOf("Carol White") }
        app.runUntil("the selector's text") { app.text(R.id.favorites_list_selector) == "Sales" }
    }
}
