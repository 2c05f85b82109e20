package com.britedex.switchvoxchat

import android.content.Context
import android.net.ConnectivityManager
import com.britedex.switchvoxapi.BritedexApi
import com.britedex.switchvoxchat.login.LoginStatus
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Losing the network shows the snackbar; when it comes back the socket reconnects and logs in again. */
@RunWith(RobolectricTestRunner::class)
class NetworkLossTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    private fun online() = app.server.hub.online("1101")

    @Test
    fun theSnackbarShowsUntilTheSocketIsBack() {
        app.launch()
        app.logIn()
        app.runUntil("the session") { online() }
        // The app watches the network while its login stands as done; the login screen leaves its
        // state at the prompt until user info comes again, as a reload from the server brings it
        app.push("reload.contacts")
        app.runUntil("the login done") { app.activity.loginModel.loginStatus.value?.statusType is LoginStatus.LoginStatusType.Success }
        val connectivity = app.activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val listener = shadowOf(connectivity).networkCallbacks.filterIsInstance<NetworkListener>().single()
        val network = connectivity.activeNetwork!!

        // As the network goes, the connection breaks under the app
        listener.onLost(network)
        app.runUntil("the snackbar") {
            BritedexApi.realtimeApi.webSocket?.cancel()
            app.activity.snackBar?.isShown == true
        }
        app.runUntil("the session gone") { !online() }

        listener.onAvailable(network)
        app.runUntil("the session back") { online() }
        app.runUntil("the snackbar gone") { app.activity.snackBar?.isShown != true }
        assertFalse(app.destination() == R.id.loginFragment)
    }
}
