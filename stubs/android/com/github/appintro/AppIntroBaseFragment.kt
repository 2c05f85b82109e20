// Stand-in for AppIntro (com.github.appintro), which is not served: written from the app's callers.
package com.github.appintro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.github.appintro.model.SliderPage

/** A slide: the subclass's layout with its title, description and image filled from the arguments. */
abstract class AppIntroBaseFragment : Fragment() {
    abstract fun getLayoutId(): Int

    /**
     * Only the texts, image, colours and background are applied in this stub. The library's slide
     * also sets the title and description typefaces from its arguments.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(getLayoutId(), container, false)
        val args = arguments ?: Bundle()
        val title = view.findViewById<TextView>(R.id.title)
        val description = view.findViewById<TextView>(R.id.description)
        title.text = args.getCharSequence(SliderPage.ARG_TITLE)
        description.text = args.getCharSequence(SliderPage.ARG_DESCRIPTION)
        args.getInt(SliderPage.ARG_IMAGE).takeIf { it != 0 }?.let { view.findViewById<ImageView>(R.id.image).setImageResource(it) }
        args.getInt(SliderPage.ARG_TITLE_COLOR).takeIf { it != 0 }?.let { title.setTextColor(ContextCompat.getColor(view.context, it)) }
        args.getInt(SliderPage.ARG_DESCRIPTION_COLOR).takeIf { it != 0 }?.let {
            description.setTextColor(ContextCompat.getColor(view.context, it))
        }
        val background = args.getInt(SliderPage.ARG_BACKGROUND_DRAWABLE)
        val color = args.getInt(SliderPage.ARG_BACKGROUND_COLOR)
        when {
            background != 0 -> view.setBackgroundResource(background)
            color != 0 -> view.setBackgroundColor(ContextCompat.getColor(view.context, color))
        }
        return view
    }
}
