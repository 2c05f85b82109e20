/*
 * Reads and writes RichMessage_Style as a JSON object with Moshi. fromJson matches names through
 * the options table, whose order sets indices 0 to 3 in the when branches, and leaves missing
 * fields null. toJson writes the four flags and refuses a null style.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RichMessage_StyleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RichMessage_Style>() {

    private val options: JsonReader.Options = JsonReader.Options.of("bold", "italic", "strikeout",
            "code")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "bold")

    /**
     * The capacity of 39 is exactly the length of GeneratedJsonAdapter(RichMessage_Style), which
     * is 21 + 17 + 1 characters.
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("RichMessage_Style").append(')') }

    override fun fromJson(reader: JsonReader): RichMessage_Style? {
        var bold: Boolean? = null
        var italic: Boolean? = null
        var strikeout: Boolean? = null
        var code: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for names outside the options table, and a repeated key
            // overwrites its variable, so the last value wins.
            when (reader.selectName(options)) {
                0 -> bold = nullableBooleanAdapter.fromJson(reader)
                1 -> italic = nullableBooleanAdapter.fromJson(reader)
                2 -> strikeout = nullableBooleanAdapter.fromJson(reader)
                3 -> code = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well, or the next pass would read it as a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RichMessage_Style(
                bold = bold,
                italic = italic,
                strikeout = strikeout,
                code = code
        )
    }

    override fun toJson(writer: JsonWriter, value: RichMessage_Style?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("bold")
        // When the writer has serializeNulls off, Moshi drops a name whose value is null, so unset
        // flags vanish from the output.
        nullableBooleanAdapter.toJson(writer, value.bold)
        writer.name("italic")
        nullableBooleanAdapter.toJson(writer, value.italic)
        writer.name("strikeout")
        nullableBooleanAdapter.toJson(writer, value.strikeout)
        writer.name("code")
        nullableBooleanAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}
