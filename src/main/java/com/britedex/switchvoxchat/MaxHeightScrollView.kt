/*
 * Caps a ScrollView's height. A styled attribute read at construction sets the limit, and every
 * measure pass swaps in an AT_MOST spec of that limit.
 */
package com.britedex.switchvoxchat

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class MaxHeightScrollView : ScrollView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (!isInEditMode) {
            init(context, attrs)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (!isInEditMode) {
            init(context, attrs)
        }
    }

    private var maxHeight: Int = 0
    /**
     * Fallback in raw pixels, used when the XML leaves the attribute out.
     */
    private val defaultHeight: Int = 430

    private fun init(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView)
            // Index 0 is the first attribute in the MaxHeightScrollView styleable. The TypedArray
            // must be recycled afterwards so it goes back to the pool.
            maxHeight = array.getDimensionPixelSize(0, defaultHeight)
            array.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The incoming height spec is dropped entirely, so the parent's height constraint never
        // reaches ScrollView, while the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST))
    }
}
