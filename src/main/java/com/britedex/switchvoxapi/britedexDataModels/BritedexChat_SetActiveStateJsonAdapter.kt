/*
 * Reads and writes BritedexChat_SetActiveState as a JSON object through Moshi. Keys are matched by
 * index against one options table, each value goes through a per-type delegate adapter, and
 * unknown keys are skipped. The map field is optional on read and always written.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BritedexChat_SetActiveStateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BritedexChat_SetActiveState>() {
  /**
   * The order here sets the indices that selectName returns: 0 is chatId, 1 is active and 2 is
   * dictionary.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("chatId", "active", "dictionary")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "chatId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "active")

  private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "dictionary")

  override fun toString(): String {
    val sb = StringBuilder(50)
    sb.append("GeneratedJsonAdapter(").append("BritedexChat_SetActiveState").append(')')
    return sb.toString()
  }

  override fun fromJson(reader: JsonReader): BritedexChat_SetActiveState {
    var chatId: Double? = null
    var active: Boolean? = null
    var dictionary: Map<String, Any>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for any known key throws rather than leaving that field unset.
        0 -> chatId = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chatId",
            "chatId", reader)
        1 -> active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active",
            "active", reader)
        2 -> dictionary = mapOfStringAnyAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("dictionary", "dictionary", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing chatId or active throws. A missing dictionary keeps the map the constructor built,
    // so {"chatId":1,"active":true} yields a map of just those two values.
    return BritedexChat_SetActiveState(
        chatId = chatId ?: throw Util.missingProperty("chatId", "chatId", reader),
        active = active ?: throw Util.missingProperty("active", "active", reader)
    ).apply {
      // This is set after construction because dictionary is not a constructor parameter.
      this.dictionary = dictionary ?: this.dictionary
    }
  }

  override fun toJson(writer: JsonWriter, value: BritedexChat_SetActiveState?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options table, with dictionary last.
    writer.beginObject()
    writer.name("chatId")
    doubleAdapter.toJson(writer, value.chatId)
    writer.name("active")
    booleanAdapter.toJson(writer, value.active)
    writer.name("dictionary")
    mapOfStringAnyAdapter.toJson(writer, value.dictionary)
    writer.endObject()
  }
}
