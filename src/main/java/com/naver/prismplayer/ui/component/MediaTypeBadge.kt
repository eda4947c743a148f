/*
 * Shows a badge image over the player: the live badge for live content, a 360 VR icon for non-live
 * VR rendering, and nothing otherwise or after an error. bind stores the context and subscribes to
 * several context values, and each change is routed through updateLiveBadge, updateVisibility or
 * updateSelected, which all read the stored uiContext. The selected state mirrors whether playback
 * sits at the live edge, and it is refreshed on seekability changes and on every seek bar update.
 * A click while live and behind the edge seeks to the default position and can resume a paused
 * player.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.seekToDefault
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.VideoFinishBehavior
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.ui.listener.UiEventListener

open class MediaTypeBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), PrismPlayerUi, UiEventListener {

    private var uiContext: PrismUiContext? = null

    /**
     * Starts as the library default, then the styled attribute can replace it, and it is rebuilt
     * again whenever the live user count or the scale bias changes.
     */
    private var liveBadgeDrawable: Drawable?

    private var liveRealTimeAutoPlay: Boolean = false

    init {
        liveBadgeDrawable =
            ContextCompat.getDrawable(context, R.drawable.prismplayer_live_badge)

        isClickable = true
        context.obtainStyledAttributes(attrs, R.styleable.MediaTypeBadge)
            .apply {
                // The hasValue check keeps the default drawable when the attribute is absent,
                // instead of overwriting it with null.
                if (hasValue(R.styleable.MediaTypeBadge_prismplayer_live_badge_drawable)) {
                    liveBadgeDrawable = getDrawable(R.styleable.MediaTypeBadge_prismplayer_live_badge_drawable)
                }

                liveRealTimeAutoPlay = getBoolean(R.styleable.MediaTypeBadge_prismplayer_live_real_time_auto_play, liveRealTimeAutoPlay)
            }.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        // Sets the initial selection directly, before any subscription has delivered a value.
        isSelected = uiContext.isPlayingInLiveEdge()
        uiContext.playerState.subscribe {
            if (it == PrismPlayer.State.ERROR) {
                isVisible = false
            }
        }
        uiContext.isLive.subscribe {
            updateLiveBadge()
        }
        uiContext.isSeekable.subscribe {
            updateSelected()
        }

        uiContext.videoFinishBehavior.subscribe {
            updateVisibility()
        }

        // Live streams only re-check visibility here; for non-live streams the VR icon shows while
        // VR rendering is on, and the badge is hidden otherwise.
        uiContext.streamType.combineSubscribe(uiContext.isVrRendering) {
            val vrRendering = it.second
            if (uiContext.isLive.value == true) {
                updateVisibility()
            } else {
                if (vrRendering) {
                    setDrawable(R.drawable.prismplayer_360_vr_badge_icon)
                } else {
                    setDrawable(Int.MIN_VALUE)
                }
            }
        }
        uiContext.liveUserCount.combineSubscribe(uiContext.scaleBias) {
            val liveCountText = it.first
            val scaleBias = it.second
            // For example, non-empty count text with a bias of 1.0 picks the with-count variant,
            // while empty text or a bias of 0.8 picks the plain icon.
            liveBadgeDrawable =
                ContextCompat.getDrawable(
                    context,
                    if (liveCountText.isNotEmpty() && scaleBias >= 1.0f)
                        R.drawable.prismplayer_std_live_badge_icon_with_cv
                    else
                        R.drawable.prismplayer_std_live_badge_icon
                )
            updateLiveBadge()
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        // After this, the helpers see a null context: visibility checks fail their comparisons,
        // and updateSelected falls back to selected.
        this.uiContext = null
    }

    internal fun updateVisibility() {
        val context = uiContext
        // After playback finishes, the badge stays unless the behavior is NEXT_VIDEO; before that,
        // it shows only for the CONTENT stream type.
        if (context?.playerState?.value == PrismPlayer.State.FINISHED) {
            isVisible = this.uiContext?.videoFinishBehavior?.value != VideoFinishBehavior.NEXT_VIDEO
        } else {
            isVisible = (this.uiContext?.streamType?.value == StreamType.CONTENT)
        }
    }

    private fun updateLiveBadge() {
        // While VR rendering, the stream-type subscription owns the image, so the live badge must
        // not overwrite the VR icon.
        if (uiContext?.isVrRendering?.value == true) {
            return
        }
        if (uiContext?.isLive?.value == true && uiContext?.streamType?.value == StreamType.CONTENT) {
            setDrawable(liveBadgeDrawable)
        } else {
            setDrawable(Int.MIN_VALUE)
        }
    }

    // Int.MIN_VALUE hides the badge
    private fun setDrawable(@DrawableRes drawableId: Int) {
        if (drawableId != Int.MIN_VALUE) {
            isVisible = true
            setImageDrawable(ContextCompat.getDrawable(context, drawableId))
        } else {
            isVisible = false
        }
    }

    private fun setDrawable(drawable: Drawable?) {
        if (drawable != null) {
            isVisible = true
            setImageDrawable(drawable)
        } else {
            isVisible = false
        }
    }

    /**
     * Called on each seek bar tick, so selection follows playback drifting away from or back to
     * the live edge.
     */
    override fun onUpdateSeekBar(currentPosition: Long, duration: Long) {
        updateSelected()
    }

    private fun updateSelected() {
        isSelected = uiContext?.isPlayingInLiveEdge() ?: true
    }

    override fun performClick(): Boolean {
        val context = uiContext
        // Acts only when live, behind the edge and seekable; super.performClick still runs in
        // every case, so click listeners fire regardless.
        if (context?.isLive?.value == true && uiContext?.isPlayingInLiveEdge() == false) {
            if (uiContext?.isSeekable?.value == true) {
                uiContext?.player?.seekToDefault()

                if (liveRealTimeAutoPlay) {
                    if (this.uiContext?.playerState?.value == PrismPlayer.State.PAUSED)
                        this.uiContext?.player?.play()
                }
            }
        }
        return super.performClick()
    }
}
