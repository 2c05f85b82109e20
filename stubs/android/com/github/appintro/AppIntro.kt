// Stand-in for AppIntro (com.github.appintro), which is not served: written from the app's callers.
package com.github.appintro

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * An activity that shows the added slides one at a time, with Skip and Next (Done on the last).
 * Its views are built in code.
 */
open class AppIntro : AppCompatActivity() {
    private val slides = mutableListOf<Fragment>()
    private var current = 0
    private lateinit var container: FrameLayout
    private lateinit var skip: Button
    private lateinit var next: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Slides here sit in a plain container and change only through the buttons, whose labels
        // are fixed English text. The library holds its slides in a swipeable pager and takes its
        // labels from its own resources.
        container = FrameLayout(this).apply { id = View.generateViewId() }
        skip = Button(this).apply { text = SKIP; setOnClickListener { onSkipPressed(slides.getOrNull(current)) } }
        next = Button(this).apply { setOnClickListener { showNext() } }
        val bar = LinearLayout(this).apply {
            addView(skip, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(next, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(container, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(bar)
        })
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        show(0)
    }

    fun addSlide(fragment: Fragment) {
        slides += fragment
    }

    private fun show(index: Int) {
        if (index !in slides.indices) return
        current = index
        supportFragmentManager.beginTransaction().replace(container.id, slides[index]).commitNow()
        next.text = if (index == slides.lastIndex) DONE else NEXT
    }

    private fun showNext() {
        if (current == slides.lastIndex) onDonePressed(slides.getOrNull(current)) else show(current + 1)
    }

    open fun onSkipPressed(currentFragment: Fragment?) {}

    open fun onDonePressed(currentFragment: Fragment?) {}

    private companion object {
        const val SKIP = "Skip"
        const val NEXT = "Next"
        const val DONE = "Done"
    }
}
