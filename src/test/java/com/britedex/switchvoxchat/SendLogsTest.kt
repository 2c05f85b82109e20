/*
 * Logs in, opens the settings tab, taps send logs and confirms the dialog. It then checks that the
 * started activity is a send-multiple intent. The intent's stream extra must list at least one
 * URI, and each URI must sit under the logs path of the app's file provider.
 */
package com.britedex.switchvoxchat

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Sending the log files by e-mail from the settings screen, after the confirm dialog. */
@RunWith(RobolectricTestRunner::class)
class SendLogsTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    @Test
    fun sendingLogsAttachesTheLogFiles() {
        app.launch()
        app.logIn()
        app.tab(R.id.navigation_settings)
        app.click(R.id.send_logs_button)

        // The latest dialog shown is taken as the confirm dialog; the cast fails if it is not an
        // AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        app.idle()

        val intent = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND_MULTIPLE, intent.action)
        val files = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertTrue(files.isNotEmpty())
        assertTrue(files.all { it.toString().startsWith("content://com.britedex.switchvoxchat.fileprovider/logs/") })
    }
}
