/*
 * Sets up an SMS chat on the server as user 1101 before the app starts, then opens it in the app.
 * From the chat's toolbar it adds the chat's number to the existing contact Erin Jones. The
 * assertion is on the server: contact 42 keeps its two numbers and gains the SMS number last.
 */
package com.britedex.switchvoxchat

import android.view.View
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The number of an SMS chat is added to an existing external contact from the chat's toolbar. */
@RunWith(RobolectricTestRunner::class)
class AddNumberFromSmsTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    @Test
    fun theSmsNumberJoinsAnExistingContact() {
        // chatStartSms, called through the server's own handler, returns the new chat's id as a
        // Long, which is sent on as a Double in the next request.
        val chatId = app.asUser("1101", "chatStartSms", mapOf("number" to "5550199999")) as Long
        app.asUser("1101", "chatSendMessage", mapOf("chatId" to chatId.toDouble(), "message" to "Your order is ready"))
        app.launch()
        app.logIn()
        app.runUntil("the SMS chat") { app.rows(R.id.chat_list_recycler).any { "Your order is ready" in it } }
        app.clickRow(R.id.chat_list_recycler, "Your order is ready")
        app.runUntil("the SMS chat open") { app.destination() == R.id.navigation_chat_details }

        // The toolbar item can become visible only after the chat screen has loaded, so each check
        // idles first and reads it again.
        app.runUntil("the add-contact action") {
            app.idle()
            app.view<androidx.appcompat.widget.Toolbar>(R.id.main_toolbar).menu.findItem(R.id.action_add_external_contact_from_sms)?.isVisible == true
        }
        app.toolbarAction(R.id.action_add_external_contact_from_sms)
        // The dialog's existing_button picks an existing contact, which leads to the contact
        // picker.
        app.dialog().findViewById<View>(R.id.existing_button).performClick()
        app.idle()
        app.runUntil("the contact picker") { app.destination() == R.id.fragment_add_external_contact_selector }
        app.runUntil("Erin to pick") { app.rows(R.id.contacts_search_list_recycler).any { "Erin Jones" in it } }
        app.clickRow(R.id.contacts_search_list_recycler, "Erin Jones")
        // The wait also checks the first name, so save is pressed only after the form shows Erin's
        // data.
        app.runUntil("Erin's form") { app.destination() == R.id.fragment_add_external_contact && app.text(R.id.first_name_field) == "Erin" }
        app.click(R.id.save_button)
        // The expected order puts the SMS number after Erin's two stored numbers.
        app.runUntil("the number added on the server") {
            app.server.hub.state.externalContacts.first { it.id == "42" }.numbers.map { it["number"] } ==
                listOf("5550104242", "5550104243", "5550199999")
        }
    }
}
