/*
 * Lists three cases: login, logout and a received notification.
 */
package com.britedex.switchvoxchat.firebase

enum class InvalidationType {
    Login,
    Logout,
    NotificationReceived
}
