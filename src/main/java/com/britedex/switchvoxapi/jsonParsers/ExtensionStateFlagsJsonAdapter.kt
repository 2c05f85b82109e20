/*
 * Moshi adapter that reads and writes ExtensionStateFlags as a two-key JSON object with version
 * and events. fromJson collects both values into locals, skips any other key, and throws when
 * either is absent or null. toJson writes them back in the same order.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ExtensionStateFlagsJsonAdapter(moshi: Moshi) : JsonAdapter<ExtensionStateFlags>() {
    /**
     * Positions in this list are the branch numbers fromJson uses: 0 for version, 1 for events.
     */
    private val options = arrayOf("version", "events").let { names ->
        JsonReader.Options.of(*names)
    }
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "version")

    /**
     * Built from a parameterized Map<String, Any> type so Moshi resolves a map adapter; the map's
     * values are decoded by Moshi's adapter for Any.
     */
    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), kotlin.collections.emptySet(), "events")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ExtensionStateFlags").append(')')
    }

    /**
     * Runs inside reader.run, so this is the reader passed to the delegate adapters and error
     * helpers, and the last expression, the constructed ExtensionStateFlags, is the return value.
     */
    override fun fromJson(reader: JsonReader) = reader.run {
        var version: String? = null
        var events: Map<String, Any>? = null
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> version = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("version", "version", this)
                1 -> events = mapOfStringAnyAdapter.fromJson(this) ?: throw Util.unexpectedNull("events", "events", this)
                -1 -> {
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // Absence is detected only after the loop, so an object with events but no version fails
        // here with missingProperty rather than inside the loop.
        ExtensionStateFlags(version ?: throw Util.missingProperty("version", "version", this), events ?: throw Util.missingProperty("events", "events", this))
    }

    override fun toJson(writer: JsonWriter, value: ExtensionStateFlags?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.name("events")
        mapOfStringAnyAdapter.toJson(writer, value.events)
        writer.endObject()
    }
}
