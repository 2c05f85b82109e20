package com.britedex.switchvoxchat

/**
 * Data class, so equality compares priority, tag and message together.
 */
data class LogInfo(val logPriority: Int, val tag: String, val logMessage: String)
