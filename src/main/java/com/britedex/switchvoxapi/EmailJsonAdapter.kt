/*
 * Reads and writes Email as a JSON object keyed address, label and primary, through Moshi adapters
 * fetched once in the constructor. fromJson accepts the keys in any order and skips unknown ones.
 * It holds the values in locals until endObject, then builds the Email. toJson writes the three
 * names in a fixed order.
 */
package com.britedex.switchvoxapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EmailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Email>() {
    /**
     * selectName returns the position in this list, so 0, 1 and 2 in fromJson mean address, label
     * and primary; reordering this list breaks that mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("address",
            "label",
            "primary")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "address")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "label")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "primary")

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Email").append(')') }

    override fun fromJson(reader: JsonReader): Email {
        var address: String? = null
        var label: String? = null
        var primary: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for address throws here at once, while a missing address key is
                // caught only when the Email is built.
                0 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address",
                        "address", reader)
                1 -> label = nullableStringAdapter.fromJson(reader)
                2 -> primary = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // label and primary stay null when their keys are absent or hold null.
        return Email(
                address = address ?: throw Util.missingProperty("address", "address", reader),
                label = label,
                primary = primary
        )
    }

    override fun toJson(writer: JsonWriter, value: Email?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("address")
        stringAdapter.toJson(writer, value.address)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("primary")
        nullableIntAdapter.toJson(writer, value.primary)
        writer.endObject()
    }
}
