/*
 * Reads and writes ExternalContactsFlags as a JSON object through Moshi. fromJson matches keys
 * against the options table and delegates each value to an adapter held in a field. Once the
 * object closes, it calls the data class constructor directly, and toJson writes all three keys in
 * order. Only "version" is required.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ExternalContactsFlagsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExternalContactsFlags>() {
    /**
     * The position of each name here is the index matched by the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version", "extend", "externalContactOwner")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "version")

    /**
     * Reading extend as a map from String to Any keeps nested JSON of any shape under string keys.
     */
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
            moshi.adapter<Map<String, Any>?>(Types.newParameterizedType(MutableMap::class.java, String::class.java,
            Any::class.java), emptySet(), "extend")

    /**
     * javaObjectType requests the boxed Boolean, so a JSON null can stay null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "externalContactOwner")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ExternalContactsFlags)"
    }

    override fun fromJson(reader: JsonReader): ExternalContactsFlags {
        var version: String? = null
        var extend: Map<String, Any>? = null
        var externalContactOwner: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    version = stringAdapter.fromJson(reader)
                    // A version that is present but null fails here at once, and an absent one
                    // fails at the check after endObject.
                    if (version == null) {
                        throw Util.unexpectedNull(
                            "version", "version",
                            reader
                        )
                    }
                }
                1 -> extend = nullableMapOfStringAnyAdapter.fromJson(reader)

                // A null or missing externalContactOwner leaves this null, which
                // canAddExternalContact turns into false.
                2 -> externalContactOwner = nullableBooleanAdapter.fromJson(reader)

                -1 -> {
                    // Unknown keys and their values are both skipped, so extra fields in the input
                    // don't stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (version == null) {
            throw Util.missingProperty("version", "version",
                reader
            )
        }
        val results = ExternalContactsFlags(
            version,
            extend,
            externalContactOwner
        )
        return results
    }

    override fun toJson(writer: JsonWriter, value: ExternalContactsFlags?) {
        // Null input is rejected here instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.name("extend")
        nullableMapOfStringAnyAdapter.toJson(writer, value.extend)
        writer.name("externalContactOwner")
        nullableBooleanAdapter.toJson(writer, value.externalContactOwner)
        writer.endObject()
    }
}
