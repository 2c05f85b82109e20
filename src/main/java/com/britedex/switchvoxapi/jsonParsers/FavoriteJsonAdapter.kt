/*
 * Converts one favorite JSON object to and from a Favorite. fromJson reads the keys in any order
 * into locals, matching each key to the options table by index and skipping unknown keys, and
 * builds the Favorite only after endObject. realtimeLookupId is then assigned to the result rather
 * than passed to the constructor. toJson writes all eight keys in a fixed order, so the options
 * list, the when indexes and the written names must stay in step.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class FavoriteJsonAdapter(moshi: Moshi) : JsonAdapter<Favorite>() {
    /**
     * Position in this list is the index selectName returns, so index 0 is entry_account_id and
     * index 7 is realtimeLookupId; reordering it without changing the when branches would put
     * values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("entry_account_id", "external_contact_id", "entry_server_uuid", "rapid_dial_entry_id", "order", "server_uuid", "entry_id", "realtimeLookupId")
    /**
     * One adapter instance is shared by all seven nullable keys at indexes 0 to 6.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "accountId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "realtimeLookupId")

    /**
     * Capacity 30 fits the result exactly: 21 characters for the prefix, 8 for Favorite and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Favorite").append(')')
    }

    override fun fromJson(reader: JsonReader): Favorite {
        var realtimeLookupId: String? = null

        var accountId: String? = null
        var externalContactId: String? = null
        var entryServerUuid: String? = null
        var rapidDialEntryId: String? = null
        var order: String? = null
        var serverUuid: String? = null
        var entryId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
// Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null and an absent key both leave the field null, and a
                // repeated key overwrites the earlier value.
                0 -> accountId = nullableStringAdapter.fromJson(reader)
                1 -> externalContactId = nullableStringAdapter.fromJson(reader)
                2 -> entryServerUuid = nullableStringAdapter.fromJson(reader)
                3 -> rapidDialEntryId = nullableStringAdapter.fromJson(reader)
                4 -> order = nullableStringAdapter.fromJson(reader)
                5 -> serverUuid = nullableStringAdapter.fromJson(reader)
                6 -> entryId = nullableStringAdapter.fromJson(reader)
                // Unlike the other keys, an explicit null here is rejected, while an absent key is
                // allowed.
                7 -> realtimeLookupId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("realtimeLookupId", "realtimeLookupId", reader)
            }
        }
        reader.endObject()
        val result = Favorite(
            accountId = accountId,
            externalContactId = externalContactId, entryServerUUID = entryServerUuid,
            rapidDialEntryId = rapidDialEntryId, order = order, serverUUID = serverUuid, entryId = entryId
        )
        // Assigned only when the key was present, so a missing key keeps whatever value Favorite
        // itself gives the property.
        realtimeLookupId?.let { result.realtimeLookupId = it }
        return result
    }

    override fun toJson(writer: JsonWriter, value: Favorite?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entry_account_id")
        nullableStringAdapter.toJson(writer, value.accountId)
        writer.name("external_contact_id")
        nullableStringAdapter.toJson(writer, value.externalContactId)
        writer.name("entry_server_uuid")
        nullableStringAdapter.toJson(writer, value.entryServerUUID)
        writer.name("rapid_dial_entry_id")
        nullableStringAdapter.toJson(writer, value.rapidDialEntryId)
        writer.name("order")
        nullableStringAdapter.toJson(writer, value.order)
        writer.name("server_uuid")
        nullableStringAdapter.toJson(writer, value.serverUUID)
        writer.name("entry_id")
        nullableStringAdapter.toJson(writer, value.entryId)
        writer.name("realtimeLookupId")
        stringAdapter.toJson(writer, value.realtimeLookupId)
        writer.endObject()
    }
}
