/*
 * Turns a JSON object into a BritedexRealTimeResponse and back, using member adapters obtained
 * once from the given Moshi. fromJson collects each known key into a nullable local and skips
 * unknown keys. It then builds the response from the five constructor values and afterwards swaps
 * in a decoded "dictionary" map if one was present. toJson writes all six keys, dictionary
 * included, so output from toJson read back through fromJson keeps the same dictionary.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BritedexRealTimeResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BritedexRealTimeResponse>() {
    /**
     * Positions here are the indices matched in fromJson's when branches, so reordering or
     * inserting a name shifts which field each key fills.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("result", "id", "method", "error", "params", "dictionary")

    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "result")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any?>?> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
            emptySet(),
            "error"
        )

    /**
     * Same map type as the adapter above but typed non-null; fromJson treats a null it returns for
     * dictionary as an error.
     */
    private val mapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
            emptySet(),
            "dictionary"
        )

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("BritedexRealTimeResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): BritedexRealTimeResponse {
        var result: Any? = null
        var id: String? = null
        var method: String? = null
        var error: Map<String, Any?>? = null
        var params: Map<String, Any?>? = null
        var dictionary: Map<String, Any?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result = nullableAnyAdapter.fromJson(reader)
                1 -> id = nullableStringAdapter.fromJson(reader)
                2 -> method = nullableStringAdapter.fromJson(reader)
                3 -> error = nullableMapOfStringAnyAdapter.fromJson(reader)
                4 -> params = nullableMapOfStringAnyAdapter.fromJson(reader)
                // An explicit JSON null for dictionary throws, while a missing key leaves the
                // local null so the constructor-built map survives.
                5 -> dictionary = mapOfStringNullableAnyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("dictionary", "dictionary", reader)
                -1 -> {
                    // Unknown key: both its name and its value are consumed so the reader stays
                    // positioned on the next entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return BritedexRealTimeResponse(
            result = result,
            id = id,
            method = method,
            error = error,
            params = params
        ).apply {
            // Without a "dictionary" entry, keep the one built from the constructor values
            this.dictionary = dictionary ?: this.dictionary
        }
    }

    override fun toJson(writer: JsonWriter, response: BritedexRealTimeResponse?) {
        // Writing a null response throws; callers needing null output wrap this adapter with
        // nullSafe().
        if (response == null)
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("result")
        nullableAnyAdapter.toJson(writer, response.result)
        writer.name("id")
        nullableStringAdapter.toJson(writer, response.id)
        writer.name("method")
        nullableStringAdapter.toJson(writer, response.method)
        writer.name("error")
        nullableMapOfStringAnyAdapter.toJson(writer, response.error)
        writer.name("params")
        nullableMapOfStringAnyAdapter.toJson(writer, response.params)
        writer.name("dictionary")
        mapOfStringNullableAnyAdapter.toJson(writer, response.dictionary)
        writer.endObject()
    }
}
