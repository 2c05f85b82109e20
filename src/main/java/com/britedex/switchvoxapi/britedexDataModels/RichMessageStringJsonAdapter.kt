/*
 * Converts RichMessageString to and from a JSON object with keys "type" and "text", both handled
 * by one String adapter. Unknown keys are skipped and explicit nulls are rejected. "text" must be
 * present but "type" may be absent, so the object is built through a cached defaults constructor
 * that takes a bit mask.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RichMessageStringJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RichMessageString>() {
  /**
   * selectName returns each key's index in this list, so the when branches 0 and 1 depend on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "text")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * The first fromJson call fills this, and every later call reuses it; concurrent first calls may
   * each look it up and store an equal result.
   */
  @Volatile
  private var constructorRef: Constructor<RichMessageString>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("RichMessageString").append(')') }

  override fun fromJson(reader: JsonReader): RichMessageString {
    var type: String? = null
    var text: String? = null
    // Bit 0 is cleared once "type" has been read; otherwise the constructor default is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
              "type", reader)
          // -1 and 0xfffffffe gives -2, which tells the constructor to use the passed type instead
          // of its default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
            "text", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Kotlin's defaults constructor takes both properties, then the Int mask, then a marker
    // argument, which is passed as null below.
    val localConstructor: Constructor<RichMessageString> = this.constructorRef
        ?: RichMessageString::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: {"text":"hi"} passes a null type with mask -1, so the constructor's default fills
    // type.
    return localConstructor.newInstance(
        type,
        text ?: throw Util.missingProperty("text", "text", reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: RichMessageString?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.endObject()
  }
}
