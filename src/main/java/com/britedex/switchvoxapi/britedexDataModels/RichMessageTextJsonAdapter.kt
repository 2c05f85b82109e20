/*
 * Converts RichMessageText to and from a JSON object with keys "type", "style" and "text". Strings
 * use one String adapter and style uses a RichMessage_Style adapter from the same Moshi instance.
 * fromJson accepts the keys in any order and skips unknown ones. It throws if any value is JSON
 * null or any key is missing. toJson writes all three keys in a fixed order.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RichMessageTextJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RichMessageText>() {
  /**
   * The when branches 0, 1 and 2 follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "style", "text")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val styleAdapter: JsonAdapter<RichMessage_Style> =
      moshi.adapter(RichMessage_Style::class.java, emptySet(), "style")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("RichMessageText").append(')') }

  override fun fromJson(reader: JsonReader): RichMessageText {
    var type: String? = null
    var style: RichMessage_Style? = null
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value.
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
            "type", reader)
        1 -> style = styleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("style",
            "style", reader)
        2 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
            "text", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three properties are required, so the constructor is called directly. A missing key
    // fails only after the whole object has been read; for example, {"type":"t","text":"x"} throws
    // for style.
    return RichMessageText(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        style = style ?: throw Util.missingProperty("style", "style", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader)
    )
  }

  /**
   * A null value throws at once; wrap the adapter with nullSafe to write null.
   */
  override fun toJson(writer: JsonWriter, value: RichMessageText?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("style")
    styleAdapter.toJson(writer, value.style)
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.endObject()
  }
}
