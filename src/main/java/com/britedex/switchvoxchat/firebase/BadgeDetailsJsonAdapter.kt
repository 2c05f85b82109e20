/*
 * Reads and writes BadgeDetails as a JSON object with the keys chat, missed and voicemail.
 * fromJson accepts the keys in any order and skips unknown ones. It builds the object only after
 * the closing brace, once all three keys have been seen. toJson always writes the keys in that
 * fixed order.
 */
package com.britedex.switchvoxchat.firebase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BadgeDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BadgeDetails>() {
    /**
     * selectName returns the matched key's position in this table, which is why the branches below
     * are 0, 1 and 2, with -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("chat", "missed", "voicemail")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "chat")

    override fun toString(): String = "GeneratedJsonAdapter(BadgeDetails)"

    override fun fromJson(reader: JsonReader): BadgeDetails {
        // Kept nullable so a key absent from the JSON can be told apart from a real zero.
        var chat: Int? = null
        var missed: Int? = null
        var voicemail: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a field throws; a repeated key simply overwrites the
                // earlier value.
                0 -> chat = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("chat", "chat", reader)
                1 -> missed = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("missed", "missed", reader)
                2 -> voicemail = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("voicemail", "voicemail", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"chat":2,"extra":true,"missed":0,"voicemail":1} gives BadgeDetails(2, 0,
        // 1), while leaving out voicemail throws here.
        return BadgeDetails(
            chat = chat ?: throw Util.missingProperty("chat", "chat", reader),
            missed = missed ?: throw Util.missingProperty("missed", "missed", reader),
            voicemail = voicemail ?: throw Util.missingProperty("voicemail", "voicemail", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BadgeDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chat")
        intAdapter.toJson(writer, value_.chat)
        writer.name("missed")
        intAdapter.toJson(writer, value_.missed)
        writer.name("voicemail")
        intAdapter.toJson(writer, value_.voicemail)
        writer.endObject()
    }
}
