/*
 * Converts MeetFlags to and from JSON with Moshi. fromJson reads the object key by key into
 * nullable locals and builds MeetFlags only after the closing brace, so a missing key fails after
 * the whole object is consumed. toJson writes the three keys in fixed order through the same
 * delegate adapters.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MeetFlagsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MeetFlags>() {
    private val options: JsonReader.Options = JsonReader.Options.of("version",
        "rtapi",
        "events")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "version")

    /**
     * One map adapter serves both rtapi and events, because both fields share the Map<String, Any>
     * type.
     */
    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "rtapi")

    /**
     * The capacity of 31 is the exact result length: 21 characters of prefix, 9 of the class name
     * and one parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("MeetFlags").append(')')
    }

    override fun fromJson(reader: JsonReader): MeetFlags {
        var version: String? = null
        var rtapi: Map<String, Any>? = null
        var events: Map<String, Any>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options (0 to 2), or -1 for an unknown key; a
            // repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull at once, while an absent key is
                // caught later by missingProperty.
                0 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
                    "version", reader)
                1 -> rtapi = mapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "rtapi", "rtapi", reader)
                2 -> events = mapOfStringAnyAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("events", "events", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MeetFlags(
            version = version ?: throw Util.missingProperty("version", "version", reader),
            rtapi = rtapi ?: throw Util.missingProperty("rtapi", "rtapi", reader),
            events = events ?: throw Util.missingProperty("events", "events", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MeetFlags?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.name("rtapi")
        mapOfStringAnyAdapter.toJson(writer, value.rtapi)
        writer.name("events")
        mapOfStringAnyAdapter.toJson(writer, value.events)

        writer.endObject()
    }
}
