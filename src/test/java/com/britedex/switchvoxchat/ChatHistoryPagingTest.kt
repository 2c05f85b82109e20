/*
 * Sends forty messages into the one-to-one chat from the other account before launch, so that
 * opening the chat shows only the newest page. Calling loadMore on the adapter then asks for the
 * earlier page without any scrolling.
 */
package com.britedex.switchvoxchat

import com.britedex.switchvoxchat.chat.chatdetails.CustomMessagesAdapter
import com.stfalcon.chatkit.messages.MessagesList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A long chat opens with its latest page; reaching the top of the list fetches the page before it. */
@RunWith(RobolectricTestRunner::class)
class ChatHistoryPagingTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    private fun adapter() = app.view<MessagesList>(R.id.messagesList).adapter as CustomMessagesAdapter<*>
    private fun messages() = adapter().listItems.mapNotNull { it.item?.text }

    @Test
    fun reachingTheTopLoadsTheOlderPage() {
        (1..40).forEach { app.asUser("1102", "chatSendMessage", mapOf("chatId" to 5.0, "message" to "Note $it")) }
        app.launch()
        app.logIn()
        app.runUntil("the chat list") { app.rows(R.id.chat_list_recycler).any { "Bob Brown" in it } }
        app.clickRow(R.id.chat_list_recycler, "Bob Brown")
        app.runUntil("the latest page") { "Note 40" in messages() }
        assertFalse("Hi Alice" in messages())

        adapter().loadMore()
        app.runUntil("the older page") { "Hi Alice" in messages() }
        // A note near the page boundary appears only once, so the merged page repeats nothing that
        // was already shown.
        assertEquals(1, messages().count { it == "Note 11" })
    }
}
