package com.britedex.switchvoxchat

import android.content.Intent
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Tapping a notification opens the call log, the voicemail list or the chat, while the app runs or when it starts the app. */
@RunWith(RobolectricTestRunner::class)
class NotificationTapTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    private fun tap(extra: String, value: String) {
        app.controller.newIntent(Intent(app.activity, MainActivity::class.java).putExtra(extra, value))
        app.idle()
    }

    @Test
    fun eachNotificationOpensItsScreen() {
        app.launch()
        app.logIn()
        tap("BRITEDEX_CHAT_EXTRAS_CALLLOGID", "c1")
        app.runUntil("the call log") { app.destination() == R.id.fragment_call_log_list }
        tap("BRITEDEX_CHAT_EXTRAS_VOICEMAILID", "vm1")
        app.runUntil("the voicemail list") { app.destination() == R.id.fragment_voicemail_list }
        tap("BRITEDEX_CHAT_EXTRAS_CHATID", "5.0")
        app.runUntil("the chat") { app.destination() == R.id.navigation_chat_details }

        // The app started by the tap, after it was closed
        app.controller.pause().stop().destroy()
        app.launch(Intent(app.activity.applicationContext, MainActivity::class.java).putExtra("BRITEDEX_CHAT_EXTRAS_VOICEMAILID", "vm1"))
        app.runUntil("the voicemail list at start") { app.destination() == R.id.fragment_voicemail_list }
    }
}
