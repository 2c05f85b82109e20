/*
 * Reads and writes ContactsInfo as a JSON object with Moshi's streaming reader and writer.
 * fromJson matches each key against options by index, sends url and md5 through one nullable
 * String adapter and skips any other key; toJson writes url and then md5 through that same
 * adapter.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ContactsInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ContactsInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url", "md5")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "url")

  /**
   * Capacity is the exact length: 21 + 12 + 1 = 34 characters.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ContactsInfo").append(')') }

  override fun fromJson(reader: JsonReader): ContactsInfo {
    var url: String? = null
    var md5: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null and a missing key both leave the field null, and nothing is thrown.
        0 -> url = nullableStringAdapter.fromJson(reader)
        1 -> md5 = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} yields ContactsInfo(null, null); if a key repeats, its last value wins.
    return ContactsInfo(
        url = url,
        md5 = md5
    )
  }

  override fun toJson(writer: JsonWriter, value: ContactsInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("md5")
    nullableStringAdapter.toJson(writer, value.md5)
    writer.endObject()
  }
}
