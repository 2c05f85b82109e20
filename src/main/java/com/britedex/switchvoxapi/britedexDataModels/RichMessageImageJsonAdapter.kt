/*
 * Converts RichMessageImage values to and from JSON objects with Moshi, using delegate adapters
 * fetched once at construction. fromJson reads keys in any order into local nullable variables,
 * ignores unknown keys, then builds the object. type and src are required and non-null, while
 * text, width, height and ulRef may be absent or null. toJson writes all six names in a fixed
 * order.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RichMessageImageJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RichMessageImage>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson, so
     * reordering this list changes which branch handles each key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "src", "text",
            "width", "height", "ulRef")

    /**
     * One non-null adapter serves both type and src; the trailing name only labels Moshi error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "type")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "text")
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.java,
            emptySet(), "width")
    /**
     * ulRef is read as Any, so it keeps whatever generic JSON shape arrives rather than a fixed
     * type.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(Any::class.java, emptySet(),
            "ulRef")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("RichMessageImage").append(')')
    }

    override fun fromJson(reader: JsonReader): RichMessageImage {
        var type: String? = null
        var src: String? = null
        var text: String? = null
        var width: Double? = null
        var height: Double? = null
        var ulRef: Any? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for type fails here as an unexpected null, separately from
                // an absent key, which fails after the loop.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                1 -> src = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("src",
                        "src", reader)
                2 -> text = nullableStringAdapter.fromJson(reader)
                3 -> width = nullableDoubleAdapter.fromJson(reader)
                4 -> height = nullableDoubleAdapter.fromJson(reader)
                5 -> ulRef = nullableAnyAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // An absent type or src throws missingProperty here; for example, {"src":"a.png"} fails on
        // type, while absent optional fields become null.
        return RichMessageImage(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                src = src ?: throw Util.missingProperty("src", "src", reader),
                text = text,
                width = width,
                height = height,
                ulRef = ulRef
        )
    }

    override fun toJson(writer: JsonWriter, value: RichMessageImage?) {
        // Nullable values are meant to go through a nullSafe() wrapper instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("src")
        stringAdapter.toJson(writer, value.src)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value.text)
        writer.name("width")
        nullableDoubleAdapter.toJson(writer, value.width)
        writer.name("height")
        nullableDoubleAdapter.toJson(writer, value.height)
        writer.name("ulRef")
        nullableAnyAdapter.toJson(writer, value.ulRef)
        writer.endObject()
    }
}
