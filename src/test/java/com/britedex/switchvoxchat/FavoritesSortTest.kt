/*
 * Adds two account entries to the server's first favorites list before launch, so that four
 * favorites can be ordered. It then switches between the list's own order, name order and
 * extension order from the menu, checking the rows and the stored setting each time. The chat sort
 * setting must stay at zero, and name order is checked again after a restart.
 */
package com.britedex.switchvoxchat

import com.britedex.switchvoxchat.favorites.FavoritesModel
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.FavoriteEntry

/** The favorites sort by the list's order, by name or by extension; the choice is stored and kept. */
@RunWith(RobolectricTestRunner::class)
class FavoritesSortTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    private fun names() = app.rows(R.id.contacts_search_list_recycler).mapNotNull { row -> row.firstOrNull { " " in it } }

    @Test
    fun eachOrderSortsTheFavoritesAndTheLastIsKept() {
        // The two entries are appended after the existing ones, so in the list's own order they
        // come last, in the order given here.
        app.server.hub.state.favoriteLists.first { it.id == "L1" }.entries +=
            listOf(FavoriteEntry("r8", "1104", null), FavoriteEntry("r9", "1103", null))
        app.launch()
        app.logIn()
        app.tab(R.id.fragment_contacts_list)
        val listOrder = listOf("Bob Brown", "Erin Jones", "Dan Green", "Carol White")
        app.runUntil("the list's order") { names() == listOrder }
        // The stored order is restored after login; a tap before it lands would be overwritten
        app.runUntil("the stored order restored") { FavoritesModel.FavoritesSingleton.getInstance().favoritesSortOrder.value?.value == 0 }

        app.menu(R.id.action_favorites_list_sort_alphabetical_first)
        app.runUntil("by name") { names() == listOf("Bob Brown", "Carol White", "Dan Green", "Erin Jones") }
        app.runUntil("the stored name order") { app.db { it.settingsDao().getFavoritesSortOrder() } == 1 }
        app.menu(R.id.action_favorites_list_sort_alphabetical_last)
        // The external contact's place depends on the form its number is in by then
        app.runUntil("by extension") { names().size == 4 && names().filter { it != "Erin Jones" } == listOf("Bob Brown", "Carol White", "Dan Green") }
        app.runUntil("the stored extension order") { app.db { it.settingsDao().getFavoritesSortOrder() } == 2 }
        // The stored value is 0 for the list's own order, 1 for name and 2 for extension, as the
        // checks above and the restored value show.
        app.menu(R.id.action_favorites_list_sort_default)
        app.runUntil("the list's order again") { names() == listOrder }
        app.menu(R.id.action_favorites_list_sort_alphabetical_first)
        // Choosing a favorites order must not write the chat list's sort setting.
        app.runUntil("the chat order untouched") { app.db { it.settingsDao().getSortOrder() } == 0 }

        app.restart()
        app.runUntil("the start screen") { app.destination() == R.id.fragment_chat_list }
        app.tab(R.id.fragment_contacts_list)
        app.runUntil("by name after a new start") { names() == listOf("Bob Brown", "Carol White", "Dan Green", "Erin Jones") }
    }
}
