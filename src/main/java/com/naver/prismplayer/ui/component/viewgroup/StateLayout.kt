/*
 * Shows or hides this layout according to the current player state and live status, each tested
 * against an integer bitmask read from XML attributes. When bound, it subscribes to both streams
 * and recomputes visibility on every emission. The player-state stream alone decides between
 * VISIBLE and GONE. A live status whose bit is set forces the layout visible, but it can hide the
 * layout only if the current player state's bit is also clear.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R

open class StateLayout : ConstraintLayout, PrismPlayerUi, EventListener {
    companion object {
        // Each state maps to a bit; the layout is visible when that bit is set in the configured mask.
        private val playerStateMap = mapOf(
            PrismPlayer.State.IDLE to 1,
            PrismPlayer.State.LOADING to 2,
            PrismPlayer.State.LOADED to 4,
            PrismPlayer.State.INITIAL_BUFFERING to 8,
            PrismPlayer.State.PAUSED to 16,
            PrismPlayer.State.PLAYING to 32,
            PrismPlayer.State.BUFFERING to 64,
            PrismPlayer.State.STOPPED to 128,
            PrismPlayer.State.FINISHED to 256,
            PrismPlayer.State.ERROR to 512
        )

        private val liveStateMap = mapOf(
            LiveStatus.BOOKED to 1,
            LiveStatus.STARTED to 2,
            LiveStatus.STOPPED to 4,
            LiveStatus.ENDED to 8
        )
    }

    /**
     * Bitmask of player states in which the layout is shown, read again on every emission. The
     * default of 0 hides the layout for every mapped state, because any non-zero bit ORed into 0
     * differs from 0.
     */
    var playerStateValue = 0
    var liveStateValue = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributes: AttributeSet?) : this(context, attributes, 0)

    constructor(
        context: Context, attributes: AttributeSet?, defStyleAttr: Int
    ) : super(context, attributes, defStyleAttr) {
        // The styled attributes must be read before recycle() returns the TypedArray to the
        // framework.
        context.obtainStyledAttributes(
            attributes,
            R.styleable.StateLayout
        ).apply {
            playerStateValue =
                getInteger(R.styleable.StateLayout_prismplayer_state_visible, 0)

            liveStateValue =
                getInteger(R.styleable.StateLayout_prismplayer_live_state_visible, 0)

            recycle()
        }
    }

    override fun unbind(uiContext: PrismUiContext) {}

    override fun bind(uiContext: PrismUiContext) {
        uiContext.playerState.subscribe {
            // OR-ing the state's bit into the mask leaves the mask unchanged only when that bit is
            // already set. With mask 48 (PAUSED and PLAYING), PLAYING gives 32 or 48 = 48, so
            // VISIBLE, while BUFFERING gives 64 or 48 = 112, so GONE. getValue throws if a state
            // has no entry in the map.
            visibility = if (playerStateMap.getValue(it)
                    .or(playerStateValue) == playerStateValue
            ) View.VISIBLE else View.GONE
        }

        uiContext.liveStatusModel.subscribe {
            // A matching live status wins. Otherwise the layout is hidden only when the current
            // player state is also outside its mask, and if neither branch applies, visibility is
            // left as it was.
            if (liveStateMap.getValue(it.liveStatus).or(liveStateValue) == liveStateValue) {
                visibility = View.VISIBLE
            } else if (playerStateMap.getValue(
                    uiContext.playerState.value
                ).or(playerStateValue) != playerStateValue
            ) {
                visibility = View.GONE
            }
        }
    }
}
