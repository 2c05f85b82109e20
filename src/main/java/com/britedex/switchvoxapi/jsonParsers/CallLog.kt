/*
 * Models one call-log entry read from JSON and, at construction, derives a millisecond timestamp
 * and an m:ss duration text from its string fields.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallLog(
    @ForceToCallLogStatus
    @Json(name = "status") var status: CallLogStatus,
    @Json(name = "start_time") var startTimeString: String,
    @Json(name = "formatted_number") var formattedNumber: String,
    @Json(name = "id") var id: String,
    @Json(name = "number") var number: String,
    @Json(name = "account_id") var accountId: String,
    @Json(name = "contact_hint") var contactHint: String,
    @Json(name = "name") var name: String?,
    @ForceToBool @Json(name = "viewed") var viewed: Boolean = false,
    @Json(name = "duration_seconds") var durationSecondsString: String?
) {
    /**
     * start_time is read as seconds, fractions allowed: "12.5" gives 12500, and text that is not a
     * number gives 0.
     */
    val timestamp : Long = ((startTimeString.toDoubleOrNull() ?: 0.0) * 1000).toLong()
    var durationFormatted : String = ""

    init {
        var minutes: Int
        var seconds: Int

        // A null or non-integer duration, such as "12.5", counts as 0 seconds and shows "0:00".
        seconds = (durationSecondsString?.toIntOrNull() ?: 0)
        // Example: 3725 seconds gives 62 minutes and 5 seconds, shown as "62:05".
        minutes = seconds / 60
        seconds %= 60
        // Formatted as m:ss; whole hours are counted in the minutes
        val output = "$minutes:" + (if (seconds.toString().length == 1) "0$seconds" else seconds)
        durationFormatted = output

    }
}
