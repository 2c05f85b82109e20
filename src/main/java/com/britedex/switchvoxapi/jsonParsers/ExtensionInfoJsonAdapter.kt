/*
 * Converts ExtensionInfo objects to and from JSON with Moshi. fromJson matches each snake_case key
 * by its position in options, routes the value through one of four delegate adapters, and keeps it
 * in a local variable. It also records in a bit mask which defaulted constructor arguments were
 * read, then builds the object through its Kotlin default-argument constructor, found by
 * reflection. Three properties that are not constructor arguments are assigned on the built object
 * afterward, only when the JSON supplied them. toJson writes every property back under the same
 * keys in a fixed order.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExtensionInfoJsonAdapter(moshi: Moshi): JsonAdapter<ExtensionInfo>() {
    /**
     * Order matters: selectName returns a key's position in this list, and fromJson's when
     * branches 0 to 27 rely on those positions, so inserting or reordering a name shifts every
     * later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("number", "server_uuid",
        "first_name", "last_name", "display", "account_id", "converged", "has_additional_phones",
        "template_name", "status", "date_created", "profile_image_id", "login_password_score",
        "voicemail_password_score", "phone_password_score", "email_address", "template_id",
        "location", "lang_locale", "master_account_id", "type_display", "profile_image_link",
        "username", "title", "type", "convergedBool", "hasAdditionalPhonesBool", "realtimeLookupId")

    /**
     * Used for required keys; a JSON null read through it comes back as null, which fromJson turns
     * into an unexpectedNull exception.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "number")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "converged")
    /**
     * Uses the boxed Integer type so a JSON null can come back as null instead of failing as a
     * primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "loginPasswordScore")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "convergedBool")

    @Volatile
    private var constructorRef: Constructor<ExtensionInfo>? = null
    override fun toString(): String = StringBuilder(35)
        .append("GeneratedJsonAdapter(").append("ExtensionInfo").append(')')
        .toString()

    /**
     * Throws if any of the six required keys (number through account_id) is missing or null. Keys
     * not in options are skipped, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ExtensionInfo {
        var number: String? = null
        var serverUUID: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var display: String? = null
        var accountId: String? = null
        var converged: String? = null
        var hasAdditionalPhones: String? = null
        var templateName: String? = null
        var status: String? = null
        var dateCreated: String? = null
        var profileImageId: String? = null
        var loginPasswordScore: Int? = null
        var voicemailPasswordScore: Int? = null
        var phonePasswordScore: Int? = null
        var emailAddress: String? = null
        var templateId: String? = null
        var location: String? = null
        var langLocale: String? = null
        var masterAccountId: String? = null
        var typeDisplay: String? = null
        var profileImageLink: String? = null
        var username: String? = null
        var title: String? = null
        var type: String? = null
        var convergedBool: Boolean? = null
        var hasAdditionalPhonesBool: Boolean? = null
        var realTimeLookupId: String? = null
        // A set bit i means constructor argument i takes its declared default. Starting at -1 sets
        // every bit, and reading a key clears its bit: 0xffffffbf clears bit 6 (0x40) for
        // converged, the seventh argument.
        var mask0 = -1
        // These flags tell an explicit JSON null apart from an absent key, which a null local
        // alone cannot do for the assignments after construction.
        var convergedBoolIsSet = false
        var hasAdditionalPhonesBoolIsSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> number = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("number",
                        "number", reader)
                1 -> serverUUID = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("serverUUID", "server_uuid", reader)
                2 -> firstName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("firstName", "first_name", reader)
                3 -> lastName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lastName", "last_name", reader)
                4 -> display = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("display",
                    "display", reader)
                5 -> accountId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("accountId", "account_id", reader)
                6 -> {
                    converged = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    hasAdditionalPhones = nullableStringAdapter.fromJson(reader)
                    // Clears bit 7 (0x80), the position of hasAdditionalPhones among the
                    // constructor arguments.
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> templateName = nullableStringAdapter.fromJson(reader)
                9 -> status = nullableStringAdapter.fromJson(reader)
                10 -> dateCreated = nullableStringAdapter.fromJson(reader)
                11 -> {
                    profileImageId = nullableStringAdapter.fromJson(reader)
                }
                12 -> {
                    loginPasswordScore = nullableIntAdapter.fromJson(reader)
                    // Clears bit 12 (0x1000), the position of loginPasswordScore among the
                    // constructor arguments; the next two branches clear bits 13 and 14 the same
                    // way.
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    voicemailPasswordScore = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    phonePasswordScore = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> emailAddress = nullableStringAdapter.fromJson(reader)
                16 -> templateId = nullableStringAdapter.fromJson(reader)
                17 -> location = nullableStringAdapter.fromJson(reader)
                18 -> langLocale = nullableStringAdapter.fromJson(reader)
                19 -> masterAccountId = nullableStringAdapter.fromJson(reader)
                20 -> typeDisplay = nullableStringAdapter.fromJson(reader)
                21 -> profileImageLink = nullableStringAdapter.fromJson(reader)
                22 -> username = nullableStringAdapter.fromJson(reader)
                23 -> title = nullableStringAdapter.fromJson(reader)
                24 -> type = nullableStringAdapter.fromJson(reader)
                25 -> {
                    convergedBool = nullableBooleanAdapter.fromJson(reader)
                    convergedBoolIsSet = true
                }
                26 -> {
                    hasAdditionalPhonesBool = nullableBooleanAdapter.fromJson(reader)
                    hasAdditionalPhonesBoolIsSet = true
                }
                // Unlike the six required keys, realtimeLookupId may be absent, but if present it
                // must not be null.
                27 -> realTimeLookupId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("realtimeLookupId", "realtimeLookupId", reader)
            }
        }
        reader.endObject()
        // These parameter types must match the synthetic default-argument constructor exactly: the
        // 25 declared properties, then the Int bit mask, then Moshi's DEFAULT_CONSTRUCTOR_MARKER.
        // Any change to ExtensionInfo's constructor must be mirrored here, or
        // getDeclaredConstructor throws NoSuchMethodException.
        val localConstructor: Constructor<ExtensionInfo> = this.constructorRef ?:
            ExtensionInfo::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }

        // Required values are checked here, after the loop, so a key that never appeared raises
        // missingProperty; mask0 fills the mask slot and null fills the marker slot.
        val parsedInfo = localConstructor.newInstance(
            number ?: throw Util.missingProperty("number", "number", reader),
            serverUUID ?: throw Util.missingProperty("serverUUID", "server_uuid", reader),
            firstName ?: throw Util.missingProperty("firstName", "first_name", reader),
            lastName ?: throw Util.missingProperty("lastName", "last_name", reader),
            display ?: throw Util.missingProperty("display", "display", reader),
            accountId ?: throw Util.missingProperty("accountId", "account_id", reader),
            converged,
            hasAdditionalPhones,
            templateName,
            status,
            dateCreated,
            profileImageId,
            loginPasswordScore,
            voicemailPasswordScore,
            phonePasswordScore,
            emailAddress,
            templateId,
            location,
            langLocale,
            masterAccountId,
            typeDisplay,
            profileImageLink,
            username,
            title,
            type,
            mask0,
            null
        ).apply {
            // Keeps the property's initial value unless the key was present, in which case even an
            // explicit null overwrites it.
            this.convergedBool = if (convergedBoolIsSet) convergedBool else this.convergedBool
            this.hasAdditionalPhonesBool = if (hasAdditionalPhonesBoolIsSet) hasAdditionalPhonesBool else this.hasAdditionalPhonesBool
            // A null local here only means the key was absent, since a present null was already
            // rejected in branch 27, so the existing value is kept.
            this.realtimeLookupId = realTimeLookupId ?: this.realtimeLookupId

        }
        return parsedInfo
    }

    /**
     * Writes all 28 keys in the same order as options, including the three post-construction
     * properties, so fromJson can read them back.
     */
    override fun toJson(writer: JsonWriter, value: ExtensionInfo?) {
        // Throws instead of writing JSON null; callers that need null output must wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("number")
        stringAdapter.toJson(writer, value.number)
        writer.name("server_uuid")
        stringAdapter.toJson(writer, value.serverUUID)
        writer.name("first_name")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("last_name")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("display")
        stringAdapter.toJson(writer, value.display)
        writer.name("account_id")
        stringAdapter.toJson(writer, value.accountId)
        writer.name("converged")
        nullableStringAdapter.toJson(writer, value.converged)
        writer.name("has_additional_phones")
        nullableStringAdapter.toJson(writer, value.hasAdditionalPhones)
        writer.name("template_name")
        nullableStringAdapter.toJson(writer, value.templateName)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("date_created")
        nullableStringAdapter.toJson(writer, value.dateCreated)
        writer.name("profile_image_id")
        nullableStringAdapter.toJson(writer, value.profileImageId)
        writer.name("login_password_score")
        nullableIntAdapter.toJson(writer, value.loginPasswordScore)
        writer.name("voicemail_password_score")
        nullableIntAdapter.toJson(writer, value.voicemailPasswordScore)
        writer.name("phone_password_score")
        nullableIntAdapter.toJson(writer, value.phonePasswordScore)
        writer.name("email_address")
        nullableStringAdapter.toJson(writer, value.emailAddress)
        writer.name("template_id")
        nullableStringAdapter.toJson(writer, value.templateId)
        writer.name("location")
        nullableStringAdapter.toJson(writer, value.location)
        writer.name("lang_locale")
        nullableStringAdapter.toJson(writer, value.langLocale)
        writer.name("master_account_id")
        nullableStringAdapter.toJson(writer, value.masterAccountId)
        writer.name("type_display")
        nullableStringAdapter.toJson(writer, value.typeDisplay)
        writer.name("profile_image_link")
        nullableStringAdapter.toJson(writer, value.profileImageLink)
        writer.name("username")
        nullableStringAdapter.toJson(writer, value.username)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        // These two keys are camelCase on the wire, matching the names fromJson reads at positions
        // 25 and 26.
        writer.name("convergedBool")
        nullableBooleanAdapter.toJson(writer, value.convergedBool)
        writer.name("hasAdditionalPhonesBool")
        nullableBooleanAdapter.toJson(writer, value.hasAdditionalPhonesBool)
        writer.name("realtimeLookupId")
        stringAdapter.toJson(writer, value.realtimeLookupId)
        writer.endObject()
    }
}
