/*
 * Reads and writes RTAPI_Account as a JSON object through Moshi. A String adapter handles the two
 * ids and a map adapter handles dictionary. Reading collects fields in any order and skips unknown
 * names, then builds the account, so a missing or null id fails with a Moshi exception. Writing
 * emits all three fields, dictionary included.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi JSON adapter for RTAPI_Account
 */
class RTAPI_AccountJsonAdapter(moshi: Moshi) : JsonAdapter<RTAPI_Account>() {
    /**
     * The option indexes 0, 1 and 2 match the when branches in fromJson, so reordering these names
     * changes which field each value lands in.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accountId", "serverUuid",
            "dictionary")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "accountId")

    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> =
            moshi.adapter<Map<String, Any>>(Types.newParameterizedType(Map::class.java,
            String::class.java, Any::class.java), emptySet(), "dictionary")

    override fun toString(): String = StringBuilder(35).apply {
            append("GeneratedJsonAdapter(").append("RTAPI_Account").append(')')
            }.toString()

    override fun fromJson(reader: JsonReader): RTAPI_Account {
        var accountId: String? = null
        var serverUuid: String? = null
        // Nullable locals let fromJson tell an absent key apart from a present one before it
        // constructs the account.
        var dictionary: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> accountId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("accountId", "accountId", reader)
                1 -> serverUuid = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("serverUuid", "serverUuid", reader)
                2 -> dictionary = mapOfStringAnyAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("dictionary", "dictionary", reader)
                else -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
            }
        }
        reader.endObject()
        // Only accountId and serverUuid are required. A missing dictionary does not fail.
        return RTAPI_Account(
                accountId = accountId ?: throw Util.missingProperty("accountId", "accountId", reader),
                serverUuid = serverUuid ?: throw Util.missingProperty("serverUuid", "serverUuid", reader)
        ).apply {
            // dictionary is a var that is set after construction. A dictionary from the JSON
            // replaces the default map built from the ids, even if its contents differ from those
            // ids, and when absent the default is kept.
            this.dictionary = dictionary ?: this.dictionary
        }
    }

    override fun toJson(writer: JsonWriter, value: RTAPI_Account?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accountId")
        stringAdapter.toJson(writer, value.accountId)
        writer.name("serverUuid")
        stringAdapter.toJson(writer, value.serverUuid)
        writer.name("dictionary")
        mapOfStringAnyAdapter.toJson(writer, value.dictionary)
        writer.endObject()
    }
}
