/*
 * Maps a JSON object with a single required software key to SoftwareInfo, and hands the nested
 * object to the Software adapter that the given Moshi returns. fromJson and toJson both go through
 * that one adapter, so any rule it enforces on the inner fields also applies here.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SoftwareInfoJsonAdapter : JsonAdapter<SoftwareInfo>
{
    constructor (moshi: Moshi)
    {
        options = JsonReader.Options.of("software")
        softwareAdapter = moshi.adapter(Software::class.java, emptySet(), "software")
    }

    private val options: JsonReader.Options

    private val softwareAdapter: JsonAdapter<Software>

    /**
     * 34 is the length of the built string: 21 for the prefix, 12 for the name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("SoftwareInfo").append(')') }


    override fun fromJson(reader: JsonReader): SoftwareInfo {
        var software: Software? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> software = softwareAdapter.fromJson(reader) ?: throw Util.unexpectedNull("software",
                    "software", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing software key throws here only after endObject, while a null value already
        // threw inside the loop.
        return SoftwareInfo(software = software ?: throw Util.missingProperty("software", "software",
            reader))
    }

    override fun toJson(writer: JsonWriter, value: SoftwareInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("software")
        softwareAdapter.toJson(writer, value.software)
        writer.endObject()
    }


}
