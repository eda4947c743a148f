/*
 * Chooses between fill (0) and fit (2) for the bound PrismUiContext's scaleMode by comparing the
 * view's aspect ratio with the video's. The video ratio comes from the VideoView found in bind and
 * is refreshed by onVideoSizeChanged. View size changes, dimension changes and the first rendered
 * frame all call determineScaleMode again. That method measures how far the two ratios differ and
 * compares the overflow with scaleThreshold. It then either applies the mode at once or sends a
 * delayed main-looper message, which onMessage hands to updateScaleMode. Nothing is decided until
 * bind sets uiContext, and unbind drops any pending message.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.widget.FrameLayout
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.utils.findParent
import com.naver.prismplayer.utils.findView
import com.naver.prismplayer.video.VideoView

class AutoScaleLayout @JvmOverloads constructor(
        context: Context,
        attributes: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attributes, defStyleAttr), PrismPlayerUi, EventListener {
    /** scaleMode 변경 디바운스 시간(ms) */
    var scaleDebounceInterval: Long = DEFAULT_DEBOUNCE_INTERVAL

    private var videoView: VideoView? = null

    /** 동영상의 비율 */
    private var videoRatio = 0f

    /** 뷰와 동영상 비율의 차이 */
    private var overflowRatio: Float = 0f
    /**
     * Kept only for the no-change check in determineScaleMode, while the fill/fit choice reads
     * overflowRatio alone.
     */
    private var underflowRatio: Float = 0f

    /** overflow 비율이 이 값을 넘으면 fill, 아니면 fit. 0 이하이면 자동 스케일 안 함 */
    var scaleThreshold: Float = AUTO_SCALE_THRESHOLD
        set(value) {
            if (field == value) return
            field = value
            // Clearing the stored overflow makes the equality check in determineScaleMode fail, so
            // the new threshold is applied even when the ratios have not changed.
            overflowRatio = 0f
            determineScaleMode("scaleThreshold")
        }

    /** 체크용 핸들러 */
    private var debounceHandler: Handler? = null

    private var uiContext: PrismUiContext? = null

    private val isScalable get() = scaleThreshold > 0f

    init {
        context.obtainStyledAttributes(attributes, R.styleable.AutoScaleLayout).run {
            // This runs the setter, but uiContext is still null here, so determineScaleMode
            // returns early.
            scaleThreshold = getFloat(R.styleable.AutoScaleLayout_prismplayer_autoscale_threshold,
                    AUTO_SCALE_THRESHOLD)
            recycle()
        }
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Messages are handled on the main thread, and the callback always reports the message as
        // handled.
        debounceHandler = Handler(Looper.getMainLooper()) {
            onMessage(it)
            true
        }

        // Looks in this layout's own subtree first, then in the subtree of the nearest enclosing
        // PrismPlayerView.
        videoView = findView(VideoView::class.java)
                ?: findParent { it is PrismPlayerView }?.findView<VideoView>(VideoView::class.java)

        val videoWidth = videoView?.videoWidth ?: 0
        val videoHeight = videoView?.videoHeight ?: 0
        // For example, 1280x720 gives 1.778. An unknown size leaves 0, which makes
        // determineScaleMode return until onVideoSizeChanged supplies a real size.
        videoRatio = when {
            videoWidth > 0 && videoHeight > 0 -> videoWidth / videoHeight.toFloat()
            else -> 0f
        }

        determineScaleMode("bind")
    }

    override fun unbind(uiContext: PrismUiContext) {
        // release resource
        debounceHandler?.removeCallbacksAndMessages(null)
        // With the handler gone, a later determineScaleMode posts nothing, and a mode already
        // queued is never applied after unbind.
        debounceHandler = null

        this.uiContext = null
        videoView = null
        // Resetting this lets the next bind evaluate again rather than match the old ratios.
        overflowRatio = 0f
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        determineScaleMode("onSizeChanged")
    }

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        videoRatio = when {
            width > 0 && height > 0 -> width / height.toFloat()
            else -> 0f
        }

        determineScaleMode("onVideoSizeChanged")
    }

    override fun onDimensionChanged(dimension: MediaDimension) {
        determineScaleMode("onDimensionChanged")
    }

    override fun onRenderedFirstFrame() {
        // Deferred to a later turn of the UI thread's message queue instead of running inside the
        // callback.
        post {
            determineScaleMode("onRenderedFirstFrame")
        }
    }

    private fun determineScaleMode(reason: String) {
        if (!isScalable) {
            return
        }
        if (uiContext == null) {
            return
        }
        if (videoRatio <= 0f) {
            return
        }

        val width = width
        if (width <= 0) {
            return
        }

        val height = height
        if (height <= 0) {
            return
        }

        val viewRatio = width / height.toFloat()
        // Equal ratios leave no bars or crop, so the current mode is kept.
        if (viewRatio == videoRatio) {
            return
        }

        val newOverflowRatio: Float
        val newUnderflowRatio: Float

        // Example: a 1920x1080 view (1.778) with 4:3 video (1.333) gives overflow 1.778/1.333-1 =
        // 0.333 and underflow 1-1.333/1.778 = 0.25. Both values stay non-negative whichever ratio
        // is larger.
        when {
            viewRatio > videoRatio -> {
                newOverflowRatio = viewRatio / videoRatio - 1
                newUnderflowRatio = 1 - videoRatio / viewRatio
            }

            else -> {
                newOverflowRatio = videoRatio / viewRatio - 1
                newUnderflowRatio = 1 - viewRatio / videoRatio
            }
        }

        // Unchanged ratios return before any message is sent, so the debounce timer is not
        // restarted.
        if (overflowRatio == newOverflowRatio && underflowRatio == newUnderflowRatio) {
            return
        }

        overflowRatio = newOverflowRatio
        underflowRatio = newUnderflowRatio

        // 0: fill, 2: fit
        val fitMode = when {
            // With the example's 0.333 against the default 0.22, the result is fill (0). An
            // overflow equal to the threshold results in fit.
            overflowRatio > scaleThreshold -> 0
            else -> 2
        }

        if (scaleDebounceInterval <= 0) {
            updateScaleMode(fitMode)
        } else {
            debounceHandler?.run {
                // Dropping the queued message means only the last decision within the interval
                // takes effect.
                removeMessages(MSG_SCALE_MODE)
                // The chosen mode travels in arg1.
                val timedMsg = obtainMessage(MSG_SCALE_MODE, fitMode, 0)
                sendMessageDelayed(timedMsg, scaleDebounceInterval)
            }
        }
    }

    private fun updateScaleMode(scaleModeDetermined: Int) {
        // Checked again because the threshold may have been set to 0 while a message was waiting.
        if (!isScalable) {
            return
        }
        // The value is written only when it differs from the current one.
        if (uiContext?.scaleMode?.value != scaleModeDetermined) {
            uiContext?.scaleMode?.set(scaleModeDetermined)
        }
    }

    private fun onMessage(msg: Message) {
        if (msg.what == MSG_SCALE_MODE) {
            updateScaleMode(msg.arg1)
        }
    }

    companion object {
        private const val MSG_SCALE_MODE = 1
        const val DEFAULT_DEBOUNCE_INTERVAL = 150L

        const val AUTO_SCALE_THRESHOLD = 0.22f
    }
}
