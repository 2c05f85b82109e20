/*
 * Returns true when a typing indicator's expires time is already earlier than now.
 */
package com.britedex.switchvoxchat

import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_Typing

object TypingExpiredFilter : (BritedexChat_Typing) -> Boolean {
    override fun invoke(it: BritedexChat_Typing) = it.expires < System.currentTimeMillis()
}
