/*
 * Logs in, waits for three chat rows, then sends push messages through the harness and checks the
 * notification manager after each step. A chat message posts two notifications grouped under chat
 * 5 on the chat channel, and its setRead command removes them. Missed-call and voicemail messages
 * post on their own channels, and their setRead commands clear them. A reload command must leave
 * exactly one pending job with id 123, run by ReloadJobService.
 */
package com.britedex.switchvoxchat

import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Context
import com.britedex.switchvoxchat.firebase.ChatFirebaseMessagingService
import com.britedex.switchvoxchat.firebase.ReloadJobService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Push messages: each kind posts its notification, its read command clears it, badge counts reach
 * the bottom navigation and a reload command schedules the reload job.
 */
@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    private fun notifications() = shadowOf(app.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Test
    fun eachCommandPostsOrClearsItsNotification() {
        app.launch()
        app.logIn()
        app.runUntil("the chats") { app.rows(R.id.chat_list_recycler).size == 3 }

        app.push("chat.message", "chatId" to "5", "messageId" to "1003", "title" to "Bob Brown", "body" to "Hi",
            "badgeDetails" to mapOf("chat" to 4, "missed" to 1, "voicemail" to 2))
        assertEquals(listOf("5", "5"), notifications().map { it.group })
        assertEquals(ChatFirebaseMessagingService.chatChannelId, notifications().first().channelId)
        // The counts come from badgeDetails: chat 4 goes to the chat list tab and voicemail 2 to
        // the voicemail tab. The missed count is not checked.
        app.runUntil("the badges") { app.badge(R.id.fragment_chat_list) == 4 && app.badge(R.id.fragment_voicemail_list) == 2 }
        app.push("chat.setRead", "chatId" to "5", "messageId" to "1003")
        assertEquals(0, notifications().size)

        app.push("callLogs.missed", "callLogId" to "7", "title" to "Missed call", "body" to "Bob Brown")
        app.push("voicemail.message", "voicemailId" to "vm3", "title" to "New voicemail", "body" to "Bob Brown")
        // Comparing sets ignores order and how many notifications each channel holds.
        assertEquals(setOf(ChatFirebaseMessagingService.callLogChannelId, ChatFirebaseMessagingService.voicemailChannelId),
            notifications().map { it.channelId }.toSet())
        app.push("callLogs.setRead", "callLogId" to "7")
        app.push("voicemail.setRead", "voicemailId" to "vm3")
        assertEquals(0, notifications().size)

        app.push("reload.contacts")
        val jobs = (app.activity.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs
        assertEquals(ReloadJobService::class.java.name, jobs.single { it.id == 123 }.service.className)
    }
}
