/*
 * Seeds the database with a push token row marked invalid, then delivers a push message to the
 * messaging service and checks two results: the stored token row is gone, and the notification
 * manager holds no notifications. The message is handled on a separate executor thread, and the
 * main looper is run afterwards, so the service does its work off the main thread.
 */
package com.britedex.switchvoxchat

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.britedex.switchvoxchat.firebase.ChatFirebaseMessagingService
import com.britedex.switchvoxchat.firebase.Firebase
import com.google.firebase.messaging.RemoteMessage
import java.util.UUID
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push message that arrives for a token marked invalid shows nothing and drops the stored token. */
@RunWith(RobolectricTestRunner::class)
class InvalidPushTokenTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    @Test
    fun aMessageForAnInvalidTokenIsDropped() {
        app.launch()
        app.db { it.firebaseDao().insertPushTokenData(Firebase(UUID.randomUUID().toString(), "token-old", false)) }
        val service = Robolectric.setupService(ChatFirebaseMessagingService::class.java)
        // The payload carries only an empty JSON object and no command fields, so the result
        // depends only on the stored token being invalid.
        val anyData = Bundle().apply { putString("data", "{}") }
        // get() blocks until onMessageReceived returns on the executor thread, so a failure inside
        // it surfaces here and the checks below start only after the handler has finished.
        Executors.newSingleThreadExecutor().submit { service.onMessageReceived(RemoteMessage(anyData)) }.get()
        app.idle()
        // A null result from getPushTokenData means no token row remains.
        app.runUntil("the token dropped") { app.db { it.firebaseDao().getPushTokenData() } == null }
        val notifications = shadowOf(app.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(0, notifications.size)
    }
}
