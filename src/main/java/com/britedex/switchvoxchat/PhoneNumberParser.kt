/*
 * Formats a digit string as E.164 through libphonenumber. Ten-digit input gets a leading 1, and
 * the prepared digits are returned whenever parsing fails.
 */
package com.britedex.switchvoxchat

import android.util.Log
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

class PhoneNumberParser {
    fun parseNumberToE164(number: String): String {
        // blockingFirst stalls the calling thread until the shared PhoneNumberUtil has been
        // emitted.
        val phoneUtil = MainActivity.phoneNumberUtilObservable.blockingFirst()
        val chatLog = ChatLog.getInstance()
        var newPhoneNumber = number
        // For example, 5551234567 becomes 15551234567, so parse receives +15551234567.
        if (number.length == 10) {
            newPhoneNumber = "1$number"
        }
        return try {
            val phoneNumber = phoneUtil.parse("+$newPhoneNumber", "")
            val e164Number = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)
            e164Number ?: newPhoneNumber
        } catch (ex: NumberParseException) {
            chatLog.log(Log.DEBUG, "PhoneNumberParser", "NumberParseException was thrown: $ex")
            newPhoneNumber
        }
    }

    object Singleton {
        @JvmField val instance: PhoneNumberParser = PhoneNumberParser()
        fun getInstance() = instance
    }
}
