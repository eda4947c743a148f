/*
 * Turns pinch gestures into a live resize of a child VideoView and, on release, a choice between
 * scale mode 0 and 2. The first onScale call of a gesture records the video's current size and
 * derives fit and zoom factors from the view size. Each later call picks the mode whose factor is
 * nearer the cumulative scale, resizes the video and vibrates when that pick changes. onScaleEnd
 * or cancelZoom commits a mode to the UI context and resets the base size, which doubles as the
 * in-progress flag.
 */
package com.naver.prismplayer.ui.render

import com.naver.prismplayer.utils.findView
import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.util.AttributeSet
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.extensions.vibrateOneShot
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import com.naver.prismplayer.video.VideoView
import kotlin.math.abs

/**
 *
 * @property canPinchZoom 핀치줌 씹힘에 대한 조건들
 * - 팝업 : isPopupMode?
 * - 광고 중 isPlayingAd
 * - 추천영상화면 isRelatedListVisible
 * - VR : isVrRendering
 * - 재생 상태가 아님 : isPlaybackState
 */
open class PinchZoomLayout @JvmOverloads constructor(
    context: Context, attributes: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attributes, defStyleAttr), PrismPlayerUi,
    VideoGestureDetector.VideoGestureListener {

    /**
     * Set only by bind and cleared by unbind; canPinchZoom is false while it is null.
     */
    protected var uiContext: PrismUiContext? = null
        private set
    protected var videoView: VideoView? = null
        private set

    /**
     * Resolved on first haptic use, through VibratorManager from Android 12 (S) onward and the
     * deprecated vibrator service before that.
     */
    private val vibrator: Vibrator? by lazy {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        } else {
            val vibratorManager =
                context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
            vibratorManager?.defaultVibrator
        }
    }
    /**
     * Zero or less disables haptic feedback; subclasses override it to enable it.
     */
    protected open val vibrateDuration: Long = 0L
    
    /**
     * -1 means no zoom is in progress; positive values are the video size captured at gesture
     * start, which onZoom multiplies by the cumulative factor.
     */
    private var baseVideoWidth = -1
    private var baseVideoHeight = -1
    private var fitFactor = 0f
    private var zoomFactor = 0f
    /**
     * Mode that last triggered a vibration, so the same mode does not buzz twice in a row.
     */
    private var lastExpectedScaleMode = -1

    protected open val canPinchZoom: Boolean
        get() = when {
            videoView == null -> false
            uiContext == null -> false
            uiContext?.player == null -> false
            // Each `!= false` check also blocks when the value is null.
            uiContext?.player?.isPlayingAd != false -> false
            uiContext?.isVrRendering?.value != false -> false
            uiContext?.player?.isPlaybackState != true -> false
            uiContext?.isRelatedListVisible?.value != false -> false
            uiContext?.isPopupMode?.value != false -> false
            else -> true
        }

    protected open val canSmoothPinchZoom: Boolean
        get() = canPinchZoom

    protected val isZooming: Boolean
        get() = baseVideoWidth > 0 && baseVideoHeight > 0

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        this.videoView = this.findView(VideoView::class.java)

        // Ends an active zoom as soon as a state change makes pinching disallowed.
        uiContext.playerState.subscribe {
            if (!canPinchZoom) {
                cancelZoom()
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        // Runs before uiContext is cleared, because cancelZoom needs it to commit.
        cancelZoom()
        this.uiContext = null
        this.videoView = null
    }

    /**
     * Example: a 1920x1080 video in a 1080x1080 view gives fitFactor 0.5625 and zoomFactor 1.0, so
     * a factor of 0.9 picks 2 and 0.6 picks 0. When the two factors are equal, the current mode is
     * kept, or 0 if there is none.
     */
    private fun determineScaleMode(factor: Float) = when {
        fitFactor == zoomFactor -> uiContext?.scaleMode?.value ?: 0
        abs(fitFactor - factor) < abs(zoomFactor - factor) -> 0
        else -> 2
    }

    override fun onScale(detector: ScaleGestureDetector, cumulativeScaleFactor: Float) {
        if (!canPinchZoom) {
            return
        }
        val videoView = videoView ?: return
        val uiContext = uiContext ?: return

        // 핀치줌 시작 조건 : 핀치줌 활성 → 비디오뷰 존재 → 비디오 렌더링 정보 유효
        if (!isZooming) {
            // A size that is missing or not positive returns before the base is set, so the next
            // onScale call retries the start.
            val videoWidth = videoView.currentWidth?.takeIf { it > 0 } ?: return
            val videoHeight = videoView.currentHeight?.takeIf { it > 0 } ?: return

            baseVideoWidth = videoWidth
            baseVideoHeight = videoHeight

            val viewWidth = width
            val viewHeight = height

            // 가로영상은 너비 맞춤을 fit, 높이 맞춤을 zoom 기준으로 삼고
            // 세로영상은 그 반대로 줌팩터 연산
            if (videoWidth > videoHeight) {
                fitFactor = viewWidth.toFloat() / videoWidth
                zoomFactor = viewHeight.toFloat() / videoHeight
            } else {
                fitFactor = viewHeight.toFloat() / videoHeight
                zoomFactor = viewWidth.toFloat() / videoWidth
            }
            if (!uiContext.isZooming.value) {
                uiContext.isZooming.set(true)
            }
            onZoomStart()
        }

        // 핀치줌에서 적용값 판단
        val expectedScaleMode = determineScaleMode(cumulativeScaleFactor)

        onZoom(cumulativeScaleFactor, uiContext.scaleMode.value, expectedScaleMode)
        hapticFeedback(expectedScaleMode)
    }

    override fun onScaleEnd(detector: ScaleGestureDetector, cumulativeScaleFactor: Float) {
        if (!canPinchZoom) {
            cancelZoom()
            return
        }
        if (!isZooming) {
            return
        }
        val uiContext = uiContext ?: return

        val expectedScaleMode = determineScaleMode(cumulativeScaleFactor)

        onZoomEnd(uiContext.scaleMode.value, expectedScaleMode)
        hapticFeedback(expectedScaleMode)
        uiContext.isZooming.set(false)
        baseVideoWidth = -1
        baseVideoHeight = -1
    }

    private fun cancelZoom() {
        if (!isZooming) {
            return
        }
        val uiContext = uiContext ?: return
        // Target equals the current mode, so the mode does not change, and canceled marks the
        // relayout as not smooth.
        onZoomEnd(uiContext.scaleMode.value, uiContext.scaleMode.value, true)
        uiContext.isZooming.set(false)
        baseVideoWidth = -1
        baseVideoHeight = -1
    }

    private fun hapticFeedback(scaleMode: Int) {
        if (vibrateDuration <= 0) {
            return
        }
        // onZoomStart seeds this with the current mode, so the first vibration comes only when the
        // expected mode differs from it.
        if (lastExpectedScaleMode == scaleMode) {
            return
        }

        lastExpectedScaleMode = scaleMode
        vibrator?.vibrateOneShot(vibrateDuration)
    }

    protected open fun onZoomStart() {
        lastExpectedScaleMode = uiContext?.scaleMode?.value ?: -1
    }

    protected open fun onZoom(
        factor: Float,
        scaleMode: Int,
        expectedScaleMode: Int
    ) {
        val videoView = videoView ?: return
        if (canSmoothPinchZoom) {
            if (!videoView.isScaling) {
                videoView.isScaling = true
            }
            // Example: a 1920x1080 base at factor 1.2 becomes 2304x1296; toInt truncates
            // fractions.
            videoView.currentWidth = (baseVideoWidth * factor).toInt()
            videoView.currentHeight = (baseVideoHeight * factor).toInt()
            videoView.requestLayout(false)

        }
        
    }

    protected open fun onZoomEnd(
        scaleMode: Int,
        targetScaleMode: Int,
        canceled: Boolean = false
    ) {
        val uiContext = uiContext ?: return
        val videoView = videoView ?: return

        // With rich animation off, the scale animation duration is zeroed before the new mode is
        // set.
        if (!uiContext.isRichAnimationEnabled) {
            videoView.scaleAnimateDurationMs = 0L
        }
        uiContext.scaleMode.set(targetScaleMode)

        videoView.isScaling = false
        // The flag is true only when smooth zooming applies and the zoom was not canceled.
        videoView.requestLayout(canSmoothPinchZoom && !canceled)
    }
}
