/*
 * Models a contact parsed from JSON with Moshi, whose init block derives display name, initials,
 * primary number, lookup id, primary action, extra numbers and contact type from the raw fields.
 * The secondary constructors copy a contact with a new host or action set, or build one from an
 * ExternalContact. Each of them runs init again, so the derived fields are recomputed from the
 * values passed in. pictureUrl turns a relative image path into a full URL, and compareTo sorts
 * contacts by display name.
 */
package com.britedex.switchvoxapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.britedex.switchvoxapi.jsonParsers.ExternalContact
import java.util.Locale

@JsonClass(generateAdapter = true)
data class Contact(
    val actions: Actions?,
    val chats: Chats?,
    val emails: Emails?,
    val id: String,
    @Json(name = "account_id") val accountId: String?,
    @Json(name = "server_uuid") val serverUuid: String?,
    @Json(name = "first_name") val firstName: String?,
    @Json(name = "last_name") val lastName: String?,
    @Json(name = "subscribe_to") val subscribeTo: String?,
    val picture: String?,
    @Json(name = "contact_type") val type: String?,
    @Json(name = "job_title") val title: String?,
    val organization: String?,
    val location: String?,
    @Json(name = "blf_order") val blfOrder: Int?,
    
    // Transient variables
    @Transient var primaryNumber: String = "",
    @Transient var displayName: String = "Unknown",
    @Transient var initials: String = "U",
    @Transient var realtimeLookupId: String = "",
    
    var serverHost: String?,
    @Json(name = "contact_owner") var contactOwner: String?,
    
    @Transient var rapidDialEntryId: String? = null,
    @Transient var order: String? = null

    ): Comparable<Contact> {

    

    @Transient var additionalNumbers: MutableList<AdditionalNumber>? = null
    @Transient var primaryAction: Action? = null
    /**
     * Assigned on every path of the init `when`, so it is set before construction returns.
     */
    @Transient lateinit var contactType: ContactType
    @Transient var isUserExternalContact: Boolean = false

    // Method to convert Action to AdditionalNumber
    fun convertToAdditionalNumber(action: Action, contact: Contact): AdditionalNumber {
        val dial = action.dial
        val asPhone = convertToPhoneNumber(dial)

        val labelFormatted = action.label?.lowercase()?.capitalize()

        val actionId = action.id
        val chat = ContactToChat(contact.realtimeLookupId, actionId)

        return AdditionalNumber(dial, asPhone, labelFormatted, action, chat)
    }

    val isExternalContact: Boolean get() = contactType is ContactType.External

    init {
        if (firstName != null && lastName != null) {
            displayName = "$firstName $lastName"
            // Takes the first letter of each name, for example "ada lovelace" gives "al". If both
            // names are empty, "U" is kept.
            initials = ((firstName.firstOrNull()?.toString() ?: "") + if (lastName.isNotEmpty()) lastName.first() else "").ifEmpty { initials }
        } else if (firstName != null) {
            displayName = firstName
            initials = firstName.firstOrNull()?.toString() ?: initials
        } else if (lastName != null) {
            displayName = lastName
            initials = lastName.firstOrNull()?.toString() ?: initials
        }

        // Upper-cases whichever branch won, so "al" becomes "AL".
        initials = initials.uppercase()

        val fullDialStr = "${actions?.action?.firstOrNull()?.dialPrefix ?: ""}${(actions?.action?.firstOrNull())?.dial ?: ""}"
        if (fullDialStr.isNotEmpty() && this.type != "external") {
            primaryNumber = fullDialStr
        }

        // Joins serverUuid and accountId with no separator when both exist; otherwise falls back
        // to id.
        this.realtimeLookupId = if (accountId != null && serverUuid != null) {
            serverUuid + accountId
        } else {
            id
        }

        // Determine the "primary action" for this contact
        primaryAction = actions?.action?.firstOrNull { it.id == "primary" || it.id == primaryNumber} ?: actions?.action?.firstOrNull()
        // Replaces the provisional dial string with the chosen action's own number.
        primaryAction?.let { primaryNumber = it.primaryNumber }

        val actionsList = additionalNumberActions(actions, primaryNumber)
        actionsList?.let {list ->
            additionalNumbers = ArrayList()
            // map is used only for its side effect of filling additionalNumbers.
            list.map {
                additionalNumbers?.add(convertToAdditionalNumber(it, this))
            }
        }

        // Any other type string, or null, maps to Tool.
        contactType = when (this.type) {
            "external" -> ContactType.External
            "sip" -> ContactType.Sip
            "zap" -> ContactType.Zap
            "additionalNumber" -> ContactType.AdditionalNumber
            else -> ContactType.Tool
        }
        // Compares case-insensitively, so "User" counts as a user-owned external contact.
        isUserExternalContact = contactOwner?.lowercase(Locale.getDefault()) == "user" && contactType is ContactType.External
    }

    /**
     * Copies every field but gives the copy a new serverHost. rapidDialEntryId and order are not
     * passed, so they reset to null.
     */
    constructor(contact: Contact, host: String?)
            : this(contact.actions, contact.chats, contact.emails, contact.id, contact.accountId, contact.serverUuid,
        contact.firstName, contact.lastName, contact.subscribeTo, contact.picture, contact.type, contact.title,
        contact.organization, contact.location, contact.blfOrder, contact.primaryNumber, contact.displayName,
        contact.initials, contact.realtimeLookupId, host, contact.contactOwner)

    constructor(contact: Contact, action: Action): this(
        Actions(arrayOf(action)), contact.chats, contact.emails, contact.id, contact.accountId, contact.serverUuid,
        contact.firstName, contact.lastName, contact.subscribeTo, contact.picture, contact.type, contact.title,
        contact.organization, contact.location, contact.blfOrder, contact.primaryNumber, contact.displayName,
        contact.initials, contact.realtimeLookupId, contact.serverHost, contact.contactOwner)

    constructor(contact: Contact, actions: Actions): this(
        actions, contact.chats, contact.emails, contact.id, contact.accountId, contact.serverUuid,
        contact.firstName, contact.lastName, contact.subscribeTo, contact.picture, contact.type, contact.title,
        contact.organization, contact.location, contact.blfOrder, contact.primaryNumber, contact.displayName,
        contact.initials, contact.realtimeLookupId, contact.serverHost, contact.contactOwner)

    constructor(externalContact: ExternalContact, actions: Actions): this(
        actions, null, null, "external_${externalContact.id}", null, externalContact.serverUuid,
        externalContact.firstName, externalContact.lastName, null, null, "external", null,
        null, null, null, externalContact.defaultNumberId ?: "", externalContact.displayName ?: "",
        externalContact.initials, "external_${externalContact.id}", null, externalContact.contactOwner)

    fun pictureUrl(server: String?): String? {
        picture?.let { imagePath ->
            return if (imagePath.firstOrNull() == '/') {
                serverHost?.let {
                    "https://${serverHost}$imagePath"
                } ?: server?.let {
                    "https://$server$imagePath"
                }
            } else {
                // A path not starting with "/" is returned unchanged.
                imagePath
            }
        }
        return null
    }

    override fun compareTo(other: Contact): Int {
        val lhs = displayName.uppercase(Locale.getDefault())
        val rhs = other.displayName.uppercase(Locale.getDefault())

        val first = lhs.firstOrNull()
        val second = rhs.firstOrNull()
        // A name starting with a digit sorts after one starting with a letter, so "9Lives" vs
        // "Bob" gives 1. When both or neither start with a digit, this gives null.
        val compareNumericFirst = safeLet(first, second) { f, s ->
            when {
                f.isDigit() && !s.isDigit() -> 1
                !f.isDigit() && s.isDigit() -> -1
                else -> null
            }
        }

        // Falls back to comparing the upper-cased names and reduces the result to -1, 0 or 1.
        return compareNumericFirst ?: if (lhs == rhs) {
            0
        } else if (lhs.compareTo(rhs) < 0) {
            -1
        } else {
            1
        }
    }
}
