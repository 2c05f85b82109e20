package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Favorite(
    @Json(name = "entry_account_id") var accountId: String?,    //accountID This is the accountID of entry
    @Json(name = "external_contact_id") var externalContactId: String?, //Present only if the favorite is an external contact.
    @Json(name = "entry_server_uuid") var entryServerUUID :String?, // UUID of the entry server, this belongs to entry_account_id's uuid
    @Json(name = "rapid_dial_entry_id") var rapidDialEntryId :String?,
    @Json(name = "order") var order :String?,
    @Json(name = "server_uuid") var serverUUID :String?, // UUID of the current server the entry belongs to
    @Json(name = "entry_id") var entryId :String? //entryID. This is same as external contact Id, if it is an external contact
) {
    /**
     * This is computed once at construction, so later changes to the var fields do not update it.
     */
    var realtimeLookupId: String

    init {
        // entryId takes precedence over accountId, which takes precedence over externalContactId.
        // For example, serverUUID "abc" with entryId "12" gives "abc12", but a null serverUUID
        // gives "null12". If all three IDs are null, the result is "".
        realtimeLookupId = if(entryId != null && entryId!!.startsWith("external")) {
        //                If entry id is present and starts with external. entryId will be an external contact string
            entryId!!
        } else if (entryId != null) {
            // if entry id is present and not external. Its an account id.
            //We need to prepend server uuid to the account id to get the real-time-lookup key.
            "$serverUUID$entryId"

        } else if (accountId != null) {
            // if account id is used instead of entry id. Just do the same thing as for account ids above.
            // entryServerUUID should be the same thing as serverUuid.
            "$entryServerUUID$accountId"

        } else if (externalContactId != null) {
            "external_$externalContactId"
        } else {
            ""
        }
    }
}
