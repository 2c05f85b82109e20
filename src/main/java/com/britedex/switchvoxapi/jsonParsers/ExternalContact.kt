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

    @Transient
    var primaryAction: ExternalAction? = null
    @Transient
    val contactType: ContactType = ContactType.External
    @Transient
    val contactOwner: String = "user"

    /**
     * A name from JSON replaces any given displayName; with neither name, the given values and
     * default "U" stay.
     */
    init {
        if (firstName != null && lastName != null){
            displayName = "$firstName $lastName"
            // An empty firstName throws, since first() needs a character; lastName may be empty.
            // "Ann" and "Lee" give "AL".
            initials = "${firstName.first()}${if (lastName.isNotEmpty()) lastName.first() else ""}"
        } else if (firstName != null) {
            displayName = firstName
            // Throws on an empty firstName.
            initials = "$firstName".first().toString()
        } else if (lastName != null) {
            displayName = lastName
            initials = "$lastName".first().toString()
        }

    }
}
