/*
 * Turns double taps on the left or right half of the player into backward or forward seeks. Each
 * tap adds or subtracts seekOffset to the pending seekDrift and emits on seekSubject. While
 * seekable is true, a debounced subscription calls executeSeek, which applies the summed drift in
 * a single player.seekTo. bind must run first: its uiContext streams drive determineEnabledOrNot,
 * which switches seekable on or off. onSeekStarted and onSeekFinished track whether a seek is
 * running so that drift added meanwhile is flushed once the seek ends.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.component.DoubleTapAction
import com.naver.prismplayer.ui.extensions.fade
import com.naver.prismplayer.ui.extensions.isInbound
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import com.naver.prismplayer.utils.plusAssign

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class DoubleTapLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), PrismPlayerUi, UiEventListener, VideoGestureDetector.VideoGestureListener, EventListener {

    companion object {
        private const val SEEK_OFFSET_SECOND = 10
    }

    /**
     * 더블탭으로 seek할 시간(초)
     */
    var seekOffsetSecond: Int = SEEK_OFFSET_SECOND

    /**
     * 더블탭 seek를 디바운싱하여, 해당 interval 내의 tap들을 하나로 묶어서 처리. -> 연타 방지
     */
    var seekDebounceInterval: Long = 50

    private val leftEffect: View? by lazy {
        findViewById<View>(R.id.leftEffect)
    }

    private val rightEffect: View? by lazy {
        findViewById<View>(R.id.rightEffect)
    }

    /**
     * Offset in milliseconds, e.g. 10 seconds gives 10000.
     */
    private val seekOffset: Long
        get() = seekOffsetSecond * 1000L

    private var uiContext: PrismUiContext? = null
    private val player
        get() = uiContext?.player

    private val disposables = CompositeDisposable()
    private var seekDrift: Long = 0L
    private val seekSubject: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * The fade runs only when the value actually changes, so setting the same value twice does not
     * restart the 300 ms animation.
     */
    private var doubleTapEffectVisible: Boolean = false
        set(value) {
            if (field != value) {
                fade(if (value) View.VISIBLE else View.INVISIBLE, 300)
            }
            field = value
        }
    private var seekingInProgress = false
    private var blockDoubleTapUntilSeekProcessed = false

    /**
     * 이 옵션을 켜면 더블탭 이펙트가 보이는 동안 이펙트 영역의 단일 탭으로도 계속 seek 할 수 있다.
     */
    var continuousSingleTapEnabled = false

    /**
     * Seek to the edge of live in the pause state, automatically switches to the play state.
     */
    private var autoPlayWhenSeekToLiveEdge = false

    /**
     * Each false-to-true change creates a fresh debounced subscription to seekSubject, and
     * true-to-false disposes it and drops pending drift, so taps are never turned into seeks while
     * disabled; setEnabled mirrors the flag.
     */
    private var seekable: Boolean = false
        set(value) {
            if (field == value) {
                return
            }
            field = value
            setEnabled(value)
            if (value) {
                disposables += seekSubject
                    .debounce(seekDebounceInterval, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe {
                        executeSeek()
                    }
            } else {
                cancelSeek()
                disposables.clear()
            }
        }

    init {
        // Attributes that are absent keep the current defaults: 10 seconds, continuous single tap
        // off, and live-edge auto play off.
        context.obtainStyledAttributes(attrs, R.styleable.DoubleTapLayout).apply {
            seekOffsetSecond = getInt(R.styleable.DoubleTapLayout_prismplayer_seek_offset_second, SEEK_OFFSET_SECOND)
            continuousSingleTapEnabled = getBoolean(R.styleable.DoubleTapLayout_prismplayer_continuous_single_tap_enabled, continuousSingleTapEnabled)
            autoPlayWhenSeekToLiveEdge = getBoolean(R.styleable.DoubleTapLayout_prismplayer_live_real_time_auto_play, autoPlayWhenSeekToLiveEdge)
        }.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Any emission from these streams re-evaluates every condition in determineEnabledOrNot,
        // not only the one that changed.
        uiContext.isSeekable.subscribe { determineEnabledOrNot() }
        uiContext.playerState.subscribe { determineEnabledOrNot() }
        uiContext.isAdBreakNoticeVisible.subscribe { determineEnabledOrNot() }
        uiContext.streamType.subscribe { determineEnabledOrNot() }
        uiContext.isRelatedListVisible.subscribe { determineEnabledOrNot() }
        uiContext.isPopupMode.subscribe { determineEnabledOrNot() }
        uiContext.isZooming.subscribe { determineEnabledOrNot() }
        // Showing the overlay during a double-tap effect discards the accumulated drift and hides
        // the effect.
        uiContext.isOverlayVisible.subscribe {
            if (it == true && doubleTapEffectVisible) {
                cancelSeek()
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
        // Clearing seekable also disposes the debounce subscription and resets the drift.
        seekable = false
    }

    private fun determineEnabledOrNot() {
        val uiContext = uiContext
        val player = uiContext?.player
        // Seeking is allowed only with a bound context and player, during playback, outside ads,
        // and when no ad notice, related list, popup mode or zoom is active.
        seekable = uiContext != null
            && player != null
            && player.isPlaybackState
            && !player.isPlayingAd
            && uiContext.isSeekable.value == true
            && uiContext.isAdBreakNoticeVisible.value != true
            && uiContext.isRelatedListVisible.value != true
            && uiContext.isPopupMode.value != true
            && uiContext.isZooming.value != true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        seekable = false
    }

    /**
     * If a seek is still running, this returns without touching seekDrift, and onSeekFinished
     * emits again so the kept drift is applied later.
     */
    private fun executeSeek() {
        // 아직 더블탭한 적이 없으면 패스
        if (seekDrift == 0L) {
            return
        }
        // seek 가 이미 진행중이면 패스
        if (seekingInProgress) {
            return
        }
        val drift = seekDrift
        // The drift is reset before seeking, so taps arriving during the seek start a new batch.
        seekDrift = 0L

        val player = player ?: return
        // Example: at 30000 ms with drift -40000, the target is clamped to 0; past the end it is
        // clamped to duration.
        val seekTo = (player.currentPosition + drift)
            .coerceAtLeast(0L)
            .coerceAtMost(player.duration)

        // 현재 위치와 동일한 위치라면 패스
        if (player.currentPosition == seekTo) {
            return
        }
        player.seekTo(seekTo)
    }

    /**
     * Used when seeking becomes disabled or the overlay appears, so the next tap starts from zero
     * drift with the effect hidden.
     */
    private fun cancelSeek() {
        blockDoubleTapUntilSeekProcessed = false
        doubleTapEffectVisible = false
        seekDrift = 0L
    }

    override fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean) {
        seekingInProgress = true
    }

    override fun onSeekFinished(position: Long, isSeekByUser: Boolean) {
        seekingInProgress = false
        /**
         * seek to the edge of live in the pause state, automatically switches to the play state.
         */
        if (autoPlayWhenSeekToLiveEdge) {
            if (player?.state == PrismPlayer.State.PAUSED && uiContext?.isLive?.value == true && uiContext?.isPlayingInLiveEdge() == true) {
                player?.play()
            }
        }

        // seek를 처리하는 동안 (seekingInProgress) 추가로 seek 가 예약되어 있으면 다시 seek 를 요청.
        if (seekable) {
            // Emitting restarts the debounce, which then calls executeSeek with any drift gathered
            // while seekingInProgress was true; the emitted Boolean itself is ignored by the
            // subscriber.
            seekSubject.onNext(seekDrift > 0L)
        }
    }

    override fun onDoubleTap(event: MotionEvent): Boolean {
        // In continuous mode, a second double tap while the effect shows is left to the effect
        // views' click listeners.
        if (doubleTapEffectVisible && continuousSingleTapEnabled) {
            // while the effect is visible, taps are handled by the effect views' click listeners
            return false
        }
        doubleTap(event.x, event.y, "onDoubleTap")
        return super.onDoubleTap(event)
    }

    /**
     * Guards run in order: tap inside the layout, not blocked at the beginning, seeking enabled,
     * player present.
     */
    private fun doubleTap(x: Float, y: Float, reason: String) {
        if (!isInbound(x.toInt(), y.toInt())) {
            // tap이 발생한 위치가 double tap 레이어를 벗어난 경우
            return
        }
        if (blockDoubleTapUntilSeekProcessed) {
            return
        }
        if (!seekable) {
            return
        }
        val player = player ?: return
        // Example: with width 1080, x = 540 counts as the right side.
        val isRightEffect = x >= width / 2f

        if (continuousSingleTapEnabled) {
            // enable single tap listener
            if (isRightEffect) {
                // The listener captures this tap's x and y, so each later single tap repeats the
                // same side; each new tap replaces the previous listener.
                rightEffect?.setOnClickListener {
                    if (doubleTapEffectVisible) {
                        doubleTap(x, y, "rightEffect")
                    }
                }
            } else {
                leftEffect?.setOnClickListener {
                    if (doubleTapEffectVisible) {
                        doubleTap(x, y, "leftEffect")
                    }
                }
            }
        }

        // Example: with a 10 second offset, two right taps give 20000 and a following left tap
        // brings it back to 10000.
        val newDrift = if (isRightEffect) {
            seekDrift + seekOffset
        } else {
            seekDrift - seekOffset
        }
        // While playing at the live edge, a forward drift is dropped because there is nothing
        // ahead to seek to.
        if (uiContext?.isLive?.value == true && uiContext?.isPlayingInLiveEdge() == true && newDrift > 0L) {
            if (uiContext?.isPlayingInLiveEdge() == true) {
                // blocked double tap for seek right on live edge position
                return
            }
        }

        if (newDrift < 0L) {
            // At position 0 a backward tap changes nothing, so it is ignored.
            if (player.currentPosition == 0L) {
                return // 이미 seekBegin
            }
            // Example: at 5000 ms with drift -10000 the sum reaches the beginning, so further taps
            // are blocked until onCompleteDoubleTap or cancelSeek clears the flag.
            val atBegin = player.currentPosition + newDrift <= 0L
            if (atBegin) {
                blockDoubleTapUntilSeekProcessed = true
            }
        }

        seekDrift = newDrift
        // Each tap restarts the debounce window, so taps within seekDebounceInterval of each other
        // collapse into one seek.
        seekSubject.onNext(isRightEffect)

        // UI 객체 갱신
        doubleTapEffectVisible = true
        // Both overloads of onStartDoubleTap are dispatched, one without and one with the offset
        // in seconds.
        uiContext?.dispatch {
            this.onStartDoubleTap(
                if (isRightEffect) DoubleTapAction.RIGHT else DoubleTapAction.LEFT,
                x
            )
        }
        uiContext?.dispatch {
            this.onStartDoubleTap(
                if (isRightEffect) DoubleTapAction.RIGHT else DoubleTapAction.LEFT,
                x,
                seekOffsetSecond
            )
        }
    }

    /**
     * Ends the effect and lifts the beginning-of-media block, so double taps are accepted again.
     */
    override fun onCompleteDoubleTap() {
        doubleTapEffectVisible = false
        blockDoubleTapUntilSeekProcessed = false
    }
}
