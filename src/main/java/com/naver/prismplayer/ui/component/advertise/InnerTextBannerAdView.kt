/*
 * A text ad banner inside the player that expands to show the ad text with link and close buttons,
 * or collapses to a 35dp tab with a fold button, animating the background width and the fade of
 * the click area. After bind, a subscription to overlay visibility hides the banner while the
 * overlay is shown and brings it back when the overlay hides; open defers its show through
 * pendingShow if the overlay is up. show and fold both post their width work until after layout,
 * skip it once detached, and share one animator field that each new animation cancels first.
 */
package com.naver.prismplayer.ui.component.advertise

import com.naver.prismplayer.ui.utils.dp
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import kotlin.math.abs

open class InnerTextBannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextBannerAdView(context, attrs, defStyleAttr), View.OnClickListener {

    private companion object {
        const val TAG = "InnerTextBannerAdView"
        private const val DEFAULT_ANIMATION_IN_MS = 500
    }

    override val hidePolicy: HidePolicy
        get() = HidePolicy.FOLD

    private val defaultCloseButtonDrawable: Drawable?
    private val defaultLinkButtonDrawable: Drawable?
    private val defaultFoldButtonDrawable: Drawable?
    private val defaultTextColor: Int

    /**
     * Holds the running width animation so clearAnimator can stop it before show, fold or clear
     * starts another; without this two animators could write the same layout width.
     */
    private var animator: ValueAnimator? = null
    /**
     * Set in the attach callbacks; posted width work checks it so a callback queued before detach
     * does not resize views.
     */
    private var attached = false
    private var animationDurationMs = DEFAULT_ANIMATION_IN_MS

    /**
     * Each lookup first runs in init after the layout is inflated, so the inflate call must stay
     * ahead of any use of these properties.
     */
    private val adBtnBannerFoldButton: ImageView by lazy { findViewById<ImageView>(R.id.ad_btn_banner_fold_button) }
    private val adBtnBannerCloseButton: ImageView by lazy { findViewById<ImageView>(R.id.ad_btn_banner_close_button) }
    private val adTextLink: ImageView by lazy { findViewById<ImageView>(R.id.ad_text_link) }
    private val adTextView: TextView by lazy { findViewById<TextView>(R.id.ad_text_view) }
    private val adTextBody: View by lazy { findViewById<View>(R.id.ad_text_body) }
    private val adClickLayout: View by lazy { findViewById<View>(R.id.ad_click_layout) }
    private val adBackgroundLayout: View by lazy { findViewById<View>(R.id.ad_background_layout) }

    private var foldButtonDrawable: Drawable? = null
    private var textColor: Int? = null
    /**
     * Set when open is called while the overlay is visible; the overlay subscription consumes it
     * and shows the banner once the overlay hides.
     */
    private var pendingShow = false

    init {
        defaultCloseButtonDrawable = ContextCompat.getDrawable(context, R.drawable.prismplayer_text_ad_btn_close_nor)
        defaultLinkButtonDrawable = ContextCompat.getDrawable(context, R.drawable.prismplayer_text_ad_icon_link_l)
        defaultFoldButtonDrawable = ContextCompat.getDrawable(context, R.drawable.prismplayer_text_ad_btn_open_nor)
        defaultTextColor = Color.parseColor("#dddddd")
        LayoutInflater.from(context).inflate(R.layout.prismplayer_text_banner_ad_inner, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.InnerTextBannerAdView)
        // An unset styled attribute gives null here, so the default open-button drawable is used.
        foldButtonDrawable = typedArray
            .getDrawable(R.styleable.InnerTextBannerAdView_prismplayer_text_banner_fold_drawable)
            ?: defaultFoldButtonDrawable
        textColor = typedArray.getColor(R.styleable.InnerTextBannerAdView_prismplayer_text_banner_inner_text_color, defaultTextColor)
        animationDurationMs = typedArray.getInteger(
            R.styleable.InnerTextBannerAdView_prismplayer_text_banner_inner_animation_ms,
            DEFAULT_ANIMATION_IN_MS
        )

        // These properties come from the superclass; values it already holds are kept and only
        // nulls take the defaults.
        linkButtonDrawable = linkButtonDrawable ?: defaultLinkButtonDrawable
        closeButtonDrawable = closeButtonDrawable ?: defaultCloseButtonDrawable

        adBtnBannerFoldButton.setImageDrawable(foldButtonDrawable)
        adBtnBannerCloseButton.setImageDrawable(closeButtonDrawable)
        adTextLink.setImageDrawable(linkButtonDrawable)
        textColor?.let { adTextView.setTextColor(it) }

        // Recycled only after every attribute read above.
        typedArray.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        super.bind(uiContext)

        // Acts only while an ad is loaded, this view is preempted, the ad is not closed and the
        // stream is not an ad. A visible overlay hides the banner and suspends an opened ad; a
        // hidden overlay shows it again, with a pending show from open taking priority. Any other
        // case falls through and hides the banner.
        uiContext.isOverlayVisible.subscribe { overlayVisible ->
            if (uiContext.textAdContext.loaded.get() && preempted && state != TextAdState.CLOSED && uiContext.streamType.get() != StreamType.AD) {
                visibility = if (overlayVisible) GONE else VISIBLE

                if (overlayVisible) {
                    if (preempted && state == TextAdState.OPENED) {
                        suspend()
                    }
                } else {
                    if (pendingShow) {
                        show()
                        pendingShow = false
                    } else if (preempted && state == TextAdState.OPENED) {
                        show()
                    }
                }
                return@subscribe
            }
            if (visibility == VISIBLE) {
                visibility = GONE
            }
        }

        // Listeners are installed on every bind; unbind removes them before calling the
        // superclass.
        initClickListener()
    }

    override fun unbind(uiContext: PrismUiContext) {
        clearClickListener()
        super.unbind(uiContext)
    }

    override fun preemptable(uiContext: PrismUiContext): Boolean {
        // Preemption needs a scale bias of at least 1; a bias of 0.8 returns false, 1.0 returns
        // true.
        return uiContext != null && uiContext.scaleBias.get().toFloat().toBigDecimal() >= 1F.toBigDecimal()
    }

    override fun open() {
        Logger.d(TAG, "open:")
        super.open()
        // With no ui context the overlay counts as hidden, so the banner shows at once.
        val overlayVisible = uiContext?.isOverlayVisible?.get() ?: false
        if (overlayVisible) {
            pendingShow = true
            visibility = GONE
        } else {
            show()
        }
    }

    /**
     * Expanded width is the text body width plus the click layout's right margin and left padding,
     * e.g. 200 + 12 + 8 = 220 px. It reads measured widths, so callers run it inside a posted
     * block.
     */
    private fun expandedLayoutWidth(): Int {
        Logger.d(TAG, "expandedLayoutWidth - text_body =" + adTextBody.width + " ")

        val desiredWidth = adTextBody.width +
            (adClickLayout.layoutParams as ConstraintLayout.LayoutParams).rightMargin + adClickLayout.paddingLeft

        Logger.d(TAG, "expandedLayoutWidth - $desiredWidth")
        return desiredWidth
    }

    override fun show(animate: Boolean) {
        Logger.d(TAG, "show: animate - $animate text alpha - " + adTextBody.alpha + "  title - " + this.uiContext?.textAdContext?.meta?.extraInfo)
        super.show(animate)
        if (visibility != VISIBLE) {
            visibility = VISIBLE
        }

        clearAnimator()

        adTextView.text = uiContext?.textAdContext?.meta?.extraInfo
        adClickLayout.visibility = VISIBLE
        adBtnBannerCloseButton.visibility = VISIBLE
        // Expanded state shows the close button and hides the fold button; fold swaps these.
        adBtnBannerFoldButton.visibility = GONE

        val animationDuration = if (animate) animationDurationMs.toLong() else 0L
        // Posting waits until after layout so adTextBody has a measured width.
        post {
            if (!attached) return@post

            val desiredWidth = expandedLayoutWidth()
            val minWidth = 35.dp(context)
            // Absolute gap between the two widths, e.g. desired 220 and minimum 70 (35dp at
            // density 2) gives 150.
            val totalWidthDistance = desiredWidth.coerceAtLeast(minWidth) - desiredWidth.coerceAtMost(minWidth)

            if (animate) {
                val alphaAnimator = ValueAnimator.ofInt(minWidth, desiredWidth).apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    duration = animationDuration
                    addUpdateListener {
                        val value = it.animatedValue as Int

                        adBackgroundLayout.layoutParams.width = value
                        adBackgroundLayout.requestLayout()

                        val currentWidthDistance = abs(value - minWidth)
                        // Alpha rises as the width grows, scaled by 1.2 so it reaches full opacity
                        // before the end: at width 195 the distance is 125, giving 125/150*1.2 =
                        // 1.0; larger results are clamped to 1.
                        val alpha = (currentWidthDistance / totalWidthDistance.toFloat()) * 1.2f
                        adClickLayout.alpha =
                            if (alpha.toBigDecimal() > 1F.toBigDecimal()) 1f else alpha
                    }
                }
                alphaAnimator.start()
                animator = alphaAnimator
            } else {
                // Without animation the final width and full opacity are applied in one step.
                adClickLayout.alpha = 1f
                adBackgroundLayout.layoutParams.width = desiredWidth
                adBackgroundLayout.requestLayout()
            }
        }
    }

    override fun fold(animate: Boolean) {
        Logger.d(TAG, "fold: animate - $animate")
        super.fold(animate)

        val overlayVisible = uiContext?.isOverlayVisible?.get() ?: false
        // The banner stays hidden while the overlay shows; with no ui context it is made visible.
        if (uiContext == null || !overlayVisible) {
            visibility = VISIBLE
        }
        clearAnimator()
        adBtnBannerCloseButton.visibility = GONE
        adBtnBannerFoldButton.visibility = VISIBLE

        val animationDuration = if (animate) animationDurationMs.toLong() else 0L
        post {
            if (!attached) return@post

            // Starts from the current laid-out width, so a fold that interrupts a show begins at
            // whatever width that show reached.
            val originWidth = adBackgroundLayout.width
            val desiredWidth = 35.dp(context)
            val totalWidthDistance = originWidth.coerceAtLeast(desiredWidth) - originWidth.coerceAtMost(desiredWidth)
            if (animate) {
                val alphaAnimator = ValueAnimator.ofInt(originWidth, desiredWidth).apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    duration = animationDuration
                    addUpdateListener {
                        val value = it.animatedValue as Int

                        adBackgroundLayout.layoutParams.width = value
                        adBackgroundLayout.requestLayout()

                        val currentWidthDistance = abs(value - desiredWidth)
                        // Distance here is measured from the folded target, so it shrinks toward
                        // 0. With origin 220 and target 70, the first frame at 220 gives
                        // 150/150*0.3 = 0.3, which is above 0.1, so the click layout is hidden and
                        // zeroed.
                        val alpha = (currentWidthDistance / totalWidthDistance.toFloat()) * 0.3f
                        Logger.d(TAG, "fold : alpha = $alpha value = $value")
                        adClickLayout.apply {
                            if (alpha.toBigDecimal() > 0.1F.toBigDecimal()) {
                                adClickLayout.visibility = GONE
                                adClickLayout.alpha = 0f
                            } else {
                                adClickLayout.alpha = alpha
                            }
                        }
                    }
                }
                alphaAnimator.start()
                animator = alphaAnimator
            } else {
                // Without animation the click area is hidden and the width jumps to 35dp.
                adClickLayout.visibility = GONE
                adBackgroundLayout.layoutParams.width = desiredWidth
                adBackgroundLayout.requestLayout()
            }
        }
    }

    override fun close() {
        Logger.d(TAG, "close:")
        super.close()

        // Closing hides the whole banner after the superclass updates its state.
        visibility = GONE
    }

    override fun clear() {
        Logger.d(TAG, "clear:")
        super.clear()

        // Clearing empties the ad text and stops any width animation.
        adTextView.text = ""
        clearAnimator()
    }

    private fun clearAnimator() {
        // Cancel first, then drop listeners, so no further updates reach the layout; nulling the
        // field keeps the next call a no-op.
        animator?.cancel()
        animator?.removeAllUpdateListeners()
        animator = null
    }

    private fun initClickListener() {
        adTextBody.setOnClickListener(this)
        adBtnBannerFoldButton.setOnClickListener(this)
        adBtnBannerCloseButton.setOnClickListener(this)
    }

    private fun clearClickListener() {
        adTextBody.setOnClickListener(null)
        adBtnBannerFoldButton.setOnClickListener(null)
        adBtnBannerCloseButton.setOnClickListener(null)
    }

    override fun onClick(v: View?) {
        // Clicks are ignored while unbound.
        uiContext ?: return

        if (v == adTextBody) {
            clicked()
        } else if (v == adBtnBannerCloseButton) {
            close()
        } else if (v == adBtnBannerFoldButton) {
            // The fold button toggles: an opened ad folds, any other state expands with animation.
            if (state == TextAdState.OPENED) {
                fold()
            } else {
                show(true)
            }
        }
    }

    override fun restore() {
        Logger.d(TAG, "restore : state - $state")

        // Replays the stored state through the matching transition; any other state does nothing.
        when (state) {
            TextAdState.OPENED -> open()
            TextAdState.FOLDED -> fold()
            TextAdState.CLOSED -> close()
            else -> {
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
    }
}
