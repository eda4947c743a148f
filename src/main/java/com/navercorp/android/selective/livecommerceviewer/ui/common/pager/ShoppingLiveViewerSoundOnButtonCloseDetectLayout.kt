/*
 * Reports touches that reach this ConstraintLayout's own touch handling to one optional listener,
 * while the base layout still decides whether each touch is consumed. The owner registers the
 * listener, and it is dropped when the view leaves the window.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.pager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class ShoppingLiveViewerSoundOnButtonCloseDetectLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Only one listener is kept, and each setListener call replaces the previous one.
     */
    private var listener: SoundOnButtonCloseDetectListener? = null

    fun setListener(listener: SoundOnButtonCloseDetectListener) {
        this.listener = listener
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Once detached, the listener must be set again after reattaching for notifications to
        // resume.
        this.listener = null
    }

    // Any touch on this layout notifies the listener before normal handling.
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        listener?.onCloseDetected()
        // Notifying does not consume the event; the base class result still decides that.
        return super.onTouchEvent(event)
    }

    /**
     * As a fun interface, a lambda can be passed to setListener.
     */
    fun interface SoundOnButtonCloseDetectListener {
        fun onCloseDetected()
    }
}
