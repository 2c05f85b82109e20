/*
 * Adds two voicemails to the server state of account 1101 before launch, one from an anonymous
 * caller and one from extension 1199, so the list opens with four rows. The test rebinds the
 * anonymous row with a known caller's data to check that the info button becomes visible again. It
 * then toggles one voicemail's read state and plays another. Finally it checks on the server that
 * the played one is marked read and that the player loaded its audio from the /vm path.
 */
package com.britedex.switchvoxchat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.britedex.switchvoxchat.externalcontacts.ExternalContactModel
import com.google.android.exoplayer2.ui.PlayerView
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.Voicemail

/** The voicemail list: read and unread, and playing a message in the player screen. */
@RunWith(RobolectricTestRunner::class)
class VoicemailTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    private fun voicemails() = app.rows(R.id.voicemail_list_recycler)
    /**
     * Reads the server's current record for the id; first throws if no voicemail has that id.
     */
    private fun vm(id: String) = app.server.hub.state.voicemails.first { it.id == id }

    /** A button in the row that shows the text. */
    private fun rowButton(text: String, button: Int): View = app.row(R.id.voicemail_list_recycler, text).findViewById(button)

    @Test
    fun readTogglesAndPlayingAVoicemailMarksItReadAndShowsThePlayer() {
        val audio = File(System.getProperty("standin.dir"), "audio/vm1.wav")
        // Both are added before launch, so the first load already holds all four and no MWI push
        // is needed.
        app.server.hub.state.voicemails += Voicemail("1101", "vm3", "Anonymous", "Anonymous", "", "2024-05-03 08:00:00", "2", true, audio)
        app.server.hub.state.voicemails += Voicemail("1101", "vm4", "1199", "Old Desk", "1199", "2024-05-03 09:00:00", "2", true, audio)
        app.launch()
        app.logIn()
        app.tab(R.id.fragment_voicemail_list)
        app.runUntil("the voicemails") { voicemails().size == 4 }
        assertTrue(voicemails().toString(), voicemails().any { "Bob Brown" in it })
        assertTrue(voicemails().toString(), voicemails().any { "Old Desk" in it })

        // A row that hid its button, reused for a caller with a contact, shows the info button
        val list = app.view<RecyclerView>(R.id.voicemail_list_recycler)
        val reused = list.getChildViewHolder(app.row(R.id.voicemail_list_recycler, "Anonymous"))
        @Suppress("UNCHECKED_CAST")
        (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(reused, list.getChildViewHolder(app.row(R.id.voicemail_list_recycler, "Bob Brown")).bindingAdapterPosition)
        // canAddExternalContact is emitted after the rebind, and the button must still be VISIBLE
        // once that emission is handled.
        ExternalContactModel.ExternalContactModelSingleton.getInstance().canAddExternalContact.onNext(true)
        app.idle()
        assertEquals(View.VISIBLE, reused.itemView.findViewById<View>(R.id.contact_details_button).visibility)

        rowButton("Erin Jones", R.id.voicemail_read_toggle_button).performClick()
        // The toggle is checked on the server's record of vm2, not on the row.
        app.runUntil("the voicemail unread on the server") { !vm("vm2").read }

        rowButton("Bob Brown", R.id.voicemail_play_button).performClick()
        app.runUntil("the player") { app.destination() == R.id.fragment_voicemail_player }
        app.runUntil("the voicemail read on the server") { vm("vm1").read }
        val player = app.view<PlayerView>(R.id.simpleExoPlayerView).player!!
        app.runUntil("the audio loaded") { player.currentMediaItem != null }
        // Only the path of the media URI is compared, so the test server's host and port do not
        // affect the result.
        assertEquals("/vm/vm1.wav", player.currentMediaItem!!.playbackProperties!!.uri.path)
    }
}
