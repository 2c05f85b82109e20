/*
 * Wraps a UUID as a one-entry map keyed appInstanceId, built at construction.
 */
package com.britedex.switchvoxapi.britedexDataModels

import java.util.UUID

data class BritedexChat_ClearPushToken(val uuid: UUID) {
    lateinit var dictionary: Map<String, Any>
    init {
        dictionary = mapOf("appInstanceId" to uuid.toString())
    }
}
