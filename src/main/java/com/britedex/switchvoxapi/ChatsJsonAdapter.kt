/*
 * Converts Chats to and from a JSON object whose single recognised key, chat, holds an array of
 * Chat objects. fromJson skips other keys, requires chat to be present and non-null, and accepts
 * an empty array.
 */
package com.britedex.switchvoxapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChatsJsonAdapter(moshi: Moshi) : JsonAdapter<Chats>() {

    private val options: JsonReader.Options = JsonReader.Options.of("chat")

    /**
     * Types.arrayOf describes Chat[], so Moshi returns an array adapter that hands each element to
     * Chat's own adapter.
     */
    private val arrayOfChatAdapter: JsonAdapter<Array<Chat>> =
        moshi.adapter(Types.arrayOf(Chat::class.java), emptySet(), "chat")

    override fun toString(): String = "GeneratedJsonAdapter(Chats)"

    override fun fromJson(reader: JsonReader): Chats {
        var chat: Array<Chat>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> chat = arrayOfChatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("chat", "chat", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return Chats(
            chat ?: throw Util.missingProperty("chat", "chat", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Chats?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chat")
        // The array is written element by element through the same adapter used for reading.
        arrayOfChatAdapter.toJson(writer, value.chat)
        writer.endObject()
    }
}
