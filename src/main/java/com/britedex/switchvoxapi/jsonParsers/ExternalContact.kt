/*
 * Models an external contact parsed from JSON: its actions sit under numbers and its id under
 * external_contact_id. After construction, init derives displayName and initials from whichever of
 * first_name and last_name are present. If neither is present, both keep the values they were
 * built with, and initials default to U. contactType and contactOwner are the same for every
 * instance.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.britedex.switchvoxapi.ContactType
import kotlin.jvm.Transient

@JsonClass(generateAdapter = true)
data class ExternalContact(
    @Json(name= "numbers")
    val actions : ExternalActions,
    @Json(name= "external_contact_id")
    val id : String,
    @Json(name= "server_uuid")
    val serverUuid : String?,
    @Json(name= "first_name")
    val firstName: String?,
    @Json(name= "last_name")
    val lastName: String?,
    @Json(name= "default_number_id")
    var defaultNumberId : String?,
    var displayName: String?,
    @Transient
    var initials: String = "U"
) {

    /**
     * These Transient fields start with fixed values on each instance. primaryAction starts as
     * null and is not filled by anything in this class.
     */
    @Transient
    var primaryAction: ExternalAction? = null
    @Transient
    val contactType: ContactType = ContactType.External
    @Transient
    val contactOwner: String = "user"

    /**
     * Any present name replaces a displayName that came from JSON or from the caller.
     */
    init {
        if (firstName != null && lastName != null){
            displayName = "$firstName $lastName"
            // Either name may be empty; with both empty, the initials keep their value.
            // "Ann" and "Lee" give "AL".
            initials = "${firstName.firstOrNull() ?: ""}${if (lastName.isNotEmpty()) lastName.first() else ""}".ifEmpty { initials }
        } else if (firstName != null) {
            displayName = firstName
            // An empty firstName keeps the current initials.
            initials = "$firstName".firstOrNull()?.toString() ?: initials
        } else if (lastName != null) {
            // Given only lastName "Lee", displayName becomes Lee and initials become L.
            displayName = lastName
            initials = "$lastName".firstOrNull()?.toString() ?: initials
        }

    }
}
