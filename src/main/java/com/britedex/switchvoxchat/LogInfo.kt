package com.britedex.switchvoxchat

/**
 * Holds one log entry: its priority, tag and message.
 */
data class LogInfo(val priority: Int, val tag: String, val message: String)
