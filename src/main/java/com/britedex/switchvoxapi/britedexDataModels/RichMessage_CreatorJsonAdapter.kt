/*
 * Converts RichMessage_Creator to and from a JSON object with keys "accountId" and "serverUuid",
 * both handled by one String adapter. Unlike the other rich-message adapters here, neither key is
 * required and nulls are accepted, so a missing key just leaves its field null.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RichMessage_CreatorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RichMessage_Creator>() {
  private val options: JsonReader.Options = JsonReader.Options.of("accountId", "serverUuid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accountId")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("RichMessage_Creator").append(')') }

  override fun fromJson(reader: JsonReader): RichMessage_Creator {
    var accountId: String? = null
    var serverUuid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no unexpectedNull check, so a null read here is stored as is. A repeated key
        // overwrites the earlier value.
        0 -> accountId = stringAdapter.fromJson(reader)
        1 -> serverUuid = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RichMessage_Creator(
        accountId = accountId,
        serverUuid = serverUuid
    )
  }

  /**
   * A null creator throws, but null fields are handed to stringAdapter unchanged, and both names
   * are always passed to the writer.
   */
  override fun toJson(writer: JsonWriter, value: RichMessage_Creator?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accountId")
    stringAdapter.toJson(writer, value.accountId)
    writer.name("serverUuid")
    stringAdapter.toJson(writer, value.serverUuid)
    writer.endObject()
  }
}
