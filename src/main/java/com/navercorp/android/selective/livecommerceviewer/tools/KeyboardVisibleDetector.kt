/*
 * Infers soft keyboard visibility from changes in the window's visible display height, listening
 * to global layouts on the decor view from construction until stop is called.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.view.Window

class KeyboardVisibleDetector(
    firstDecorViewSize: Int,
    private val window: Window,
    private val onChangeKeyboardVisibility: ((Boolean) -> Unit)? = null
) {
    companion object {
        /**
         * Height change in pixels that must be exceeded before a show or hide is reported.
         */
        private const val THRESHOLD = 150
    }

    private var lastHeight: Int = firstDecorViewSize
    private val visibleFrame = Rect()

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        onGlobalLayout()
    }

    init {
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    private fun onGlobalLayout() {
        window.decorView.getWindowVisibleDisplayFrame(visibleFrame)
        val visibleHeight = visibleFrame.height()

        // A zero last height skips the comparison but is still replaced. Example: 2000 to 1200
        // reports shown; 1200 back to 2000 reports hidden.
        if (lastHeight != 0) {
            if (lastHeight > visibleHeight + THRESHOLD) {
                val lastDecorViewHeight = window.decorView.height
                val visibleDisplayFrameBottom = visibleFrame.bottom
                onChangeKeyboardVisibility?.invoke(true)
            } else if (lastHeight + THRESHOLD < visibleHeight) {
                onChangeKeyboardVisibility?.invoke(false)
            }
        }

        // Updated after every layout, so changes of THRESHOLD or less still move the baseline for
        // the next comparison.
        lastHeight = visibleHeight
    }

    fun stop() {
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }
}
