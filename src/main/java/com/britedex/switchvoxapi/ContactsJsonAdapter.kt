/*
 * Reads and writes the object holding the contact array, its only known key, and hands each
 * element to the Contact adapter Moshi resolves. Unlike the merged_contacts wrapper, the array is
 * optional: a missing key or a JSON null yields Contacts with contact set to null.
 */
package com.britedex.switchvoxapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * A `JsonAdapter` for [Contacts] with Kotlin code
 * that instructs Moshi how to serialize/deserialize it.
 */
class ContactsJsonAdapter(moshi: Moshi) : JsonAdapter<Contacts>() {
  private val options: JsonReader.Options = JsonReader.Options.of("contact")

  /**
   * Types.arrayOf builds the Contact array type, so Moshi returns an array adapter that handles
   * each element in turn.
   */
  private val nullableArrayOfNullableContactAdapter: JsonAdapter<Array<Contact?>?> =
      moshi.adapter(Types.arrayOf(Contact::class.java), emptySet(), "contact")


  /**
   * Capacity 30 is 21 prefix characters, 8 for Contacts and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("Contacts").append(')') }

  override fun fromJson(reader: JsonReader): Contacts {
    var contact: Array<Contact?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> contact = nullableArrayOfNullableContactAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Contacts(
      contact = contact
    )
  }

  override fun toJson(writer: JsonWriter, value: Contacts?) {
    if (value == null) {
      throw java.lang.NullPointerException(
          "value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contact")
    nullableArrayOfNullableContactAdapter.toJson(writer, value.contact)
    writer.endObject()
  }
}
