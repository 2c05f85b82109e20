/*
 * Lists the four ways a user can engage with a contact or number.
 */
package com.britedex.switchvoxchat.helpers

enum class Interaction{
    Call,
    Chat,
    SMS,
    Meet
}
