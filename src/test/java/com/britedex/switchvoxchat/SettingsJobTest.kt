package com.britedex.switchvoxchat

import android.util.Log
import android.widget.Switch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings screen: the account and version, the tracking and logging switches. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    @Test
    fun settingsShowTheAccountAndStoreAndApplyTheSwitches() {
        app.launch()
        app.logIn()
        app.tab(R.id.navigation_settings)
        app.runUntil("the account") { app.text(R.id.user) == "1101@${app.server.host}" }
        assertEquals("Version 2.5.3", app.text(R.id.version))
        assertEquals("Build 131", app.text(R.id.build))
        app.runUntil("the stored switches") { app.view<Switch>(R.id.tracking_enabled).isChecked }

        fun stored() = app.db { it.settingsDao().getSettings() }?.let { it.trackingEnabled to it.loggingEnabled }
        app.click(R.id.tracking_enabled)
        app.runUntil("tracking stored off") { stored() == (0 to 0) }
        // As a user would, lets the stored row come back to the screen before the next tap
        val settled = System.currentTimeMillis() + 2_000
        app.runUntil("the row back on the screen") { System.currentTimeMillis() > settled }
        app.click(R.id.logging_enabled)
        app.runUntil("logging stored on") { stored() == (0 to 1) }
        app.runUntil("the log level") { ChatLog.instance.logLevel.value == Log.DEBUG }
    }
}
