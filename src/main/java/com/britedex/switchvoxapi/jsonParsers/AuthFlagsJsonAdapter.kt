/*
 * Converts AuthFlags to and from a JSON object through Moshi. fromJson matches each key against a
 * fixed option table and stores it in a nullable local. The object is built only after the closing
 * brace, so keys may arrive in any order. toJson writes the three fields back in a fixed order.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AuthFlagsJsonAdapter(moshi: Moshi) : JsonAdapter<AuthFlags>() {
  /**
   * The order here sets the selectName results (version 0, rtapi 1, events 2), so reordering it
   * means changing the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("version", "rtapi",
      "events")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "version")

  /**
   * One map adapter serves both rtapi and events, even though it is requested with the rtapi field
   * name.
   */
  private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> =
      moshi.adapter<Map<String, Any>>(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      Any::class.java), emptySet(), "rtapi")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("AuthFlags").append(')') }

  override fun fromJson(reader: JsonReader): AuthFlags {
    var version: String? = null
    var rtapi: Map<String, Any>? = null
    var events: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one. An explicit JSON null
      // throws at once rather than leaving the field unset.
      when (reader.selectName(options)) {
        0 -> version = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("version", "version", reader)
        1 -> rtapi = mapOfStringAnyAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("rtapi", "rtapi", reader)
        2 -> events = mapOfStringAnyAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("events", "events", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The whole value is skipped, nested objects and arrays included, so unknown keys are
          // ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are found only here and checked in field order. Input with just a version key
    // fails on rtapi, not events.
    return AuthFlags(
        version = version ?: throw Util.missingProperty("version", "version", reader),
        rtapi = rtapi ?: throw Util.missingProperty("rtapi", "rtapi", reader),
        events = events ?: throw Util.missingProperty("events", "events", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AuthFlags?) {
    // Callers that need to write a JSON null must wrap this adapter with nullSafe.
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
