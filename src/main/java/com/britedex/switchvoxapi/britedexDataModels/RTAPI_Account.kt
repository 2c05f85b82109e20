/*
 * Identifies an account by accountId and serverUuid, with a map form and a factory that builds it
 * from a loosely typed map.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.squareup.moshi.JsonClass
import com.britedex.switchvoxapi.safeLet

@JsonClass(generateAdapter = true)
data class RTAPI_Account(
	val accountId: String,
	val serverUuid: String,
) {

	/**
	 * Joins the two ids with no separator, e.g. serverUuid "s1" and accountId "42" give "s142".
	 */
	val realtimeLookupId = "$serverUuid$accountId"

	var dictionary: Map<String, Any> = mapOf(
			"accountId" to accountId,
			"serverUuid" to serverUuid
	)

	companion object {
		fun makeAccount(dictionary: Map<String, Any?>): RTAPI_Account? {
			// A missing or non-String value becomes null before safeLet.
			val accountId = dictionary["accountId"] as? String
			val serverUuid = dictionary["serverUuid"] as? String
			return safeLet(accountId, serverUuid) { accountId, serverUuid ->
				RTAPI_Account(
						accountId,
						serverUuid,
				)
			}
		}
	}

}
