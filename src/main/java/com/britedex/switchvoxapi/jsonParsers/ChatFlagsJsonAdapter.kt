/*
 * Converts ChatFlags to and from a JSON object using Moshi's reader and writer directly. fromJson
 * accepts the keys in any order and ignores unknown ones. It holds each value in a nullable local
 * and creates ChatFlags only once the object is closed and all three keys were seen. toJson always
 * emits version, rtapi and events in that order. Both helper adapters are looked up from the Moshi
 * instance when the adapter is built.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChatFlagsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChatFlags>() {
  /**
   * The order of these names must match the when branches in fromJson: 0 is version, 1 is rtapi
   * and 2 is events.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("version", "rtapi", "events")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "version")

  /**
   * Serves both rtapi and events, since both fields share this map type.
   */
  private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      Any::class.java), emptySet(), "rtapi")

  override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(").append("ChatFlags").append(')') }

  override fun fromJson(reader: JsonReader): ChatFlags {
    var version: String? = null
    var rtapi: Map<String, Any>? = null
    var events: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit JSON null throws unexpectedNull at once, and an absent key throws
      // missingProperty when the object is built. If a key occurs twice, the later value wins.
      when (reader.selectName(options)) {
        0 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        1 -> rtapi = mapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rtapi",
            "rtapi", reader)
        2 -> events = mapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("events",
            "events", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChatFlags(
        version = version ?: throw Util.missingProperty("version", "version", reader),
        rtapi = rtapi ?: throw Util.missingProperty("rtapi", "rtapi", reader),
        events = events ?: throw Util.missingProperty("events", "events", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ChatFlags?) {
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
