/*
 * Holds one conference participant record and gives two ways to build it: Moshi decodes JSON
 * through the adapter class of the same name, and makeConferenceParticipant builds a record from
 * an already parsed map. The talking, admin, exited and mute flags carry the ForceToBool qualifier
 * for JSON. compareTo gives records an order so they can be sorted.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.squareup.moshi.JsonClass
import com.britedex.switchvoxapi.jsonParsers.ForceToBool

/**
 * With generateAdapter = true, Moshi looks up Britedex_ConferenceParticipantJsonAdapter by name
 * instead of reflecting over this class.
 */
@JsonClass(generateAdapter = true)
data class Britedex_ConferenceParticipant(
    val id: String,
    val callerIdName: String,
    val clientData: Any?,
    val now: Double?,
    val callerIdNumber: String?,
    @ForceToBool val talking: Boolean?,
    @ForceToBool val admin: Boolean?,
    val entryTime: Double?,
    val conference: String?,
    @ForceToBool val exited: Boolean?,
    @ForceToBool val mute: Boolean?,
    val account: RTAPI_Account?,
    val accountId: Double?,
) : Comparable<Britedex_ConferenceParticipant> {

    /**
     * clientData is not compared. Records that differ in any other field are ordered by their id
     * string, then by their whole text.
     */
    override operator fun compareTo(other: Britedex_ConferenceParticipant): Int {
        // Fields are compared with ==, so two nulls match and Doubles compare by value.
        if (id == other.id
            && callerIdName == other.callerIdName
            && now == other.now
            && callerIdNumber == other.callerIdNumber
            && talking == other.talking
            && admin == other.admin
            && entryTime == other.entryTime
            && conference == other.conference
            && exited == other.exited
            && mute == other.mute
            && account == other.account
            && accountId == other.accountId
        ) return 0
        // Arbitrarily select an order; records with the same id are ordered by their text.
        return if (id < other.id) -1
        else if (id > other.id) 1
        else toString().compareTo(other.toString())
    }

    companion object {
        /**
         * Returns null when id, callerIdName or now is absent or of the wrong type, so now is
         * required here although it is nullable; the flags default to false instead of null, and
         * the account id is read from the key account_id. Example: a map with only id "7",
         * callerIdName "A" and now 1.0 yields all flags false and account, entryTime and accountId
         * null.
         */
        fun makeConferenceParticipant(dictionary: Map<String, Any?>): Britedex_ConferenceParticipant? {
            return Britedex_ConferenceParticipant(
                dictionary["id"] as? String ?: return null,
                dictionary["callerIdName"] as? String ?: return null,
                dictionary["clientData"],
                dictionary["now"] as? Double ?: return null,
                dictionary["callerIdNumber"] as? String,
                dictionary["talking"] as? Boolean ?: false,
                dictionary["admin"] as? Boolean ?: false,
                dictionary["entryTime"] as? Double,
                dictionary["conference"] as? String,
                dictionary["exited"] as? Boolean ?: false,
                dictionary["mute"] as? Boolean ?: false,
                (dictionary["account"] as? Map<String, Any?>)?.let {
                    // toString on a missing entry gives the text "null", so a nested map without
                    // serverUuid still yields an account.
                    RTAPI_Account(it["accountId"].toString(), it["serverUuid"].toString())
                },
                dictionary["account_id"] as? Double,
                )
        }
    }
}
