/*
 * Logs in once, then restarts the app twice with the same stored login. With the server up, the
 * restart reaches the chat list without the login screen. With the server stopped, the app stays
 * on the login screen with the retry title on its button and the JWT error text.
 */
package com.britedex.switchvoxchat

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Starting again with a stored login: the JWT logs in by itself; without the server, a retry prompt. */
@RunWith(RobolectricTestRunner::class)
class StoredLoginTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    @Test
    fun aStoredLoginLogsInAgainByItselfAndAsksForARetryWithoutServer() {
        app.launch()
        app.logIn()
        // Waits for the jwtToken to be stored; restarting before that would test a fresh login
        // instead of a stored one.
        app.runUntil("the stored token") { app.storedLogin()?.get("jwtToken") != null }

        app.restart()
        app.runUntil("the chat list") { app.destination() == R.id.fragment_chat_list }

        app.server.stop()
        app.restart()
        val retry = app.activity.getString(R.string.login_retry_button_title)
        app.runUntil("the retry prompt") { app.destination() == R.id.loginFragment && app.loginButton().text == retry }
        assertEquals(app.activity.getString(R.string.login_jwt_error), app.text(R.id.login_error))
    }
}
