/*
 * Inflates a layout with three live-state panels (before start, stopped, finished) and picks which
 * one to show from each live status model pushed through the bound context. Every new status
 * cancels any pending countdown before redrawing, and a LOADING player state cancels it and hides
 * the whole view. For a booked live, the start is shown as a date when more than a day away, or
 * else as a countdown refreshed once a second through postDelayed. unbind cancels the countdown
 * and drops the context.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.live.LiveStatusModel
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.utils.MediaTimeFormatter
import java.util.Date
import java.util.concurrent.TimeUnit

class SimpleLiveStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    ConstraintLayout(context, attrs, defStyleAttr), PrismPlayerUi, EventListener {

    companion object {
        private const val TAG = "SimpleLiveStateView"
    }

    private var uiContext: PrismUiContext? = null
    private val liveStopStateView: View by lazy { findViewById<View>(R.id.liveStopStateView) }
    private val finishedLiveView: View by lazy { findViewById<View>(R.id.finishedLiveView) }
    private val beforeStartLiveView: View by lazy { findViewById<View>(R.id.beforeStartLiveView) }

    private val lessThanOneDayDescription: View by lazy { findViewById<View>(R.id.lessThanOneDayDescription) }
    private val moreThanOneDayDescription: View by lazy { findViewById<View>(R.id.moreThanOneDayDescription) }
    private val startDayText: TextView by lazy { findViewById<TextView>(R.id.startDayText) }
    private val startTimeText: TextView by lazy { findViewById<TextView>(R.id.startTimeText) }

    private val mediaTimeFormatter = MediaTimeFormatter()
    /**
     * Holds only the latest countdown tick, so removeCallbacks on this field cancels whichever
     * tick is currently pending.
     */
    private var pollingRunnable: Runnable? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.prismplayer_std_live_state_view, this)
    }

    /**
     * The media's own isLive flag wins when present; otherwise the context's value is used. The
     * Elvis result is compared to true, so null, including a null uiContext after unbind, counts
     * as not live.
     */
    private fun isLive(): Boolean =
        uiContext?.player?.media?.isLive ?: uiContext?.isLive?.value == true

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        uiContext.liveStatusModel.subscribe { liveStatusModel ->
            removeCallbacks(pollingRunnable)
            updateLiveStatus(liveStatusModel)
        }

        uiContext.playerState.subscribe {
            if (it == PrismPlayer.State.LOADING) {
                removeCallbacks(pollingRunnable)
                visibility = View.GONE
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        removeCallbacks(pollingRunnable)
        this.uiContext = null
    }

    private fun updateLiveStatus(liveStatusModel: LiveStatusModel) {
        // For non-live media, the view and all three panels are hidden whatever the status is.
        if (!isLive()) {
            visibility = View.GONE
            liveStopStateView?.visibility = View.GONE
            finishedLiveView?.visibility = View.GONE
            beforeStartLiveView?.visibility = View.GONE
            return
        }

        Logger.d(TAG, "updateLiveStatus : liveStatus = ${liveStatusModel.liveStatus.name}")

        when (liveStatusModel.liveStatus) {
            LiveStatus.BOOKED -> {
                beforeStartLiveView?.visibility = View.VISIBLE
                finishedLiveView?.visibility = View.GONE
                liveStopStateView?.visibility = View.GONE
                updateLiveStartTime(liveStatusModel.startTimeMs)
            }
            LiveStatus.STARTED -> {
                visibility = View.GONE
                liveStopStateView?.visibility = View.GONE
                finishedLiveView?.visibility = View.GONE
                beforeStartLiveView?.visibility = View.GONE
            }
            LiveStatus.STOPPED -> {
                beforeStartLiveView?.visibility = View.GONE
                finishedLiveView?.visibility = View.GONE
                liveStopStateView?.visibility = View.VISIBLE
            }
            LiveStatus.ENDED -> {
                beforeStartLiveView?.visibility = View.GONE
                finishedLiveView?.visibility = View.VISIBLE
                liveStopStateView?.visibility = View.GONE
            }
            else -> {}
        }

        // Any status but STARTED makes the view visible, including ones in the else branch, which
        // leaves the panels as they were before.
        if (liveStatusModel.liveStatus != LiveStatus.STARTED) {
            visibility = View.VISIBLE
            isActivated = false

        }
    }

    private fun updateLiveStartTime(startTime: Long) {
        // Clamped at zero, so a start time that has already passed shows as 0 and takes the
        // countdown branch without scheduling a tick.
        val liveStartTimeFromNow = (startTime - System.currentTimeMillis()).coerceAtLeast(0)

        // Only strictly more than 86,400,000 ms shows the date. For example, a start 30 h away
        // shows a date, while one 5 h or exactly 24 h away shows the countdown.
        if (liveStartTimeFromNow > TimeUnit.DAYS.toMillis(1)) {
            lessThanOneDayDescription?.visibility = View.GONE
            moreThanOneDayDescription?.visibility = View.VISIBLE
            startDayText?.text = mediaTimeFormatter.liveDateFormat(context, Date(startTime))
        } else {
            lessThanOneDayDescription?.visibility = View.VISIBLE
            moreThanOneDayDescription?.visibility = View.GONE
            startTimeText?.text = mediaTimeFormatter.liveTimeFormat(liveStartTimeFromNow)

            // refresh the countdown every second until the start time is reached
            if (liveStartTimeFromNow > 0) {
                // Each tick calls this method again, which posts the next tick. The chain ends
                // when the remaining time reaches 0, or when a tick finds startTime already past
                // and skips redrawing.
                pollingRunnable = Runnable {
                    if (startTime >= Date().time) {
                        updateLiveStartTime(startTime)
                    }
                }
                postDelayed(pollingRunnable, TimeUnit.SECONDS.toMillis(1))
            }
        }
    }

}
