package com.britedex.switchvoxchat

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The login screen's own checks: empty fields, a wrong password, no server, an old server on either path. */
@RunWith(RobolectricTestRunner::class)
class LoginRefusalsTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    private fun refusedWith(message: Int) {
        val text = app.activity.getString(message)
        app.runUntil("\"$text\"") { app.text(R.id.login_error) == text }
        assertEquals(R.id.loginFragment, app.destination())
    }

    @Test
    fun eachRefusalShowsItsMessage() {
        app.launch()
        app.type(R.id.server_text, app.server.host)
        app.type(R.id.extension_text, "1101")
        assertFalse(app.loginButton().isEnabled)
        app.type(R.id.password_text, "secret")
        assertTrue(app.loginButton().isEnabled)
        app.type(R.id.server_text, "")
        assertFalse(app.loginButton().isEnabled)

        app.submitLogin("1101", "wrong")
        refusedWith(R.string.login_auth_error)

        app.submitLogin("1101", "secret", host = "127.0.0.1:1")
        refusedWith(R.string.login_server_error)

        val oldServer = app.server { it.replace("\"version\": \"99.0.0\"", "\"version\": \"6.0\"") }
        app.submitLogin("1103", "secret", host = oldServer.host)
        refusedWith(R.string.login_incorrect_server_version_error)

        // Started again (the refused session's token gone), the realtime path refuses it too
        app.restart()
        app.submitLogin("1101", "secret", host = oldServer.host)
        refusedWith(R.string.login_incorrect_server_version_error)
    }
}
