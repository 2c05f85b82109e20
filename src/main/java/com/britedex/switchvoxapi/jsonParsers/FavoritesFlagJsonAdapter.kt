/*
 * Converts a FavoritesFlag object to and from JSON. fromJson reads the keys in any order into
 * locals and skips unknown ones. It checks the required fields only after endObject, so a missing
 * version or events fails at the end of the object. toJson always writes all three keys in a fixed
 * order.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class FavoritesFlagJsonAdapter(moshi: Moshi) : JsonAdapter<FavoritesFlag>() {
    private val options: JsonReader.Options = JsonReader.Options.of("version", "events", "extend")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "version")
    /**
     * Both map adapters are built from the same Map<String, Any> type and differ only in whether
     * Kotlin allows a null result. Nested values come from Moshi's generic object handling, so a
     * JSON true arrives as a Boolean that FavoritesFlag's casts can read.
     */
    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java), emptySet(), "events")
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java), emptySet(), "extend")
    /**
     * Capacity 35 equals the 21-character prefix plus 13 for FavoritesFlag plus the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("FavoritesFlag").append(')')
    }

    override fun fromJson(reader: JsonReader): FavoritesFlag {
        var version: String? = null
        var events: Map<String, Any>? = null
        var extend: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
// Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // This key is required: an explicit null throws here, while an absent key throws
                // later from missingProperty.
                0 -> version = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("version", "version", reader)
                1 -> events = mapOfStringAnyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("events", "events", reader)
                // This key is optional: a null value and an absent key both leave extend as null.
                2 -> extend = nullableMapOfStringAnyAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return FavoritesFlag(
            version = version ?: throw Util.missingProperty("version", "version", reader),
            events = events ?: throw Util.missingProperty("events", "events", reader),
            extend = extend
        )
    }

    override fun toJson(writer: JsonWriter, value: FavoritesFlag?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.name("events")
        mapOfStringAnyAdapter.toJson(writer, value.events)
        writer.name("extend")
        nullableMapOfStringAnyAdapter.toJson(writer, value.extend)
        writer.endObject()
    }
}
