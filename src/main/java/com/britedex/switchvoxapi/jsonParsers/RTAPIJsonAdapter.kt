/*
 * Reads and writes RTAPI as a JSON object with one required key, rtapi, whose value is any JSON
 * object. The Map<String, Any> adapter is fetched once from Moshi in the constructor and used in
 * both directions.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RTAPIJsonAdapter : JsonAdapter<RTAPI>
{
  constructor (moshi: Moshi)
  {
    options = JsonReader.Options.of("rtapi")
    mapOfStringAnyAdapter = moshi.adapter<Map<String, Any>>(Types.newParameterizedType(
        Map::class.java, String::class.java, Any::class.java), emptySet(), "rtapi")
  }

  private val options: JsonReader.Options

  private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>>

  /**
   * 27 matches the finished length: 21 for the prefix, 5 for the name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(27) {
    append("GeneratedJsonAdapter(").append("RTAPI").append(')') }

  override fun fromJson(reader: JsonReader): RTAPI {
    var rtapi: Map<String, Any>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options))
      {
        // An explicit null fails at once, and a repeated rtapi key keeps only the last value.
        0 -> rtapi = mapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rtapi", "rtapi", reader)
        -1 ->
        {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      } //when
    }//while
    reader.endObject()

    // If the loop never matched rtapi, for example because the object was empty, this throws the
    // missing-property error.
    return RTAPI(rtapi = rtapi ?: throw Util.missingProperty("rtapi", "rtapi", reader))
  }

  override fun toJson(writer: JsonWriter, value: RTAPI?)
  {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rtapi")
    mapOfStringAnyAdapter.toJson(writer, value.rtapi)
    writer.endObject()
  }
}
