/*
 * Logs in, registers a push token through the messaging service and waits for the contact
 * directory file, so that logout has a token, a live session and stored data to clear. It then
 * checks that each is gone in turn. Finally, a restart must land on the login screen with the
 * login button disabled.
 */
package com.britedex.switchvoxchat

import com.britedex.switchvoxchat.firebase.ChatFirebaseMessagingService
import java.io.File
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Logging out from settings clears the push token on the server, the session and what is stored. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    /**
     * Tokens the fake server holds for user 1101; a missing entry counts as empty.
     */
    private fun tokens() = app.server.hub.state.pushTokens["1101"].orEmpty()

    @Test
    fun loggingOutClearsTheServerTokenTheSessionAndTheStoredData() {
        app.launch()
        app.logIn()
        val service = Robolectric.buildService(ChatFirebaseMessagingService::class.java).create().get()
        // onNewToken runs on its own thread, and join waits for it to finish before the wait for
        // registration starts.
        thread { service.onNewToken("push-token-1") }.join()
        app.runUntil("the registered token") { tokens().isNotEmpty() }
        val contacts = File(app.activity.filesDir, "contacts_json_file")
        app.runUntil("the contact directory") { contacts.exists() }

        app.logOut()
        app.runUntil("the token cleared") { tokens().isEmpty() }
        app.runUntil("the session ended") { !app.server.hub.online("1101") }
        app.runUntil("the stored login deleted") { app.storedLogin() == null && !contacts.exists() }
        assertNull(app.db { it.settingsDao().getSettings() })

        app.restart()
        app.idle()
        assertEquals(R.id.loginFragment, app.destination())
        assertFalse(app.loginButton().isEnabled)
    }
}
