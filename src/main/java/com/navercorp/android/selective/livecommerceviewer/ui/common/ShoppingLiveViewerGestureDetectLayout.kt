/*
 * A CoordinatorLayout that shows every incoming touch event to an optional gesture helper before
 * normal dispatch, leaving the dispatch result untouched; setGestureListener builds that helper.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.coordinatorlayout.widget.CoordinatorLayout

class ShoppingLiveViewerGestureDetectLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    private var gestureDetectHelper: GestureDetectHelper? = null

    fun setGestureListener(listener: GestureDetectHelper.GestureDetectHelperListener) {
        // Each call replaces the previous helper; until the first call, touches pass through
        // unobserved.
        gestureDetectHelper = GestureDetectHelper(context, listener)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        gestureDetectHelper?.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }
}
