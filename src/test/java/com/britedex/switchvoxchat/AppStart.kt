/*
 * Starts the server on a fixed port, launches MainActivity once and idles the main looper a single
 * time. It prints the visible view tree as text, then stops the server. The screen function walks
 * views depth-first. It writes EditText as bracketed hint and text, Button in angle brackets,
 * other non-empty TextView on its own line, and marks disabled fields.
 */
package com.britedex.switchvoxchat

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * The start command (see README.md): Robolectric is the app's host. Starts the server stand-in,
 * launches MainActivity, lets its main looper run, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val dir = File(System.getProperty("standin.dir"))
        val server = StandInServer(File(dir, "data.json"), File(dir, "tls/server.p12"))
        // The port comes from the standin.port system property, or 8443 when it is not set.
        server.start(Integer.getInteger("standin.port", 8443))
        println("Stand-in server on https://${server.host}")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Only one pass of the main looper runs, so the output shows the screen before any server
        // answer has been handled.
        shadowOf(Looper.getMainLooper()).idle()
        println(screen(activity.window.decorView, ""))
        server.stop()
    }

    /**
     * EditText and Button are both TextView subclasses, so their branches must come before the
     * plain TextView one; an invisible view hides its whole subtree.
     */
    private fun screen(view: View, indent: String): String = when {
        view.visibility != View.VISIBLE -> ""
        view is ViewGroup -> (0 until view.childCount).joinToString("") { screen(view.getChildAt(it), indent) }
        view is EditText -> "$indent[${view.hint ?: ""}: ${view.text}]${if (view.isEnabled) "" else " (disabled)"}\n"
        view is Button -> "$indent<${view.text}>${if (view.isEnabled) "" else " (disabled)"}\n"
        view is TextView && view.text.isNotEmpty() -> "$indent${view.text}\n"
        else -> ""
    }
}
