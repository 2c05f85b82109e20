package com.britedex.switchvoxchat

import androidx.navigation.findNavController
import com.britedex.switchvoxchat.login.LoginModel
import com.britedex.switchvoxchat.login.LoginStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A login that ends while the app is away: on return the login screen leaves once, for the chat list. */
@RunWith(RobolectricTestRunner::class)
class LoginWhileAwayTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    @Test
    fun aLoginThatEndsWhileTheAppIsAwayLeavesTheLoginScreenOnce() {
        val status = LoginModel.LoginModelSingleton.instance.loginStatus
        app.launch()
        // The server answers nothing while the test holds its state, so the app leaves mid-login
        synchronized(app.server.hub.state) {
            app.submitLogin("1101", "secret")
            app.runUntil("the login to start") { status.value?.statusType is LoginStatus.LoginStatusType.Validating }
            app.controller.pause().stop()
        }
        app.runUntil("the login to end") { status.value?.statusType is LoginStatus.LoginStatusType.Success }

        // Back in the app, the login screen hears Success again from each of its streams before it has left
        app.controller.start().resume()
        app.idle()
        assertEquals(R.id.fragment_chat_list, app.destination())
        assertEquals(R.id.loginFragment, app.activity.findNavController(R.id.nav_host_fragment).previousBackStackEntry?.destination?.id)
    }
}
