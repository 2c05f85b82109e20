/*
 * Converts ExternalActions to and from a JSON object whose single key, number, holds the action
 * list. Parsing and writing of the list itself are handed to a list adapter that carries the
 * ForceExternalActionsToArray qualifier. Whichever adapter the Moshi instance has registered for
 * that qualifier does the list work, while this class only handles the surrounding object. Unknown
 * keys are skipped.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ExternalActionsJsonAdapter(moshi: Moshi) : JsonAdapter<ExternalActions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("number")
    /**
     * The qualifier is read by reflection from this field's own annotation, looked up by the
     * field's name string. If the field is renamed without changing that string, the lookup no
     * longer finds the qualifier.
     */
    @ForceExternalActionsToArray
    private val listOfExternalActionAtForceExternalActionsToArrayAdapter: JsonAdapter<List<ExternalAction>> = moshi.adapter<List<ExternalAction>>(Types.newParameterizedType(List::class.java, ExternalAction::class.java), Types.getFieldJsonQualifierAnnotations(javaClass, "listOfExternalActionAtForceExternalActionsToArrayAdapter"), "actions")

    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(").append("ExternalActions").append(')') }

    override fun fromJson(reader: JsonReader): ExternalActions {
        var actions: List<ExternalAction>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Errors name the property actions together with the JSON key number. An explicit
                // null throws here, while an empty array gives an empty list.
                0 -> actions = listOfExternalActionAtForceExternalActionsToArrayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actions", "number", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the number key never appeared, this throws only after the whole object has been read.
        return ExternalActions(
                actions = actions ?: throw Util.missingProperty("actions", "number", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ExternalActions?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("number")
        listOfExternalActionAtForceExternalActionsToArrayAdapter.toJson(writer, value.actions)
        writer.endObject()
    }
}
