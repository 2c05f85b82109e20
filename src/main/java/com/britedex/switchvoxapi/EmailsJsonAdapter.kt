/*
 * Converts Emails to and from a JSON object whose single required email key holds an array,
 * leaving each element to the Email adapter that Moshi supplies for Array<Email>. Unknown keys are
 * skipped along with their values.
 */
package com.britedex.switchvoxapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EmailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Emails>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email")

    private val arrayOfEmailAdapter: JsonAdapter<Array<Email>> = moshi.adapter(Types.arrayOf(Email::class.java),
            emptySet(), "email")

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Emails").append(')') }

    override fun fromJson(reader: JsonReader): Emails {
        var email: Array<Email>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If email appears twice, the later array replaces the earlier one; an explicit
                // null throws here.
                0 -> email = arrayOfEmailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                        "email", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing email key throws missingProperty only now, after the whole object has been
        // consumed.
        return Emails(
                email = email ?: throw Util.missingProperty("email", "email", reader)
        )
    }

    /**
     * toJson rejects a null Emails rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Emails?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        arrayOfEmailAdapter.toJson(writer, value.email)
        writer.endObject()
    }
}
