package com.britedex.switchvoxchat

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

/**
 * Creates divider between rows or columns in recycler views
 * Add to a recyclerview using:
 * recyclerView.addItemDecoration(InsetDividerItemDecoration(context, DividerItemDecoration.VERTICAL))
 *
 * Sets an inset to match additional_number_layout white space if the second item is additional_number_layout.
 * This works for switchvoxchat app where additional number is in a separate layout then previous number.
 *
 */
class InsetDividerItemDecoration(context: Context, orientation: Int) : RecyclerView.ItemDecoration() {
    private val mBounds = Rect()
    private var mDivider: Drawable? = null
    private var mOrientation: Int = 0

    init {
        // The divider comes from the theme's listDivider. The !! uses below need it non-null
        // unless setDrawable supplies one.
        val a = context.obtainStyledAttributes(ATTRS)
        mDivider = a.getDrawable(0)
        a.recycle()
        setOrientation(orientation)
    }

    /**
     * Sets the orientation for this divider. This should be called if
     * [RecyclerView.LayoutManager] changes orientation.
     *
     * @param orientation [.HORIZONTAL] or [.VERTICAL]
     */
    fun setOrientation(orientation: Int) {
        // Orientation only picks the offset side in getItemOffsets. onDraw always draws horizontal
        // lines under rows.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw IllegalArgumentException(
                "Invalid orientation. It should be either HORIZONTAL or VERTICAL"
            )
        }
        mOrientation = orientation
    }

    /**
     * Sets the [Drawable] for this divider.
     *
     * @param drawable Drawable that should be used as a divider.
     */
    fun setDrawable(drawable: Drawable) {
        mDivider = drawable
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Initialization needed to avoid compiler warning
        var left = 0
        var right = 0
        var top: Int
        var bottom: Int

        if (parent.layoutManager == null) {
            return
        }
        // Paired with restore() so the padding clip does not leak to later drawing on this canvas.
        canvas.save()
        val rightSide: Boolean
        val leftSide: Boolean
        // With clipToPadding, dividers span only the padded area and are clipped to it. Otherwise
        // they run from 0 to the full width.
        if (parent.clipToPadding) {
            left = parent.paddingStart
            right = parent.width - parent.paddingEnd
            canvas.clipRect(left, parent.paddingTop, right, parent.height - parent.paddingBottom)
        } else {
            right = parent.width
        }
        // Direction follows the default locale, not the RecyclerView's own layout direction.
        rightSide = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == android.util.LayoutDirection.LTR
        leftSide = !rightSide
        // Stops one short of the last child. Each divider looks at the following child, so none is
        // drawn below the last visible row.
        val childCount = parent.childCount
        (0 until childCount - 1).forEach { i ->
            val child = parent.getChildAt(i)
            val siblingChild = parent.getChildAt(i + 1)
            parent.getDecoratedBoundsWithMargins(child, mBounds)
            // Adding translationY keeps the divider attached to a child while it animates.
            bottom = mBounds.bottom + Math.round(ViewCompat.getTranslationY(child))
            // The divider fills the bottom strip reserved by getItemOffsets.
            top = bottom - mDivider!!.intrinsicHeight

            // The inset applies only to this divider, so start from the full bounds each time
            var dividerLeft = left
            var dividerRight = right
            if (rightSide) {
                if (siblingChild.id == R.id.additional_number_layout) {
                    // Example: width 1000 gives an inset of 160, so the divider starts at 224.
                    val inset = (parent.width * 0.16).toInt()
                    dividerLeft = inset + 64
                }
            } else if (leftSide) {
                if (siblingChild.id == R.id.additional_number_layout) {
                    // Example: width 1000 gives 840, so the divider ends at 776.
                    val inset = (parent.width * 0.84).toInt()
                    dividerRight = inset - 64
                }
            }
            mDivider!!.setBounds(dividerLeft, top, dividerRight, bottom)
            mDivider!!.draw(canvas)
        }
        canvas.restore()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (mOrientation == VERTICAL) {
            // Space is reserved under every item, including the last, although onDraw draws
            // nothing there.
            outRect.set(0, 0, 0, mDivider!!.intrinsicHeight)
        } else {
            outRect.set(0, 0, mDivider!!.intrinsicWidth, 0)
        }
    }

    companion object {

        /** [.setOrientation] to this property to draw dividers vertically.  */
        const val VERTICAL = 1

        /** [.setOrientation] to this property to draw dividers horizontally.  */
        const val HORIZONTAL = 0

        private val ATTRS = intArrayOf(android.R.attr.listDivider)
    }
}
