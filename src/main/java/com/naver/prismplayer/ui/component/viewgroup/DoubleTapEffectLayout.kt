/*
 * Shows seek feedback for double taps whose action matches the one set in XML. Each matching tap
 * adds its seconds to a running total, shows that total, fades the background in and plays
 * staggered arrow fades. One main-thread handler holds both the fade-out runnable and the
 * auto-stop callback, and each new tap clears it so the 900 ms window restarts. stopDoubleTap
 * resets the total, hides the view and dispatches onCompleteDoubleTap; it runs on timeout, player
 * finish, overlay show, focus loss and detach.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.FrameLayout
import android.widget.TextView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.component.DoubleTapAction
import com.naver.prismplayer.ui.extensions.compareAndSetText
import com.naver.prismplayer.ui.listener.UiEventListener

/**
 * 좌우로 더블탭하였을 때 플레이어를 이동하였을 때 사용자에게 이동 결과를 표시하는 컴포넌트입니다.
 */
class DoubleTapEffectLayout(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet), PrismPlayerUi, UiEventListener {

    companion object {
        /**
         * How long the effect stays after the last matching tap before stopDoubleTap runs.
         */
        private const val DOUBLE_TAP_MAINTAIN_TIME = 900L

        private const val BACKGROUND_ANIMATE_DURATION = 300L
        private const val ARROW_ANIMATE_DURATION = 100L
    }


    private val backgroundView: View? by lazy {
        findViewById<View>(R.id.backgroundView)
    }

    private val descriptionView: TextView? by lazy {
        findViewById<TextView>(R.id.descriptionView)
    }

    private val arrowViews: Array<View> by lazy {
        arrayOf(
            findViewById(R.id.firstArrow),
            findViewById(R.id.secondArrow),
            findViewById<View>(R.id.thirdArrow)
        )
    }

    /**
     * Running total of seconds for the current tap streak; only stopDoubleTap resets it to 0.
     */
    private var seekTime: Int = 0

    private val doubleTapEventHandler: Handler = Handler(Looper.getMainLooper())

    private val backgroundFadeInAnimation: AlphaAnimation by lazy {
        AlphaAnimation(0f, 1f).apply {
            duration = BACKGROUND_ANIMATE_DURATION
            fillAfter = true
        }
    }

    private val backgroundFadeOutAnimation: AlphaAnimation by lazy {
        AlphaAnimation(1f, 0f).apply {
            duration = BACKGROUND_ANIMATE_DURATION
            fillAfter = true
        }
    }

    private val action: DoubleTapAction

    private var uiContext: PrismUiContext? = null

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Ends a running effect when playback finishes or the overlay is shown, so the two are not
        // on screen together.
        uiContext.playerState.subscribe {
            if (it == PrismPlayer.State.FINISHED) {
                stopDoubleTap()
            }
        }
        uiContext.isOverlayVisible.subscribe {
            if (it) {
                stopDoubleTap()
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    private fun setSeekTime(seekTime: Int) {
        this.seekTime = seekTime
        // Shows the total with a 초 suffix, e.g. 20초 after two 10-second taps.
        descriptionView?.compareAndSetText("${this.seekTime}초")
    }

    private val backgroundFadeRunnable = Runnable {
        backgroundView?.startAnimation(backgroundFadeOutAnimation)
        descriptionView?.startAnimation(backgroundFadeOutAnimation)
    }

    init {
        context.obtainStyledAttributes(
            attributeSet,
            R.styleable.DoubleTapEffectLayout
        ).apply {
            // Maps the enum ordinal from XML to DoubleTapAction, using the first constant when the
            // attribute is absent.
            action =
                DoubleTapAction.values()[getInt(R.styleable.DoubleTapEffectLayout_prismplayer_double_tap_action, 0)]
            recycle()
        }
    }

    override fun onStartDoubleTap(doubleTapAction: DoubleTapAction, horizontalOffset: Float, seekTimeSecond: Int) {
        if (action != doubleTapAction) return

        // Drops the fade-out and auto-stop queued by the previous tap, so a streak stays visible
        // until 900 ms after its last tap.
        doubleTapEventHandler.removeCallbacksAndMessages(null)
        this.clearEffectAnimation()
        startEffectAnimation()
        setSeekTime(seekTime + seekTimeSecond)
        // The quotient is 1 only on the first tap of a streak, e.g. 10/10, giving a lighter 0.2
        // background; on the second tap 20/10 = 2, so it darkens to 0.3.
        backgroundView?.alpha = if (seekTime / seekTimeSecond == 1) 0.2f else 0.3f

        doubleTapEventHandler.postDelayed({
            stopDoubleTap()
        }, DOUBLE_TAP_MAINTAIN_TIME)

    }

    fun stopDoubleTap() {
        // The guard runs the reset and the onCompleteDoubleTap dispatch once per shown effect,
        // however many stop triggers arrive.
        if (visibility == VISIBLE) {
            setSeekTime(0)
            clearEffectAnimation()
            visibility = INVISIBLE
            this.uiContext?.dispatch { onCompleteDoubleTap() }
        }
    }

    private fun startEffectAnimation() {
        // The fade-in plays only when the effect first appears; later taps in a streak only replay
        // the arrows.
        if (visibility != VISIBLE) {
            this.visibility = VISIBLE
            backgroundView?.startAnimation(backgroundFadeInAnimation)
            descriptionView?.startAnimation(backgroundFadeInAnimation)
        }

        // Queues the background fade-out at 600 ms (900 − 300), so it ends just as the auto-stop
        // fires.
        doubleTapEventHandler.postDelayed(backgroundFadeRunnable, DOUBLE_TAP_MAINTAIN_TIME - BACKGROUND_ANIMATE_DURATION)
        startArrowAnimation()
    }

    private fun clearEffectAnimation() {
        backgroundView?.clearAnimation()
        descriptionView?.clearAnimation()
    }

    private fun startArrowAnimation() {
        arrowViews.forEachIndexed { index, view ->
            view.startAnimation(
                ArrowFadeAnimation().apply {
                    // An AnimationSet reports the duration of its longest child, 100 ms here, so
                    // the three arrows start at 0, 100 and 200 ms.
                    startOffset = index * duration
                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {

                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            // Sets the arrow INVISIBLE once its set ends, on top of the zero alpha
                            // kept by fillAfter.
                            view.visibility = INVISIBLE
                        }

                        override fun onAnimationRepeat(animation: Animation?) {

                        }
                    })
                }
            )
        }
    }

    /**
     * Fades an arrow in over 100 ms, holds it, then fades it out from 300 ms (arrow count × 100)
     * to 400 ms; AnimationSet(true) gives both parts one shared interpolator.
     */
    private inner class ArrowFadeAnimation : AnimationSet(true) {

        init {
            addAnimation(AlphaAnimation(0f, 1f).apply {
                duration = ARROW_ANIMATE_DURATION
                fillAfter = true
            })

            addAnimation(AlphaAnimation(1f, 0f).apply {
                duration = ARROW_ANIMATE_DURATION
                fillAfter = true
                startOffset = arrowViews.size.toLong() * ARROW_ANIMATE_DURATION
            })
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        // Losing focus ends the effect at once and cancels the queued fade-out and auto-stop,
        // since stopDoubleTap does not touch the handler.
        if (!hasWindowFocus) {
            stopDoubleTap()
            doubleTapEventHandler.removeCallbacksAndMessages(null)
        }

        super.onWindowFocusChanged(hasWindowFocus)
    }

    override fun onDetachedFromWindow() {
        // Clearing the handler on detach keeps queued callbacks from running against this view
        // after it leaves the window.
        stopDoubleTap()
        doubleTapEventHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }
}
