/*
 * Reads and writes MergedContacts as a JSON object with one required "contacts" array, whose
 * elements are handled by the Contacts array adapter that Moshi supplies. fromJson walks the
 * object's names, keeps only "contacts" and discards the rest; toJson emits that one field.
 */
package com.britedex.switchvoxapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] implementation generated from the
 * [com.squareup.moshi.JsonClass] annotation on the MergedContacts dataclass. For a Kotlin data
 * class, Moshi relies on code-generation to provide an optimized JSON adapter.
 */
internal class MergedContactsJsonAdapter(moshi: Moshi) : JsonAdapter<MergedContacts>() {
    private val options: JsonReader.Options = JsonReader.Options.of("contacts")
    private val arrayOfContactsAdapter: JsonAdapter<Array<Contacts>> =
            moshi.adapter(Types.arrayOf(Contacts::class.java), emptySet(), "contacts")

    /**
     * 36 is 21 + 14 + 1, the exact length of the text appended below, so the builder never grows.
     */
    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("MergedContacts").append(')')
        }

    override fun fromJson(reader: JsonReader): MergedContacts {
        var contacts: Array<Contacts>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                        contacts = arrayOfContactsAdapter.fromJson(reader)
                        // A JSON null in place of the array is an error, since MergedContacts
                        // takes a non-null array.
                        if (contacts == null) {
                            throw Util.unexpectedNull("contacts", "contacts", reader)
                        }
        }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A document without "contacts" leaves the variable null and throws a missing-property
        // error; if the key repeats, the last array wins.
        return MergedContacts(
            contacts = contacts ?: throw Util.missingProperty("contacts", "contacts", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MergedContacts?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contacts")
        arrayOfContactsAdapter.toJson(writer, value.contacts)
        writer.endObject()
    }
}
