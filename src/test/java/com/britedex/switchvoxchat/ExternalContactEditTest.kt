/*
 * Edits and then removes the external contact with id 42. The edit action opens the add-contact
 * form, filled from the server. A new last name is saved and checked on the server, with both
 * numbers unchanged and in order, and the details show the new name. Removal goes through the
 * alert's positive button and returns to the contacts list where the flow began.
 */
package com.britedex.switchvoxchat

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An external contact is edited from its details, then removed after the confirm dialog, which
 * returns to the list that the flow started from.
 */
@RunWith(RobolectricTestRunner::class)
class ExternalContactEditTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    /**
     * This is null once the server no longer holds the contact, which the removal wait relies on.
     */
    private fun erin() = app.server.hub.state.externalContacts.firstOrNull { it.id == "42" }

    private fun openErin() {
        app.tab(R.id.fragment_contacts_list)
        app.runUntil("Erin") { app.rows(R.id.contacts_search_list_recycler).any { "Erin Jones" in it } }
        app.row(R.id.contacts_search_list_recycler, "Erin Jones").findViewById<View>(R.id.info_icon).performClick()
        app.runUntil("Erin's details") { app.destination() == R.id.fragment_contact_details }
    }

    @Test
    fun anExternalContactIsEditedAndRemoved() {
        app.launch()
        app.logIn()
        openErin()
        app.toolbarAction(R.id.action_edit_external_contact)
        app.runUntil("the form") { app.destination() == R.id.fragment_add_external_contact }
        app.runUntil("the form filled") { app.text(R.id.first_name_field) == "Erin" }
        app.type(R.id.last_name_field, "Jones-Smith")
        app.click(R.id.save_button)
        app.runUntil("the change on the server") { erin()?.lastName == "Jones-Smith" }
        // Saving the name must keep both numbers, in their original order.
        assertEquals(listOf("5550104242", "5550104243"), erin()!!.numbers.map { it["number"] })

        // After saving, the form returns to the details rather than to the list.
        app.runUntil("the details again") { app.destination() == R.id.fragment_contact_details }
        app.runUntil("the new name") { app.text(R.id.contact_name) == "Erin Jones-Smith" }
        app.toolbarAction(R.id.action_remove_external_contact)
        (app.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.runUntil("the contact removed on the server") { erin() == null }
        app.runUntil("the favorites, where the flow started") { app.destination() == R.id.fragment_contacts_list }
    }
}
