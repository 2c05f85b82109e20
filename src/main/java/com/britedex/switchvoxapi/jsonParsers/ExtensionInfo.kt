/*
 * Holds one extension record decoded from JSON by a Moshi-generated adapter, with the @Json names
 * mapping snake_case keys onto the properties. At construction, the converged and
 * hasAdditionalPhones string flags become nullable booleans through StringEx.getBoolean. A lookup
 * key is also built by concatenating serverUUID and accountId.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.britedex.switchvoxapi.StringEx

/**
 * A missing key for any non-null parameter without a default, such as number or serverUUID, makes
 * decoding fail.
 */
@JsonClass(generateAdapter = true)
data class ExtensionInfo(
        var number: String,
        @Json(name = "server_uuid") var serverUUID: String,
        @Json(name = "first_name") var firstName: String,
        @Json(name = "last_name") var lastName: String,
        var display: String,
        @Json(name = "account_id") var accountId: String,
        var converged: String? = "0",
        @Json(name = "has_additional_phones") var hasAdditionalPhones: String? = "0",
        @Json(name = "template_name") var templateName: String?,
        var status: String?,
        @Json(name = "date_created") var dateCreated: String?,
        @Json(name = "profile_image_id") var profileImageId: String?,
        @Json(name = "login_password_score") var loginPasswordScore: Int? = 0,
        @Json(name = "voicemail_password_score") var voicemailPasswordScore: Int? = 0,
        @Json(name = "phone_password_score") var phonePasswordScore: Int? = 0,
        @Json(name = "email_address") var emailAddress: String?,
        @Json(name = "template_id") var templateId: String?,
        var location: String?,
        @Json(name = "lang_locale") var langLocale: String?,
        @Json(name = "master_account_id") var masterAccountId: String?,
        @Json(name = "type_display") var typeDisplay: String?,
        @Json(name = "profile_image_link") var profileImageLink: String?,
        var username: String?,
        var title: String?,
        var type: String?
) {
    /**
     * Evaluated once at construction, so later assignments to converged do not update it; a null
     * converged yields null without calling getBoolean.
     */
    var convergedBool: Boolean? = converged?.let { StringEx.getBoolean(it) }
    /**
     * Follows the same once-only, null-passing rule as convergedBool.
     */
    var hasAdditionalPhonesBool: Boolean? = hasAdditionalPhones?.let { StringEx.getBoolean(it) }
    // Key combining server and account, used to match realtime updates to this extension
    var realtimeLookupId: String = serverUUID + accountId
}
