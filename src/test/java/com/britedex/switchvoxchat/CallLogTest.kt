/*
 * Checks the call log tab against the server's four starting calls. Rows resolve to contact names,
 * and a duration over an hour is shown in total minutes. Opening the list marks the missed calls
 * viewed in the server state. The toolbar filter narrows the list to missed calls and back again.
 */
package com.britedex.switchvoxchat

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The call log: its calls matched to contacts, missed ones marked viewed, the missed filter. */
@RunWith(RobolectricTestRunner::class)
class CallLogTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    private fun calls() = app.rows(R.id.call_log_list_recycler)
    /**
     * Reads the server's own record, so the viewed flags are checked where the app writes them.
     */
    private fun log(id: String) = app.server.hub.state.callLogs.first { it.id == id }

    @Test
    fun theCallLogShowsItsCallsMarksMissedOnesViewedAndFilters() {
        app.launch()
        app.logIn()
        app.tab(R.id.fragment_call_log_list)
        app.runUntil("the calls") { calls().size == 4 }
        assertTrue(calls().toString(), calls().any { "Bob Brown" in it } && calls().any { "Carol White" in it })
        // A call of over an hour keeps its hours in the minutes
        assertTrue(calls().toString(), calls().any { "Carol White" in it && "62:05" in it })
        app.runUntil("the missed calls viewed") { log("c1").viewed && log("c4").viewed }

        app.menu(R.id.action_call_log_filter_missed)
        // Two of the four calls are missed, the same two that were marked viewed above.
        app.runUntil("the missed calls only") { calls().size == 2 }
        app.menu(R.id.action_call_log_filter_all)
        app.runUntil("all calls") { calls().size == 4 }
        assertEquals(R.id.fragment_call_log_list, app.destination())
    }
}
