package com.britedex.switchvoxchat

import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A user whose server gives them no SMS number is offered no SMS for a typed number. */
@RunWith(RobolectricTestRunner::class)
class SmsGateTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    @Test
    fun noSmsNumberMeansNoSmsButton() {
        app.launch()
        app.logIn("1102")
        app.runUntil("the chat list") { app.rows(R.id.chat_list_recycler).size == 3 }
        app.menu(R.id.action_start_chat)
        app.type(R.id.send_chat_search, "5550199999")
        app.runUntil("the search") { app.destination() == R.id.navigation_start_chat }
        app.advance(500)
        assertEquals(View.GONE, app.view<View>(R.id.send_sms).visibility)
    }
}
