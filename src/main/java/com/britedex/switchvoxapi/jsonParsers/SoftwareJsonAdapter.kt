/*
 * Converts between Software and a JSON object with keys version_display, version and edition, all
 * required strings. One String adapter from Moshi serves all three fields. Each error call passes
 * the Kotlin property name first and the JSON key second, so versionDisplay and version_display
 * differ only in those calls.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SoftwareJsonAdapter : JsonAdapter<Software>
{
    constructor (moshi: Moshi)
    {
        // Index 0 is version_display, 1 is version and 2 is edition, matching the when branches in
        // fromJson.
        options = JsonReader.Options.of("version_display", "version", "edition")
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "versionDisplay")
    }

    private val options: JsonReader.Options

    private val stringAdapter: JsonAdapter<String>

    /**
     * 30 is the result's length: 21 prefix characters, 8 for the name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Software").append(')') }

    override fun fromJson(reader: JsonReader): Software
    {
        var versionDisplay: String? = null
        var version: String? = null
        var edition: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Only the snake_case key version_display matches here, so a JSON key named
                // versionDisplay counts as unknown and is skipped.
                0 -> versionDisplay = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("versionDisplay",
                    "version_display", reader)
                1 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version",
                    reader)
                2 -> edition = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("edition", "edition",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in field order, so an object missing both version and edition reports
        // version.
        return Software(
                versionDisplay = versionDisplay ?: throw Util
            .missingProperty("versionDisplay", "version_display", reader),
                version = version ?: throw Util.missingProperty("version", "version", reader),
                edition = edition ?: throw Util.missingProperty("edition", "edition", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Software?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key written is version_display, so fromJson matches this output at index 0 when it
        // reads it back.
        writer.name("version_display")
        stringAdapter.toJson(writer, value.versionDisplay)
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.name("edition")
        stringAdapter.toJson(writer, value.edition)
        writer.endObject()
    }
}
