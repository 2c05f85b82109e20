package com.britedex.switchvoxchat

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.britedex.switchvoxchat.firebase.ChatFirebaseMessagingService
import com.britedex.switchvoxchat.firebase.parseNotification
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.plugins.RxJavaPlugins
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import standin.Session
import standin.StandInServer

/**
 * Runs the app as its host would, against the server stand-in: launches MainActivity, types into
 * its screens and runs the main looper while the server answers on its own threads.
 */
class AppHarness {
    private val servers = mutableListOf<StandInServer>()
    val server = server()
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()

    fun launch(intent: Intent? = null): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle()
        return activity
    }

    /** Errors that reached RxJava's plugin (a subscriber without an error handler threw). */
    val errors = mutableListOf<Throwable>().also { list -> RxJavaPlugins.setErrorHandler { list += it } }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        errors.firstOrNull()?.let { throw AssertionError("The app failed: " + it.stackTraceToString(), it) }
    }

    /** Runs the main looper until done holds, for at most twenty seconds. */
    fun runUntil(what: String = "the screen to change", done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        // The server changes its state under this lock, so what done reads of it holds still
        while (!synchronized(server.hub.state) { done() }) {
            assertTrue("Waited for $what", System.currentTimeMillis() < deadline)
            idle()
            Thread.sleep(20)
        }
    }

    fun <T : View> view(id: Int): T = activity.findViewById(id)

    fun type(id: Int, text: String) {
        view<EditText>(id).setText(text)
        idle()
    }

    fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    fun destination() = activity.findNavController(R.id.nav_host_fragment).currentDestination?.id

    /** Types server, user and password on the login screen and presses the button. */
    fun submitLogin(user: String, password: String, host: String = server.host) {
        type(R.id.server_text, host)
        type(R.id.extension_text, user)
        type(R.id.password_text, password)
        click(R.id.login_button)
    }

    /** Logs in through the login screen and waits for the screen after it. */
    fun logIn(user: String = "1101", password: String = "secret", host: String = server.host) {
        submitLogin(user, password, host)
        runUntil("the login to finish") {
            if (destination() == R.id.loginFragment && text(R.id.login_error).isNotEmpty()) {
                throw AssertionError("Login refused: " + text(R.id.login_error))
            }
            destination() != R.id.loginFragment
        }
    }

    /** Reads the database off the main thread, as Room requires. */
    fun <T> db(query: (BritedexChatDatabase) -> T): T =
        Executors.newSingleThreadExecutor().submit<T> { query(BritedexChatDatabase.getInstance(activity)) }.get()

    /** The stored login row as column to value, or null when there is none. */
    fun storedLogin(): Map<String, String?>? = db { database ->
        database.openHelper.readableDatabase.query("SELECT username, password, server, jwtToken FROM login_table").use { c ->
            if (c.moveToFirst()) (0 until c.columnCount).associate { c.getColumnName(it) to c.getString(it) } else null
        }
    }

    fun text(id: Int): String = view<TextView>(id).text.toString()

    /** Another stand-in server, its data changed by [data]. */
    fun server(data: (String) -> String = { it }): StandInServer {
        val dir = File(System.getProperty("standin.dir"))
        val dataFile = File.createTempFile("data", ".json").apply {
            deleteOnExit()
            writeText(data(File(dir, "data.json").readText()))
        }
        return StandInServer(dataFile, File(dir, "tls/server.p12")).apply { start(0) }.also { servers += it }
    }

    /** Picks a toolbar menu item, as the user does. */
    fun menu(id: Int) {
        shadowOf(activity).clickMenuItem(id)
        idle()
    }

    /** Picks an item of the toolbar's own menu, running the listener that a screen put on it. */
    fun toolbarAction(id: Int) {
        idle()
        assertTrue(view<Toolbar>(R.id.main_toolbar).menu.performIdentifierAction(id, 0))
        idle()
    }

    /** Picks a screen on the bottom navigation, as the user does. */
    fun tab(id: Int) {
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = id
        idle()
    }

    /** Ends the activity and starts it again, as after the app was closed. */
    fun restart(): MainActivity {
        controller.pause().stop().destroy()
        return launch()
    }

    /** The texts of each row of a list on the screen; none while the list isn't there yet. */
    fun rows(id: Int): List<List<String>> {
        val list = activity.findViewById<RecyclerView?>(id) ?: return emptyList()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    /** Taps the row of a list that shows the text. */
    fun clickRow(id: Int, text: String) {
        row(id, text).performClick()
        idle()
    }

    fun row(id: Int, text: String): View {
        rows(id)
        val list = view<RecyclerView>(id)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }
    }

    /** Swipes the row that shows the text to the left, as far as the list's touch helper takes it. */
    fun swipeRow(id: Int, text: String) {
        val list = view<RecyclerView>(id)
        val holder = list.getChildViewHolder(row(id, text))
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().first()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper)
        (callback as ItemTouchHelper.Callback).onSwiped(holder, ItemTouchHelper.LEFT)
        idle()
    }

    /** Lets time pass on the main looper, as for the app's delayed work. */
    fun advance(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        idle()
    }

    /** The dialog on top, as the user sees it. */
    fun dialog(): Dialog = ShadowDialog.getLatestDialog()!!

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** The server's chat of exactly these people, or null. */
    fun chatWith(vararg people: String) = server.hub.state.chats.firstOrNull { it.participants.toSet() == people.toSet() }

    /** Another user's request, as their own client would send it to the server. */
    fun asUser(accountId: String, method: String, params: Map<String, Any?>): Any? = synchronized(server.hub.state) {
        server.hub.chat.call(server.hub.state.user(accountId)!!, method, params, Session(server.hub, server.host))
    }

    /** The number on a bottom navigation item's badge, or null without one. */
    fun badge(id: Int): Int? = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).getBadge(id)
        ?.takeIf { it.isVisible }?.number

    /** The data key that the app reads a push message from, as it asks for it. */
    private val key: String = mutableListOf<String>().also { asked ->
        parseNotification(object : AbstractMap<String, String>() {
            override val entries = emptySet<Map.Entry<String, String>>()
            override fun get(key: String): String? = null.also { asked += key }
        })
    }.single()

    /** Delivers a push message as Firebase does, on its own thread. */
    fun push(command: String, vararg fields: Pair<String, Any>) {
        val service = Robolectric.setupService(ChatFirebaseMessagingService::class.java)
        val payload = JSONObject(mapOf("command" to "$key.$command") + fields).toString()
        Executors.newSingleThreadExecutor().submit { service.onMessageReceived(RemoteMessage(Bundle().apply { putString(key, payload) })) }.get()
        idle()
    }

    /** Logs out from the settings screen, as the user does. */
    fun logOut() {
        tab(R.id.navigation_settings)
        click(R.id.logout_button)
        runUntil("the login screen") { destination() == R.id.loginFragment }
    }

    fun stop() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        servers.forEach { it.stop() }
    }

    fun loginButton() = view<Button>(R.id.login_button)
}
