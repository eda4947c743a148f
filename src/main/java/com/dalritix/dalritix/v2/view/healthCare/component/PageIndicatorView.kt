/*
 * A horizontal row of dot views, one per page, that marks the current page as selected. Dot size,
 * spacing and drawable come from XML attributes with dp-based fallbacks. attachPager rebuilds the
 * dots from the pager adapter's item count and registers a page callback that calls
 * changePosition, while dot taps go to the OnPageIndicatorListener. attachPager and clear
 * unregister any earlier callback, so one pager at a time drives the row.
 */
package com.dalritix.dalritix.v2.view.healthCare.component

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import androidx.viewpager2.widget.ViewPager2
import com.dalritix.dalritix.R

class PageIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {
    private var indicatorDrawable: Drawable? = null
    private var indicatorPadding: Float = 0f
    private var indicatorWidth: Float = 0f
    private var indicatorHeight: Float = 0f
    private var indicatorCount: Int = 0

    private var pager: ViewPager2? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private var pageIndicatorListener: OnPageIndicatorListener? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.PageIndicatorView, 0, 0).run {
            try {
                indicatorDrawable =
                    getDrawable(R.styleable.PageIndicatorView_indicator_drawable)
                        ?: AppCompatResources.getDrawable(
                            context, R.drawable.selector_default_page_indicator
                        )
                // Half the gap: each dot gets this margin on both sides, so the default 4 dp
                // leaves 8 dp between neighbours.
                indicatorPadding =
                    getDimension(R.styleable.PageIndicatorView_indicator_padding, getDp(4f))

                // -1 marks an absent attribute, since a real dimension is non-negative; the width
                // then falls back to 8 dp.
                indicatorWidth =
                    getDimension(R.styleable.PageIndicatorView_indicator_width, -1f)
                        .run { takeIf { it >= 0 } ?: getDp(8f) }

                // A missing height copies the width, so setting only a 10 dp width gives 10 by 10
                // dp dots.
                indicatorHeight =
                    getDimension(R.styleable.PageIndicatorView_indicator_height, -1f)
                        .run { takeIf { it >= 0 } ?: indicatorWidth }

                indicatorCount =
                    getInteger(R.styleable.PageIndicatorView_indicator_count, 0)

                // Draws the XML count of dots before any pager is attached; the default 0 draws
                // none.
                initIndicator(indicatorCount)
                orientation = HORIZONTAL
                gravity = Gravity.CENTER
            } finally {
                recycle()
            }
        }
    }

    /**
     * Converts with the system display metrics rather than the view's own resources.
     */
    private fun getDp(dp: Float) = Resources.getSystem().displayMetrics
        .run { dp * density }

    fun attachPager(pager: ViewPager2) {
        unregisterOnPageChangeCallback()
        this.pager = pager
        // Throws when the adapter is missing; the dot count is read once here and does not follow
        // later adapter changes.
        val adapter = pager.adapter ?: throw Exception("Pager has no adapter")
        initIndicator(adapter.itemCount)
        initPageChangeCallback(pager)
    }

    fun initIndicator(itemCount: Int) {
        removeAllViews()
        List(itemCount) { i ->
            ImageView(context).apply {
                layoutParams = LayoutParams(indicatorWidth.toInt(), indicatorHeight.toInt())
                // Each dot gets its own mutated copy so selecting one does not change the others'
                // state; without a constant state the dot has no image.
                setImageDrawable(indicatorDrawable?.constantState?.newDrawable()?.mutate())
                // LinearLayout.LayoutParams extends MarginLayoutParams, so this cast holds.
                updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    setMargins(indicatorPadding.toInt(), 0, indicatorPadding.toInt(), 0)
                }
                // The first dot starts selected until a page callback or changePosition says
                // otherwise.
                isSelected = i == 0
                setOnClickListener {
                    pageIndicatorListener?.onClickIndicator(i)
                }
            }.also { view -> addView(view) }
        }
    }

    private fun initPageChangeCallback(pager: ViewPager2) {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                changePosition(position)
            }
        }.also { callback ->
            pager.registerOnPageChangeCallback(callback)
            pageChangeCallback = callback
        }
    }

    fun changePosition(position: Int) {
        // Positions outside the dot range are ignored; otherwise exactly one dot ends selected, so
        // position 2 of 4 selects the third.
        position.takeIf { it in 0 until childCount }
            ?.let { children.forEachIndexed { index, view -> view.isSelected = index == position } }
    }

    /**
     * Defaults to the attached pager; without a stored callback nothing happens.
     */
    private fun unregisterOnPageChangeCallback(pager: ViewPager2? = this.pager) {
        pageChangeCallback?.let { callback ->
            pager?.unregisterOnPageChangeCallback(callback)
            pageChangeCallback = null
        }
    }

    fun setOnPageIndicatorListener(listener: OnPageIndicatorListener) {
        pageIndicatorListener = listener
    }

    /**
     * Leaves the dots and click listener in place; after this, initIndicator builds dots with no
     * image.
     */
    fun clear() {
        unregisterOnPageChangeCallback(pager)
        indicatorDrawable = null
        pager = null
    }

    interface OnPageIndicatorListener {
        fun onClickIndicator(position: Int)
    }
}
