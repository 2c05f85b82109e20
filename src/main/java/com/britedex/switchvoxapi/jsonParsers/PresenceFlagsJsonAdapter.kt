/*
 * Converts between PresenceFlags and a JSON object with keys version, events and extend, all
 * required. The constructor gets a String adapter and one Map<String, Any> adapter from Moshi, and
 * events and extend share that map adapter in both fromJson and toJson.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PresenceFlagsJsonAdapter : JsonAdapter<PresenceFlags>
{
    constructor (moshi: Moshi)
    {
        // Option order fixes what selectName returns: 0 for version, 1 for events, 2 for extend
        // and -1 for anything else.
        options = JsonReader.Options.of("version", "events", "extend")
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "version")
        mapOfStringAnyAdapter = moshi.adapter<Map<String, Any>>(Types.newParameterizedType(
                Map::class.java, String::class.java, Any::class.java), emptySet(), "events")
    }

    private val options: JsonReader.Options

    private val stringAdapter: JsonAdapter<String>

    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>>

    /**
     * 35 is the result's exact length: 21 prefix characters, 13 for the name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PresenceFlags").append(')') }

    override fun fromJson(reader: JsonReader): PresenceFlags {
        var version: String? = null
        var events: Map<String, Any>? = null
        var extend: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                1 -> events = mapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("events", "events", reader)
            2 -> extend = mapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extend", "extend",
                reader)
            -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value too leaves the reader at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key fails here, after the whole object is read, whereas an explicit null
        // already failed inside the loop.
        return PresenceFlags(
                version = version ?: throw Util.missingProperty("version", "version", reader),
                events = events ?: throw Util.missingProperty("events", "events", reader),
                extend = extend ?: throw Util.missingProperty("extend", "extend", reader)
        )
    }

    /**
     * Keys are always written in this fixed order, whatever order they were read in.
     */
    override fun toJson(writer: JsonWriter, value: PresenceFlags?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.name("events")
        mapOfStringAnyAdapter.toJson(writer, value.events)
        writer.name("extend")
        mapOfStringAnyAdapter.toJson(writer, value.extend)
        writer.endObject()
    }
}
