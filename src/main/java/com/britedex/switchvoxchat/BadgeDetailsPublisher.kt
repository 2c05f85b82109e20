/*
 * Truncates three Double counts to Ints and publishes them together as one BadgeDetails on
 * MainActivity.badgeDetails.
 */
package com.britedex.switchvoxchat

import com.britedex.switchvoxchat.firebase.BadgeDetails

object BadgeDetailsPublisher : (Double, Double, Double) -> Unit {
    override fun invoke(unreadMessageCount: Double, unreadVoicemailCount: Double, redLightCount: Double) {
        // toInt drops the fraction, so 2.9 becomes 2.
        val unreadMsg = BadgeDetails(unreadMessageCount.toInt(), unreadVoicemailCount.toInt(), redLightCount.toInt())
        MainActivity.badgeDetails.onNext(unreadMsg)
    }
}
