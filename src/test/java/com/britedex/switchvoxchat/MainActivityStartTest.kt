/*
 * Builds MainActivity and runs the main looper until it is idle. It then checks that the login
 * screen comes up with empty server, extension and password fields and a disabled login button.
 */
package com.britedex.switchvoxchat

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    @Test
    fun theAppStartsOnTheLoginScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val server = activity.findViewById<EditText>(R.id.server_text)
        val user = activity.findViewById<EditText>(R.id.extension_text)
        val password = activity.findViewById<EditText>(R.id.password_text)
        val login = activity.findViewById<Button>(R.id.login_button)
        assertEquals("", server.text.toString())
        // The user and password texts are joined, so one assertion covers both being empty.
        assertEquals("", user.text.toString() + password.text.toString())
        assertFalse(login.isEnabled)
    }
}
