/*
 * Bundles a chat error's type, title and body ids, debug text and an optional positive-button
 * callback.
 */
package com.britedex.switchvoxchat

data class ChatErrorAlert(
    val alertType: ChatAlertType,
    val title: Int,
    val body: Int,
    val debugDescription: String,
    val positiveButtonAction: (() -> Unit)?
)
