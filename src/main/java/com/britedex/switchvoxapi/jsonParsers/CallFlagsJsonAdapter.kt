/*
 * Converts CallFlags to and from JSON through Moshi with a single streaming pass. Keys are matched
 * by index against a two-entry option table, and unknown keys are skipped. Required fields are
 * checked only once the object has closed.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CallFlagsJsonAdapter(moshi: Moshi) : JsonAdapter<CallFlags>() {
  /**
   * Index 0 is version and index 1 is rtapi; the when branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("version", "rtapi")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "version")

  /**
   * Map values are typed Any, so nested content is kept in whatever form Moshi's generic adapter
   * produces.
   */
  private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> =
      moshi.adapter<Map<String, Any>>(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      Any::class.java), emptySet(), "rtapi")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("CallFlags").append(')') }

  override fun fromJson(reader: JsonReader): CallFlags {
    var version: String? = null
    var rtapi: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An index of -1 means the key is not in the table.
      when (reader.selectName(options)) {
        0 -> version = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("version", "version", reader)
        1 -> rtapi = mapOfStringAnyAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("rtapi", "rtapi", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so skipName must run before skipValue.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object with only rtapi throws a missing-property error for version.
    return CallFlags(
        version = version ?: throw Util.missingProperty("version", "version", reader),
        rtapi = rtapi ?: throw Util.missingProperty("rtapi", "rtapi", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CallFlags?) {
    // The adapter does not write null values itself.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("version")
    stringAdapter.toJson(writer, value.version)
    writer.name("rtapi")
    mapOfStringAnyAdapter.toJson(writer, value.rtapi)
    writer.endObject()
  }
}
