/*
 * The kinds of chat a list row can represent.
 */
package com.britedex.switchvoxchat.chat

enum class ChatListType {
    PrivateRoom,
    PublicRoom,
    Group,
    Single
}
