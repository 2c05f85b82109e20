/*
 * Drives the call log through one long scenario against the harness's in-process server. A fifth
 * call, from a number with no contact, is added to the server state before launch. The badge count
 * is checked before and after the tab opens, and then each row action is used in turn. Dialled
 * numbers are collected from the contacts model's dial stream, which is subscribed before launch
 * so that no emission is missed.
 */
package com.britedex.switchvoxchat

import android.view.View
import com.britedex.switchvoxchat.contacts.ContactsModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.CallLog

/**
 * The missed-call badge clears once the call log is seen; a row's pop-up calls back, the info
 * button opens the contact's details and "+" offers to add an unknown caller.
 */
@RunWith(RobolectricTestRunner::class)
class CallLogActionsTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    private fun openCallLog() {
        app.tab(R.id.fragment_call_log_list)
        // Five rows are the server's four calls plus the one this test adds, so the wait holds
        // until the added call is listed too.
        app.runUntil("the calls") { app.rows(R.id.call_log_list_recycler).size == 5 }
    }

    private fun button(text: String) = app.row(R.id.call_log_list_recycler, text).findViewById<View>(R.id.call_log_info_button)

    @Test
    fun theBadgeClearsAndEachRowActs() {
        (app.server.hub.state.callLogs as MutableList<CallLog>) += CallLog("1101", "c5", "incoming", 1700014400, "5550166666", "", "", true, 12)
        val dialled = mutableListOf<String?>()
        ContactsModel.ContactsModelSingleton.instance.numberToDial.subscribe { dialled += it.value }
        app.launch()
        app.logIn()
        app.runUntil("the missed-call badge") { app.badge(R.id.fragment_call_log_list) == 2 }
        openCallLog()
        // Opening the tab is what clears the badge, and null here means no badge is shown at all,
        // not a count of zero.
        app.runUntil("the badge cleared") { app.badge(R.id.fragment_call_log_list) == null }

        app.clickRow(R.id.call_log_list_recycler, "Carol White")
        app.dialog().findViewById<View>(R.id.modal_call_button).performClick()
        app.runUntil("the call back") { dialled.isNotEmpty() }
        // The call back dials the row's extension, not its display name.
        assertEquals("1103", dialled.first())
        app.runUntil("the softphone alert") { app.dialog().isShowing }
        app.dialog().dismiss()

        button("Bob Brown").performClick()
        app.runUntil("Bob's details") { app.destination() == R.id.fragment_contact_details }
        assertEquals("Bob Brown", app.text(R.id.contact_name))

        // The contact details replaced the call log, so the tab is opened again before the next
        // row is used.
        openCallLog()
        button("5550166666").performClick()
        app.idle()
        // For a number with no contact, the info button opens a dialog instead of details, and its
        // new button leads to the add-contact form.
        app.dialog().findViewById<View>(R.id.new_button).performClick()
        app.runUntil("the new contact form") { app.destination() == R.id.fragment_add_external_contact }
        app.runUntil("the caller's number in it") {
            // Only the digits are compared, and only as a suffix, so formatting or a prefix added
            // by the form does not break the match.
            app.rows(R.id.external_number_recycler).isNotEmpty() &&
                app.view<androidx.recyclerview.widget.RecyclerView>(R.id.external_number_recycler).getChildAt(0)
                    .findViewById<android.widget.EditText>(R.id.number_field).text.toString().filter { it.isDigit() }.endsWith("5550166666")
        }

        openCallLog()
        button("5550166666").performClick()
        app.idle()
        // Recreating the activity while the unknown-number dialog is open checks that it survives
        // a configuration change without throwing.
        app.controller.recreate()
        app.idle()
    }
}
