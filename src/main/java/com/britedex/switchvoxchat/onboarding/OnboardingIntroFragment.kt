/*
 * Defines the onboarding slide fragment, which swaps the AppIntro base fragment's layout for the
 * app's own. Its factory collects optional slide fields into a SliderPage and stores that page as
 * the fragment's argument bundle. The fragment is built only through those arguments.
 */
package com.britedex.switchvoxchat.onboarding

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import com.github.appintro.AppIntroBaseFragment
import com.github.appintro.model.SliderPage
import com.britedex.switchvoxchat.R

class OnboardingIntroFragment : AppIntroBaseFragment() {

    /**
     * Points the AppIntro base fragment at the app's own slide layout.
     */
    override fun getLayoutId() = R.layout.fragment_onboarding

    companion object {

        /**
         * JvmOverloads lets Java callers leave out trailing parameters. Resource ids default to 0,
         * which Android treats as no resource.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
                title: CharSequence? = null,
                description: CharSequence? = null,
                @DrawableRes imageDrawable: Int = 0,
                @ColorRes backgroundColor: Int = 0,
                @ColorRes titleColor: Int = 0,
                @ColorRes descriptionColor: Int = 0,
                @FontRes titleTypefaceFontRes: Int = 0,
                @FontRes descriptionTypefaceFontRes: Int = 0,
                @DrawableRes backgroundDrawable: Int = 0
        ) : OnboardingIntroFragment {
            // The first eight values are positional, so their order must follow SliderPage's
            // constructor. backgroundDrawable goes by name.
            return newInstance(
                    SliderPage(
                            title,
                            description,
                            imageDrawable,
                            backgroundColor,
                            titleColor,
                            descriptionColor,
                            titleTypefaceFontRes,
                            descriptionTypefaceFontRes,
                            backgroundDrawable = backgroundDrawable
                    )
            )
        }

        @JvmStatic
        fun newInstance(sliderPage: SliderPage): OnboardingIntroFragment {
            val fragment = OnboardingIntroFragment()
            // Keeping the page in arguments lets the framework recreate the fragment with the same
            // content, for example after a configuration change.
            fragment.arguments = sliderPage.toBundle()
            return fragment
        }
    }
}
