/*
 * Two directions a request can take: Before or After.
 */
package com.britedex.switchvoxchat.chat

enum class RequestType {
    Before,
    After
}
