/*
 * Formats a message time relative to a reference time. The same day shows clock time, and one day
 * back shows the supplied "yesterday" text. Two to six days back shows the weekday name, and
 * anything else shows a short numeric date. Both instants are cut to midnight with Calendar's
 * default time zone. The optional timeZone only changes how the text is formatted.
 */
package com.britedex.switchvoxchat

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

fun convertToDateFormat(timeInMillis: Long, yesterdayStringLocalized: String, currentTimeInMillis: Long, locale: Locale = Locale.getDefault(), timeZone: TimeZone? = null): String {
    val msgDate = Calendar.getInstance().also { it.timeInMillis = timeInMillis }
    msgDate.set(Calendar.HOUR_OF_DAY, 0)
    msgDate.set(Calendar.MINUTE, 0)
    msgDate.set(Calendar.SECOND, 0)
    msgDate.set(Calendar.MILLISECOND, 0)

    val currentDate = Calendar.getInstance().also { it.timeInMillis = currentTimeInMillis }
    currentDate.set(Calendar.HOUR_OF_DAY, 0)
    currentDate.set(Calendar.MINUTE, 0)
    currentDate.set(Calendar.SECOND, 0)
    currentDate.set(Calendar.MILLISECOND, 0)

    // Across a daylight-saving change the midnights can be 23 hours apart: 82,800,000 / 86,400,000
    // ≈ 0.96, which rounds to 1 and so counts as yesterday.
    val diff = currentDate.timeInMillis - msgDate.timeInMillis
    // Rounds to the nearest whole day; a message later than the current day gives a negative count and the
    // numeric date.
    val dayCount = Math.round(diff.toDouble() / TimeUnit.DAYS.toMillis(1))

    val dateString = when (dayCount) {
        0L ->{
            // Gives a 12-hour clock with the locale's AM/PM marker.
            val sdf = SimpleDateFormat(
                "h:mm a",
                locale
            )
            sdf.timeZone = timeZone ?: TimeZone.getDefault()
            val dateStr = sdf.format(timeInMillis)
            dateStr
        }
        1L -> {
            yesterdayStringLocalized
        }
        in 2..6 -> {
            // The pattern EEEE gives the full weekday name in the given locale.
            val sdf = SimpleDateFormat(
                "EEEE",
                locale
            )
            sdf.timeZone = timeZone ?: TimeZone.getDefault()
            val dateStr = sdf.format(timeInMillis)
            dateStr
        }
        else -> {
            // Locale.US has country "US", which becomes month-first M/d/yy; Locale.UK ("GB") or a
            // locale with no country becomes day-first.
            val defaultLocale = locale.country.toLowerCase().contains("us")
            val defaultDateFormat = if (defaultLocale) "M/d/yy" else "d/M/yy"
            val sdf = SimpleDateFormat(
                defaultDateFormat,
                locale
            )
            sdf.timeZone = timeZone ?: TimeZone.getDefault()
            val dateStr = sdf.format(timeInMillis)
            dateStr
        }
    }
    return dateString
}
