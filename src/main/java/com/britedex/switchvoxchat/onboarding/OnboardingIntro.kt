/*
 * Runs a ten-slide onboarding intro on the AppIntro activity. Each slide is built by
 * OnboardingIntroFragment.newInstance from a numbered title string, a description string and an
 * image drawable with the same index, over one shared background resource. Skip and Done both let
 * the library handle the press first and then call finish, so either one closes the intro.
 */
package com.britedex.switchvoxchat.onboarding

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.github.appintro.AppIntro
import com.britedex.switchvoxchat.R

/**
 * Inherits from the AppIntro activity, which hosts the slides along with their skip and done
 * controls.
 */
class OnboardingIntro : AppIntro() {
        /**
         * Slides appear in the order addSlide is called. Reordering the calls below reorders what
         * the user pages through.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // The color resource is passed as backgroundDrawable, not as backgroundColor.
            // OnboardingIntroFragment forwards it by name into SliderPage's backgroundDrawable,
            // and backgroundColor, titleColor, descriptionColor and both font ids stay at their
            // default of 0.
            addSlide(
                    OnboardingIntroFragment.newInstance(
                            title = resources.getString(R.string.title_1),
                            description = resources.getString(R.string.description_1),
                            imageDrawable = R.drawable.onboarding_1,
                            backgroundDrawable = R.color.appintro_background_color
                    )
            )
            // Each later call repeats this pattern with the next index. A new slide needs a
            // matching title string, description string and drawable, plus one more addSlide call.
            addSlide(
                    OnboardingIntroFragment.newInstance(
                            title = resources.getString(R.string.title_2),
                            description = resources.getString(R.string.description_2),
                            imageDrawable = R.drawable.onboarding_2,
                            backgroundDrawable = R.color.appintro_background_color
                    )
            )
            addSlide(
                    OnboardingIntroFragment.newInstance(
                            title = resources.getString(R.string.title_3),
                            description = resources.getString(R.string.description_3),
                            imageDrawable = R.drawable.onboarding_3,
                            backgroundDrawable = R.color.appintro_background_color
                    )
            )
            addSlide(
                    OnboardingIntroFragment.newInstance(
                            title = resources.getString(R.string.title_4),
                            description = resources.getString(R.string.description_4),
                            imageDrawable = R.drawable.onboarding_4,
                            backgroundDrawable = R.color.appintro_background_color
                    )
            )
            addSlide(
                    OnboardingIntroFragment.newInstance(
                            title = resources.getString(R.string.title_5),
                            description = resources.getString(R.string.description_5),
                            imageDrawable = R.drawable.onboarding_5,
                            backgroundDrawable = R.color.appintro_background_color
                    )
            )
            addSlide(
                    OnboardingIntroFragment.newInstance(
                            title = resources.getString(R.string.title_6),
                            description = resources.getString(R.string.description_6),
                            imageDrawable = R.drawable.onboarding_6,
                            backgroundDrawable = R.color.appintro_background_color
                    )
            )
            addSlide(
                    OnboardingIntroFragment.newInstance(
                            title = resources.getString(R.string.title_7),
                            description = resources.getString(R.string.description_7),
                            imageDrawable = R.drawable.onboarding_7,
                            backgroundDrawable = R.color.appintro_background_color
                    )
            )
            addSlide(
                    OnboardingIntroFragment.newInstance(
                            title = resources.getString(R.string.title_8),
                            description = resources.getString(R.string.description_8),
                            imageDrawable = R.drawable.onboarding_8,
                            backgroundDrawable = R.color.appintro_background_color
                    )
            )
            addSlide(
                    OnboardingIntroFragment.newInstance(
                            title = resources.getString(R.string.title_9),
                            description = resources.getString(R.string.description_9),
                            imageDrawable = R.drawable.onboarding_9,
                            backgroundDrawable = R.color.appintro_background_color
                    )
            )
            // Tenth and last slide. The resources used here end at index 10.
            addSlide(
                    OnboardingIntroFragment.newInstance(
                            title = resources.getString(R.string.title_10),
                            description = resources.getString(R.string.description_10),
                            imageDrawable = R.drawable.onboarding_10,
                            backgroundDrawable = R.color.appintro_background_color
                    )
            )
        }

        /**
         * The super call comes first so the library handles the skip, and finish then closes the
         * intro activity.
         */
        override fun onSkipPressed(currentFragment: Fragment?) {
            super.onSkipPressed(currentFragment)
            finish()
        }

        /**
         * Done ends the intro the same way Skip does, so both paths leave the activity through
         * finish.
         */
        override fun onDonePressed(currentFragment: Fragment?) {
            super.onDonePressed(currentFragment)
            finish()
        }
}
