/*
 * Seeds chat 5 with a conference invite sent by user 1102 before the app starts, then logs in,
 * opens the chat with Bob Brown and checks that the invite shows its two participants' initials.
 * Next it starts a Meet invite from the toolbar and rebuilds the expected join link from the
 * fields the server stored. The join and copy buttons must both use that link. A second start must
 * be refused with an alert and must add no message.
 */
package com.britedex.switchvoxchat

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A Meet invite started from the toolbar is sent, shown with join and copy, and blocks a second one;
 * a conference invite shows its participants' initials.
 */
@RunWith(RobolectricTestRunner::class)
class MeetInviteTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    private fun messages() = app.rows(R.id.messagesList).flatten()
    private fun chat5() = app.server.hub.state.chat(5)!!

    @Test
    fun aMeetInviteIsSentJoinedCopiedAndNotRepeated() {
        // Both participants share conference c77, the invite's conference, and have not exited;
        // John Smith and Mary Jones are expected to show as JS and MJ.
        val participant = mapOf("id" to "p1", "callerIdName" to "John Smith", "now" to 1.0, "exited" to false, "conference" to "c77")
        val second = mapOf("id" to "p2", "callerIdName" to "Mary Jones", "now" to 1.0, "exited" to false, "conference" to "c77")
        app.asUser("1102", "chatSendMessage", mapOf("chatId" to 5.0, "message" to "", "richMessage" to listOf(
            mapOf("type" to "conferenceInvite", "text" to "Bob started a conference", "conference" to "c77",
                "serverUuid" to "srv-1", "creator" to mapOf("accountId" to "1102", "serverUuid" to "srv-1"),
                "state" to "started", "conferenceParticipants" to listOf(participant, second)))))
        app.launch()
        app.logIn()
        app.runUntil("the chat list") { app.rows(R.id.chat_list_recycler).any { "Bob Brown" in it } }
        app.clickRow(R.id.chat_list_recycler, "Bob Brown")
        app.runUntil("the conference invite with its participants") { "JS" in messages() && "MJ" in messages() }

        app.runUntil("the Meet item shown") { app.view<Toolbar>(R.id.main_toolbar).menu.findItem(R.id.action_start_meet).isVisible }
        app.menu(R.id.action_start_meet)
        val progress = app.activity.getString(R.string.meet_invite_in_progress)
        app.runUntil("the Meet invite") { progress in messages() }
        // single() fails the test if the last message carries more than one rich part.
        val invite = chat5().messages.last().richMessage.single() as Map<*, *>
        val link = "https://${invite["meetHost"]}/${invite["meetRoom"]}#${invite["meetPin"]}"

        val row = app.row(R.id.messagesList, progress)
        row.findViewById<TextView>(R.id.meet_join_invite_button).performClick()
        // The join button's view intent is read from the application's shadow.
        val opened = shadowOf(app.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to link, opened.action to opened.dataString)
        row.findViewById<TextView>(R.id.meet_copy_invite_button).performClick()
        val clipboard = app.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text.toString())

        // Message count before the second attempt; it must be unchanged after the alert.
        val count = chat5().messages.size
        app.menu(R.id.action_start_meet)
        app.runUntil("the alert") { app.dialog().isShowing }
        assertEquals(app.activity.getString(R.string.meet_invite_exists_body),
            app.dialog().findViewById<TextView>(android.R.id.message).text.toString())
        assertTrue(chat5().messages.size == count)
    }
}
