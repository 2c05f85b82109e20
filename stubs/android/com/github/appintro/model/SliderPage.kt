// Stand-in for AppIntro (com.github.appintro), which is not served: written from the app's callers.
package com.github.appintro.model

import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes

/** One slide: its texts, image and colours, handed to the slide fragment as its arguments. */
data class SliderPage(
    var title: CharSequence? = null,
    var description: CharSequence? = null,
    @DrawableRes var imageDrawable: Int = 0,
    @ColorRes var backgroundColor: Int = 0,
    @ColorRes var titleColor: Int = 0,
    @ColorRes var descriptionColor: Int = 0,
    @FontRes var titleTypefaceFontRes: Int = 0,
    @FontRes var descriptionTypefaceFontRes: Int = 0,
    @DrawableRes var backgroundDrawable: Int = 0
) {
    /**
     * The two font resources are left out of the bundle here, unlike in the library, so they have
     * no effect on the slide.
     */
    fun toBundle() = Bundle().apply {
        putCharSequence(ARG_TITLE, title)
        putCharSequence(ARG_DESCRIPTION, description)
        putInt(ARG_IMAGE, imageDrawable)
        putInt(ARG_BACKGROUND_COLOR, backgroundColor)
        putInt(ARG_TITLE_COLOR, titleColor)
        putInt(ARG_DESCRIPTION_COLOR, descriptionColor)
        putInt(ARG_BACKGROUND_DRAWABLE, backgroundDrawable)
    }

    companion object {
        const val ARG_TITLE = "title"
        const val ARG_DESCRIPTION = "description"
        const val ARG_IMAGE = "imageDrawable"
        const val ARG_BACKGROUND_COLOR = "backgroundColor"
        const val ARG_TITLE_COLOR = "titleColor"
        const val ARG_DESCRIPTION_COLOR = "descriptionColor"
        const val ARG_BACKGROUND_DRAWABLE = "backgroundDrawable"
    }
}
