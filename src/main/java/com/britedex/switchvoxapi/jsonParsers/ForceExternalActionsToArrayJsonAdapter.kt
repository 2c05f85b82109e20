/*
 * Decodes a List<ExternalAction> marked @ForceExternalActionsToArray from JSON that may be an
 * array, a lone object or any other value. fromJson peeks at the token and sends arrays and
 * objects to helpers that build a fresh Moshi with this adapter and decode through the standard
 * list adapter. Both helpers turn a JsonDataException into an empty list. Writing passes the list
 * through, so output is always an array.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.Types
import org.json.JSONObject

class ForceExternalActionsToArrayJsonAdapter {
    @FromJson
    @ForceExternalActionsToArray
    fun fromJson(reader: JsonReader): List<ExternalAction> {
        return when (reader.peek()) {
            // Array case - parse normally
            JsonReader.Token.BEGIN_ARRAY -> jsonArrayToActionsList(reader)
            // Single object - convert to array and parse
            JsonReader.Token.BEGIN_OBJECT -> jsonSingleToActionsList(reader)
            else -> {
                // A null or scalar value is consumed, not just ignored, so the reader stays in
                // step with the enclosing object.
                reader.skipValue()
                emptyList()
            }
        }
    }

    // JSON object array to List<ExternalAction>
    private fun jsonArrayToActionsList(json: JsonReader): List<ExternalAction> {
        val moshi =
            Moshi
                .Builder()
                .add(ForceExternalActionsToArrayJsonAdapter())
                .build()
        val type = Types.newParameterizedType(List::class.java, ExternalAction::class.java)
        val jsonAdapter: JsonAdapter<List<ExternalAction>> = moshi.adapter(type)

        val externalAction: List<ExternalAction>?

        val jsonValue = json.readJsonValue()
        try {
            externalAction = jsonAdapter.fromJsonValue(jsonValue)
        } catch (e: com.squareup.moshi.JsonDataException) {
            return emptyList()
        }

        return externalAction ?: emptyList()
    }

    // Single JSON object to List<ExternalAction>
    private fun jsonSingleToActionsList(json: JsonReader): List<ExternalAction> {
        // The object is turned back into JSON text so that it can be wrapped in brackets and
        // parsed as a one-element array.
        val jsonObject = JSONObject(Moshi.Builder().build().adapter(Any::class.java).toJson(json.readJsonValue()))
        val jsonArray = "[$jsonObject]"

        val moshi =
            Moshi
                .Builder()
                .add(ForceExternalActionsToArrayJsonAdapter())
                .build()
        val type = Types.newParameterizedType(List::class.java, ExternalAction::class.java)
        val jsonAdapter: JsonAdapter<List<ExternalAction>> = moshi.adapter(type)

        val externalAction: List<ExternalAction>?

        try {
            externalAction = jsonAdapter.fromJson(jsonArray)
        } catch (e: com.squareup.moshi.JsonDataException) {
            return emptyList()
        }

        return externalAction ?: emptyList()
    }

    @ToJson
    fun toJson(@ForceExternalActionsToArray b: List<ExternalAction>): List<ExternalAction> = b
}
