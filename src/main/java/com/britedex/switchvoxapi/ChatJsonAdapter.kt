/*
 * Converts Chat to and from a JSON object through Moshi, matching keys by their position in
 * options. type, display and id must each appear with a non-null string. Nulls are caught inside
 * the loop, and absent keys are caught after endObject. primary goes through a nullable adapter,
 * so an absent key and a JSON null both leave it null.
 */
package com.britedex.switchvoxapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChatJsonAdapter(moshi: Moshi) : JsonAdapter<Chat>() {

    private val options: JsonReader.Options = JsonReader.Options.of("type", "display", "id", "primary")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Separate nullable adapter so primary accepts JSON null instead of throwing unexpectedNull.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "primary")

    override fun toString(): String = "GeneratedJsonAdapter(Chat)"

    override fun fromJson(reader: JsonReader): Chat {
        var type: String? = null
        var display: String? = null
        var id: String? = null
        var primary: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> display = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "display",
                    "display",
                    reader
                )
                2 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // No null check here, unlike the three required fields.
                3 -> primary = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example {"type":"a","display":"b"} fails here with missingProperty for id, after the
        // whole object has been read.
        return Chat(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            display = display ?: throw Util.missingProperty("display", "display", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            primary = primary
        )
    }

    override fun toJson(writer: JsonWriter, value: Chat?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("display")
        stringAdapter.toJson(writer, value.display)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        // A null primary goes to nullValue, so whether the key appears in the output depends on
        // the writer's serializeNulls setting.
        writer.name("primary")
        nullableStringAdapter.toJson(writer, value.primary)
        writer.endObject()
    }
}
