/*
 * Lists realtime methods, each carrying its raw name as a string.
 */
package com.britedex.switchvoxapi

enum class RealtimeMethod (val raw: String) {
    chatGetBadgeValues("chatGetBadgeValues")
}
