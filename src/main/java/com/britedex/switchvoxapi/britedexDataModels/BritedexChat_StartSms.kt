/*
 * Wraps the number for starting an SMS chat, exposing it as a one-entry map and rebuilding it from
 * such a map.
 */
package com.britedex.switchvoxapi.britedexDataModels

data class BritedexChat_StartSms(val number: String) {
    var dictionary = mapOf<String, String>(
        "number" to number
    )
    
    companion object {
        fun makeStartSms(dictionary: Map<String, Any>): BritedexChat_StartSms? {
            // A missing or non-string value yields null.
            val number = dictionary["number"] as? String
            
            return if (number != null) {
                BritedexChat_StartSms(number)
            } else {
                null
            }
        }
    }
}
