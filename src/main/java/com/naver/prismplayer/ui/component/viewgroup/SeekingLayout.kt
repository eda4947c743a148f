/*
 * A seek-preview container that stays hidden until a seek bar reports progress, then tracks the
 * thumb horizontally, appears with a fade or scale animation, and hides again when tracking stops.
 * bind stores the UI context and subscribes to several player flags, which can only force the view
 * GONE. Becoming visible happens only through animate, called from the two progress callbacks when
 * the view is enabled. Enabled depends on sprites or live thumbnails being present. The bottom
 * margin is recomputed on bind, on bottom-overlay height changes and on configuration changes.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.ui.component.DrawingSeekProgressBar
import com.naver.prismplayer.ui.listener.UiEventListener

class SeekingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    PrismPlayerUi,
    UiEventListener {

    enum class AnimationType {
        SCALE, FADE
    }

    /**
     * Set by bind and cleared by unbind. While null, updateVisibility does nothing, rich animation
     * is not checked, and the overlay-height margin falls back to 0.
     */
    private var uiContext: PrismUiContext? = null
    /**
     * Both defaults stay in place when the XML leaves the matching attribute unset.
     */
    var animateDurationMs = ANIMATION_DURATION_MS
    var animationType = AnimationType.FADE
    /**
     * Minimum gap in pixels kept between this view and each side edge of the parent when it
     * follows the thumb.
     */
    var horizontalMargin = 0F
    /**
     * When false, updateLayout always uses a bottom margin of 0.
     */
    private var includeForBottomOverlayHeight = false
    /**
     * The two fixed margins are used only when both are non-zero; otherwise the bottom-overlay
     * height is used instead.
     */
    var portraitBottomMargin = 0
    var landscapeBottomMargin = 0

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SeekingLayout).apply {
            animateDurationMs = getInt(
                R.styleable.SeekingLayout_prismplayer_animate_durationMs,
                ANIMATION_DURATION_MS.toInt()
            ).toLong()
            animationType = if (hasValue(R.styleable.SeekingLayout_prismplayer_animation_type)) {
                // The integer attribute indexes the enum in declaration order, so 0 selects SCALE
                // and 1 selects FADE.
                AnimationType.values()[getInt(R.styleable.SeekingLayout_prismplayer_animation_type, 0)]
            } else {
                animationType
            }
            horizontalMargin = getDimension(
                R.styleable.SeekingLayout_prismplayer_horizontal_margin,
                0F
            )
            includeForBottomOverlayHeight = getBoolean(
                R.styleable.SeekingLayout_prismplayer_include_for_bottom_overlay_height,
                includeForBottomOverlayHeight
            )
            portraitBottomMargin = getDimensionPixelSize(
                R.styleable.SeekingLayout_prismplayer_portrait_margin_bottom,
                portraitBottomMargin
            )
            landscapeBottomMargin = getDimensionPixelSize(
                R.styleable.SeekingLayout_prismplayer_landscape_margin_bottom,
                landscapeBottomMargin
            )
        }.recycle()
        visibility = View.GONE
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        updateLayout(resources.configuration.orientation)
        // Each of these subscriptions only ever hides the view, through updateVisibility; none of
        // them shows it.
        uiContext.playerState.subscribe { updateVisibility() }
        uiContext.isAdBreakNoticeVisible.subscribe { updateVisibility() }
        uiContext.streamType.subscribe { updateVisibility() }
        uiContext.isInPictureInPictureMode.subscribe { updateVisibility() }
        uiContext.bottomOverlayHeight.subscribe {
            updateLayout(resources.configuration.orientation)
        }
        // Enabled when the first sprite has URIs or any live thumbnails exist. When disabled,
        // progress no longer shows the view, and stopping a drag hides it without animation.
        uiContext.sprites.combineSubscribe(uiContext.liveThumbnails) { (sprites, liveThumbnails) ->
            isEnabled = (sprites.isNotEmpty() && sprites[0].uris.isNotEmpty())
                    || liveThumbnails.isNotEmpty()
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        visibility = View.GONE
        this.uiContext = null
    }

    private fun updateVisibility() {
        val ui = uiContext ?: return
        if (ui.streamType.value == StreamType.AD
            || ui.isAdBreakNoticeVisible.value
            || ui.playerState.value == PrismPlayer.State.FINISHED
            || ui.isInPictureInPictureMode.value) {
            visibility = View.GONE
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration is treated as portrait.
        updateLayout(newConfig?.orientation ?: Configuration.ORIENTATION_PORTRAIT)
    }

    private fun updateLayout(orientation: Int) {
        layoutParams.apply {
            // Example: with the include flag set, portraitBottomMargin 40 and
            // landscapeBottomMargin 0, the fixed pair is skipped because one is zero, so an
            // overlay height of 120.7 gives a margin of 120.
            val bottomMargin = if (includeForBottomOverlayHeight) {
                if (portraitBottomMargin != 0 && landscapeBottomMargin != 0) {
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        portraitBottomMargin
                    } else {
                        landscapeBottomMargin
                    }
                } else {
                    uiContext?.bottomOverlayHeight?.value?.toInt() ?: 0
                }
            } else {
                0
            }
            // Only these four parent parameter classes receive the margin; params of any other
            // class keep their existing bottom margin.
            when (this) {
                is LinearLayout.LayoutParams -> {
                    this.bottomMargin = bottomMargin
                }
                is RelativeLayout.LayoutParams -> {
                    this.bottomMargin = bottomMargin
                }
                is FrameLayout.LayoutParams -> {
                    this.bottomMargin = bottomMargin
                }
                is ConstraintLayout.LayoutParams -> {
                    this.bottomMargin = bottomMargin
                }
            }
            // Reassigning layoutParams makes the view request a new layout, so the changed margin
            // takes effect.
            layoutParams = this
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, position: Int, fromUser: Boolean, isInitial: Boolean) {
        // Computes the thumb centre in parent coordinates. Example: seek bar left 20, thumb bounds
        // 100..140 gives 20 + 140 - 20 = 140.
        var newX = seekBar.let {
            (it.left + it.thumb.bounds.right - (it.thumb.bounds.width() / 2)).toFloat()
        }
        newX = Math.min(newX, seekBar.right.toFloat())
        // Centres this view on the thumb, then clamps it between the side margins. Example: width
        // 200, thumb at 140, margin 16 gives 40, kept within [16, parentWidth - 216]; a thumb at
        // 60 gives -40, clamped to 16.
        newX -= width / 2F
        newX = Math.max(newX, horizontalMargin)
        x = Math.min(newX, (parent as ViewGroup).width.toFloat() - width - horizontalMargin)

        // Initial progress reports only reposition the view; only later reports show it.
        if (!isInitial && isEnabled) {
            animate(View.VISIBLE, animateDurationMs)
        }
    }

    override fun onProgressChanged(
        drawingSeekBar: DrawingSeekProgressBar,
        position: Int,
        isInitial: Boolean
    ) {
        // The drawing seek bar supplies the thumb centre directly, so this path has no clamp
        // against the bar's right edge.
        var newX = drawingSeekBar.thumbCenterX.toFloat()
        newX -= width / 2F
        newX = Math.max(newX, horizontalMargin)
        x = Math.min(newX, (parent as ViewGroup).width.toFloat() - width - horizontalMargin)

        if (!isInitial && isEnabled) {
            animate(View.VISIBLE, animateDurationMs)
        }
    }

    override fun onStopTrackingSeekBar() {
        // Hide with animation only when the view is actually showing. A disabled or already hidden
        // view is set GONE at once.
        if (isEnabled && visibility == View.VISIBLE) {
            animate(View.GONE, animateDurationMs)
        } else {
            visibility = View.GONE
        }
    }

    private fun animate(endVisibility: Int, duration: Long) {
        // Clears the previous animation and its listener first. Otherwise a pending hide could
        // reach onAnimationEnd and set GONE after a newer show.
        animation?.setAnimationListener(null)
        animation?.cancel()
        clearAnimation()
        // A non-positive duration, or rich animation turned off in the UI context, applies the
        // target visibility immediately.
        if (duration <= 0 || uiContext?.isRichAnimationEnabled == false) {
            visibility = endVisibility
            return
        }
        val animation = if (endVisibility == View.VISIBLE) {
            // Made visible before the show animation starts so that the animation is drawn.
            visibility = endVisibility
            when (animationType) {
                // Scales both axes from 0 to 1. The Y pivot is the view's own bottom edge
                // (RELATIVE_TO_SELF 1F), so it grows upward.
                AnimationType.SCALE -> ScaleAnimation(
                    0F, 1F, 0F, 1F, Animation.ABSOLUTE, x + width / 2,
                    Animation.RELATIVE_TO_SELF, 1F
                )
                AnimationType.FADE -> AlphaAnimation(0F, 1F)
            }
        } else {
            when (animationType) {
                // Mirror of the show animation, shrinking from 1 to 0 toward the same pivot.
                AnimationType.SCALE -> ScaleAnimation(
                    1F, 0F, 1F, 0F, Animation.ABSOLUTE, x + width / 2,
                    Animation.RELATIVE_TO_SELF, 1F
                )
                AnimationType.FADE -> AlphaAnimation(1F, 0F)
            }
        }
        animation.apply {
            this.duration = duration
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) = Unit
                override fun onAnimationEnd(animation: Animation?) {
                    // Only hiding is deferred until the animation ends; showing happens up front.
                    if (endVisibility != View.VISIBLE) {
                        visibility = endVisibility
                    }
                }

                override fun onAnimationStart(animation: Animation?) = Unit
            })
        }
        // Runs on this view; animate(VISIBLE) is called on every non-initial progress report, so
        // each call restarts the show animation from its beginning.
        startAnimation(animation)
    }

    companion object {
        /**
         * Default animation length in milliseconds, overridable by the durationMs attribute.
         */
        private const val ANIMATION_DURATION_MS = 150L
    }
}
