/*
 * Drives the login screen through its refusals in one activity run. It first checks the login
 * button's enabled state as fields are filled and cleared. It then tries a wrong password, an
 * unreachable server, and an old server version on two paths. Each refusal is checked by
 * refusedWith, which waits for the error text and asserts that the app is still on the login
 * fragment.
 */
package com.britedex.switchvoxchat

import android.os.Looper
import android.view.View
import com.britedex.switchvoxchat.login.LoginModel
import com.britedex.switchvoxchat.login.LoginStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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

        // The refusal comes once the screen shows the login under way, before the typed login echoes into its fields
        val looper = shadowOf(Looper.getMainLooper())
        // One 20-second deadline covers both wait loops below, and each assertTrue fails the test
        // once the deadline passes.
        val deadline = System.currentTimeMillis() + 20_000
        // Holding the server hub's state lock keeps the server from answering, so the progress bar
        // can be seen before the reply. The loop runs main-looper tasks one at a time and sleeps
        // briefly whenever the looper is idle.
        synchronized(app.server.hub.state) {
            app.submitLogin("1101", "wrong")
            while (app.view<View>(R.id.progressBar).visibility != View.VISIBLE) {
                assertTrue(System.currentTimeMillis() < deadline)
                if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
            }
        }
        // This loop does not run the looper; it only sleeps until the singleton's login status
        // becomes Failed.
        while (LoginModel.LoginModelSingleton.instance.loginStatus.value?.statusType !is LoginStatus.LoginStatusType.Failed) {
            assertTrue(System.currentTimeMillis() < deadline)
            Thread.sleep(5)
        }
        refusedWith(R.string.login_auth_error)

        // Port 1 on the loopback address gives a server that can't be reached.
        app.submitLogin("1101", "secret", host = "127.0.0.1:1")
        refusedWith(R.string.login_server_error)

        // A second server whose responses have the version string rewritten from 99.0.0 to 6.0.
        val oldServer = app.server { it.replace("\"version\": \"99.0.0\"", "\"version\": \"6.0\"") }
        app.submitLogin("1103", "secret", host = oldServer.host)
        refusedWith(R.string.login_incorrect_server_version_error)

        // Started again (the refused session's token gone), the realtime path refuses it too
        app.restart()
        app.submitLogin("1101", "secret", host = oldServer.host)
        refusedWith(R.string.login_incorrect_server_version_error)
    }
}
