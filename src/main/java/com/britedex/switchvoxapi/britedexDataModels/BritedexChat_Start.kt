/*
 * Holds chat participants and turns them, through each participant's own dictionary, into a
 * list-valued map.
 */
package com.britedex.switchvoxapi.britedexDataModels

data class BritedexChat_Start(
    val participants: ArrayList<BritedexChat_Participant>
) {
    var dictionary: Map<String, Any> = mapOf(
        "participants" to participants.map { participant -> participant.dictionary }
    )
}
