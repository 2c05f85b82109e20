/*
 * Drives the add-external-contact form from the contacts tab through an AppHarness. Saving first
 * with no names and then with no number checks the two messages in that order. Then it fills a
 * number, marks the contact a favorite and saves. Every wait reads the server's state through
 * runUntil, which holds the state's lock. At the end the contact on the server has the given last
 * name and exactly one number, the details screen sits directly above the contacts list, and list
 * L1 holds the new contact.
 */
package com.britedex.switchvoxchat

import android.widget.EditText
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Adding an external contact from the favorites toolbar: the form's checks, then names, a number and
 * the favorite flag saved, and the details in the form's place.
 */
@RunWith(RobolectricTestRunner::class)
class AddExternalContactTest {
    /**
     * Each test instance gets its own harness and so its own freshly started server.
     */
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun anExternalContactIsAddedWithItsNumber() {
        app.launch()
        app.logIn()
        app.tab(R.id.fragment_contacts_list)
        // The menu is opened only once the favorites list has rows.
        app.runUntil("the favorites") { app.rows(R.id.contacts_search_list_recycler).isNotEmpty() }
        app.menu(R.id.action_add_external_contact)
        app.runUntil("the form") { app.destination() == R.id.fragment_add_external_contact }

        app.click(R.id.save_button)
        app.runUntil("the first-name message") { toast() == app.activity.getString(R.string.add_external_error_first_name) }
        app.type(R.id.first_name_field, "Frank")
        app.type(R.id.last_name_field, "Miller")
        app.click(R.id.save_button)
        app.runUntil("the number message") { toast() == app.activity.getString(R.string.add_external_error_number) }
        // rows measures and lays out the number list, so its first child exists before
        // getChildAt(0) reads it.
        app.rows(R.id.external_number_recycler)
        app.view<RecyclerView>(R.id.external_number_recycler).getChildAt(0).findViewById<EditText>(R.id.number_field).apply {
            requestFocus()
            setText("5550107777")
        }
        // Idling lets the typed number reach the app before the favorite and save clicks.
        app.idle()
        app.click(R.id.favorite_button)
        app.click(R.id.save_button)

        app.runUntil("the contact on the server") { app.server.hub.state.externalContacts.any { it.firstName == "Frank" } }
        val frank = app.server.hub.state.externalContacts.first { it.firstName == "Frank" }
        // numbers is a list of maps, and single() also requires that exactly one number was saved.
        assertEquals("Miller" to "5550107777", frank.lastName to frank.numbers.single()["number"])
        // The previous back-stack entry being the contacts list means the details replaced the
        // form and did not stack on top of it.
        app.runUntil("Frank's details in the spent form's place") {
            app.destination() == R.id.fragment_contact_details &&
                app.activity.findNavController(R.id.nav_host_fragment).previousBackStackEntry?.destination?.id == R.id.fragment_contacts_list
        }
        app.runUntil("Frank a favorite") {
            app.server.hub.state.favoriteLists.first { it.id == "L1" }.entries.any { it.externalContactId == frank.id }
        }
    }
}
