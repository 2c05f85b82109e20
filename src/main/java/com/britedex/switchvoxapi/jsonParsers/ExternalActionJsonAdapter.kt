/*
 * Converts ExternalAction to and from a JSON object with the keys id, number and label. One String
 * adapter serves all three fields. fromJson fills nullable locals while it scans keys in any
 * order, and builds the object only after the closing brace, so an absent key is caught only at
 * that point. toJson always writes the three keys in a fixed order: id, number, label.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExternalActionJsonAdapter(moshi: Moshi) : JsonAdapter<ExternalAction>() {
    /**
     * selectName returns the index of a key in this list: 0 for id, 1 for number, 2 for label, and
     * -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "number", "label")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(").append("ExternalAction").append(')') }

    override fun fromJson(reader: JsonReader): ExternalAction {
        var id: String? = null
        var number: String? = null
        var label: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null for any of the three keys throws at once. A repeated key
            // overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)

                1 -> number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
                        "number", reader)

                2 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                        "label", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each key absent from the object throws here. Because the elvis checks run in id, number,
        // label order, the first absent key is the one reported.
        return ExternalAction(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                number = number ?: throw Util.missingProperty("number", "number", reader),
                label = label ?: throw Util.missingProperty("label", "label", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ExternalAction?) {
        // Writing a null value directly throws, so callers that may hold null must wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("number")
        stringAdapter.toJson(writer, value.number)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.endObject()
    }
}
