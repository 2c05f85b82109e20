/*
 * Opens a favorite's pop-up three times and taps call, chat and Meet in turn. It then logs in to a
 * second server that reports an older version and checks that the Meet button is hidden while call
 * stays visible. popUp opens the contacts tab each time, because the chat and Meet actions
 * navigate away from it. The dial stream is subscribed before launch so that the call is recorded.
 */
package com.britedex.switchvoxchat

import android.app.Dialog
import android.view.View
import com.britedex.switchvoxchat.contacts.ContactsModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A favorite's pop-up calls the contact, opens the chat with them, or starts a Meet in it; a server
 * below the Meet version offers no Meet.
 */
@RunWith(RobolectricTestRunner::class)
class ContactPopupTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    private fun popUp(): Dialog {
        app.tab(R.id.fragment_contacts_list)
        app.runUntil("the favorites") { app.rows(R.id.contacts_search_list_recycler).any { "Bob Brown" in it } }
        app.clickRow(R.id.contacts_search_list_recycler, "Bob Brown")
        return app.dialog()
    }

    /** Taps a button of the pop-up, which the user can do only while it is shown. */
    private fun Dialog.tap(id: Int) {
        val button = findViewById<View>(id)
        // performClick fires the listener even on a hidden view, so visibility is asserted first.
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        app.idle()
    }

    @Test
    fun thePopUpCallsChatsAndMeets() {
        val dialled = mutableListOf<String?>()
        ContactsModel.ContactsModelSingleton.instance.numberToDial.subscribe { dialled += it.value }
        app.launch()
        app.logIn()

        popUp().tap(R.id.modal_call_button)
        app.runUntil("the call") { dialled.isNotEmpty() }
        // single also checks that exactly one number was dialled.
        assertEquals("1102", dialled.single())
        app.dialog().dismiss()

        popUp().tap(R.id.modal_chat_button)
        app.runUntil("the chat with Bob") { app.destination() == R.id.navigation_chat_details }
        app.runUntil("its history") { "Hi Bob" in app.rows(R.id.messagesList).flatten() }

        val chat = app.server.hub.state.chat(5)!!
        popUp().tap(R.id.modal_meet_button)
        app.runUntil("the Meet invite in Bob's chat") {
            // The invite is found by the type field of a rich-message map, and entries that are
            // not maps are skipped by the safe cast.
            chat.messages.any { m -> m.richMessage.any { (it as? Map<*, *>)?.get("type") == "meetInvite" } }
        }
        app.runUntil("the chat open") { app.destination() == R.id.navigation_chat_details }

        app.logOut()
        // The older server is built from the same setup with only its version text changed.
        val older = app.server { it.replace("\"version\": \"99.0.0\"", "\"version\": \"7.5.0\"") }
        app.logIn(host = older.host)
        val dialog = popUp()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.modal_call_button).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.modal_meet_button).visibility)
    }
}
