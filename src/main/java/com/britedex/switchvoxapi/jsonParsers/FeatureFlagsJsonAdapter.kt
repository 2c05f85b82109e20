/*
 * Converts a JSON object of feature-flag settings to a FeatureFlags instance and back, in the form
 * of a Moshi generated adapter. The constructor resolves one delegate adapter per property up
 * front. fromJson matches each key against the fixed options list, decodes its value with the
 * matching delegate and records in a bitmask which optional properties were seen. That mask and
 * the decoded values go to the synthetic defaults constructor, which is found by reflection once
 * and cached in constructorRef, so properties absent from the JSON take their Kotlin defaults.
 * toJson writes the same fourteen keys in the same order.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeatureFlagsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FeatureFlags>() {
    @Volatile
    private var constructorRef: Constructor<FeatureFlags>? = null

    /**
     * The order of these names sets the indices that selectName returns and that fromJson switches
     * on, from 0 for historyModifiedOnly to 13 for external_contacts; inserting or reordering a
     * name shifts every later case and its mask bit.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "historyModifiedOnly",
            "webMethod",
            "auth",
            "userInfo",
            "presence",
            "extensionState",
            "call",
            "callRecording",
            "voicemail",
            "chat",
            "conference",
            "meet",
            "favorites",
            "external_contacts",
        )

    @ForceToBool
    private val booleanAtForceToBoolAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(
            Boolean::class.java,
            Types.getFieldJsonQualifierAnnotations(
                FeatureFlagsJsonAdapter::class.java,
                "booleanAtForceToBoolAdapter",
            ),
            "historyModifiedOnly",
        )

    /**
     * The unqualified delegates carry no annotations; the last argument is only the property name
     * Moshi puts in error messages.
     */
    private val nullableAuthFlagsAdapter: JsonAdapter<AuthFlags?> =
        moshi.adapter<AuthFlags?>(AuthFlags::class.java, emptySet(), "auth")

    private val nullableUserInfoFlagsAdapter: JsonAdapter<UserInfoFlags?> =
        moshi.adapter<UserInfoFlags?>(UserInfoFlags::class.java, emptySet(), "userInfo")

    private val nullablePresenceFlagsAdapter: JsonAdapter<PresenceFlags?> =
        moshi.adapter<PresenceFlags?>(PresenceFlags::class.java, emptySet(), "presence")

    private val nullableExtensionStateFlagsAdapter: JsonAdapter<ExtensionStateFlags?> =
        moshi.adapter<ExtensionStateFlags?>(
            ExtensionStateFlags::class.java,
            emptySet(),
            "extensionState",
        )

    private val nullableCallFlagsAdapter: JsonAdapter<CallFlags?> =
        moshi.adapter<CallFlags?>(CallFlags::class.java, emptySet(), "call")

    private val nullableCallRecordingFlagsAdapter: JsonAdapter<CallRecordingFlags?> =
        moshi.adapter<CallRecordingFlags?>(
            CallRecordingFlags::class.java,
            emptySet(),
            "callRecording",
        )

    private val nullableVoicemailFlagsAdapter: JsonAdapter<VoicemailFlags?> =
        moshi.adapter<VoicemailFlags?>(VoicemailFlags::class.java, emptySet(), "voicemail")

    private val nullableChatFlagsAdapter: JsonAdapter<ChatFlags?> =
        moshi.adapter<ChatFlags?>(ChatFlags::class.java, emptySet(), "chat")

    private val nullableConferenceFlagsAdapter: JsonAdapter<ConferenceFlags?> =
        moshi.adapter<ConferenceFlags?>(ConferenceFlags::class.java, emptySet(), "conference")

    @ForceToMeetFlags
    private val nullableMeetFlagsAtForceToMeetFlagsAdapter: JsonAdapter<MeetFlags?> =
        moshi.adapter<MeetFlags?>(
            MeetFlags::class.java,
            Types.getFieldJsonQualifierAnnotations(
                FeatureFlagsJsonAdapter::class.java,
                "nullableMeetFlagsAtForceToMeetFlagsAdapter",
            ),
            "meet",
        )

    @ForceToFavoritesFlags
    private val nullableFavoritesFlagsAtForceToFavoritesFlagsAdapter: JsonAdapter<FavoritesFlags?> =
        moshi.adapter<FavoritesFlags?>(
            FavoritesFlags::class.java,
            Types.getFieldJsonQualifierAnnotations(
                FeatureFlagsJsonAdapter::class.java,
                "nullableFavoritesFlagsAtForceToFavoritesFlagsAdapter",
            ),
            "favoritesFlags",
        )

    private val nullableExternalContactsFlagsAdapter: JsonAdapter<ExternalContactsFlags?> =
        moshi.adapter<ExternalContactsFlags?>(
            ExternalContactsFlags::class.java,
            emptySet(),
            "externalContactsFlags",
        )

    /**
     * Capacity 34 is the exact length of the result: 21 characters for the prefix, 12 for
     * FeatureFlags and 1 for the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(34).apply {
        append("GeneratedJsonAdapter(").append("FeatureFlags").append(')')
    }.toString()

    /**
     * A repeated key overwrites its earlier value, so the last occurrence wins; an exception from
     * any delegate propagates before any object is built.
     */
    override fun fromJson(reader: JsonReader): FeatureFlags {
        var historyModifiedOnly: Boolean? = null
        var webMethod: Boolean? = null
        var auth: AuthFlags? = null
        var userInfo: UserInfoFlags? = null
        var presence: PresenceFlags? = null
        var extensionState: ExtensionStateFlags? = null
        var call: CallFlags? = null
        var callRecording: CallRecordingFlags? = null
        var voicemail: VoicemailFlags? = null
        var chat: ChatFlags? = null
        var conference: ConferenceFlags? = null
        var meet: MeetFlags? = null
        var favoritesFlags: FavoritesFlags? = null
        var externalContactsFlags: ExternalContactsFlags? = null
        reader.beginObject()
        // Bit i stands for constructor parameter i, and a set bit tells the synthetic constructor
        // to use that parameter's default. Starting at -1 sets every bit, and each optional key
        // clears its own bit when seen. Example: with only auth and call present, mask0 = -1 and
        // 0xfffffffb and 0xffffffbf = 0xffffffbb, which clears bits 2 and 6. Bits 0 and 1 are
        // never cleared.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For a name not in options, the name and its whole value, nested content
                    // included, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required Boolean fails here with unexpectedNull;
                    // an absent key fails later with missingProperty.
                    val _v = booleanAtForceToBoolAdapter.fromJson(reader) ?: run {
                        throw Util.unexpectedNull(
                            "historyModifiedOnly",
                            "historyModifiedOnly",
                            reader,
                        )
                    }
                    historyModifiedOnly = _v
                }
                1 -> {
                    val _v = booleanAtForceToBoolAdapter.fromJson(reader) ?: run {
                        throw Util.unexpectedNull("webMethod", "webMethod", reader)
                    }
                    webMethod = _v
                }
                2 -> {
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // reaches the constructor as null and does not fall back to the default.
                    auth = nullableAuthFlagsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    userInfo = nullableUserInfoFlagsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    presence = nullablePresenceFlagsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    extensionState = nullableExtensionStateFlagsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    call = nullableCallFlagsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    callRecording = nullableCallRecordingFlagsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    voicemail = nullableVoicemailFlagsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    chat = nullableChatFlagsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    conference = nullableConferenceFlagsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    meet = nullableMeetFlagsAtForceToMeetFlagsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    favoritesFlags =
                        nullableFavoritesFlagsAtForceToFavoritesFlagsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    externalContactsFlags = nullableExternalContactsFlagsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
            }
        }
        reader.endObject()
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<FeatureFlags> =
            this.constructorRef ?: FeatureFlags::class.java.getDeclaredConstructor(
                Boolean::class.java,
                Boolean::class.java,
                AuthFlags::class.java,
                UserInfoFlags::class.java,
                PresenceFlags::class.java,
                ExtensionStateFlags::class.java,
                CallFlags::class.java,
                CallRecordingFlags::class.java,
                VoicemailFlags::class.java,
                ChatFlags::class.java,
                ConferenceFlags::class.java,
                MeetFlags::class.java,
                FavoritesFlags::class.java,
                ExternalContactsFlags::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).apply {
                // The lookup signature is the fourteen property types, then the Int mask, then the
                // marker type, which matches a Kotlin defaults constructor; caching the result
                // lets later calls skip getDeclaredConstructor.
                this@FeatureFlagsJsonAdapter.constructorRef = this
            }
        // The two required Booleans are checked while the argument list is built, so a missing one
        // throws before newInstance runs. The trailing null fills the marker parameter. An
        // exception thrown inside the FeatureFlags constructor reaches the caller wrapped by
        // reflection.
        return localConstructor.newInstance(
            historyModifiedOnly ?: throw Util.missingProperty("historyModifiedOnly", "historyModifiedOnly", reader),
            webMethod ?: throw Util.missingProperty("webMethod", "webMethod", reader),
            auth,
            userInfo,
            presence,
            extensionState,
            call,
            callRecording,
            voicemail,
            chat,
            conference,
            meet,
            favoritesFlags,
            externalContactsFlags,
            mask0,
            null,
        )
    }

    /**
     * The key names match options, so output read back through fromJson lands on the same indices;
     * null members go to their delegates as they are.
     */
    override fun toJson(writer: JsonWriter, value: FeatureFlags?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("historyModifiedOnly")
        booleanAtForceToBoolAdapter.toJson(writer, value.historyModifiedOnly)
        writer.name("webMethod")
        booleanAtForceToBoolAdapter.toJson(writer, value.webMethod)
        writer.name("auth")
        nullableAuthFlagsAdapter.toJson(writer, value.auth)
        writer.name("userInfo")
        nullableUserInfoFlagsAdapter.toJson(writer, value.userInfo)
        writer.name("presence")
        nullablePresenceFlagsAdapter.toJson(writer, value.presence)
        writer.name("extensionState")
        nullableExtensionStateFlagsAdapter.toJson(writer, value.extensionState)
        writer.name("call")
        nullableCallFlagsAdapter.toJson(writer, value.call)
        writer.name("callRecording")
        nullableCallRecordingFlagsAdapter.toJson(writer, value.callRecording)
        writer.name("voicemail")
        nullableVoicemailFlagsAdapter.toJson(writer, value.voicemail)
        writer.name("chat")
        nullableChatFlagsAdapter.toJson(writer, value.chat)
        writer.name("conference")
        nullableConferenceFlagsAdapter.toJson(writer, value.conference)
        writer.name("meet")
        nullableMeetFlagsAtForceToMeetFlagsAdapter.toJson(writer, value.meet)
        writer.name("favorites")
        nullableFavoritesFlagsAtForceToFavoritesFlagsAdapter.toJson(writer, value.favoritesFlags)
        writer.name("external_contacts")
        nullableExternalContactsFlagsAdapter.toJson(writer, value.externalContactsFlags)
        writer.endObject()
    }
}
