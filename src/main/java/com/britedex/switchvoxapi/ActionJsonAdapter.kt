/*
 * Reads and writes Action JSON with Moshi. fromJson collects the seven keyed fields into locals,
 * then builds Action through a reflectively found constructor that it caches. toJson writes the
 * same seven keys back. The dial and primaryNumber fields are never read or written here; they
 * come from Action's defaults and its init block.
 */
package com.britedex.switchvoxapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Action>() {
  /**
   * The order of these names fixes the indices that selectName returns, so the when branches in
   * fromJson must stay in step with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("headers", "dial", "dial_prefix",
      "label", "id", "name", "app_id")

  private val nullableHeadersAdapter: JsonAdapter<Headers?> = moshi.adapter(Headers::class.java,
      emptySet(), "headers")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "rawDial")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Volatile lets threads share the cached constructor; a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Action>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Action").append(')') }

  override fun fromJson(reader: JsonReader): Action {
    var headers: Headers? = null
    var rawDial: String? = null
    var dialPrefix: String? = null
    var label: String? = null
    var id: String? = null
    var name: String? = null
    var appId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> headers = nullableHeadersAdapter.fromJson(reader)
        1 -> rawDial = nullableStringAdapter.fromJson(reader)
        2 -> dialPrefix = nullableStringAdapter.fromJson(reader)
        3 -> label = nullableStringAdapter.fromJson(reader)
        // id is the only required field: an explicit null fails here, and a missing key fails when
        // the object is built.
        4 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        5 -> name = nullableStringAdapter.fromJson(reader)
        6 -> appId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    var constructorRef = this.constructorRef
    val localConstructor: Constructor<Action>
    if (constructorRef == null) {
      // Lists the nine parameter types, an Int bitmask and the marker, matching Action's
      // constructor that accepts default arguments.
      localConstructor = Action::class.java.getDeclaredConstructor(
        Headers::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
      )
      this.constructorRef = localConstructor
    } else {
      localConstructor = constructorRef
    }
    // Mask -1 sets every bit, so primaryNumber and dial take their defaults despite the null
    // arguments, and init then fills them in.
    return localConstructor.newInstance(
      headers,
      rawDial,
      dialPrefix,
      label,
      id ?: throw Util.missingProperty("id", "id", reader),
      name,
      appId,
      null,
      null,
      -1,
      null
    )
  }

  /**
   * Writes rawDial under "dial", so the derived dial and primaryNumber are not serialized and are
   * rebuilt on the next read.
   */
  override fun toJson(writer: JsonWriter, value: Action?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("headers")
    nullableHeadersAdapter.toJson(writer, value.headers)
    writer.name("dial")
    nullableStringAdapter.toJson(writer, value.rawDial)
    writer.name("dial_prefix")
    nullableStringAdapter.toJson(writer, value.dialPrefix)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value.label)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("app_id")
    nullableStringAdapter.toJson(writer, value.appId)
    writer.endObject()
  }
}
