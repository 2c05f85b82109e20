/*
 * Models one presence status option, built either by Moshi through the annotated constructor or
 * from a loosely typed map via makeStatusOption. Every path, including the copy constructor, runs
 * init, which picks a drawable for the status and snapshots the constructor values into
 * dictionary. Neither derived field is refreshed if the var properties change later.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.britedex.switchvoxapi.R
import com.britedex.switchvoxapi.safeLet

@JsonClass(generateAdapter = true)
data class StatusOption(
  @Json(name = "id") var id:String,
  @ForceToStatusType @Json(name = "presence") var status: StatusType,
  @Json(name = "sub_presence") var subStatus: String,
  @Json(name = "owner") var owner: String,
  @ForceToBool @Json(name = "active") var active: Boolean = false
) {
  var imageId = 0
  /**
   * Keys mirror the JSON names, but presence holds the StatusType enum itself, not its raw code.
   */
  var dictionary: Map<String, Any>

  init {
    when (status) {
      StatusType.available -> imageId = R.drawable.ic_status_available_icon
      StatusType.away -> imageId = R.drawable.ic_status_away_icon
      StatusType.preferChat -> imageId = R.drawable.ic_status_prefer_chat_icon
      StatusType.extendedAway -> imageId = R.drawable.ic_status_extended_away_icon
      StatusType.doNotDisturb -> imageId = R.drawable.ic_status_do_not_distub_icon
    }
    dictionary = mapOf(
      "id" to id,
      "presence" to status,
      "sub_presence" to subStatus,
      "owner" to owner,
      "active" to active
    )
  }

  /**
   * Delegating to the primary constructor means imageId and dictionary are rebuilt with the new
   * active value.
   */
  constructor(from: StatusOption, active: Boolean) :
    this(from.id, from.status, from.subStatus, from.owner, active)

  companion object {
    fun makeStatusOption(dictionary: Map<String, Any>): StatusOption? {
      return if (
        dictionary["id"] as? String != null &&
        dictionary["presence"] as? String != null &&
        dictionary["sub_presence"] as? String != null &&
        dictionary["owner"] as? String != null
      ) {
        val optionId = dictionary["id"] as String
        // Unknown presence values fall back to available
        val optionType = when ((dictionary["presence"] as String).toLowerCase()) {
          // Matching uses the lowercased raw code, so "XA" selects extendedAway while "extended
          // away" falls to the else branch.
          StatusType.available.raw -> StatusType.available
          StatusType.away.raw -> StatusType.away
          StatusType.preferChat.raw -> StatusType.preferChat
          StatusType.extendedAway.raw -> StatusType.extendedAway
          StatusType.doNotDisturb.raw -> StatusType.doNotDisturb
          else -> StatusType.available
        }
        val optionSubStatus = dictionary["sub_presence"] as String
        val owner = dictionary["owner"] as String
        // A missing active key, or a non-Boolean such as the string "true", yields false.
        val active = dictionary["active"] as? Boolean ?: false
        safeLet(optionId, optionType, optionSubStatus, owner) { lid, lstatus, lsub, lowner ->
          StatusOption(lid, lstatus, lsub, lowner, active)
        }
      } else {
        print("Bad status option dictionary")
        null
      }
    }
  }
}
