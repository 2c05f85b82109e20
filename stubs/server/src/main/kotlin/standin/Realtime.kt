// Stand-in for the phone-system server: one realtime WebSocket session (wss://HOST/rtapiws). It
// answers the JSON-RPC requests of one client and receives the events pushed to its user.
package standin

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class Session(private val hub: Hub, val host: String) : WebSocketListener() {
    private val state = hub.state
    private var socket: WebSocket? = null
    var user: User? = null
        private set
    /** Subscribed topics, each with the accounts it was asked for (empty for chat topics). */
    val topics = mutableMapOf<String, MutableSet<String>>()

    override fun onOpen(webSocket: WebSocket, response: Response) {
        socket = webSocket
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        val request = hub.gson.fromJson(text, Map::class.java).asMap()
        val id = request["id"]
        val method = request["method"] as? String ?: return
        val params = request["params"].asMap()
        val reply = try {
            mapOf("result" to synchronized(state) { answer(method, params) })
        } catch (e: ExtendError) {
            mapOf("error" to mapOf("code" to e.code, "message" to e.message))
        }
        send(mapOf("jsonrpc" to "2.0", "id" to id) + reply)
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        webSocket.close(1000, null)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        hub.leave(this)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        hub.leave(this)
    }

    fun send(frame: Map<String, Any?>) {
        socket?.send(hub.gson.toJson(frame))
    }

    fun push(method: String, params: Map<String, Any?>) = send(mapOf("jsonrpc" to "2.0", "method" to method, "params" to params))

    private fun me() = user ?: throw ExtendError(401, "Not logged in")

    private fun answer(method: String, params: Map<String, Any?>): Any? = when (method) {
        "login" -> {
            val found = state.authenticate(str(params["extension"]), str(params["password"]))
                ?: throw ExtendError(401, "Wrong extension or password")
            user = found
            // Tokens only where the user's flags offer jwtLogin; the extend path logs in without one
            val jwtLogin = state.flagsOf(found)["auth"].asMap()["rtapi"].asMap()["jwtLogin"] == true
            if (params["generateJwt"] == true && jwtLogin) mapOf("jwt" to hub.token(found)) else true
        }
        "jwtLogin" -> {
            user = state.user(state.jwts[params["jwt"]]) ?: throw ExtendError(401, "Token not accepted")
            true
        }
        "logout" -> {
            user = null
            topics.clear()
            true
        }
        "getFeatureFlags" -> state.flagsOf(me())
        "subscribe" -> subscribe(params)
        "webMethod" -> hub.extend.call(me(), params["method"] as String, params["parameters"].asMap(), host)
        "chatSetPushTokens" -> {
            state.pushTokens.getOrPut(me().accountId) { mutableMapOf() }[params["appInstanceId"] as String] = params
            true
        }
        "chatClearPushTokens" -> {
            state.pushTokens[me().accountId]?.remove(params["appInstanceId"])
            true
        }
        else -> hub.chat.call(me(), method, params, this)
    }

    private fun subscribe(params: Map<String, Any?>): Boolean {
        val me = me()
        val topic = params["topic"] as String
        val accounts = params["targets"].asList().mapNotNull { str(it.asMap()["account"].asMap()["accountId"]) }
        topics.getOrPut(topic) { mutableSetOf() } += accounts
        when (topic) {
            "chat" -> {
                state.chatsOf(me.accountId).filter { !it.isRoom }.forEach { push("chat.status", hub.chat.status(it, me)) }
                push("chat.smsPermission", mapOf("outgoingDids" to me.smsNumbers))
            }
            "chat.rooms" -> state.chatsOf(me.accountId).filter { it.isRoom }.forEach { push("chat.roomStatus", hub.chat.status(it, me)) }
            "state.change.extension.presence" -> accounts.mapNotNull { state.user(it) }.forEach { push(topic, hub.presence(it)) }
            "state.change.extension.status" -> accounts.mapNotNull { state.user(it) }.forEach { push(topic, hub.line(it)) }
            "state.change.extension.mwi" -> accounts.mapNotNull { state.user(it) }.forEach {
                push(topic, hub.mwi(it, state.unreadVoicemails(it.accountId)))
            }
        }
        return true
    }
}
