/*
 * A buffering indicator that appears only after a delay, so a short stall never flashes it. The
 * show flag records that showing was requested, and the lazyBuffering runnable makes the view
 * visible and sets isBufferingViewVisible when it fires. determineShowOrNot combines isLoading,
 * the BUFFERING state and seek bar dragging to choose between show and hide. hide cancels any
 * pending runnable, so a stall that ends before the delay never appears.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.player.PrismPlayer.State
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.listener.UiEventListener

class BufferingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PrismPlayerUi,
    UiEventListener {

    companion object {
        private const val DEFAULT_OFFSET_MS = 1000
    }

    /** 로딩 바를 표시할 최소 지연시간 */
    var offsetMs: Int = DEFAULT_OFFSET_MS

    /**
     * Becomes true as soon as the runnable is posted, before the view is visible, so repeated show
     * or hide calls return early.
     */
    private var show: Boolean = false
    private var tracking: Boolean = false
    private var uiContext: PrismUiContext? = null

    /**
     * Checks show again so the runnable does nothing if showing was cancelled before it ran.
     */
    private val lazyBuffering = Runnable {
        if (show) {
            visibility = View.VISIBLE
            uiContext?.isBufferingViewVisible?.set(true)
        }
    }

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.BufferingLayout)
        if (array.hasValue(R.styleable.BufferingLayout_prismplayer_offsetMs)) {
            this.offsetMs =
                array.getInt(R.styleable.BufferingLayout_prismplayer_offsetMs, DEFAULT_OFFSET_MS)
        }
        array.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // A layout that is already visible counts as shown, so the next hide sets it GONE.
        show = visibility == View.VISIBLE
        uiContext.playerState.subscribe {
            // Only a playerState change is lazy: BUFFERING waits offsetMs, so with 1000 ms a 600
            // ms stall never shows.
            determineShowOrNot(it == State.BUFFERING)
        }
        uiContext.isLoading.subscribe(false) {
            // A loading change uses the default canBeLazy of false, which shows after only 50 ms.
            determineShowOrNot()
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
        hide()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops a pending show so it cannot fire after the view leaves the window.
        removeCallbacks(lazyBuffering)
    }

    override fun onStartTrackingSeekBar() {
        tracking = true
        determineShowOrNot()
    }

    override fun onStopTrackingSeekBar() {
        tracking = false
        determineShowOrNot()
    }

    private fun determineShowOrNot(canBeLazy: Boolean = false) {
        val uiContext = uiContext ?: return
        // While the seek bar is dragged the indicator is hidden, whatever the loading or buffering
        // state.
        if (!tracking && (uiContext.isLoading.value ||
                    uiContext.playerState.value == State.BUFFERING)
        ) {
            show(!canBeLazy)
        } else {
            hide()
        }
    }

    private fun show(now: Boolean = false) {
        if (show) {
            return
        }
        show = true
        val pollMillis = when (now) {
            true -> 50.toLong()
            else -> offsetMs.toLong().coerceAtLeast(1)
        }
        postDelayed(lazyBuffering, pollMillis)
    }

    private fun hide() {
        if (!show) {
            return
        }
        show = false
        removeCallbacks(lazyBuffering)
        visibility = View.GONE
        uiContext?.isBufferingViewVisible?.set(false)
    }
}
