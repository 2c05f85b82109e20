// Stand-in for the phone-system server: the extend methods (britedex.users.*), answered both on
// POST /json and as realtime webMethod. Each result is computed from the state and the parameters.
package standin

import java.security.MessageDigest

class ExtendError(val code: Int, message: String) : Exception(message)

class Extend(private val hub: Hub) {
    private val state = hub.state

    /** The result of one extend method for user, as the object under response.result. */
    fun call(user: User, method: String, params: Map<String, Any?>, host: String): Map<String, Any?> =
        synchronized(state) {
            when (method.removePrefix("britedex.users.")) {
                "getMyInfo" -> myInfo(user, host)
                "info.getSoftwareVersion" ->
                    mapOf("software" to mapOf("version_display" to state.version, "version" to state.version, "edition" to "standard"))
                "callLogs.getList" -> callLogs(user, params)
                "callLogs.setLastViewed" -> setLastViewed(user, params)
                "voicemail.getList" -> mapOf("messages" to mapOf("message" to state.voicemails
                    .filter { it.owner == user.accountId }.sortedByDescending { it.date }.map { voicemail(it) }))
                "voicemail.getFile" -> voicemailFile(user, params, host)
                "voicemail.markRead" -> changeVoicemails(user, params) { it.read = true }
                "voicemail.markUnread" -> changeVoicemails(user, params) { it.read = false }
                "voicemail.remove" -> changeVoicemails(user, params) { state.voicemails.remove(it) }
                "rapidDial.entries.getList" -> mapOf("rapid_dial_entries" to mapOf("rapid_dial_entry" to
                    (favoriteLists(user).firstOrNull { it.isUser }?.let { entries(it) } ?: emptyList())))
                "rapidDial.lists.getLists" -> mapOf("rapid_dial_lists" to mapOf("rapid_dial_list" to
                    favoriteLists(user).map { list ->
                        mapOf("id" to list.id, "name" to list.name, "server_uuid" to state.serverUuid,
                            "is_user" to flag(list.isUser), "is_default" to flag(list.isDefault),
                            "is_active_list" to flag(list.isDefault),
                            "rapid_dial_entries" to mapOf("rapid_dial_entry" to entries(list)))
                    }))
                "rapidDial.entries.add" -> addFavorite(user, params)
                "rapidDial.entries.remove" -> removeFavorite(user, params)
                "presence.options.getList" -> mapOf("presence_options" to mapOf("presence_option" to
                    state.presenceOptions.map { it + ("active" to flag(it["id"] == user.presence)) }))
                "presence.update" -> updatePresence(user, params)
                "contacts.getList" -> mapOf("contacts" to mapOf("contact" to
                    state.externalContacts.filter { it.owner == user.accountId }.map { externalContact(it) }))
                "contacts.getInfo" -> mapOf("contact" to externalContact(findExternal(user, params)))
                "contacts.add" -> saveExternal(user, params, null)
                "contacts.update" -> saveExternal(user, params, findExternal(user, params))
                "contacts.remove" -> {
                    val contact = findExternal(user, params)
                    state.externalContacts.remove(contact)
                    state.favoriteLists.forEach { list -> list.entries.removeAll { it.externalContactId == contact.id } }
                    mapOf("removed" to contact.id)
                }
                else -> throw ExtendError(-32601, "Unknown method $method")
            }
        }

    private fun flag(value: Boolean) = if (value) "1" else "0"

    private fun myInfo(user: User, host: String) = mapOf(
        "extension" to mapOf(
            "number" to user.extension, "server_uuid" to state.serverUuid, "first_name" to user.firstName,
            "last_name" to user.lastName, "display" to user.display, "account_id" to user.accountId,
            "email_address" to user.email, "username" to user.extension, "type" to "sip", "type_display" to "SIP"),
        "contacts" to mapOf("url" to "https://$host/contacts/${user.accountId}.json?token=${hub.token(user)}",
            "md5" to md5(hub.gson.toJson(directory(host)))),
        "permissions" to mapOf("use_switchboard_video" to "0", "use_switchboard_chat" to "1", "record_own_calls" to "0")
    )

    /** The contact directory: every user as an extension, with their mobile as an additional number. */
    fun directory(host: String) = mapOf("merged_contacts" to mapOf("contacts" to listOf(mapOf("contact" to
        state.users.map { user ->
            val actions = mutableListOf(mapOf("id" to "primary", "name" to "CN_ACTN_DIAL", "label" to "CL_ACTN_SIP",
                "dial" to user.extension, "dial_prefix" to ""))
            if (user.mobile.isNotEmpty()) {
                actions += mapOf("id" to "m${user.accountId}", "name" to "CN_ACTN_DIAL", "label" to "Mobile", "dial" to user.mobile)
            }
            mapOf("id" to "${user.accountId}_${state.serverUuid}", "account_id" to user.accountId,
                "server_uuid" to state.serverUuid, "contact_type" to "sip", "first_name" to user.firstName,
                "last_name" to user.lastName, "serverHost" to host,
                "actions" to mapOf("action" to actions),
                "emails" to mapOf("email" to listOf(mapOf("address" to user.email, "label" to "work", "primary" to 1))))
        }))))

    private fun md5(text: String) =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun callLogs(user: User, params: Map<String, Any?>): Map<String, Any?> {
        val max = str(params["max_entries"])?.toIntOrNull() ?: 50
        return mapOf("calls" to mapOf("call" to state.callLogs.filter { it.owner == user.accountId }
            .sortedByDescending { it.startTime }.take(max).map {
                mapOf("id" to it.id, "status" to it.status, "start_time" to it.startTime.toString(),
                    "formatted_number" to it.number, "number" to it.number, "account_id" to user.accountId,
                    "contact_hint" to it.contactHint, "name" to it.name, "viewed" to flag(it.viewed),
                    "duration_seconds" to it.duration.toString())
            }))
    }

    /** Marks the given call and every earlier one viewed. */
    private fun setLastViewed(user: User, params: Map<String, Any?>): Map<String, Any?> {
        val last = state.callLogs.firstOrNull { it.owner == user.accountId && it.id == str(params["log_entry_id"]) }
            ?: throw ExtendError(404, "No such call")
        state.callLogs.filter { it.owner == user.accountId && it.startTime <= last.startTime }.forEach { it.viewed = true }
        return mapOf("viewed" to last.id)
    }

    private fun voicemail(v: Voicemail) = mapOf(
        "id" to v.id, "caller_id_number" to v.callerNumber, "caller_id" to "\"${v.callerName}\" <${v.callerNumber}>",
        "caller_id_name" to v.callerName, "date" to v.date, "server_date" to v.date, "date_UTC" to v.date,
        "original_mailbox" to v.owner, "to_account_id" to v.owner, "duration" to v.duration, "read" to flag(v.read),
        "from_account_id" to v.fromAccountId.ifEmpty { null }, "mailbox_server_uuid" to state.serverUuid,
        "caller_server_uuid" to state.serverUuid, "caller_id_prefix" to "", "guid" to "g-${v.id}")

    private fun findVoicemail(user: User, id: String?) =
        state.voicemails.firstOrNull { it.owner == user.accountId && it.id == id } ?: throw ExtendError(404, "No such message")

    private fun voicemailFile(user: User, params: Map<String, Any?>, host: String): Map<String, Any?> {
        val voicemail = findVoicemail(user, str(params["message_id"]))
        return mapOf("download" to mapOf("link" to "https://$host/vm/${voicemail.id}.wav?token=${hub.token(user)}"))
    }

    private fun changeVoicemails(user: User, params: Map<String, Any?>, change: (Voicemail) -> Unit): Map<String, Any?> {
        val ids = (params["message_ids"] as? List<*>)?.map { str(it) } ?: listOfNotNull(str(params["message_ids"]))
        val before = state.unreadVoicemails(user.accountId)
        ids.map { findVoicemail(user, it) }.forEach(change)
        hub.pushMwi(user, before)
        return mapOf("message_ids" to ids)
    }

    private fun favoriteLists(user: User) = state.favoriteLists.filter { it.owner == user.accountId }

    private fun entries(list: FavoriteList) = list.entries.mapIndexed { index, entry ->
        mapOf("rapid_dial_entry_id" to entry.id, "order" to (index + 1).toString(), "server_uuid" to state.serverUuid) +
            (entry.accountId?.let { mapOf("entry_id" to it, "entry_account_id" to it, "entry_server_uuid" to state.serverUuid) }
                ?: mapOf("entry_id" to "external_${entry.externalContactId}", "external_contact_id" to entry.externalContactId))
    }

    private fun addFavorite(user: User, params: Map<String, Any?>): Map<String, Any?> {
        val list = favoriteLists(user).firstOrNull { it.isUser } ?: throw ExtendError(404, "No favorites list")
        val accountId = str(params["entry_account_id"])
        val externalId = str(params["external_contact_id"])
        when {
            accountId != null -> state.user(accountId) ?: throw ExtendError(404, "No such extension")
            externalId != null -> state.externalContacts.firstOrNull { it.owner == user.accountId && it.id == externalId }
                ?: throw ExtendError(404, "No such contact")
            else -> throw ExtendError(400, "No entry given")
        }
        list.entries.firstOrNull { it.accountId == accountId && it.externalContactId == externalId }?.let {
            return mapOf("rapid_dial_entry_id" to it.id)
        }
        val entry = FavoriteEntry("r${state.newId()}", accountId, if (accountId == null) externalId else null)
        list.entries += entry
        return mapOf("rapid_dial_entry_id" to entry.id)
    }

    private fun removeFavorite(user: User, params: Map<String, Any?>): Map<String, Any?> {
        val id = str(params["rapid_dial_entry_id"])
        if (favoriteLists(user).none { list -> list.entries.removeAll { it.id == id } }) {
            throw ExtendError(404, "No such entry")
        }
        return mapOf("rapid_dial_entry_id" to id)
    }

    private fun updatePresence(user: User, params: Map<String, Any?>): Map<String, Any?> {
        val option = state.option(str(params["presence_option_id"])) ?: throw ExtendError(404, "No such option")
        user.presence = option["id"] as String
        hub.pushPresence(user)
        return mapOf("presence_option_id" to user.presence)
    }

    private fun externalContact(contact: ExternalContact) = mapOf(
        "external_contact_id" to contact.id, "server_uuid" to state.serverUuid, "first_name" to contact.firstName,
        "last_name" to contact.lastName?.takeIf { it.isNotEmpty() }, "default_number_id" to contact.defaultNumberId,
        "numbers" to mapOf("number" to contact.numbers)).filterValues { it != null }

    private fun findExternal(user: User, params: Map<String, Any?>) = str(params["external_contact_id"]).let { id ->
        state.externalContacts.firstOrNull { it.owner == user.accountId && it.id == id } ?: throw ExtendError(404, "No such contact")
    }

    private fun saveExternal(user: User, params: Map<String, Any?>, existing: ExternalContact?): Map<String, Any?> {
        val firstName = str(params["first_name"])?.takeIf { it.isNotBlank() } ?: throw ExtendError(400, "A first name is needed")
        val numbers = params["numbers"].asList().map { it.asMap() }
        if (numbers.isEmpty() || numbers.any { str(it["number"]).isNullOrBlank() }) throw ExtendError(400, "A number is needed")
        val saved = numbers.mapIndexed { index, n ->
            mapOf("id" to "n${index + 1}", "number" to str(n["number"])!!, "label" to (str(n["label"]) ?: "OTHER"))
        }
        val defaultId = saved[numbers.indexOfFirst { it["use_as_default"] == true }.coerceAtLeast(0)]["id"]
        val contact = existing ?: ExternalContact(user.accountId, state.newId().toString(), firstName, null, null, emptyList())
            .also { state.externalContacts += it }
        contact.firstName = firstName
        contact.lastName = str(params["last_name"])
        contact.numbers = saved
        contact.defaultNumberId = defaultId
        return mapOf("contact" to mapOf("external_contact_id" to contact.id))
    }
}
