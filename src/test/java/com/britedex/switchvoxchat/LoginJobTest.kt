package com.britedex.switchvoxchat

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Log in on the login screen: the realtime login, then the chat list and the stored rows. */
@RunWith(RobolectricTestRunner::class)
class LoginJobTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    @Test
    fun loggingInShowsTheChatListAndStoresTheLogin() {
        app.launch()
        app.logIn()
        assertEquals(R.id.fragment_chat_list, app.destination())
        app.runUntil("the stored login") { app.storedLogin()?.get("jwtToken") != null }
        val login = app.storedLogin()!!
        assertEquals(app.server.host to "1101", login["server"] to login["username"])
        assertNotNull(app.db { it.settingsDao().getSettings() })
        // The login flow doesn't start the onboarding intro
        assertNull(shadowOf(app.activity).nextStartedActivity)
    }
}
