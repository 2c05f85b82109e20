/*
 * Names the kinds of failure that a chat error alert can report.
 */
package com.britedex.switchvoxchat

enum class ChatAlertType {
    InvalidChatRequestId, NotLoggedIn, ChatUnavailable
}
