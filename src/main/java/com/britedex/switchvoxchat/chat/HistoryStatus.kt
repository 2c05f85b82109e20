/*
 * Three states for loading history: idle, fetching, or nothing left to fetch.
 */
package com.britedex.switchvoxchat.chat

enum class HistoryStatus {
    Idle,
    Fetching,
    NoMoreHistory
}
