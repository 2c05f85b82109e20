/*
 * Defines three fragment kinds: ChatDetails, CallLog and Voicemail.
 */
package com.britedex.switchvoxchat.externalcontacts

enum class SendingFragment { ChatDetails, CallLog, Voicemail }
