/*
 * Converts Headers to and from a JSON object holding one required "header" array, with each array
 * element handled by the Header adapter obtained from Moshi. fromJson reads names until the object
 * ends and ignores unknown keys; toJson writes the single field back.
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
 * [com.squareup.moshi.JsonClass] annotation on the Headers dataclass. For a Kotlin data class,
 * Moshi relies on code-generation to provide an optimized JSON adapter.
 */
internal class HeadersJsonAdapter(moshi: Moshi) : JsonAdapter<Headers>() {
    private val options: JsonReader.Options = JsonReader.Options.of("header")
    private val arrayOfHeaderAdapter: JsonAdapter<Array<Header>> =
            moshi.adapter(Types.arrayOf(Header::class.java), emptySet(), "header")

    /**
     * 29 is 21 + 7 + 1, the exact length of the text appended below.
     */
    override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("Headers").append(')')
        }

    override fun fromJson(reader: JsonReader): Headers {
        var header: Array<Header>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "header" and -1 for any other name, so unknown keys fall
            // into the skipping branch.
            when (reader.selectName(options)) {
                0 -> {
                        header = arrayOfHeaderAdapter.fromJson(reader)
                        // An explicit JSON null for the array is rejected, because Headers needs a
                        // non-null array.
                        if (header == null) {
                            throw Util.unexpectedNull("header", "header", reader)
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
        // If "header" never appeared, the variable is still null and a missing-property error is
        // thrown; a repeated key keeps the last value.
        return Headers(
            header = header ?: throw Util.missingProperty("header", "header", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Headers?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("header")
        arrayOfHeaderAdapter.toJson(writer, value.header)
        writer.endObject()
    }
}
