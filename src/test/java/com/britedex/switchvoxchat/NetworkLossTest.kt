package com.britedex.switchvoxchat

import android.content.Context
import android.net.ConnectivityManager
import com.britedex.switchvoxapi.BritedexApi
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * After a start from the stored login, each loss of the network shows the snackbar; when it comes
 * back the socket logs in again with the token and the snackbar goes.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkLossTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    private fun online() = app.server.hub.online("1101")

    @Test
    fun theSnackbarShowsUntilTheSocketIsBackEachTime() {
        app.launch()
        app.logIn()
        app.runUntil("the stored token") { app.storedLogin()?.get("jwtToken") != null }
        app.restart()
        app.runUntil("the stored login's session") { app.destination() == R.id.fragment_chat_list && online() }
        // The login screen clears its password field once the login stands; on a slower device that
        // comes after the user info, too
        app.activity.loginModel.password.onNext("")
        app.idle()
        val connectivity = app.activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val listener = shadowOf(connectivity).networkCallbacks.filterIsInstance<NetworkListener>().single()
        val network = connectivity.activeNetwork!!

        repeat(2) { loss ->
            // As the network goes, the connection breaks under the app
            listener.onLost(network)
            app.runUntil("the snackbar, loss ${loss + 1}") {
                BritedexApi.realtimeApi.webSocket?.cancel()
                app.activity.snackBar?.isShown == true
            }
            app.runUntil("the session gone, loss ${loss + 1}") { !online() }

            listener.onAvailable(network)
            app.runUntil("the session back, loss ${loss + 1}") { online() }
            app.runUntil("the snackbar gone, loss ${loss + 1}") { app.activity.snackBar?.isShown != true }
        }
        assertFalse(app.destination() == R.id.loginFragment)
    }
}
