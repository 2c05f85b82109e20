/*
 * Wraps a lambda so a layout can report the tapped additional number.
 */
package com.britedex.switchvoxchat.start

import com.britedex.switchvoxapi.AdditionalNumber

class SmsSelectListener(val clickListener: (additionalNumber: AdditionalNumber) -> Unit) {
    fun onClick(additionalNumber: AdditionalNumber) = clickListener(additionalNumber)
}
