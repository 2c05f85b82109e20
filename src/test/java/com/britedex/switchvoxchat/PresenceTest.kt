/*
 * Logs in, waits until the toolbar's status item shows the available icon, opens the status list
 * from the menu and picks Do not disturb - In a meeting. The change is checked twice: the fake
 * server's presence for user 1101 becomes 3, and the toolbar icon switches to the do-not-disturb
 * drawable.
 */
package com.britedex.switchvoxchat

import androidx.appcompat.widget.Toolbar
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Choosing a presence status from the toolbar: the server's status changes, and so does the icon. */
@RunWith(RobolectricTestRunner::class)
class PresenceTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    /**
     * The icon is matched by the resource id its drawable was created from, read through the
     * Robolectric shadow; a missing item or icon gives null.
     */
    private fun statusIcon(): Int? = app.view<Toolbar>(R.id.main_toolbar).menu.findItem(R.id.action_status)?.icon
        ?.let { shadowOf(it).createdFromResId }

    @Test
    fun choosingAStatusUpdatesItOnTheServerAndInTheToolbar() {
        app.launch()
        app.logIn()
        app.runUntil("the current status") { statusIcon() == com.britedex.switchvoxapi.R.drawable.ic_status_available_icon }

        app.menu(R.id.action_status)
        app.runUntil("the status options") { app.rows(R.id.status_options_list_recycler).isNotEmpty() }
        assertTrue(app.rows(R.id.status_options_list_recycler).flatten().containsAll(listOf("Available", "Away")))
        app.clickRow(R.id.status_options_list_recycler, "Do not disturb - In a meeting")

        app.runUntil("the server's status") { app.server.hub.state.user("1101")!!.presence == "3" }
        app.runUntil("the toolbar icon") { statusIcon() == com.britedex.switchvoxapi.R.drawable.ic_status_do_not_distub_icon }
    }
}
