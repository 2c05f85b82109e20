/*
 * Sends startChat intents to the already running MainActivity through newIntent and checks where
 * each one lands. A known account gives a chat on the server between the logged-in account 1101
 * and that account. An actionId naming another number gives a chat with an sms: peer. An unknown
 * account gives the unable-to-start-chat alert. All three go through one helper, so only accountId
 * and actionId change between the cases.
 */
package com.britedex.switchvoxchat

import android.content.Intent
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A startChat intent starts a chat with the contact it names, an SMS to a contact's other number,
 * and says so when the contact is unknown.
 */
@RunWith(RobolectricTestRunner::class)
class StartChatIntentTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    /**
     * Keeps command, serverUuid and id fixed, so the only inputs that differ from case to case are
     * the account and the action.
     */
    private fun send(accountId: String, actionId: String) {
        app.controller.newIntent(Intent(app.activity, MainActivity::class.java).putExtra("command", "startChat")
            .putExtra("accountId", accountId).putExtra("serverUuid", "srv-1").putExtra("actionId", actionId).putExtra("id", "x"))
        app.idle()
    }

    @Test
    fun theIntentStartsAChatOrAnSmsOrSaysItCant() {
        app.launch()
        app.logIn()
        app.runUntil("the chat list") { app.rows(R.id.chat_list_recycler).size == 3 }

        send("1103", "primary")
        app.runUntil("the chat with Carol") { app.chatWith("1101", "1103") != null }
        app.runUntil("the chat open") { app.destination() == R.id.navigation_chat_details }

        // The actionId m1102 selects a number of account 1102 other than its primary one, so the
        // expected peer is sms:5550102222 and not the extension.
        send("1102", "m1102")
        app.runUntil("the SMS to Bob's mobile") { app.chatWith("1101", "sms:5550102222") != null }

        // Account 9999 matches no contact, so no chat is created. Only the alert's body text is
        // compared, against the app's own string resource.
        send("9999", "primary")
        // Polls for the message view as well as isShowing, so the text is read only once the
        // dialog is up and holds a message.
        app.runUntil("the alert") { app.dialog().isShowing && app.dialog().findViewById<TextView>(android.R.id.message) != null }
        assertEquals(app.activity.getString(R.string.unable_to_start_chat_body),
            app.dialog().findViewById<TextView>(android.R.id.message).text.toString())
    }
}
