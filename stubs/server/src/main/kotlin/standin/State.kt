// Stand-in for the phone-system server: its state (users, directory, favorites, external contacts,
// presence, call logs, voicemails, chats and rooms, push tokens), read from the plain data file in
// stubs/server and changed by the requests. Every answer is computed from it.
package standin

import com.google.gson.Gson
import java.io.File

@Suppress("UNCHECKED_CAST")
fun Any?.asMap(): Map<String, Any?> = this as? Map<String, Any?> ?: emptyMap()

@Suppress("UNCHECKED_CAST")
fun Any?.asList(): List<Any?> = this as? List<Any?> ?: emptyList()

/** A value as the client sent it, as text: the extend API's body turns numeric ids into numbers. */
fun str(value: Any?): String? = when (value) {
    null -> null
    is Double -> if (value == Math.floor(value)) value.toLong().toString() else value.toString()
    is Number -> value.toLong().toString()
    else -> value.toString()
}

class User(val accountId: String, val extension: String, val password: String, val firstName: String,
           val lastName: String, val email: String, val flags: String, var presence: String, var line: String,
           val smsNumbers: List<String>, val mobile: String) {
    val display get() = "$firstName $lastName"
}

class ExternalContact(val owner: String, val id: String, var firstName: String, var lastName: String?,
                      var defaultNumberId: String?, var numbers: List<Map<String, String>>)

class FavoriteEntry(val id: String, val accountId: String?, val externalContactId: String?)

class FavoriteList(val owner: String, val id: String, val name: String, val isUser: Boolean, val isDefault: Boolean,
                   val entries: MutableList<FavoriteEntry>)

class CallLog(val owner: String, val id: String, val status: String, val startTime: Long, val number: String,
              val name: String, val contactHint: String, var viewed: Boolean, val duration: Long)

class Voicemail(val owner: String, val id: String, val callerNumber: String, val callerName: String,
                val fromAccountId: String, val date: String, val duration: String, var read: Boolean, val audio: File)

class Message(val id: Long, val chatId: Long, val sender: String, var text: String,
              var richMessage: List<Any?>, val timestamp: Long)

/**
 * A chat or a room. Participants are account ids, or "sms:<number>" for an SMS party. Each user has
 * their own unread count, last view and active flag.
 */
class Chat(val id: Long, val participants: List<String>, val roomName: String? = null, val description: String = "",
           val isPrivate: Boolean = true) {
    val messages = mutableListOf<Message>()
    val unread = mutableMapOf<String, Int>()
    val lastViewed = mutableMapOf<String, Long>()
    val inactive = mutableSetOf<String>()
    val isRoom get() = roomName != null
}

class State(dataFile: File) {
    private val data = Gson().fromJson(dataFile.readText(), Map::class.java).asMap()
    private val base = dataFile.absoluteFile.parentFile
    val serverUuid = data["serverUuid"] as String
    val version = data["version"] as String
    val featureFlags = data["featureFlags"].asMap()
    val users = data["users"].asList().map { it.asMap() }.map {
        User(it["accountId"] as String, it["extension"] as String, it["password"] as String,
            it["firstName"] as String, it["lastName"] as String, it["email"] as String, it["flags"] as String,
            it["presence"] as String, it["line"] as String, it["smsNumbers"].asList().map { n -> n as String },
            it["mobile"] as String)
    }
    val presenceOptions = data["presenceOptions"].asList().map { it.asMap() }
    val externalContacts = data["externalContacts"].asList().map { it.asMap() }.map {
        ExternalContact(it["owner"] as String, it["id"] as String, it["firstName"] as String,
            it["lastName"] as String?, it["defaultNumberId"] as String?,
            it["numbers"].asList().map { n -> n.asMap().mapValues { (_, v) -> v as String } })
    }.toMutableList()
    val favoriteLists = data["favoriteLists"].asList().map { it.asMap() }.map {
        FavoriteList(it["owner"] as String, it["id"] as String, it["name"] as String, it["isUser"] == true,
            it["isDefault"] == true, it["entries"].asList().map { e -> e.asMap() }.map { e ->
                FavoriteEntry(e["id"] as String, e["accountId"] as String?, e["externalContactId"] as String?)
            }.toMutableList())
    }
    val callLogs = data["callLogs"].asList().map { it.asMap() }.map {
        CallLog(it["owner"] as String, it["id"] as String, it["status"] as String,
            (it["startTime"] as Double).toLong(), it["number"] as String, it["name"] as String,
            it["contactHint"] as String, it["viewed"] == true, (it["duration"] as Double).toLong())
    }
    val voicemails = data["voicemails"].asList().map { it.asMap() }.map {
        Voicemail(it["owner"] as String, it["id"] as String, it["callerNumber"] as String,
            it["callerName"] as String, it["fromAccountId"] as String, it["date"] as String,
            it["duration"] as String, it["read"] == true, File(base, it["audio"] as String))
    }.toMutableList()
    val chats = mutableListOf<Chat>()
    /** Push tokens by account, as chatSetPushTokens registered them. */
    val pushTokens = mutableMapOf<String, MutableMap<String, Map<String, Any?>>>()
    /** Login tokens handed out, and whose they are. */
    val jwts = mutableMapOf<String, String>()
    /** Files uploaded to chats, by name. */
    val uploads = mutableMapOf<String, ByteArray>()
    private var nextId = 1L
    private var nextMessageId = 1L

    init {
        fun readChat(map: Map<String, Any?>, chat: Chat) {
            map["messages"].asList().map { it.asMap() }.forEach {
                chat.messages += Message((it["id"] as Double).toLong(), chat.id, it["sender"] as String,
                    it["text"] as String, it["richMessage"].asList(), (it["timestamp"] as Double).toLong())
            }
            map["unread"].asMap().forEach { (user, count) -> chat.unread[user] = (count as Double).toInt() }
            chats += chat
        }
        data["chats"].asList().map { it.asMap() }.forEach {
            readChat(it, Chat((it["id"] as Double).toLong(), it["participants"].asList().map { p -> p as String }))
        }
        data["rooms"].asList().map { it.asMap() }.forEach {
            readChat(it, Chat((it["id"] as Double).toLong(), it["members"].asList().map { p -> p as String },
                it["name"] as String, it["description"] as String, it["isPrivate"] == true))
        }
        nextId = (chats.maxOfOrNull { it.id } ?: 0) + 1
        nextMessageId = (chats.flatMap { it.messages }.maxOfOrNull { it.id } ?: 0) + 1
        val ids = externalContacts.mapNotNull { it.id.toLongOrNull() } + favoriteLists.flatMap { l ->
            l.entries.mapNotNull { it.id.drop(1).toLongOrNull() }
        }
        nextId = maxOf(nextId, (ids.maxOrNull() ?: 0) + 1)
    }

    fun newId(): Long = nextId++
    fun newMessageId(): Long = nextMessageId++

    fun user(accountId: String?) = users.firstOrNull { it.accountId == accountId }
    fun userByExtension(extension: String?) = users.firstOrNull { it.extension == extension }

    /** The user whose extension and password these are, or null. */
    fun authenticate(extension: String?, password: String?) =
        userByExtension(extension)?.takeIf { it.password == password }

    fun flagsOf(user: User) = featureFlags[user.flags].asMap()

    fun option(id: String?) = presenceOptions.firstOrNull { it["id"] == id }

    fun chat(id: Long?) = chats.firstOrNull { it.id == id }

    fun chatsOf(accountId: String) = chats.filter { accountId in it.participants }

    fun messageById(id: Long?) = chats.flatMap { it.messages }.firstOrNull { it.id == id }

    fun unreadVoicemails(accountId: String) = voicemails.count { it.owner == accountId && !it.read }

    fun badges(accountId: String) = mapOf(
        "chat" to chatsOf(accountId).filter { accountId !in it.inactive }.sumOf { it.unread[accountId] ?: 0 },
        "missed" to callLogs.count { it.owner == accountId && it.status == "missed" && !it.viewed },
        "voicemail" to unreadVoicemails(accountId)
    )
}
