/*
 * Checks how RealtimeAPI turns JSON-RPC frames handed to parse into typed push messages, login
 * state and error reports. Each test feeds text frames straight to parse, so no connection is
 * opened. The payloads helper subscribes a TestObserver to messageObservable before any frame is
 * parsed, so it collects everything emitted, in order. The login and error tests read the current
 * values of loginObservable, errorObservable and jwtTokenString right after each frame.
 */
package com.britedex.switchvoxapi

import com.britedex.switchvoxapi.LoginAuthenticationStatus.LoginAuthenticationStatusType
import com.britedex.switchvoxapi.britedexDataModels.BritedexRealtimeMessage.BritedexRealtimeMessageType
import io.reactivex.observers.TestObserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** RealtimeAPI's parsing of replies and of the messages the server pushes. */
@RunWith(RobolectricTestRunner::class)
class RealtimeApiTest {
    private lateinit var api: RealtimeAPI

    @Before
    fun setUp() {
        // BritedexApi.getInstance runs before the RealtimeAPI is built and its result is
        // discarded, so only the call's side effects on the application matter here.
        BritedexApi.getInstance(RuntimeEnvironment.getApplication())
        api = RealtimeAPI(RuntimeEnvironment.getApplication())
    }

    private fun payloads(frames: List<String>): List<BritedexRealtimeMessageType> {
        val observer = TestObserver<BritedexRealtimeMessageType>()
        // Subscribing before parsing means nothing emitted during parse is missed, whatever the
        // observable replays to late subscribers.
        api.messageObservable.map { it.payload }.subscribe(observer)
        // Frames are parsed in list order, so the first test's indexes into the result rely on
        // each of its frames giving exactly one payload.
        frames.forEach { api.parse(it) }
        return observer.values()
    }

    @Test
    fun pushedChatMessagesStatusesAndPresenceBecomeTypedMessages() {
        // The three frames are a chat status with ALICE and BOB as participants, a chat message
        // sent by BOB, and a presence change for extension 1101.
        val received = payloads(listOf(
            """{"jsonrpc":"2.0","method":"chat.status","params":{"chatId":5,"active":true,"unreadCount":1,
                "lastViewed":0,"now":1700000100000,"participants":[$ALICE,$BOB]}}""",
            """{"jsonrpc":"2.0","method":"chat.message","params":{"messageId":1001,"chatId":5,"message":"hi",
                "richMessage":[],"timestamp":1700000050000,"now":1700000050000,"sender":$BOB}}""",
            """{"jsonrpc":"2.0","method":"state.change.extension.presence","params":{"extension":"1101",
                "account":{"accountId":"1101","serverUuid":"srv-1"},"status":"dnd","subtype":"Meeting","message":""}}"""
        ))

        val status = (received[0] as BritedexRealtimeMessageType.ChatStatus).status
        // Numeric ids come back as Double, so chatId 5 is compared as 5.0 with a delta of 0.0; the
        // two participants are the interpolated ALICE and BOB objects.
        assertEquals(5.0, status.chatId, 0.0)
        assertEquals(2, status.participants.size)
        val message = (received[1] as BritedexRealtimeMessageType.ChatMessage).message
        assertEquals(1001.0, message.messageId, 0.0)
        assertEquals("hi", message.message)
        // For the presence push only the resulting type is checked.
        assertTrue(received[2] is BritedexRealtimeMessageType.CurrentStatus)
    }

    @Test
    fun aPushMissingARequiredFieldIsOnlyPassedOnUntyped() {
        // This frame lacks messageId and richMessage; it must still produce output, but every
        // payload must be GenericMessage and none may be typed.
        val received = payloads(listOf(
            """{"jsonrpc":"2.0","method":"chat.message","params":{"chatId":5,"message":"no id","timestamp":1,"now":1,"sender":$BOB}}"""
        ))
        assertTrue(received.isNotEmpty())
        assertTrue(received.all { it is BritedexRealtimeMessageType.GenericMessage })
    }

    @Test
    fun aLoginReplyWithATokenLogsInAndAnyOtherReplyIsAnAuthError() {
        val statuses = TestObserver<LoginAuthenticationStatus>()
        api.loginAuthenticationStatus.subscribe(statuses)

        // A result carrying a jwt for a login request id sets the token, turns loginObservable
        // true and makes RealtimeConnected the latest status.
        api.parse("""{"jsonrpc":"2.0","id":"realtimeApiRequest_login_1","result":{"jwt":"token-1"}}""")
        assertEquals("token-1", api.jwtTokenString)
        assertEquals(true, api.loginObservable.value)
        assertTrue(statuses.values().last().statusType is LoginAuthenticationStatusType.RealtimeConnected)

        // An error reply to a later login id turns loginObservable back to false and makes Error
        // the latest status.
        api.parse("""{"jsonrpc":"2.0","id":"realtimeApiRequest_login_2","error":{"code":401,"message":"bad"}}""")
        assertEquals(false, api.loginObservable.value)
        assertTrue(statuses.values().last().statusType is LoginAuthenticationStatusType.Error)
    }

    @Test
    fun anErrorReplyWithAnIdIsReported() {
        // An error reply that has an id is published on errorObservable with that id.
        api.parse("""{"jsonrpc":"2.0","id":"realtimeApiRequest_chatSendMessage_7","error":{"code":500,"message":"no"}}""")
        assertEquals("realtimeApiRequest_chatSendMessage_7", api.errorObservable.value?.id)

        // An error reply without an id leaves errorObservable holding the earlier error, and the
        // token stays null because no login reply was parsed on this instance.
        api.parse("""{"jsonrpc":"2.0","error":{"code":500,"message":"no id"}}""")
        assertEquals("realtimeApiRequest_chatSendMessage_7", api.errorObservable.value?.id)
        assertNull(api.jwtTokenString)
    }

    companion object {
        /**
         * Participant JSON objects, spliced into the frames with $ALICE and $BOB; both share
         * serverUuid srv-1 but differ in onlineStatus.
         */
        const val ALICE = """{"user":{"deleted":false,"name":"Alice Smith","number":"1101","type":"user","userId":1},
            "account":{"accountId":"1101","serverUuid":"srv-1"},"onlineStatus":"online"}"""
        const val BOB = """{"user":{"deleted":false,"name":"Bob Brown","number":"1102","type":"user","userId":2},
            "account":{"accountId":"1102","serverUuid":"srv-1"},"onlineStatus":"offline"}"""
    }
}
