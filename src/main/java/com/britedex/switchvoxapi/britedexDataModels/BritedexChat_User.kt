/*
 * Holds a chat user that is mirrored into a string-keyed map and can be rebuilt from such a map;
 * Moshi generates its JSON adapter.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.squareup.moshi.JsonClass
import com.britedex.switchvoxapi.safeLet

@JsonClass(generateAdapter = true)
data class BritedexChat_User(val deleted: Boolean, val name: String, val number: String, val type: String, val userId: Double){
    /**
     * Filled once from the constructor values and left out of equals. Its keys and value types
     * match what makeUser reads back.
     */
    var dictionary: Map<String, Any> = mapOf<String, Any>(
        "deleted" to deleted,
        "name" to name,
        "number" to number,
        "type" to type,
        "userId" to userId
        )

    companion object {
        fun makeUser(dictionary: Map<String, Any>): BritedexChat_User? {
            val deleted = dictionary["deleted"] as? Boolean
            val name = dictionary["name"] as? String
            val number = dictionary["number"] as? String
            val type = dictionary["type"] as? String
            // The value must already be a Double; an integer value gives null.
            val userId = dictionary["userId"] as? Double

            return safeLet(deleted, name, number, type, userId) { del, n, num, t, uid ->
                BritedexChat_User(del, n, num, t, uid)
            }
        }
    }
}
