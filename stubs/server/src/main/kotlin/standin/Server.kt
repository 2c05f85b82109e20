// Stand-in for the phone-system server that the app talks to, which can't be had here. It serves,
// on this machine only and over TLS: the realtime WebSocket /rtapiws, the extend API POST /json
// (Basic auth on a 401 challenge), the contact directory, voicemail audio and chat file uploads.
// Its state starts from stubs/server/data.json. Start it with:
//   mvn -q -pl stubs/server compile exec:java -Dexec.args="8443 stubs/server/data.json"
package standin

import com.google.gson.Gson
import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import okhttp3.Protocol
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class Hub(val state: State) {
    val gson: Gson = Gson()
    val extend = Extend(this)
    val chat = ChatService(this)
    private val sessions = CopyOnWriteArrayList<Session>()

    fun join(session: Session) = sessions.add(session)
    fun leave(session: Session) = sessions.remove(session)
    fun sessionsOf(accountId: String) = sessions.filter { it.user?.accountId == accountId }
    fun online(accountId: String) = sessionsOf(accountId).isNotEmpty()

    /** A login token for user, also good for the links the server hands out. */
    fun token(user: User): String = synchronized(state) {
        state.jwts.entries.firstOrNull { it.value == user.accountId }?.key
            ?: "t-${user.accountId}-${state.newId()}".also { state.jwts[it] = user.accountId }
    }

    private fun account(user: User) = mapOf("accountId" to user.accountId, "serverUuid" to state.serverUuid)

    fun presence(user: User): Map<String, Any?> {
        val option = state.option(user.presence)
        return mapOf("extension" to user.extension, "account" to account(user), "status" to option?.get("presence"),
            "subtype" to option?.get("sub_presence"), "message" to "")
    }

    fun line(user: User) = mapOf("extension" to user.extension, "account" to account(user), "status" to user.line)

    fun mwi(user: User, old: Int) = mapOf("extension" to user.extension, "account" to account(user),
        "old" to old.toString(), "new" to state.unreadVoicemails(user.accountId).toString())

    /** Pushes an event about user to every session that subscribed to it for user's account. */
    private fun pushAbout(user: User, topic: String, params: Map<String, Any?>) =
        sessions.filter { user.accountId in (it.topics[topic] ?: emptySet<String>()) }.forEach { it.push(topic, params) }

    fun pushPresence(user: User) = pushAbout(user, "state.change.extension.presence", presence(user))
    fun pushMwi(user: User, old: Int) = pushAbout(user, "state.change.extension.mwi", mwi(user, old))
}

class StandInServer(dataFile: File, keyStore: File) {
    val hub = Hub(State(dataFile))
    private val server = MockWebServer()

    init {
        val keys = KeyStore.getInstance("PKCS12").apply { keyStore.inputStream().use { load(it, PASSWORD) } }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, PASSWORD) }
        val tls = SSLContext.getInstance("TLS").apply { init(keyManagers.keyManagers, null, null) }
        server.useHttps(tls.socketFactory, false)
        server.protocols = listOf(Protocol.HTTP_1_1)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = try {
                answer(request)
            } catch (e: ExtendError) {
                MockResponse().setResponseCode(if (e.code in 400..599) e.code else 400).setBody(e.message ?: "")
            }
        }
    }

    /** host:port, as the user types it as the server on the login screen. */
    val host get() = "127.0.0.1:${server.port}"

    fun start(port: Int) = server.start(InetAddress.getByName("127.0.0.1"), port)

    fun stop() = server.shutdown()

    private fun json(body: Any?) = MockResponse().setHeader("Content-Type", "application/json").setBody(hub.gson.toJson(body))

    private fun tokenUser(request: RecordedRequest, name: String) =
        hub.state.user(hub.state.jwts[request.requestUrl?.queryParameter(name)]) ?: throw ExtendError(403, "Token not accepted")

    private fun answer(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val host = request.getHeader("Host") ?: host
        val path = url.encodedPath
        val state = hub.state
        return when {
            path == "/rtapiws" -> MockResponse().withWebSocketUpgrade(Session(hub, host).also { hub.join(it) })
            path == "/json" && request.method == "POST" -> {
                val (name, password) = request.getHeader("Authorization")?.removePrefix("Basic ")
                    ?.let { String(Base64.getDecoder().decode(it)).split(":", limit = 2) } ?: listOf(null, null)
                val user = synchronized(state) { state.authenticate(name, password) }
                    ?: return MockResponse().setResponseCode(401).setHeader("WWW-Authenticate", "Basic realm=\"extend\"")
                val call = hub.gson.fromJson(request.body.readUtf8(), Map::class.java).asMap()["request"].asMap()
                json(mapOf("response" to mapOf("result" to
                    hub.extend.call(user, call["method"] as String, call["parameters"].asMap(), host))))
            }
            path.startsWith("/contacts/") -> {
                val user = tokenUser(request, "token")
                if (path != "/contacts/${user.accountId}.json") throw ExtendError(403, "Not this user's directory")
                json(synchronized(state) { hub.extend.directory(host) })
            }
            path.startsWith("/vm/") -> {
                val user = tokenUser(request, "token")
                val voicemail = synchronized(state) {
                    state.voicemails.firstOrNull { it.owner == user.accountId && path == "/vm/${it.id}.wav" }
                } ?: throw ExtendError(404, "No such message")
                MockResponse().setHeader("Content-Type", "audio/wav").setBody(Buffer().write(voicemail.audio.readBytes()))
            }
            path == "/chatul" && request.method == "POST" -> upload(tokenUser(request, "jwt"), request, host)
            path.startsWith("/chatfiles/") -> {
                val bytes = synchronized(state) { state.uploads[path.removePrefix("/chatfiles/")] }
                    ?: throw ExtendError(404, "No such file")
                MockResponse().setBody(Buffer().write(bytes))
            }
            else -> throw ExtendError(404, "Not found: $path")
        }
    }

    /** Keeps the uploaded file and answers with the rich message that shows it. */
    private fun upload(user: User, request: RecordedRequest, host: String): MockResponse {
        val boundary = request.getHeader("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
            ?.takeIf { it.isNotEmpty() } ?: throw ExtendError(400, "Not a multipart upload")
        val body = request.body.readByteArray()
        val text = String(body, Charsets.ISO_8859_1)
        val part = text.split("--$boundary").firstOrNull { "filename=" in it } ?: throw ExtendError(400, "No file in the upload")
        val fileName = Regex("filename=\"([^\"]*)\"").find(part)?.groupValues?.get(1) ?: "file"
        val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        val image = ImageIO.read(content.inputStream())
        val name = synchronized(hub.state) {
            "${user.accountId}-${hub.state.newId()}-$fileName".also { hub.state.uploads[it] = content }
        }
        return json(mapOf("richMessage" to listOf(mapOf("type" to "image", "src" to "https://$host/chatfiles/$name",
            "text" to fileName, "width" to (image?.width ?: 0), "height" to (image?.height ?: 0), "ulRef" to name))))
    }

    companion object {
        private val PASSWORD = "stand-in".toCharArray()

        @JvmStatic
        fun main(args: Array<String>) {
            val data = File(args.getOrElse(1) { "stubs/server/data.json" })
            val server = StandInServer(data, File(data.absoluteFile.parentFile, "tls/server.p12"))
            server.start(args.getOrElse(0) { "8443" }.toInt())
            println("Stand-in server on https://${server.host} (type ${server.host} as the server)")
        }
    }
}
