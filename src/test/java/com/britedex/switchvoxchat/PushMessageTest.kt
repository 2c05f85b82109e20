package com.britedex.switchvoxchat

import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Context
import android.os.Bundle
import com.britedex.switchvoxchat.firebase.ChatFirebaseMessagingService
import com.britedex.switchvoxchat.firebase.ReloadJobService
import com.britedex.switchvoxchat.firebase.parseNotification
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.Executors
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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

    /** The data key that the app reads a push message from, as it asks for it. */
    private val key: String = mutableListOf<String>().also { asked ->
        parseNotification(object : AbstractMap<String, String>() {
            override val entries = emptySet<Map.Entry<String, String>>()
            override fun get(key: String): String? = null.also { asked += key }
        })
    }.single()

    /** Delivers a push message as Firebase does, on its own thread. */
    private fun push(command: String, vararg fields: Pair<String, Any>) {
        val service = Robolectric.setupService(ChatFirebaseMessagingService::class.java)
        val payload = JSONObject(mapOf("command" to "$key.$command") + fields).toString()
        Executors.newSingleThreadExecutor().submit { service.onMessageReceived(RemoteMessage(Bundle().apply { putString(key, payload) })) }.get()
        app.idle()
    }

    private fun notifications() = shadowOf(app.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Test
    fun eachCommandPostsOrClearsItsNotification() {
        app.launch()
        app.logIn()
        app.runUntil("the chats") { app.rows(R.id.chat_list_recycler).size == 3 }

        push("chat.message", "chatId" to "5", "messageId" to "1003", "title" to "Bob Brown", "body" to "Hi",
            "badgeDetails" to mapOf("chat" to 4, "missed" to 1, "voicemail" to 2))
        assertEquals(listOf("5", "5"), notifications().map { it.group })
        assertEquals(ChatFirebaseMessagingService.chatChannelId, notifications().first().channelId)
        app.runUntil("the badges") { app.badge(R.id.fragment_chat_list) == 4 && app.badge(R.id.fragment_voicemail_list) == 2 }
        push("chat.setRead", "chatId" to "5", "messageId" to "1003")
        assertEquals(0, notifications().size)

        push("callLogs.missed", "callLogId" to "7", "title" to "Missed call", "body" to "Bob Brown")
        push("voicemail.message", "voicemailId" to "vm3", "title" to "New voicemail", "body" to "Bob Brown")
        assertEquals(setOf(ChatFirebaseMessagingService.callLogChannelId, ChatFirebaseMessagingService.voicemailChannelId),
            notifications().map { it.channelId }.toSet())
        push("callLogs.setRead", "callLogId" to "7")
        push("voicemail.setRead", "voicemailId" to "vm3")
        assertEquals(0, notifications().size)

        push("reload.contacts")
        val jobs = (app.activity.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs
        assertEquals(ReloadJobService::class.java.name, jobs.single { it.id == 123 }.service.className)
    }
}
