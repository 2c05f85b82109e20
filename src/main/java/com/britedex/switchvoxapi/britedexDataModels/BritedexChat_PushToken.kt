/*
 * Holds push token registration fields and prebuilds a map of them plus fixed flags.
 */
package com.britedex.switchvoxapi.britedexDataModels

import java.util.UUID

data class BritedexChat_PushToken(
        val token: String,
        val uuid: UUID,
        val certId: Double,
        val roomsSupported: Boolean
) {
    /**
     * Computed once from the constructor values; as a body property it is left out of the data
     * class equals, hashCode and toString, and the four badge and details flags are always true.
     */
    var dictionary: Map<String, Any> = mapOf(
            "appInstanceId" to uuid.toString(),
            "pushType" to "android",
            "notifyToken" to token,
            "pushCertId" to certId,
            "roomsSupported" to roomsSupported,
            "voicemailBadge" to true,
            "voicemailDetails" to true,
            "missedBadge" to true,
            "missedDetails" to true
    )
}
