/*
 * Opens the favorites tab and checks the first favorite's presence text. It then calls the
 * server's presence update as that user and waits for the new presence to reach the row. An
 * external favorite is listed, and a directory contact who is not a favorite is not.
 */
package com.britedex.switchvoxchat

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The favorites list from the downloaded directory, with each favorite's presence as it changes; only favorites show. */
@RunWith(RobolectricTestRunner::class)
class FavoritesTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    private fun favorites() = app.rows(R.id.contacts_search_list_recycler)

    @Test
    fun theFavoritesListShowsTheFavoritesWithTheirPresence() {
        app.launch()
        app.logIn()
        app.tab(R.id.fragment_contacts_list)
        app.runUntil("the favorites") { favorites().any { "Bob Brown" in it } }
        app.runUntil("Bob's presence") { favorites().first { "Bob Brown" in it }.any { it.startsWith("Away") } }
        val bob = app.server.hub.state.user("1102")!!
        // The update goes through the server hook as if the user had changed it, and the row then
        // starts with the label for option 1.
        app.server.hub.extend.call(bob, "britedex.users.presence.update", mapOf("account_id" to "1102", "presence_option_id" to "1"), app.server.host)
        app.runUntil("Bob's pushed presence") { favorites().first { "Bob Brown" in it }.any { it.startsWith("Available") } }
        app.runUntil("the external favorite") { favorites().any { "Erin Jones" in it } }
        assertTrue(favorites().none { "Carol White" in it })
    }
}
