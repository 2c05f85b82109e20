package com.britedex.switchvoxchat

import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Writes ChatLog's entries to Logcat and, once it has a directory, to the log file there that
 * sending logs by e-mail attaches. The file starts again from the previous one past a size limit.
 */
class ChatLogger(private val directory: File? = null) {
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    fun verbose(tag: String, message: String) = write(Log.VERBOSE, "V", tag, message)
    fun debug(tag: String, message: String) = write(Log.DEBUG, "D", tag, message)
    fun info(tag: String, message: String) = write(Log.INFO, "I", tag, message)
    fun warn(tag: String, message: String) = write(Log.WARN, "W", tag, message)
    fun error(tag: String, message: String) = write(Log.ERROR, "E", tag, message)

    @Synchronized
    private fun write(priority: Int, level: String, tag: String, message: String) {
        Log.println(priority, tag, message)
        directory ?: return
        directory.mkdirs()
        val file = File(directory, FILE)
        if (file.length() > MAX_SIZE) file.renameTo(File(directory, PREVIOUS))
        file.appendText("${format.format(Date())} $level/$tag: $message\n")
    }

    private companion object {
        const val FILE = "chat.log"
        const val PREVIOUS = "chat.1.log"
        const val MAX_SIZE = 512 * 1024L
    }
}
