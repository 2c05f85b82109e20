/*
 * Converts NotificationData to and from JSON with Moshi's streaming reader and writer, handing
 * each field to a String or BadgeDetails adapter taken from the given Moshi at construction.
 * Reading matches each name against a prebuilt option list, gathers values into locals and builds
 * the object only once the JSON object has closed, so command must have appeared with a non-null
 * value. Writing emits every property by name in the same fixed order as the option list.
 */
package com.britedex.switchvoxchat.firebase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NotificationDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotificationData>() {
    /**
     * selectName returns the position of a name in this list, so the order here must match the
     * numbered branches in fromJson; inserting a name would shift every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("command",
            "callLogId", "chatId", "messageId", "voicemailId", "serverUuid", "title", "body",
            "badgeDetails")

    /**
     * Reads only command; fromJson checks each of its results for null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "command")

    /**
     * Used for every optional string field; whatever it returns, null included, is stored without
     * any check.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "callLogId")

    private val nullableBadgeDetailsAdapter: JsonAdapter<BadgeDetails> =
            moshi.adapter(BadgeDetails::class.java, emptySet(), "badgeDetails")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("NotificationData").append(')')
    }

    override fun fromJson(reader: JsonReader): NotificationData {
        reader.beginObject()
        var command: String? = null
        var callLogId: String? = null
        var chatId: String? = null
        var messageId: String? = null
        var voicemailId: String? = null
        var serverUuid: String? = null
        var title: String? = null
        var body: String? = null
        var badgeDetails: BadgeDetails? = null
        // Fields may come in any order; a name seen twice keeps its last value, since each branch
        // just overwrites its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be consumed too, otherwise the reader would stop on it
                    // instead of at the next name.
                    reader.skipValue()
                }
                0 -> {
                    command = stringAdapter.fromJson(reader)
                    // An explicit JSON null for command fails here with unexpectedNull, while a
                    // command that never appears fails after the loop with missingProperty.
                    if (command == null) {
                        throw Util.unexpectedNull("command", "command", reader)
                    }
                }
                1 -> callLogId = nullableStringAdapter.fromJson(reader)
                2 -> chatId = nullableStringAdapter.fromJson(reader)
                3 -> messageId = nullableStringAdapter.fromJson(reader)
                4 -> voicemailId = nullableStringAdapter.fromJson(reader)
                5 -> serverUuid = nullableStringAdapter.fromJson(reader)
                6 -> title = nullableStringAdapter.fromJson(reader)
                7 -> body = nullableStringAdapter.fromJson(reader)
                8 -> badgeDetails = nullableBadgeDetailsAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Fields never seen in the JSON stay null, which is allowed for all but command.
        return NotificationData(
            command = command ?: throw Util.missingProperty("command", "command", reader),
            callLogId = callLogId,
            chatId = chatId,
            messageId = messageId,
            voicemailId = voicemailId,
            serverUuid = serverUuid,
            title = title,
            body = body,
            badgeDetails = badgeDetails
        )
    }

    override fun toJson(writer: JsonWriter, value: NotificationData?) {
        if (value == null) {
            // This adapter never writes a bare null itself; callers wanting that must wrap it with
            // nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("command")
        stringAdapter.toJson(writer, value.command)
        writer.name("callLogId")
        nullableStringAdapter.toJson(writer, value.callLogId)
        writer.name("chatId")
        nullableStringAdapter.toJson(writer, value.chatId)
        writer.name("messageId")
        nullableStringAdapter.toJson(writer, value.messageId)
        writer.name("voicemailId")
        nullableStringAdapter.toJson(writer, value.voicemailId)
        writer.name("serverUuid")
        nullableStringAdapter.toJson(writer, value.serverUuid)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("body")
        nullableStringAdapter.toJson(writer, value.body)
        writer.name("badgeDetails")
        nullableBadgeDetailsAdapter.toJson(writer, value.badgeDetails)
        writer.endObject()
    }
}
