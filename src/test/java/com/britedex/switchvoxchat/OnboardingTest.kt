/*
 * Starts the intro activity directly and finds its Next button by walking the view tree. It then
 * steps through ten slides, comparing each slide's title and description with the string resources
 * title_N and description_N. After ten clicks the activity must be finishing.
 */
package com.britedex.switchvoxchat

import android.widget.Button
import android.widget.TextView
import com.britedex.switchvoxchat.onboarding.OnboardingIntro
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The intro, started by Android, shows its ten slides in order and closes on Done. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @Test
    fun theSlidesShowInOrderAndDoneCloses() {
        val intro = Robolectric.buildActivity(OnboardingIntro::class.java).setup().get()
        // The sequence walks the tree level by level: each step replaces a list of views with all
        // their children and stops when a level is empty. The first Button labelled Next is used.
        val next = intro.window.decorView.let { root ->
            generateSequence(listOf(root)) { views -> views.flatMap { (it as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
                .flatten().filterIsInstance<Button>().first { it.text == "Next" }
        }
        (1..10).forEach { slide ->
            assertEquals(intro.getString(resource("title_$slide")), intro.findViewById<TextView>(R.id.title).text.toString())
            assertEquals(intro.getString(resource("description_$slide")), intro.findViewById<TextView>(R.id.description).text.toString())
            next.performClick()
        }
        assertTrue(intro.isFinishing)
    }

    /**
     * Reads the resource id by name through reflection on the generated R.string class; a missing
     * name throws.
     */
    private fun resource(name: String) = R.string::class.java.getField(name).getInt(null)
}
