/*
 * Wraps a callback that receives the tapped status option's id.
 */
package com.britedex.switchvoxchat.status

class ClickListener(val clickListener: (statusOptionId: String) -> Unit) {
    fun onClick(statusOptionId: String) = clickListener(statusOptionId)
}
