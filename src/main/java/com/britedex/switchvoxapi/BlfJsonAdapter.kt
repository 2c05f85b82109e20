/*
 * Converts Blf to and from a JSON object through Moshi. fromJson walks the object, keeps each
 * recognised key in a nullable local and skips any other key. It builds Blf only after endObject,
 * so a key that never appeared raises missingProperty, while a key given as JSON null raises
 * unexpectedNull at once. toJson writes all four keys in a fixed order and rejects a null Blf.
 */
package com.britedex.switchvoxapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BlfJsonAdapter(moshi: Moshi) : JsonAdapter<Blf>() {

    /**
     * selectName returns a key's position in this list, so the when branches 0 to 3 depend on this
     * exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("location", "index", "contact_id", "paging")

    /**
     * Shared by the three String fields location, contact_id and paging.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "location")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "index")

    override fun toString(): String = "GeneratedJsonAdapter(Blf)"

    override fun fromJson(reader: JsonReader): Blf {
        var location: String? = null
        var index: Int? = null
        var contactId: String? = null
        var paging: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Throwing on JSON null here means a null local after the loop can only mean the
                // key was absent.
                0 -> location = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("location", "location", reader)

                1 -> index = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("index", "index", reader)

                2 -> contactId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("contactId", "contact_id", reader)

                3 -> paging = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("paging", "paging", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName consumes the unmatched key that selectName left unread, then
                    // skipValue drops its value whether scalar, array or object.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        // A repeated key just overwrites the local, so the last value read wins.
        return Blf(
            location = location ?: throw Util.missingProperty("location", "location", reader),
            index = index ?: throw Util.missingProperty("index", "index", reader),
            contactId = contactId ?: throw Util.missingProperty("contactId", "contact_id", reader),
            paging = paging ?: throw Util.missingProperty("paging", "paging", reader)
        )


    }

    override fun toJson(writer: JsonWriter, value: Blf?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("location")
        stringAdapter.toJson(writer, value.location)

        writer.name("index")
        intAdapter.toJson(writer, value.index)

        writer.name("contact_id")
        stringAdapter.toJson(writer, value.contactId)

        writer.name("paging")
        stringAdapter.toJson(writer, value.paging)

        writer.endObject()
    }
}
