/*
 * Reformats a phone-number search string by trying four whole-string patterns in a fixed order and
 * rewriting the digits with the first one that matches; input that fits none of them is returned
 * unchanged.
 */
package com.britedex.switchvoxapi

import java.util.regex.Pattern

private val isDigitsWithAreaAndCountryCodePattern: Pattern = Pattern.compile("^[+]?(\\d{1,3})[ ]?(\\d{3})[-.\\s]?(\\d{3})[-.\\s]?(\\d{4})$")
private val is7DigitsPattern                         : Pattern = Pattern.compile("^(\\d{3})(\\d{4})$")
private val is8to10DigitsPattern                     : Pattern = Pattern.compile("^(\\d{1,3})(\\d{3})(\\d{4})$")
private val defaultPattern                           : Pattern = Pattern.compile("^\\(?(\\d{1,3})\\)?[-.\\s]?(\\d{3})[-.\\s]?(\\d{4})$")

fun convertToPhoneNumber(searchString: String): String{
    val isDigitsWithAreaAndCountryCode = isDigitsWithAreaAndCountryCodePattern.matcher(searchString)
    val is7Digits = is7DigitsPattern.matcher(searchString)
    val is8to10Digits = is8to10DigitsPattern.matcher(searchString)
    val isDefault = defaultPattern.matcher(searchString)

    // A bare 10-digit string fits both the 8-to-10 and default patterns, so that branch must stay
    // ahead of the default: 5551234567 gives (555) 123-4567, 15551234567 gives +1 (555) 123-4567,
    // 5551234 gives 555-1234, and (555) 123-4567 falls through to the default as 555-123-4567.
    return when{
        isDigitsWithAreaAndCountryCode.matches() -> isDigitsWithAreaAndCountryCode.replaceFirst("+$1 ($2) $3-$4").toString()
        is8to10Digits.matches()                  -> is8to10Digits.replaceFirst("($1) $2-$3")
        is7Digits.matches()                      -> is7Digits.replaceFirst("$1-$2")
        else                                     -> isDefault.replaceFirst("$1-$2-$3")
    }
}
