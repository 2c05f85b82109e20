/*
 * Voicemail holds one voicemail record mapped from JSON keys by the @Json names, with "read" going
 * through the ForceToBool qualifier and defaulting to false. Construction also derives two display
 * values: durationFormatted from the duration text and timestamp from the date text. Both are
 * computed once, so later changes to durationString or date do not update them, while copy()
 * builds a new instance and recomputes them.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.SimpleDateFormat
import java.util.Locale

@JsonClass(generateAdapter = true)
data class Voicemail(
    @Json(name = "caller_id_number") var callerIdNumber: String,
    @Json(name = "caller_id") var callerId: String,
    @Json(name = "date") var date: String,
    @Json(name = "original_mailbox") var originalMailbox: String,
    @Json(name = "server_date") var serverDate: String,
    @Json(name = "date_UTC") var dateUTC: String,
    @Json(name = "id") var id: String,
    @Json(name = "to_account_id") var toAccountId: String,
    @Json(name = "caller_id_name") var callerIdName: String,
    @Json(name = "duration") var durationString: String,
    @Json(name = "read") @ForceToBool var read: Boolean = false,
    @Json(name = "from_account_id") var fromAccountId: String?,
    @Json(name = "mailbox_server_uuid") var mailboxServerUuid: String?,
    @Json(name = "caller_server_uuid") var callerServerUuid: String?,
    @Json(name = "caller_id_prefix") var callerIdPrefix: String?,
    @Json(name = "guid") var guid: String?
) {
    var durationFormatted = ""

    init {
        // Fractions are dropped and unparseable text counts as zero. Hours count in the minutes:
        // "3725.9" gives 3725, so 62 minutes and 5 seconds, "62:05".
        val durationInt = (durationString.toDoubleOrNull() ?: 0.0).toInt()
        // Pads a single digit with a zero, so 5 becomes "05".
        val seconds = (durationInt % 60).toString().let { if (it.length == 1) "0$it" else it }
        // Minutes are not capped at two digits, so 6000 seconds gives "100:00".
        val minutes = (durationInt / 60).toString().let { if (it.length == 1) "0$it" else it }
        durationFormatted = "$minutes:$seconds"
    }

    // Parse date and store timestamp
    var timestamp: Long? = try {
        // No time zone is set on the format, so the date is read in the device's default zone and
        // timestamp is epoch milliseconds.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val parsedDate = dateFormat.parse(this.date)
        parsedDate.time
    } catch (e: Exception) {
        // Text that does not match the pattern gives a null timestamp and does not fail
        // construction.
        null
    }
}
