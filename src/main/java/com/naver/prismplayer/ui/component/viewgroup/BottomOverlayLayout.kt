/*
 * A bottom bar whose height follows orientation and scale bias and whose visibility follows the
 * player state. bind stores the context and publishes the starting height into
 * bottomOverlayHeight. It also subscribes to playerState, videoFinishBehavior and scaleBias, which
 * drive visibility and height. onConfigurationChanged recomputes the height the same way. A scale
 * bias of 1 or more forces the landscape height in any orientation.
 */
package com.naver.prismplayer.ui.component.viewgroup

import com.naver.prismplayer.ui.utils.dpToPx
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.naver.prismplayer.player.PrismPlayer.State
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.VideoFinishBehavior
open class BottomOverlayLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), PrismPlayerUi {
    // 포트렛과 랜드스케이프 상태에서의 height
    private var landscapeHeight: Int = resources.displayMetrics.dpToPx(56f)
    private var portraitHeight: Int = resources.displayMetrics.dpToPx(46f)

    // UI Context
    private var uiContext: PrismUiContext? = null

    init {
        // get attributes
        context.obtainStyledAttributes(attrs, R.styleable.BottomOverlayLayout).apply {
            // An attribute that is absent keeps the dp default as its fallback.
            portraitHeight = getDimensionPixelSize(R.styleable.BottomOverlayLayout_prismplayer_portrait_height, portraitHeight)
            landscapeHeight = getDimensionPixelSize(R.styleable.BottomOverlayLayout_prismplayer_landscape_height, landscapeHeight)
        }.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        // 기본 height 계산해서 UiContext에 전달한다.
        updateLayoutHeight(resources.configuration.orientation)

        uiContext.player?.let {
            // A player already in a playback state is shown at once, while other states keep the
            // layout's current visibility until a state event arrives.
            if (it.isPlaybackState) {
                visibility = View.VISIBLE
            }
        }
        uiContext.playerState.subscribe { updateVisibility() }
        uiContext.videoFinishBehavior.subscribe { updateVisibility() }
        // For example, a bias of 1.0 in portrait still gives the landscape height of 56dp by
        // default, while a bias below 1 uses the real orientation.
        uiContext.scaleBias.subscribe { scaleBias -> updateLayoutHeight(if (scaleBias >= 1f) Configuration.ORIENTATION_LANDSCAPE else resources.configuration.orientation) }
    }

    override fun unbind(uiContext: PrismUiContext) {
        // release resource
        this.uiContext = null
    }

    // player 상태 변화에 따른 UI 변경
    private fun updateVisibility() {
        // After unbind, uiContext is null and subscription callbacks change nothing.
        val uiContext = uiContext ?: return

        // Requires playerState to hold a value when it is read.
        when (uiContext.playerState.value!!) {
            State.ERROR -> visibility = View.GONE
            State.LOADING,
            State.INITIAL_BUFFERING,
            State.PLAYING,
            State.PAUSED -> visibility = View.VISIBLE
            State.FINISHED -> {
                when (uiContext.videoFinishBehavior.value!!) {
                    VideoFinishBehavior.REPLAY_VIEW -> visibility = View.VISIBLE
                    // INVISIBLE keeps the bar's space in the layout, unlike GONE for ERROR.
                    VideoFinishBehavior.NEXT_VIDEO -> visibility = View.INVISIBLE
                }
            }
            else -> {
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A scale bias of 1 or more keeps the landscape height. Otherwise a null configuration
        // falls back to the portrait height.
        val scaleBias = uiContext?.scaleBias?.value ?: 0f
        updateLayoutHeight(if (scaleBias >= 1f) Configuration.ORIENTATION_LANDSCAPE else newConfig?.orientation)
    }

    private fun updateLayoutHeight(orientation: Int?) {
        // Needs layoutParams to be set already. Any orientation other than landscape, including
        // null, gets portrait height.
        layoutParams.height = if (orientation == Configuration.ORIENTATION_LANDSCAPE) landscapeHeight else portraitHeight
        // Publishes the pixel height so the context holds the bar's current height.
        uiContext?.bottomOverlayHeight?.set(layoutParams.height)
    }
}
