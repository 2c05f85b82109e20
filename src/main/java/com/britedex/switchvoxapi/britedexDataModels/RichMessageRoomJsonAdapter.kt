/*
 * Converts RichMessageRoom values to and from JSON with Moshi, using String and RTAPI_Account
 * child adapters taken from the Moshi instance. fromJson gathers the four known keys, skips any
 * others and calls the class constructor directly. toJson writes the same four keys in the same
 * order.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RichMessageRoomJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RichMessageRoom>() {
    /**
     * The indices from this list drive the when branches in fromJson, so both must keep the same
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "text", "account",
            "doneByAccount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "type")

    /**
     * The non-null adapter serves account, where a JSON null fails with unexpectedNull;
     * doneByAccount uses the nullable adapter below.
     */
    private val rTAPI_AccountAdapter: JsonAdapter<RTAPI_Account> =
            moshi.adapter<RTAPI_Account>(RTAPI_Account::class.java, emptySet(), "account")

    private val nullableRTAPI_AccountAdapter: JsonAdapter<RTAPI_Account?> =
            moshi.adapter<RTAPI_Account?>(RTAPI_Account::class.java, emptySet(), "doneByAccount")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("RichMessageRoom").append(')')
    }

    override fun fromJson(reader: JsonReader): RichMessageRoom {
        var type: String? = null
        var text: String? = null
        var account: RTAPI_Account? = null
        var doneByAccount: RTAPI_Account? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                2 -> account = rTAPI_AccountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("account", "account", reader)
                // An absent doneByAccount key and an explicit null both give null, because the
                // local is passed to the constructor unchanged.
                3 -> doneByAccount = nullableRTAPI_AccountAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // type, text and account must each appear with a non-null value; otherwise missingProperty
        // throws once the whole object has been consumed.
        return RichMessageRoom(
            type ?: throw Util.missingProperty("type", "type", reader),
            text ?: throw Util.missingProperty("text", "text", reader),
            account ?: throw Util.missingProperty("account", "account", reader),
            doneByAccount
        )
    }

    /**
     * A null value throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: RichMessageRoom?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("account")
        rTAPI_AccountAdapter.toJson(writer, value.account)
        writer.name("doneByAccount")
        nullableRTAPI_AccountAdapter.toJson(writer, value.doneByAccount)
        writer.endObject()
    }
}
