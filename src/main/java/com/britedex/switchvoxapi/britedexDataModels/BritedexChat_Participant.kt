/*
 * Builds a chat participant from a map and keeps a map form of it. makeParticipant converts each
 * nested map through its type's factory, and the init block writes each non-null part back into
 * dictionary under the same keys.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BritedexChat_Participant(
    val user: BritedexChat_User?,
    val account: RTAPI_Account?,
    val extContact: BritedexChat_ExternalContact?,
    val onlineStatus: BritedexChat_OnlineStatus?
) {
    companion object {
        fun makeParticipant(dictionary: Map<String, Any>): BritedexChat_Participant {
            val userMap = dictionary["user"] as Map<String, Any>?
            val accountMap = dictionary["account"] as Map<String, Any>?
            val contactMap = dictionary["extContact"] as Map<String, Any>?
            val status = dictionary["onlineStatus"] as String?

            return BritedexChat_Participant(
                userMap?.let { BritedexChat_User.makeUser(it) },
                accountMap?.let { RTAPI_Account.makeAccount(it) },
                contactMap?.let { BritedexChat_ExternalContact.makeContact(it) },
                status?.let { BritedexChat_OnlineStatus.valueOf(it) }
            )
        }
    }

    /**
     * Declared in the class body, so it is outside the data class equals, hashCode and copy.
     */
    var dictionary = mutableMapOf<String, Any>()

    init {
        // Populate the dictionary with non-null properties.
        user?.let { dictionary["user"] = it.dictionary }
        account?.let { dictionary["account"] = it.dictionary }
        extContact?.let { dictionary["extContact"] = it.dictionary }
        onlineStatus?.let { dictionary["onlineStatus"] = it.name }
    }

}
