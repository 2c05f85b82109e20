/*
 * Drives the API singleton against a recording socket and checks, from the frames it records,
 * which path each request takes. setUp builds the singleton with the Robolectric application and
 * installs the recorder. Each test then publishes feature flags or none, calls API methods and
 * compares the webMethod names sent. tearDown drops the socket and the flags so no test inherits
 * another's state.
 */
package com.britedex.switchvoxapi

import com.britedex.switchvoxapi.jsonParsers.FavoritesFlag
import com.britedex.switchvoxapi.jsonParsers.FavoritesFlags
import com.britedex.switchvoxapi.jsonParsers.FeatureFlags
import okhttp3.Request
import okhttp3.WebSocket
import okio.ByteString
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** BritedexApi's choice between the realtime webMethod path and the extend HTTP path by the server's flags. */
@RunWith(RobolectricTestRunner::class)
class BritedexApiRoutingTest {
    /**
     * Each test instance gets a fresh list, while the singleton receives the new socket in setUp.
     */
    private val sent = mutableListOf<JSONObject>()

    /** Records the frames the realtime API sends instead of writing them to a network socket. */
    private val socket = object : WebSocket {
        // A loopback address that is never dialed; the recorder only needs to answer request().
        override fun request(): Request = Request.Builder().url("https://127.0.0.1/rtapiws").build()
        override fun queueSize(): Long = 0
        // Every text frame is parsed back into JSON, so assertions read fields rather than raw
        // strings.
        override fun send(text: String): Boolean = sent.add(JSONObject(text))
        override fun send(bytes: ByteString): Boolean = false
        override fun close(code: Int, reason: String?): Boolean = true
        override fun cancel() {}
    }

    @Before
    fun setUp() {
        BritedexApi.getInstance(RuntimeEnvironment.getApplication())
        BritedexApi.realtimeApi.setSocket(socket)
    }

    @After
    fun tearDown() {
        BritedexApi.realtimeApi.webSocket = null
        BritedexApi.featureFlags.onNext(Optional(null))
    }

    /**
     * Keeps frames whose top-level method is webMethod and yields the inner method name, in send
     * order.
     */
    private fun webMethods() = sent.filter { it.getString("method") == "webMethod" }
        .map { it.getJSONObject("params").getString("method") }

    @Test
    fun withWebMethodFlagsCallsGoOverTheSocket() {
        BritedexApi.featureFlags.onNext(Optional(FeatureFlags.mockFeatureFlags()))
        BritedexApi.getCallLogs("1101")
        BritedexApi.markRead("1101", "vm1")

        assertEquals(listOf("britedex.users.callLogs.getList", "britedex.users.voicemail.markRead"), webMethods())
        val params = sent[0].getJSONObject("params").getJSONObject("parameters")
        assertEquals("1101", params.getString("account_id"))
    }

    @Test
    fun withoutFlagsCallsTakeTheExtendPath() {
        val before = BritedexApi.extendApi.requestID
        BritedexApi.getCallLogs("1101")
        BritedexApi.getVoicemails("1101")

        assertEquals(emptyList<String>(), webMethods())
        // Each extend request raises requestID by one, so two calls give before + 2.
        assertEquals(before + 2, BritedexApi.extendApi.requestID)
    }

    @Test
    fun favoritesUseTheListsMethodOnlyWhenTheFlagNamesIt() {
        val flags = FeatureFlags.mockFeatureFlags()
        BritedexApi.featureFlags.onNext(Optional(flags))
        BritedexApi.getFavorites("1101")

        // The flags object is changed in place without a new onNext. The second call therefore
        // routes differently only if the flags are read on each call.
        flags.favoritesFlags = FavoritesFlags(true, FavoritesFlag("1.0", mapOf(),
            mapOf("britedex.users.rapidDial.lists.getLists" to true)))
        BritedexApi.getFavorites("1101")

        assertEquals(listOf("britedex.users.rapidDial.entries.getList", "britedex.users.rapidDial.lists.getLists"), webMethods())
    }

    @Test
    fun badgeValuesAreAskedForOnlyWhenTheChatFlagAllowsIt() {
        BritedexApi.chatGetBadgeValues()
        assertEquals(0, sent.size)

        BritedexApi.featureFlags.onNext(Optional(FeatureFlags.mockFeatureFlags()))
        BritedexApi.chatGetBadgeValues()
        assertEquals(listOf("chatGetBadgeValues"), sent.map { it.getString("method") })
    }
}
