/*
 * Walks one contact's details screen, reached from a directory search. A phone row dials through
 * the contacts model's dial stream, which is subscribed before launch. The e-mail row starts a
 * send-to intent. The favorite button adds the account to the server's first favorites list and
 * removes it again, and the app's user favorites follow. On the favorites tab, a swipe then
 * removes the other favorite from the server and from the list.
 */
package com.britedex.switchvoxchat

import android.content.Intent
import android.view.View
import com.britedex.switchvoxapi.BritedexApi
import com.britedex.switchvoxchat.contacts.ContactsModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A contact's details list its numbers, each with a call, and its e-mail; the favorite button adds
 * and removes the contact from the favorites, as does a swipe on the list.
 */
@RunWith(RobolectricTestRunner::class)
class ContactDetailsTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    private fun favorites() = app.rows(R.id.contacts_search_list_recycler)
    /**
     * Reads the L1 entries fresh on each call, so the waits see the server's changes.
     */
    private fun l1() = app.server.hub.state.favoriteLists.first { it.id == "L1" }.entries

    @Test
    fun detailsCallMailAndToggleTheFavorite() {
        val dialled = mutableListOf<String?>()
        ContactsModel.ContactsModelSingleton.instance.numberToDial.subscribe { dialled += it.value }
        app.launch()
        app.logIn()
        app.tab(R.id.fragment_contacts_list)
        app.runUntil("the favorites") { favorites().any { "Bob Brown" in it } }
        // The searched contact is not a favorite, so it shows only once the search reaches the
        // downloaded directory.
        app.type(R.id.contacts_search, "Carol")
        app.runUntil("Carol found") { favorites().any { "Carol White" in it } }
        app.row(R.id.contacts_search_list_recycler, "Carol White").findViewById<View>(R.id.info_icon).performClick()
        app.idle()
        app.runUntil("the details") { app.destination() == R.id.fragment_contact_details }
        assertEquals("Carol White", app.text(R.id.contact_name))

        app.runUntil("the numbers") { app.rows(R.id.contact_details_phone_list_recycler).flatten().any { "1103" in it } }
        app.row(R.id.contact_details_phone_list_recycler, "1103").findViewById<View>(R.id.interact_call).performClick()
        app.runUntil("the call") { dialled.isNotEmpty() }
        assertEquals("1103", dialled.first())
        // getLatestDialog is null until a dialog has been shown, hence the safe call.
        app.runUntil("the softphone alert") { ShadowDialog.getLatestDialog()?.isShowing == true }
        app.dialog().dismiss()

        app.clickRow(R.id.contact_details_email_list_recycler, "carol@example.test")
        val mail = shadowOf(app.activity).nextStartedActivity
        // Pairing the action with the address lets one assertion check both; the address is the
        // scheme-specific part of the intent's URI.
        assertEquals(Intent.ACTION_SENDTO to "carol@example.test", mail.action to mail.data!!.schemeSpecificPart)

        app.click(R.id.favorite_button)
        app.runUntil("Carol a favorite on the server") { l1().any { it.accountId == "1103" } }
        app.runUntil("Carol a favorite in the app") {
            // The app side is matched by lookup id rather than by account id, and only in lists
            // flagged as user lists.
            BritedexApi.contactsModel.favoritesLists.value.orEmpty().filter { it.isUser }
                .any { list -> list.favorites.favorites.orEmpty().any { it.realtimeLookupId == "srv-11103" } }
        }
        // A second tap on the same button removes the favorite again.
        app.click(R.id.favorite_button)
        app.runUntil("Carol no longer a favorite") { l1().none { it.accountId == "1103" } }

        app.tab(R.id.fragment_contacts_list)
        app.runUntil("the favorites") { favorites().any { "Bob Brown" in it } }
        // The swipe removes that favorite both on the server and from the shown list.
        app.swipeRow(R.id.contacts_search_list_recycler, "Bob Brown")
        app.runUntil("Bob removed on the server") { l1().none { it.accountId == "1102" } }
        app.runUntil("Bob gone from the list") { favorites().none { "Bob Brown" in it } }
    }
}
