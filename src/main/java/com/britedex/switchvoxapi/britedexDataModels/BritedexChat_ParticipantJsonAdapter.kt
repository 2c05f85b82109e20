/*
 * Converts between JSON objects and BritedexChat_Participant for Moshi. The constructor asks Moshi
 * for one adapter per known key, and fromJson and toJson hand each key's value to the matching
 * adapter, so nested parsing lives in those adapters. fromJson gathers values into locals, builds
 * the participant from the first four, then applies the dictionary; toJson writes all five keys in
 * a fixed order.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BritedexChat_ParticipantJsonAdapter(
        moshi: Moshi
) : JsonAdapter<BritedexChat_Participant>() {

    /**
     * The position in this list is the index selectName returns, so the when branches in fromJson
     * depend on this exact order; inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "user",
            "account",
            "extContact",
            "onlineStatus",
            "dictionary"
    )

    private val nullableBritedexChat_UserAdapter: JsonAdapter<BritedexChat_User?> =
            moshi.adapter(
                    BritedexChat_User::class.java,
                    emptySet(),
                    "user"
            )

    private val nullableRTAPI_AccountAdapter: JsonAdapter<RTAPI_Account?> =
            moshi.adapter(
                    RTAPI_Account::class.java,
                    emptySet(),
                    "account"
            )

    private val nullableBritedexChat_ExternalContactAdapter:
            JsonAdapter<BritedexChat_ExternalContact?> =
            moshi.adapter(
                    BritedexChat_ExternalContact::class.java,
                    emptySet(),
                    "extContact"
            )

    private val nullableBritedexChat_OnlineStatusAdapter:
            JsonAdapter<BritedexChat_OnlineStatus?> =
            moshi.adapter(
                    BritedexChat_OnlineStatus::class.java,
                    emptySet(),
                    "onlineStatus"
            )

    /**
     * Built from a parameterized type because the raw MutableMap class alone would lose the String
     * and Any type arguments.
     */
    private val mutableMapOfStringAnyAdapter: JsonAdapter<MutableMap<String, Any>> =
            moshi.adapter(
                    Types.newParameterizedType(
                            MutableMap::class.java,
                            String::class.java,
                            Any::class.java
                    ),
                    emptySet(),
                    "dictionary"
            )

    /**
     * Reads one JSON object field by field into nullable locals; a key repeated in the input
     * overwrites the earlier value, so the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): BritedexChat_Participant {
        var user: BritedexChat_User? = null
        var account: RTAPI_Account? = null
        var contact: BritedexChat_ExternalContact? = null
        var status: BritedexChat_OnlineStatus? = null
        var dict: MutableMap<String, Any>? = null

        reader.beginObject()
        while (reader.hasNext()) {

            when (reader.selectName(options)) {

                0 ->
                    user = nullableBritedexChat_UserAdapter.fromJson(reader)
                1 ->
                    account = nullableRTAPI_AccountAdapter.fromJson(reader)
                2 ->
                    contact = nullableBritedexChat_ExternalContactAdapter
                            .fromJson(reader)
                3 ->
                    status = nullableBritedexChat_OnlineStatusAdapter.fromJson(reader)
                // Unlike the other four keys, an explicit JSON null for dictionary is rejected
                // with the exception from Util.unexpectedNull instead of being stored.
                4 ->
                    dict = mutableMapOfStringAnyAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "dictionary",
                                    "dictionary",
                                    reader
                            )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return BritedexChat_Participant(
                user, account, contact, status
        ).apply {
            // The constructor takes no dictionary, so it is assigned afterwards; when the key was
            // absent, the participant keeps the dictionary it already had.
            dictionary = dict ?: this.dictionary
        }
    }

    /**
     * Writes every key even when its value is null, leaving how each field is emitted to its
     * delegate adapter.
     */
    override fun toJson(writer: JsonWriter, value: BritedexChat_Participant?) {
        if (value == null) {
            // A null participant is refused; callers that need null output must wrap this adapter
            // with nullSafe().
            throw NullPointerException(
                    "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("user")
        nullableBritedexChat_UserAdapter.toJson(writer, value.user)
        writer.name("account")
        nullableRTAPI_AccountAdapter.toJson(writer, value.account)
        writer.name("extContact")
        nullableBritedexChat_ExternalContactAdapter.toJson(
                writer,
                value.extContact
        )
        writer.name("onlineStatus")
        nullableBritedexChat_OnlineStatusAdapter.toJson(writer, value.onlineStatus)
        writer.name("dictionary")
        mutableMapOfStringAnyAdapter.toJson(writer, value.dictionary)
        writer.endObject()
    }

    override fun toString(): String =
            ("GeneratedJsonAdapter" + '(' + "BritedexChat_Participant" + ')')
}
