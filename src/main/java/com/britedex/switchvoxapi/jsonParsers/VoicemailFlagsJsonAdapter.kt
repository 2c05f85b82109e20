/*
 * Converts VoicemailFlags to and from a JSON object with exactly three required keys: version,
 * rtapi and events. fromJson walks the object once, dispatching each recognised name by its index
 * in options to a String or Map<String, Any> adapter taken from Moshi. It ignores unknown names
 * and rejects a null value as soon as it is read. The constructor runs only after endObject, where
 * any key that never appeared throws. toJson refuses a null value and emits the three keys in
 * fixed order.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class VoicemailFlagsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VoicemailFlags>() {
  /**
   * The indexes 0, 1 and 2 that selectName returns follow this order; reordering it swaps which
   * field each branch fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("version", "rtapi", "events")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "version")

  /**
   * A single map adapter handles both rtapi and events.
   */
  private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      Any::class.java), emptySet(), "rtapi")

  /**
   * Capacity is the exact length: 21 + 14 + 1 = 36 characters.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("VoicemailFlags").append(')') }

  override fun fromJson(reader: JsonReader): VoicemailFlags {
    var version: String? = null
    var rtapi: Map<String, Any>? = null
    var events: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key appears twice, the last value wins.
        0 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        1 -> rtapi = mapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rtapi",
            "rtapi", reader)
        2 -> events = mapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("events",
            "events", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unrecognised key, including any nested object or array in its value, is consumed
          // whole so the loop stays aligned.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object holding only version and rtapi reaches this point and throws for
    // events.
    return VoicemailFlags(
        version = version ?: throw Util.missingProperty("version", "version", reader),
        rtapi = rtapi ?: throw Util.missingProperty("rtapi", "rtapi", reader),
        events = events ?: throw Util.missingProperty("events", "events", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: VoicemailFlags?) {
    // A null value throws here instead of writing a JSON null.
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
