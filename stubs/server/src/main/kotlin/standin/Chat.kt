// Stand-in for the phone-system server: the chat methods of the realtime API (chats, rooms, SMS
// chats, messages, history, read marks, badges), computed from the state; each change is pushed to
// the chat's participants, the sender included.
package standin

class ChatService(private val hub: Hub) {
    private val state = hub.state

    fun participant(id: String): Map<String, Any?> {
        val user = state.user(id)
        if (user == null) {
            val number = id.removePrefix("sms:")
            return mapOf("user" to mapOf("deleted" to false, "name" to number, "number" to number, "type" to "SMS",
                "userId" to (number.toLongOrNull() ?: 0L)), "onlineStatus" to "external")
        }
        return mapOf(
            "user" to mapOf("deleted" to false, "name" to user.display, "number" to user.extension, "type" to "user",
                "userId" to user.accountId.toLong()),
            "account" to mapOf("accountId" to user.accountId, "serverUuid" to state.serverUuid),
            "onlineStatus" to if (hub.online(user.accountId)) "online" else "offline")
    }

    fun status(chat: Chat, user: User): Map<String, Any?> {
        val common = mapOf("chatId" to chat.id, "unreadCount" to (chat.unread[user.accountId] ?: 0),
            "lastViewed" to (chat.lastViewed[user.accountId] ?: 0L), "now" to System.currentTimeMillis(),
            "active" to (user.accountId !in chat.inactive))
        return if (chat.isRoom) {
            common + mapOf("roomName" to chat.roomName, "isPrivate" to chat.isPrivate, "description" to chat.description)
        } else {
            common + ("participants" to chat.participants.map { participant(it) })
        }
    }

    fun message(message: Message) = mapOf(
        "messageId" to message.id, "chatId" to message.chatId, "sender" to participant(message.sender),
        "message" to message.text, "richMessage" to message.richMessage, "timestamp" to message.timestamp,
        "now" to System.currentTimeMillis())

    /** Sends an event to every session of the chat's users that subscribed to its topic. */
    private fun push(chat: Chat, method: String, params: (User) -> Map<String, Any?>) {
        val topic = if (chat.isRoom) "chat.rooms" else "chat"
        chat.participants.mapNotNull { state.user(it) }.forEach { user ->
            hub.sessionsOf(user.accountId).filter { topic in it.topics }.forEach { it.push(method, params(user)) }
        }
    }

    private fun pushStatus(chat: Chat) = push(chat, if (chat.isRoom) "chat.roomStatus" else "chat.status") { status(chat, it) }

    private fun chatOf(user: User, params: Map<String, Any?>): Chat {
        val byId = (params["chatId"] as? Double)?.toLong()
        val chat = if (byId != null) state.chat(byId) else state.chats.firstOrNull { it.roomName == params["roomName"] }
        return chat?.takeIf { user.accountId in it.participants } ?: throw ExtendError(404, "No such chat")
    }

    private fun ownMessage(user: User, params: Map<String, Any?>): Message {
        val message = state.messageById((params["messageId"] as? Double)?.toLong()) ?: throw ExtendError(404, "No such message")
        if (message.sender != user.accountId) throw ExtendError(403, "Only the sender may change a message")
        return message
    }

    private fun post(user: User, chat: Chat, text: String, richMessage: List<Any?>): Message {
        val message = Message(state.newMessageId(), chat.id, user.accountId, text, richMessage, System.currentTimeMillis())
        chat.messages += message
        chat.inactive.clear()
        chat.participants.filter { it != user.accountId }.forEach { chat.unread[it] = (chat.unread[it] ?: 0) + 1 }
        pushStatus(chat)
        push(chat, "chat.message") { message(message) }
        return message
    }

    /** Finds the chat of exactly these people, or starts it. */
    private fun start(user: User, others: List<String>): Long {
        val people = (others + user.accountId).toSet()
        val chat = state.chats.firstOrNull { !it.isRoom && it.participants.toSet() == people }
            ?: Chat(state.newId(), people.toList()).also { state.chats += it }
        chat.inactive -= user.accountId
        pushStatus(chat)
        return chat.id
    }

    fun call(user: User, method: String, params: Map<String, Any?>, session: Session): Any? = when (method) {
        "chatGetHistory" -> {
            val chat = chatOf(user, params)
            val before = (params["beforeId"] as? Double)?.toLong()
            val after = (params["afterId"] as? Double)?.toLong()
            val max = (params["maxMessages"] as? Double)?.toInt() ?: Int.MAX_VALUE
            val older = chat.messages.sortedBy { it.id }
                .filter { (before == null || it.id < before) && (after == null || it.id > after) }
            older.takeLast(max).forEach { session.push("chat.message.history", message(it)) }
            mapOf("more" to (older.size > max))
        }
        "chatSendMessage" -> {
            val chat = chatOf(user, params)
            post(user, chat, params["message"] as? String ?: "", params["richMessage"].asList())
            true
        }
        "chatUpdateMessage" -> {
            val message = ownMessage(user, params)
            message.text = params["message"] as? String ?: message.text
            params["richMessage"]?.let { message.richMessage = it.asList() }
            push(state.chat(message.chatId)!!, "chat.message.update") { message(message) }
            true
        }
        "chatDeleteMessage" -> {
            val message = ownMessage(user, params)
            val chat = state.chat(message.chatId)!!
            chat.messages -= message
            push(chat, "chat.message.deleted") { mapOf("messageId" to message.id, "chatId" to chat.id) }
            true
        }
        "chatSetRead" -> {
            val chat = chatOf(user, params)
            chat.unread[user.accountId] = 0
            chat.lastViewed[user.accountId] = System.currentTimeMillis()
            hub.sessionsOf(user.accountId).filter { "chat" in it.topics || "chat.rooms" in it.topics }
                .forEach { it.push(if (chat.isRoom) "chat.roomStatus" else "chat.status", status(chat, user)) }
            true
        }
        "chatGetBadgeValues" -> state.badges(user.accountId)
        "chatStart" -> {
            val others = params["participants"].asList().mapNotNull { str(it.asMap()["account"].asMap()["accountId"]) }
            if (others.isEmpty() || others.any { state.user(it) == null }) null else start(user, others)
        }
        "chatStartSms" -> {
            val number = (params["number"] as? String)?.filter { it.isDigit() }
            if (number.isNullOrEmpty() || user.smsNumbers.isEmpty()) null else start(user, listOf("sms:$number"))
        }
        "chatSetActiveState" -> {
            val chat = chatOf(user, params)
            if (params["active"] == false) chat.inactive += user.accountId else chat.inactive -= user.accountId
            hub.sessionsOf(user.accountId).filter { "chat" in it.topics }.forEach { it.push("chat.status", status(chat, user)) }
            true
        }
        "chatGetRoomInfo" -> {
            val chat = chatOf(user, params)
            mapOf("roomName" to chat.roomName, "description" to chat.description,
                "participants" to chat.participants.map { participant(it) })
        }
        "chatInviteMeetRoom" -> {
            val chat = chatOf(user, params)
            val room = "meet${state.newId()}"
            post(user, chat, "", listOf(mapOf("type" to "meetInvite", "text" to "${user.display} started a meeting",
                "isRoom" to chat.isRoom, "meetRoom" to room, "meetPin" to room.takeLast(4).padStart(4, '0'),
                "meetHost" to session.host, "meetToken" to hub.token(user), "meetRoomStatus" to "active")))
            true
        }
        "chatGetConferenceCall" -> mapOf("conference" to "8${chatOf(user, params).id}")
        "chatSendTyping" -> {
            val chat = chatOf(user, params)
            push(chat, "chat.typing") { mapOf("chatId" to chat.id, "sender" to participant(user.accountId),
                "typing" to params["typing"], "timeout" to params["timeout"]) }
            true
        }
        "chatSendBadge" -> true
        else -> throw ExtendError(-32601, "Unknown method $method")
    }
}
