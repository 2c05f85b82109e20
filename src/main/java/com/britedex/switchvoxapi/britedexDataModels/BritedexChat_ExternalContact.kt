/*
 * Holds a pair of string identifiers and mirrors them into a dictionary map keyed by the property
 * names. makeContact rebuilds an instance from a map of that shape.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.squareup.moshi.JsonClass
import com.britedex.switchvoxapi.safeLet

@JsonClass(generateAdapter = true)
data class BritedexChat_ExternalContact(val externalContactId: String,
                                         val contactNumberId: String) {
    /**
     * Built once from the constructor values. Because it is a var, it can later be replaced and no
     * longer match the two ids.
     */
    var dictionary: Map<String, Any> = mapOf("externalContactId" to externalContactId,
                           "contactNumberId" to contactNumberId)

    companion object {
        fun makeContact(dictionary: Map<String, Any>):  BritedexChat_ExternalContact? {
            // The as? casts give null for a missing key and also for a non-string value, such as a
            // number. Both results go to safeLet.
            val externalContactId = dictionary["externalContactId"] as? String
            val contactNumberId = dictionary["contactNumberId"] as? String

            return safeLet(externalContactId, contactNumberId) { externalContactId, contactNumberId ->
                BritedexChat_ExternalContact(externalContactId, contactNumberId)
            }
        }
    }
}
