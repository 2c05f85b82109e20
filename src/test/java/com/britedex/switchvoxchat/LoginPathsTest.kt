/*
 * Logs in as two users in one run and checks where each lands. User 1103 reaches the chat list
 * with the web method flag reported false. After logging out, user 1104 reaches the contacts list.
 */
package com.britedex.switchvoxchat

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The server's flags choose the login path (extend HTTP or realtime) and the first screen. */
@RunWith(RobolectricTestRunner::class)
class LoginPathsTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    @Test
    fun theFlagsChooseThePathAndTheFirstScreen() {
        app.launch()
        app.logIn(user = "1103")
        assertEquals(R.id.fragment_chat_list, app.destination())
        assertEquals(false, com.britedex.switchvoxapi.BritedexApi.featureFlagsValue?.webMethodAvailable())

        app.logOut()
        app.logIn(user = "1104")
        assertEquals(R.id.fragment_contacts_list, app.destination())
    }
}
