/*
 * Reads and writes the root object holding merged_contacts, handing the nested value to the
 * MergedContacts adapter that Moshi supplies. The key is required: a JSON null and a missing key
 * both throw, and the error names the property and the key.
 */
package com.britedex.switchvoxapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A `JsonAdapter` for [ContactJson] with Kotlin code
 * that instructs Moshi how to serialize/deserialize it.
 */
class ContactJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ContactJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("merged_contacts")

  private val mergedContactsAdapter: JsonAdapter<MergedContacts> =
      moshi.adapter(MergedContacts::class.java, emptySet(), "mergedContacts")


  /**
   * Capacity 33 is 21 characters for the prefix, 11 for ContactJson and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("ContactJson").append(')') }

  override fun fromJson(reader: JsonReader): ContactJson {
    var mergedContacts: MergedContacts? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> mergedContacts = mergedContactsAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("mergedContacts", "merged_contacts", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Any other key is consumed together with its full value, so extra fields in the input
          // are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This runs only after the whole object is read, so an absent key is reported here rather than
    // in the loop.
    return ContactJson(
        mergedContacts = mergedContacts ?: throw Util.missingProperty("mergedContacts",
            "merged_contacts", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ContactJson?) {
    if (value == null) {
      throw java.lang.NullPointerException(
          "value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("merged_contacts")
    mergedContactsAdapter.toJson(writer, value.mergedContacts)
    writer.endObject()
  }
}
