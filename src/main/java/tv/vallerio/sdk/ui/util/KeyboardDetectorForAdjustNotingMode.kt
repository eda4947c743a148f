/*
 * Detects the soft keyboard by adding a zero-width, full-height, non-touchable helper window on
 * the parent view's window token with adjust-resize input mode, so the system shrinks that window
 * when the keyboard opens. Adding a listener calls start, which builds and adds the helper view,
 * or waits for the parent to attach first; removing the last listener calls stop, which takes it
 * away again. On each global layout the helper's bottom edge is compared with the parent's bottom
 * edge, and the gap is reported as the keyboard height. Listeners hear only about changes from the
 * last reported visibility and height.
 */
package tv.vallerio.sdk.ui.util

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
import android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL

import java.util.HashSet

class KeyboardDetectorForAdjustNotingMode(private val parentView: View) {
    private val windowManager: WindowManager = parentView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    /**
     * A hash set, so adding the same listener twice keeps one entry, though each add still
     * restarts detection.
     */
    private val onKeyboardDetectListeners = HashSet<OnKeyboardDetectListener>()
    /**
     * Last reported state; starting at false and 0 means a first layout with no keyboard notifies
     * nobody.
     */
    private var isShownKeyboard = false
    private var lastKeyboardHeight = 0
    /**
     * Null until start and set back to null by stop, so each start works with a freshly built
     * view.
     */
    private var view: KeyboardDetectView? = null

    private fun createLayoutParams(windowToken: IBinder): WindowManager.LayoutParams {
        // Zero width and not focusable or touchable, so the helper window takes no input and
        // covers nothing.
        val params = WindowManager.LayoutParams(0, 0, 1000, FLAG_NOT_FOCUSABLE or FLAG_NOT_TOUCHABLE or FLAG_NOT_TOUCH_MODAL or FLAG_ALT_FOCUSABLE_IM, PixelFormat.TRANSPARENT)
        params.gravity = Gravity.START or Gravity.BOTTOM
        // Binds the helper window to the parent's window; without a token addView would fail with
        // a bad-token error.
        params.token = windowToken
        // Adjust-resize makes the system shrink this window by the keyboard's height, which the
        // layout listener then measures.
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        params.width = 0
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        return params
    }

    /**
     * 키보드 올라오는 것을 감지하기 시작
     */
    @Synchronized
    private fun start() {
        // Stopping first means repeated calls, one per added listener, never leave a second window
        // or a duplicate layout listener.
        stop()

        if (view == null) {
            view = KeyboardDetectView(parentView.context)
        }

        if (view!!.parent == null) {
            // The token is null until the parent is attached; the attach listener then calls start
            // again. Removing before adding keeps it registered once.
            if (parentView.windowToken != null) {
                val windowToken = parentView.windowToken
                windowManager.addView(view, createLayoutParams(windowToken))
            } else {
                parentView.removeOnAttachStateChangeListener(mOnAttachStateChangeListener)
                parentView.addOnAttachStateChangeListener(mOnAttachStateChangeListener)
            }
        }

        // Registered even while the view is not yet added, so it fires once the view is laid out.
        view!!.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
        view!!.setOnWindowVisibilityChangedListener(object : KeyboardDetectView.OnWindowVisibilityChangedListener {
            override fun onWindowVisibilityChanged(visibility: Int) {
                // Re-applies the current layout params whenever the helper window's visibility
                // changes.
                windowManager.updateViewLayout(view, view!!.layoutParams)
            }
        })
    }

    /**
     * Keyboard 올라오는 시점 감지 멈추기
     */
    @Synchronized
    private fun stop() {
        // Below API 16 this branch is skipped, so the view, its listener and its window stay in
        // place.
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view!!.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)

            if (view!!.parent != null) {
                windowManager.removeViewImmediate(view)
            }

            view = null
        }
    }

    fun addOnKeyboardDetectListener(listener: OnKeyboardDetectListener) {
        onKeyboardDetectListeners.add(listener)
        start()
    }

    fun removeOnKeyboardDetectListener(listener: OnKeyboardDetectListener) {
        onKeyboardDetectListeners.remove(listener)
        // Detection runs while at least one listener remains.
        if (onKeyboardDetectListeners.size == 0) {
            stop()
        }
    }

    interface OnKeyboardDetectListener {
        fun onKeyboardDetected(visible: Boolean, keyboardHeight: Int)
    }

    private val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        if (view == null) {
            return@OnGlobalLayoutListener
        }
        val location = IntArray(2)
        view!!.getLocationOnScreen(location)
        // Example: parent at screen y 0 with height 1920 gives parentBottom 1920; a helper window
        // shrunk to end at 1200 gives a keyboard height of 720.
        val currentBottom = location[1] + view!!.bottom
        val parentLocation = IntArray(2)
        parentView.getLocationOnScreen(parentLocation)
        val parentBottom = parentLocation[1] + parentView.height
        // No gap, or the helper reaching lower than the parent, counts as hidden with height 0.
        val visible = parentBottom > currentBottom
        val keyboardHeight = if (visible) {
            parentBottom - currentBottom
        } else {
            0
        }

        // Skips layouts that leave both visibility and height unchanged, so listeners see each
        // state once.
        if (isShownKeyboard == visible && lastKeyboardHeight == keyboardHeight) {
            return@OnGlobalLayoutListener
        }

        isShownKeyboard = visible
        lastKeyboardHeight = keyboardHeight
        for (listener in onKeyboardDetectListeners) {
            listener.onKeyboardDetected(visible, keyboardHeight)
        }
    }

    private val mOnAttachStateChangeListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            // Now the parent has a token, so start can add the helper window; the listener then
            // removes itself, so it runs once.
            start()
            val viewToRemove = v
            viewToRemove.removeOnAttachStateChangeListener(this)
        }

        // Detaching before any attach also unregisters it, leaving no pending start.
        override fun onViewDetachedFromWindow(v: View) {
            val viewToRemove = v
            viewToRemove.removeOnAttachStateChangeListener(this)
        }
    }

    /**
     * Helper view that forwards its window visibility changes to one optional listener.
     */
    private class KeyboardDetectView : View {
        private var onWindowVisibilityChangedListener: OnWindowVisibilityChangedListener? = null

        constructor(context: Context) : super(context)

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

        constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

        constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

        override fun onWindowVisibilityChanged(visibility: Int) {
            super.onWindowVisibilityChanged(visibility)

            if (onWindowVisibilityChangedListener != null) {
                onWindowVisibilityChangedListener!!.onWindowVisibilityChanged(visibility)
            }
        }

        fun setOnWindowVisibilityChangedListener(onWindowVisibilityChangedListener: OnWindowVisibilityChangedListener?) {
            this.onWindowVisibilityChangedListener = onWindowVisibilityChangedListener
        }

        internal interface OnWindowVisibilityChangedListener {
            fun onWindowVisibilityChanged(visibility: Int)
        }
    }

}
