/*
 * The drawer layout feeds every touch event to an optional gesture helper before normal dispatch.
 * It can also block interception while dragging is disabled.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.drawerlayout.widget.DrawerLayout
import com.navercorp.android.selective.livecommerceviewer.ui.common.GestureDetectHelper

internal class ShoppingLiveViewerCustomDrawerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : DrawerLayout(context, attrs) {
    private var gestureDetectHelper: GestureDetectHelper? = null
    private var dragEnabled = true

    fun setGestureListener(listener: GestureDetectHelper.GestureDetectHelperListener) {
        this.gestureDetectHelper = GestureDetectHelper(context, listener)
    }

    /**
     * The gesture helper's return value is ignored. The event always continues to DrawerLayout's
     * own dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!dragEnabled) {
            // This is requested on every event while dragging is off, since the request only
            // affects the current gesture.
            requestDisallowInterceptTouchEvent(true)
        }

        // The helper exists only after setGestureListener has been called; until then gestures
        // pass through unobserved.
        gestureDetectHelper?.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    fun setIsDragEnabled(isDragEnabled: Boolean) {
        this.dragEnabled = isDragEnabled
    }
}
