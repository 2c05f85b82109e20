/*
 * Converts BritedexChat_User objects to and from JSON objects with Moshi. fromJson reads keys in
 * any order and matches each against the options list by index. Each value goes to a delegate
 * adapter for its type, and unknown keys are skipped. It then checks that the five required fields
 * are present, builds the object, and applies dictionary afterwards as a property. toJson writes
 * all six keys in a fixed order.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class BritedexChat_UserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BritedexChat_User>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches 0 to 5
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deleted", "name", "number", "type",
      "userId", "dictionary")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "deleted")

  /**
   * This single String delegate serves name, number and type alike.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "userId")

  private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "dictionary")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("BritedexChat_User").append(')') }

  override fun fromJson(reader: JsonReader): BritedexChat_User {
    var deleted: Boolean? = null
    var name: String? = null
    var number: String? = null
    var type: String? = null
    var userId: Double? = null
    var dictionary: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for any field throws here rather than leaving the local variable
        // null.
        0 -> deleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deleted",
            "deleted", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
            "number", reader)
        3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        4 -> userId = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
            "userId", reader)
        5 -> dictionary = mapOfStringAnyAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("dictionary", "dictionary", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the input leaves its local null, which throws missingProperty here;
    // arguments are checked in order, so input {"name":"a"} fails on deleted first.
    return BritedexChat_User(
        deleted = deleted ?: throw Util.missingProperty("deleted", "deleted", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        number = number ?: throw Util.missingProperty("number", "number", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader)
    ).apply {
      // dictionary is not a constructor argument; when the key was missing, the property keeps
      // whatever value construction gave it.
      this.dictionary = dictionary ?: this.dictionary
    }
  }

  override fun toJson(writer: JsonWriter, value: BritedexChat_User?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deleted")
    booleanAdapter.toJson(writer, value.deleted)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("number")
    stringAdapter.toJson(writer, value.number)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("userId")
    doubleAdapter.toJson(writer, value.userId)
    // dictionary is always written, even though reading tolerates its absence.
    writer.name("dictionary")
    mapOfStringAnyAdapter.toJson(writer, value.dictionary)
    writer.endObject()
  }
}
