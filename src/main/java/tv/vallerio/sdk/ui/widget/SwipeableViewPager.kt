/*
 * One flag gates both touch interception and touch handling, so while it is off the pager never
 * drags and its child views get every touch.
 */
package tv.vallerio.sdk.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager whose swiping can be turned off; it is off until setSwipe(true).
 */
class SwipeableViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var swipeable = false

    fun setSwipe(swipeable: Boolean) {
        this.swipeable = swipeable
    }

    /**
     * When swiping is off, the && short-circuits and super is never called, so ViewPager sees no
     * touch at all.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = swipeable && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = swipeable && super.onTouchEvent(ev)
}
