package com.britedex.switchvoxchat

import android.view.View
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The voicemail list: read and unread, and playing a message in the player screen. */
@RunWith(RobolectricTestRunner::class)
class VoicemailTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    private fun voicemails() = app.rows(R.id.voicemail_list_recycler)
    private fun vm(id: String) = app.server.hub.state.voicemails.first { it.id == id }

    /** A button in the row that shows the text. */
    private fun rowButton(text: String, button: Int): View = app.row(R.id.voicemail_list_recycler, text).findViewById(button)

    @Test
    fun readTogglesAndPlayingAVoicemailMarksItReadAndShowsThePlayer() {
        app.launch()
        app.logIn()
        app.tab(R.id.fragment_voicemail_list)
        app.runUntil("the voicemails") { voicemails().size == 2 }
        assertTrue(voicemails().toString(), voicemails().any { "Bob Brown" in it })

        rowButton("Erin Jones", R.id.voicemail_read_toggle_button).performClick()
        app.runUntil("the voicemail unread on the server") { !vm("vm2").read }

        rowButton("Bob Brown", R.id.voicemail_play_button).performClick()
        app.runUntil("the player") { app.destination() == R.id.fragment_voicemail_player }
        app.runUntil("the voicemail read on the server") { vm("vm1").read }
        val player = app.view<PlayerView>(R.id.simpleExoPlayerView).player!!
        app.runUntil("the audio loaded") { player.currentMediaItem != null }
        assertEquals("/vm/vm1.wav", player.currentMediaItem!!.playbackProperties!!.uri.path)
    }
}
