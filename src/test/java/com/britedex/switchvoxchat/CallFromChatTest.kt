/*
 * Collects every number the app asks to dial by subscribing to ContactsModel's numberToDial before
 * launch. It calls Bob from his chat and expects 1102. It then expects the not-installed dialog,
 * whose positive button opens a VIEW intent for play.google.com. Back in the list it calls from
 * the group chat and expects exactly one more number, confdial86.
 */
package com.britedex.switchvoxchat

import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import android.app.AlertDialog
import com.britedex.switchvoxchat.contacts.ContactsModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Calling from a chat dials the other person's number, or the group's conference once a tap; with no
 * softphone installed the app says so and offers the store page.
 */
@RunWith(RobolectricTestRunner::class)
class CallFromChatTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    @Test
    fun callingDialsThePersonOrTheConference() {
        val dialled = mutableListOf<String?>()
        // The subscription lives on the singleton, so it exists before the activity and sees each
        // dial request.
        ContactsModel.ContactsModelSingleton.instance.numberToDial.subscribe { dialled += it.value }
        app.launch()
        app.logIn()
        // The wait is for exactly three chats, the number the server's data gives this user.
        app.runUntil("the chat list") { app.rows(R.id.chat_list_recycler).size == 3 }
        app.clickRow(R.id.chat_list_recycler, "Bob Brown")
        app.runUntil("the chat") { app.destination() == R.id.navigation_chat_details }

        app.runUntil("the call to Bob") {
            // The menu is clicked again on each pass until a number arrives, since the item may
            // not respond before the chat has loaded.
            if (dialled.isEmpty()) app.menu(R.id.action_call_contact)
            dialled.isNotEmpty()
        }
        assertEquals(listOf<String?>("1102"), dialled)
        val alert = app.dialog() as AlertDialog
        assertEquals(app.activity.getString(R.string.connect_not_installed_body),
            alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.idle()
        val store = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "play.google.com", store.action to store.data?.host)

        app.activity.onBackPressedDispatcher.onBackPressed()
        app.runUntil("the chat list") { app.rows(R.id.chat_list_recycler).any { "Team lunch?" in it } }
        app.clickRow(R.id.chat_list_recycler, "Team lunch?")
        app.runUntil("the group chat") { "Team lunch?" in app.rows(R.id.messagesList).flatten() }
        app.menu(R.id.action_call_contact)
        app.runUntil("the conference call") { dialled.size > 1 }
        // The pause and extra idle give a second, duplicate dial time to show up before the count
        // is asserted.
        Thread.sleep(500)
        app.idle()
        assertEquals("one tap, one call", listOf<String?>("1102", "confdial86"), dialled)
    }
}
