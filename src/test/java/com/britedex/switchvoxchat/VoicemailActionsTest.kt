/*
 * Drives the voicemail list of account 1101 through its rows. A voicemail added to the server
 * state and announced by an MWI push must appear without a manual reload. The details button of a
 * known caller opens that contact, while on an unknown caller it opens a dialog whose new button
 * leads to the external contact form. A long press followed by a tap selects two rows for one
 * delete, and the result is read back from the shared server state.
 */
package com.britedex.switchvoxchat

import android.view.View
import com.britedex.switchvoxchat.voicemail.VoicemailListFragment
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.Voicemail

/**
 * A pushed MWI change reloads the voicemail list; the info button opens the caller's details, "+"
 * offers to add an unknown caller, and voicemails picked by a long press are deleted together.
 */
@RunWith(RobolectricTestRunner::class)
class VoicemailActionsTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    private fun voicemails() = app.rows(R.id.voicemail_list_recycler)
    private fun button(text: String) = app.row(R.id.voicemail_list_recycler, text).findViewById<View>(R.id.contact_details_button)

    private fun openVoicemail(count: Int) {
        app.tab(R.id.fragment_voicemail_list)
        app.runUntil("the voicemails") { voicemails().size == count }
    }

    @Test
    fun mwiReloadsAndTheRowsActAndDeleteTogether() {
        app.launch()
        app.logIn()
        openVoicemail(2)

        val state = app.server.hub.state
        // The unread count is read before the voicemail is added and is passed to pushMwi along
        // with it. All of this happens under the state's lock, so the push reports this exact
        // change.
        synchronized(state) {
            val old = state.unreadVoicemails("1101")
            state.voicemails += Voicemail("1101", "vm3", "5550133333", "Pat Doe", "", "2024-05-03 08:00:00", "2", false,
                File(System.getProperty("standin.dir"), "audio/vm1.wav"))
            app.server.hub.pushMwi(state.user("1101")!!, old)
        }
        app.runUntil("the new voicemail") { voicemails().any { "Pat Doe" in it } }

        button("Bob Brown").performClick()
        app.runUntil("Bob's details") { app.destination() == R.id.fragment_contact_details }
        assertEquals("Bob Brown", app.text(R.id.contact_name))

        // The tab is opened again after each navigation away. It now shows 3 rows because of the
        // pushed voicemail.
        openVoicemail(3)
        button("Pat Doe").performClick()
        app.idle()
        app.dialog().findViewById<View>(R.id.new_button).performClick()
        app.runUntil("the new contact form") { app.destination() == R.id.fragment_add_external_contact }

        openVoicemail(3)
        // The long press starts selection with the first row and the tap adds the second. So vm1
        // and vm3 are deleted and only vm2 remains.
        app.row(R.id.voicemail_list_recycler, "Bob Brown").performLongClick()
        app.idle()
        app.clickRow(R.id.voicemail_list_recycler, "Pat Doe")
        // The fragment is fetched so its action mode's delete item can be invoked by id instead of
        // being tapped in a toolbar.
        val fragment = app.activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as VoicemailListFragment
        fragment.actionMode!!.menu.performIdentifierAction(R.id.action_delete, 0)
        app.runUntil("both deleted on the server") { state.voicemails.map { it.id } == listOf("vm2") }
        app.runUntil("one voicemail left") { voicemails().size == 1 }
    }
}
