/*
 * Lists meet room states; the @Json names make Moshi read and write these lowercase strings.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.squareup.moshi.Json

/**
 * Enum for meet room status
 */
enum class MeetRoomStatus(val description: String) {
	@Json(name = "pending")
	pending("pending"),

	@Json(name = "active")
	active("active"),

	@Json(name = "ended")
	ended("ended")
}
