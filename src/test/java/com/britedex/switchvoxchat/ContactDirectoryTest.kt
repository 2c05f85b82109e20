package com.britedex.switchvoxchat

import android.content.Context
import java.io.File
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The directory is downloaded once and kept with its md5; a new md5 or an unreadable cache downloads
 * it again.
 */
@RunWith(RobolectricTestRunner::class)
class ContactDirectoryTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    private fun search(text: String): List<String> {
        app.type(R.id.contacts_search, text)
        return app.rows(R.id.contacts_search_list_recycler).flatten()
    }

    @Test
    fun theDirectoryIsCachedUntilItsMd5Changes() {
        app.launch()
        app.logIn()
        app.tab(R.id.fragment_contacts_list)
        app.runUntil("the directory") { "Carol White" in search("Carol") }
        val prefs = app.activity.getSharedPreferences("com.britedex.switchvoxchat.contacts_preference_file_key", Context.MODE_PRIVATE)
        val cache = File(app.activity.filesDir, "contacts_json_file")
        app.runUntil("the stored md5") { prefs.getString("contacts_md5sum", null) != null && cache.exists() }

        // A directory read from the cache shows what the cache holds
        cache.writeText(cache.readText().replace("Carol", "Caroline"))
        app.restart()
        app.runUntil("the start screen") { app.destination() == R.id.fragment_chat_list }
        app.tab(R.id.fragment_contacts_list)
        app.runUntil("the cached directory") { "Caroline White" in search("Carol") }

        prefs.edit().putString("contacts_md5sum", "stale").commit()
        app.restart()
        app.runUntil("the start screen") { app.destination() == R.id.fragment_chat_list }
        app.tab(R.id.fragment_contacts_list)
        app.runUntil("the downloaded directory") { "Carol White" in search("Carol") }

        // A contact without a first name is listed by its last name
        app.runUntil("the new md5 stored") { prefs.getString("contacts_md5sum", null) != "stale" }
        cache.writeText(cache.readText().replace("\"first_name\":\"Carol\"", "\"first_name\":\"\""))
        app.restart()
        app.runUntil("the start screen") { app.destination() == R.id.fragment_chat_list }
        app.tab(R.id.fragment_contacts_list)
        app.runUntil("the contact without a first name") { search("White").any { it.trim() == "White" } }

        // A cache that can't be read is downloaded again
        cache.writeText("{")
        app.restart()
        app.runUntil("the start screen") { app.destination() == R.id.fragment_chat_list }
        app.tab(R.id.fragment_contacts_list)
        app.runUntil("the directory downloaded again") { "Carol White" in search("Carol") }
    }
}
