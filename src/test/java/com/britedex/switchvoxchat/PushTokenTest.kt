/*
 * Hands the messaging service a new token before login and checks that it is stored as valid.
 * After login, the fake server must hold the token under user 1101 with the stored UUID as
 * appInstanceId. After logout, no tokens may remain there.
 */
package com.britedex.switchvoxchat

import com.britedex.switchvoxchat.firebase.ChatFirebaseMessagingService
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A new push token is stored, registered with the server at login and cleared there at logout. */
@RunWith(RobolectricTestRunner::class)
class PushTokenTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    /**
     * Copies user 1101's token maps while holding the server state's lock, and returns an empty
     * list when there are none.
     */
    private fun tokens() = synchronized(app.server.hub.state) { app.server.hub.state.pushTokens["1101"].orEmpty().values.toList() }

    @Test
    fun theTokenIsRegisteredAtLoginAndClearedAtLogout() {
        app.launch()
        val service = Robolectric.setupService(ChatFirebaseMessagingService::class.java)
        Executors.newSingleThreadExecutor().submit { service.onNewToken("token-1") }.get()
        val stored = app.db { it.firebaseDao().getPushTokenData() }!!
        assertEquals("token-1" to true, stored.britedex_chat_pushToken to stored.isTokenValid)

        app.logIn()
        app.runUntil("the token on the server") { tokens().any { it["notifyToken"] == "token-1" } }
        assertEquals(stored.britedex_chat_pushUUID, tokens().single()["appInstanceId"])

        app.logOut()
        app.runUntil("the token cleared on the server") { tokens().isEmpty() }
    }
}
