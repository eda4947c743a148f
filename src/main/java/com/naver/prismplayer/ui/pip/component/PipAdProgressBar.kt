/*
 * Shows ad playback progress in the picture-in-picture player, and only while the stream type is
 * AD. bind stores the UI context, seeds the bar once if playback is paused, then reacts to every
 * change of scale or player state. Each reaction decides visibility from the scale and the overlay
 * state. It starts seek-bar updates only when the bar is visible and playing, and it resets the
 * bar on stop or finish.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.ui.component.advertise.AdProgressBar
import java.math.BigDecimal

class PipAdProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AdProgressBar(context, attrs, defStyleAttr) {
    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        // While paused no updates run, so this one-time read keeps the bar from showing empty.
        if (uiContext.playerState.get() == PrismPlayer.State.PAUSED) {
            uiContext.player?.let {
                max = it.duration.toInt()
                secondaryProgress = it.bufferedPosition.toInt()
                progress = it.currentPosition.toInt()
            }
        }

        uiContext.scaleBias.combineSubscribe(uiContext.playerState) {
            val scale = it.first
            val state = it.second

            // For a non-ad stream the bar is hidden and the rest is skipped, so nothing is started
            // or reset.
            if (uiContext.streamType.value != StreamType.AD) {
                visibility = View.GONE
                return@combineSubscribe
            }

            // 스케일이 1 이상이면 오버레이가 숨겨졌을 때만 표시하고, 그보다 작으면 항상 표시합니다.
            val isVisible = if (scale.toBigDecimal() >= 1.0F.toBigDecimal()) {
                !uiContext.isOverlayVisible.value
            } else {
                true
            }
            if (isVisible) {
                maybeStartProgress(state)
            }
            visibility = if (isVisible) View.VISIBLE else View.GONE

            // This runs whether or not the bar is visible, so a stopped or finished ad always
            // clears progress.
            when (state) {
                PrismPlayer.State.STOPPED, PrismPlayer.State.FINISHED -> {
                    resetProgress()
                    stopUpdateSeekBar()
                }
                else -> {
                }
            }
        }
    }

    private fun maybeStartProgress(state: PrismPlayer.State?) {
        if (state == PrismPlayer.State.PLAYING) {
            startUpdateSeekBar()
        }
    }

    override fun onOverlayVisibilityChanged(isOverlayVisible: Boolean) {
        val scale = uiContext?.scaleBias?.value?.toBigDecimal()
        // BigDecimal equality passes only for a scale of exactly 1.0. A scale of 0.8 or 1.2 fails,
        // as does an unbound context giving null, so the base overlay handling is skipped.
        if (scale == 1.0F.toBigDecimal()) {
            super.onOverlayVisibilityChanged(isOverlayVisible)
        }
    }
}
