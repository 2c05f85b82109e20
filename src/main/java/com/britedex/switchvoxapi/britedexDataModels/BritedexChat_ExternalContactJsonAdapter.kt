/*
 * Moshi adapter that reads and writes BritedexChat_ExternalContact as a JSON object. It has two id
 * fields and a dictionary field. Reading gathers each known name through the options table and
 * skips unknown names. It then requires both ids, builds the object, and replaces its dictionary
 * only when the JSON supplied one. Writing always emits all three fields in a fixed order.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BritedexChat_ExternalContactJsonAdapter(moshi: Moshi) : JsonAdapter<BritedexChat_ExternalContact>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("externalContactId", "contactNumberId",
            "dictionary")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "externalContactId")

    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(Types.newParameterizedType(Map::class.java,
            String::class.java, Any::class.java), emptySet(), "dictionary")

    /**
     * The 51 is only the starting capacity of the builder and does not limit the length of the
     * string.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("BritedexChat_ExternalContact").append(')') }

    override fun fromJson(reader: JsonReader): BritedexChat_ExternalContact {
        var externalContactId: String? = null
        var contactNumberId: String? = null
        var dictionary: Map<String, Any>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options. A repeated name overwrites the
            // value read earlier.
            when (reader.selectName(options)) {
                0 -> externalContactId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "externalContactId", "externalContactId", reader)
                1 -> contactNumberId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "contactNumberId", "contactNumberId", reader)
                // An explicit JSON null for dictionary fails here. An absent dictionary key is
                // accepted and handled after the loop.
                2 -> dictionary = mapOfStringAnyAdapter.fromJson(reader)                 ?: throw Util.unexpectedNull(
                        "dictionary", "dictionary", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing ids fail only after the whole object has been consumed, so the reader is already
        // past the closing brace when this throws.
        if (externalContactId == null) {
            throw Util.missingProperty("externalContactId", "externalContactId", reader)
        }
        if (contactNumberId == null) {
            throw Util.missingProperty("contactNumberId", "contactNumberId", reader)
        }

        val result = BritedexChat_ExternalContact(externalContactId, contactNumberId)

        // A dictionary read from JSON replaces the one the constructor built from the ids. For
        // example, {"externalContactId":"a","contactNumberId":"b","dictionary":{"x":1}} yields
        // dictionary {x=1.0}, not {externalContactId=a, contactNumberId=b}.
        result.dictionary = dictionary ?: result.dictionary
        return result
    }

    override fun toJson(writer: JsonWriter, value: BritedexChat_ExternalContact?) {
        if (value == null) {
            // A null top-level value is rejected. To write null, callers must use the nullSafe()
            // wrapper.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("externalContactId")
        this.stringAdapter.toJson(writer, value.externalContactId)
        writer.name("contactNumberId")
        this.stringAdapter.toJson(writer, value.contactNumberId)
        writer.name("dictionary")
        this.mapOfStringAnyAdapter.toJson(writer, value.dictionary)
        writer.endObject()
    }
}
