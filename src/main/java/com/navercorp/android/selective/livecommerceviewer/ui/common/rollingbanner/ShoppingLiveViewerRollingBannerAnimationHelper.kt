/*
 * Builds and starts view-system tween animations for a rolling banner's child views, which it
 * finds by id under the receiver view. Each public extension looks up its children with
 * findViewById and skips any that are absent. It hands each child to a private builder that
 * creates ScaleAnimation, AlphaAnimation, TranslateAnimation or AnimationSet objects, timed by the
 * shared duration constants and eased by interpolatorA or interpolatorB. Multi-step effects chain
 * by starting the next animation from the previous one's onAnimationEnd, because each
 * startAnimation call replaces what the view was running. Caller callbacks fire from the end
 * listener of a specific animation, so they depend on that child view being found.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.Interpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.animation.PathInterpolatorCompat
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx
import com.navercorp.android.selective.livecommerceviewer.ui.common.listener.DefaultAnimationListener

/*
 * Bundle of helpers for animating rolling banner.
 */
const val DEFAULT_DURATION = 200L
const val FAST_DURATION = 150L
const val FASTER_DURATION = 100L
/**
 * EXIT_DURATION equals DEFAULT_DURATION at 200 ms; here it times the close button's fade-out and
 * the background's exit.
 */
const val EXIT_DURATION = 200L
/**
 * Pixel distance from 108.toPx(), computed once on first read and reused afterwards;
 * slideUpAndShrink moves the view up by it, and slideDownAndFadeIn starts the view this far below
 * its resting spot.
 */
private val unfoldedBannerTranslateY: Float by lazy { 108.toPx().toFloat() }
/**
 * Computed once from 4.toPx(); the small offset the banner text moves through in fadeInFromTop (in
 * from below) and fadeOutAndSlideUp (out upward).
 */
private val foldedBannerTranslateY: Float by lazy { 4.toPx().toFloat() }
/**
 * Cubic Bezier easing with control points (0.65, 0) and (0.35, 1), symmetric about the midpoint,
 * so motion starts slow, runs steep through the middle and settles slowly; created once on first
 * use and shared by every animation that assigns it.
 */
val interpolatorA: Interpolator by lazy {
    PathInterpolatorCompat.create(0.65f, 0f, 0.35f, 1f)
}
/**
 * Gentler symmetric curve than interpolatorA, with control points (0.33, 0) and (0.67, 1); used by
 * the slide, pulse-with-callback and folded-text animations.
 */
private val interpolatorB: Interpolator by lazy {
    PathInterpolatorCompat.create(0.33f, 0f, 0.67f, 1f)
}

/**
 * Starts three effects at once on the children found by id: the icon pulse, the top-anchored
 * layout pulse, and the close button's scale-and-fade that waits 300 ms. The builders it calls use
 * the same values as those called by playBannerEnterSequence, so both give the same motion; only
 * the start order differs.
 */
fun View.playBannerTapEffect() {
    val ivIcon: ImageView? = findViewById(R.id.iv_icon)
    val layoutBanner: View? = findViewById(R.id.layout_banner)
    val ivClose: ImageView? = findViewById(R.id.iv_close)

    ivIcon?.let { pulseIconScaleAlt(it) }
    layoutBanner?.let { pulseLayoutFromTopAlt(it) }
    ivClose?.let { fadeInCloseButton(it) }
}

/**
 * Layout pulse, icon pulse and delayed close-button entrance all start in the same frame. By
 * durations, the icon settles at about 500 ms and the layout at about 600 ms, and the close button
 * finishes at 500 ms (300 ms offset plus 200 ms).
 */
fun View.playBannerEnterSequence() {
    val layoutBanner: View? = findViewById(R.id.layout_banner)
    val ivClose: ImageView? = findViewById(R.id.iv_close)
    val ivIcon: ImageView? = findViewById(R.id.iv_icon)
    layoutBanner?.let { pulseLayoutFromTop(it) }
    ivIcon?.let { pulseIconScale(it) }
    ivClose?.let { scaleFadeInDelayed(it) }
}

/**
 * Entrance for the content row: the background grows horizontally from its left edge while fading
 * in, and the icon zooms from its center, both over 200 ms. The text and arrow only fade in, over
 * 100 ms. No callback is taken, so callers cannot observe the end.
 */
fun View.animateBannerIn() {
    val viewBg: View? = findViewById(R.id.view_bg)
    val ivBannerIcon: ImageView? = findViewById(R.id.iv_banner_icon)
    val tvText: TextView? = findViewById(R.id.tv_text)
    val ivArrow: ImageView? = findViewById(R.id.iv_arrow)

    viewBg?.let { scaleFadeIn(it) }
    ivBannerIcon?.let { scaleIn(it) }
    tvText?.let { fadeIn(it) }
    ivArrow?.let { fadeIn(it) }
}

/**
 * Exit with two independent completion callbacks. layout_root waits 200 ms, then collapses toward
 * its top center over 150 ms, so onLayoutBannerAnimFinish runs near 350 ms. iv_close shrinks for
 * 100 ms and then fades over 200 ms, so onIvCloseAnimFinish is due near 300 ms. A callback whose
 * view is not found is never invoked.
 */
fun View.animateBannerOut(
    onLayoutBannerAnimFinish: () -> Unit,
    onIvCloseAnimFinish: () -> Unit,
) {
    val layoutRoot: View? = findViewById(R.id.layout_root)
    val ivClose: ImageView? = findViewById(R.id.iv_close)

    layoutRoot?.let { scaleOutFromTopWithCallback(it, onLayoutBannerAnimFinish) }
    ivClose?.let { scaleOutSequenceWithCallback(it, onIvCloseAnimFinish) }
}

/**
 * Single-callback exit for the content row. After a 100 ms offset, the background collapses toward
 * its left edge and fades over 200 ms; then hide() is called on it and onAnimationEnd runs, about
 * 300 ms in. Icon and text end around 200 ms and the arrow around 100 ms, so by durations the
 * callback comes last. It is tied to view_bg alone: without that child it never runs.
 */
fun View.animateBannerOut(
    onAnimationEnd: () -> Unit,
) {
    val viewBg: View? = findViewById(R.id.view_bg)
    val ivBannerIcon: ImageView? = findViewById(R.id.iv_banner_icon)
    val tvText: TextView? = findViewById(R.id.tv_text)
    val ivArrow: ImageView? = findViewById(R.id.iv_arrow)

    viewBg?.let { fadeScaleOutThenHide(it, onAnimationEnd) }
    ivBannerIcon?.let { scaleOutAndHide(it) }
    tvText?.let { fadeOutAndHide(it) }
    ivArrow?.let { shrinkAndHide(it) }
}

/**
 * Fades the icon over 100 ms and reports completion through its listener, while the text fades and
 * slides up by foldedBannerTranslateY over the same 100 ms. Neither view gets hide() here, and the
 * callback depends on iv_banner_icon being found.
 */
fun View.animateBannerContentOut(
    onAnimationEnd: () -> Unit,
) {
    val ivBannerIcon: ImageView? = findViewById(R.id.iv_banner_icon)
    val tvText: TextView? = findViewById(R.id.tv_text)

    ivBannerIcon?.let { fadeOutThen(it, onAnimationEnd) }
    tvText?.let { fadeOutAndSlideUp(it) }
}

/**
 * Runs the icon's zoom-and-bounce chain (about 500 ms, then onAnimationEnd) while the text fades
 * in and slides down from foldedBannerTranslateY into place over 100 ms. The text motion is the
 * reverse of the one in animateBannerContentOut.
 */
fun View.animateIconPulseOut(
    onAnimationEnd: () -> Unit,
) {
    val ivBannerIcon: ImageView? = findViewById(R.id.iv_banner_icon)
    val tvText: TextView? = findViewById(R.id.tv_text)
    ivBannerIcon?.let { pulseScaleWithCallback(it, onAnimationEnd) }
    tvText?.let { fadeInFromTop(it) }
}

/**
 * Moves the receiver up by unfoldedBannerTranslateY, shrinks it to half size about its center and
 * fades it to transparent, all three in one set over 250 ms. It sets no listener, so callers get
 * no end signal.
 */
fun View.slideUpAndShrink() {
    val translateAnim = TranslateAnimation(0f, 0f, 0f, -unfoldedBannerTranslateY).apply {
        duration = 250L
        interpolator = interpolatorB
    }
    val scaleAnim = ScaleAnimation(
        1f, 0.5f,
        1f, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f,
    ).apply {
        duration = 250L
        interpolator = interpolatorB
    }
    val fadeOut = AlphaAnimation(1f, 0f).apply {
        duration = 250L
        interpolator = interpolatorB
    }
    val animSet = AnimationSet(true)
    animSet.addAnimation(translateAnim)
    animSet.addAnimation(scaleAnim)
    animSet.addAnimation(fadeOut)
    startAnimation(animSet)
}

/**
 * Reverse of slideUpAndShrink: starts unfoldedBannerTranslateY below, at half size and
 * transparent, and returns to full size and opacity in place over 250 ms. The listener sits on the
 * set rather than on a child, so onAnimationEnd runs once, after all three parts finish.
 */
fun View.slideDownAndFadeIn(
    onAnimationEnd: () -> Unit,
) {
    val translateAnim = TranslateAnimation(0f, 0f, unfoldedBannerTranslateY, 0f).apply {
        duration = 250L
        interpolator = interpolatorB
    }
    val scaleAnim = ScaleAnimation(
        0.5f, 1f,
        0.5f, 1f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f,
    ).apply {
        duration = 250L
        interpolator = interpolatorB
    }
    val fadeIn = AlphaAnimation(0f, 1f).apply {
        duration = 250L
        interpolator = interpolatorB
    }
    val animSet = AnimationSet(true).apply {
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                onAnimationEnd.invoke()
            }
        })
        addAnimation(translateAnim)
        addAnimation(scaleAnim)
        addAnimation(fadeIn)
    }
    startAnimation(animSet)
}

/**
 * Three-step pop for an icon, declared last step first so each listener can reference the step
 * after it. It zooms from 0 to 1 in 200 ms, shrinks to 0.95 in 100 ms and regrows to 1 in 200 ms,
 * all about the center, for about 500 ms in total. The val named scaleUp shrinks (1 to 0.95), and
 * scaleDown grows back.
 */
private fun pulseIconScale(
    ivIcon: View,
) {
    val scaleDown = ScaleAnimation(
        0.95f, 1f, 0.95f, 1f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f,
    ).apply {
        duration = DEFAULT_DURATION
        interpolator = interpolatorA
    }
    val scaleUp = ScaleAnimation(
        1f, 0.95f, 1f, 0.95f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f,
    ).apply {
        duration = FASTER_DURATION
        interpolator = interpolatorA
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                ivIcon.startAnimation(scaleDown)
            }
        })
    }
    val scaleIn = ScaleAnimation(
        0f, 1f, 0f, 1f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f,
    ).apply {
        duration = DEFAULT_DURATION
        interpolator = interpolatorA
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                ivIcon.startAnimation(scaleUp)
            }
        })
    }
    // Only the first step starts here; the other two are started in turn from the end listeners.
    ivIcon.startAnimation(scaleIn)
}

/**
 * Same bounce as pulseIconScale but anchored at the top center (pivotY 0), so the banner grows
 * downward from its top edge. The first step has a 100 ms startOffset, giving a 100 ms wait, a 200
 * ms zoom, a 100 ms shrink to 0.95 and a 200 ms regrow, about 600 ms in all.
 */
private fun pulseLayoutFromTop(
    layoutBanner: View,
) {
    val scaleIn = ScaleAnimation(
        0.95f, 1f, 0.95f, 1f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0f,
    ).apply {
        duration = DEFAULT_DURATION
        interpolator = interpolatorA
    }
    val scaleOut = ScaleAnimation(
        1f, 0.95f, 1f, 0.95f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0f,
    ).apply {
        duration = FASTER_DURATION
        interpolator = interpolatorA
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                layoutBanner.startAnimation(scaleIn)
            }
        })
    }
    // Animation's default fillBefore keeps the view at scale 0 during the 100 ms offset, so it is
    // not shown at full size before the zoom.
    val scaleAway = ScaleAnimation(
        0f, 1f, 0f, 1f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0f,
    ).apply {
        startOffset = FASTER_DURATION
        duration = DEFAULT_DURATION
        interpolator = interpolatorA
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                layoutBanner.startAnimation(scaleOut)
            }
        })
    }
    layoutBanner.startAnimation(scaleAway)
}

/**
 * Same steps, durations and pivots as pulseIconScale; this is the variant that playBannerTapEffect
 * calls.
 */
private fun pulseIconScaleAlt(
    ivIcon: View,
) {
    val scaleDown = ScaleAnimation(
        0.95f, 1f, 0.95f, 1f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f,
    ).apply {
        duration = DEFAULT_DURATION
        interpolator = interpolatorA
    }
    val scaleUp = ScaleAnimation(
        1f, 0.95f, 1f, 0.95f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f,
    ).apply {
        duration = FASTER_DURATION
        interpolator = interpolatorA
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                ivIcon.startAnimation(scaleDown)
            }
        })
    }
    val scaleIn = ScaleAnimation(
        0f, 1f, 0f, 1f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f,
    ).apply {
        duration = DEFAULT_DURATION
        interpolator = interpolatorA
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                ivIcon.startAnimation(scaleUp)
            }
        })
    }
    ivIcon.startAnimation(scaleIn)
}

/**
 * Step for step the same as pulseLayoutFromTop, including the 100 ms offset on the first zoom;
 * playBannerTapEffect calls this one.
 */
private fun pulseLayoutFromTopAlt(
    layoutBanner: View,
) {
    val scaleIn = ScaleAnimation(
        0.95f, 1f, 0.95f, 1f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0f,
    ).apply {
        duration = DEFAULT_DURATION
        interpolator = interpolatorA
    }
    val scaleOut = ScaleAnimation(
        1f, 0.95f, 1f, 0.95f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0f,
    ).apply {
        duration = FASTER_DURATION
        interpolator = interpolatorA
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                layoutBanner.startAnimation(scaleIn)
            }
        })
    }
    val scaleAway = ScaleAnimation(
        0f, 1f, 0f, 1f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0f,
    ).apply {
        startOffset = FASTER_DURATION
        duration = DEFAULT_DURATION
        interpolator = interpolatorA
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                layoutBanner.startAnimation(scaleOut)
            }
        })
    }
    layoutBanner.startAnimation(scaleAway)
}

/**
 * Scales only the X axis, from 0 to 1, with the pivot at the left edge and vertical center, so the
 * background widens rightward while fading in; both parts run 200 ms in one set.
 */
private fun scaleFadeIn(
    viewBg: View,
) {
    val scaleAnim = ScaleAnimation(
        0f, 1f, 1f, 1f,
        Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 0.5f,
    ).apply {
        duration = DEFAULT_DURATION
        interpolator = interpolatorA
    }
    val fadeIn = AlphaAnimation(0f, 1f).apply {
        duration = DEFAULT_DURATION
        interpolator = interpolatorA
    }
    val animSet = AnimationSet(true)
    animSet.addAnimation(scaleAnim)
    animSet.addAnimation(fadeIn)
    viewBg.startAnimation(animSet)
}

/**
 * Both children carry the same 300 ms startOffset, so after that wait the close button pops from
 * its center and fades in together over 200 ms.
 */
private fun scaleFadeInDelayed(
    ivClose: View,
) {
    val scaleAnim = ScaleAnimation(
        0f, 1f, 0f, 1f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f,
    ).apply {
        startOffset = 300L
        duration = DEFAULT_DURATION
        interpolator = interpolatorA
    }
    val fadeIn = AlphaAnimation(0f, 1f).apply {
        startOffset = 300L
        duration = DEFAULT_DURATION
        interpolator = interpolatorA
    }
    val animSet = AnimationSet(true)
    animSet.addAnimation(scaleAnim)
    animSet.addAnimation(fadeIn)
    ivClose.startAnimation(animSet)
}

/**
 * Identical in timing, pivot and easing to scaleFadeInDelayed: a 300 ms wait, then a 200 ms center
 * zoom with fade-in.
 */
private fun fadeInCloseButton(
    ivClose: View,
) {
    val pulseAnim = ScaleAnimation(
        0f, 1f, 0f, 1f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f,
    ).apply {
        startOffset = 300L
        duration = DEFAULT_DURATION
        interpolator = interpolatorA
    }
    val fadeIn = AlphaAnimation(0f, 1f).apply {
        startOffset = 300L
        duration = DEFAULT_DURATION
        interpolator = interpolatorA
    }
    val animSet = AnimationSet(true)
    animSet.addAnimation(pulseAnim)
    animSet.addAnimation(fadeIn)
    ivClose.startAnimation(animSet)
}

/**
 * Zooms the icon from nothing to full size about its center over 200 ms, with no fade and no
 * listener.
 */
private fun scaleIn(
    ivBannerIcon: View,
) {
    val scaleAnim = ScaleAnimation(
        0f, 1f, 0f, 1f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f,
    ).apply {
        duration = DEFAULT_DURATION
        interpolator = interpolatorA
    }
    ivBannerIcon.startAnimation(scaleAnim)
}

/**
 * Plain 100 ms fade-in, shared by the text and arrow in animateBannerIn.
 */
private fun fadeIn(
    view: View,
) {
    val alphaAnim = AlphaAnimation(0f, 1f).apply {
        duration = FASTER_DURATION
        interpolator = interpolatorA
    }
    view.startAnimation(alphaAnim)
}

/**
 * After a 200 ms startOffset, collapses the view to zero in both axes toward its top center over
 * 150 ms. It then invokes onAnimationEnd from the DefaultAnimationListener end hook, about 350 ms
 * after the call.
 */
private fun scaleOutFromTopWithCallback(
    view: View,
    onAnimationEnd: () -> Unit,
) {
    val scaleAnim = ScaleAnimation(
        1f, 0f, 1f, 0f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0f,
    ).apply {
        startOffset = DEFAULT_DURATION
        duration = FAST_DURATION
        interpolator = interpolatorA
        setAnimationListener(object : DefaultAnimationListener() {
            override fun onAnimationEnd(animation: Animation) {
                onAnimationEnd.invoke()
            }
        })
    }
    view.startAnimation(scaleAnim)
}

/**
 * Two-phase close-button exit: a 100 ms shrink to 0.85, then a set that regrows to 1 over 100 ms
 * while fading out over 200 ms. The set is created empty up front and is only filled inside
 * scaleDown's end listener.
 */
private fun scaleOutSequenceWithCallback(
    view: View,
    onAnimationEnd: () -> Unit,
) {
    val animSet = AnimationSet(true)
    val scaleUp = ScaleAnimation(
        0.85f, 1f, 0.85f, 1f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f,
    ).apply {
        duration = FASTER_DURATION
        interpolator = interpolatorA
    }
    // Its 200 ms duration outlasts the 100 ms regrow, so this fade decides when onAnimationEnd
    // fires, about 300 ms after the call.
    val fadeOut = AlphaAnimation(1f, 0f).apply {
        duration = EXIT_DURATION
        interpolator = interpolatorA
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                onAnimationEnd.invoke()
            }
        })
    }
    val scaleDown = ScaleAnimation(
        1f, 0.85f, 1f, 0.85f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f,
    ).apply {
        duration = FASTER_DURATION
        interpolator = interpolatorA
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                // Scale back up and fade out together once the shrink is done
                animSet.addAnimation(scaleUp)
                animSet.addAnimation(fadeOut)
                view.startAnimation(animSet)
            }
        })
    }
    view.startAnimation(scaleDown)
}

/**
 * The chain zooms 0 to 1 over 200 ms, shrinks to 0.95 over 100 ms, then regrows from 0.95 to 1
 * over 200 ms. onAnimationEnd runs only after that last step, about 500 ms in.
 */
private fun pulseScaleWithCallback(
    view: View,
    onAnimationEnd: () -> Unit,
) {
    val scaleUp = ScaleAnimation(
        0.95f, 1f, 0.95f, 1f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f,
    ).apply {
        duration = DEFAULT_DURATION
        interpolator = interpolatorB
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                onAnimationEnd.invoke()
            }
        })
    }
    val scaleDown = ScaleAnimation(
        1f, 0.95f, 1f, 0.95f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f,
    ).apply {
        duration = FASTER_DURATION
        interpolator = interpolatorB
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                view.startAnimation(scaleUp)
            }
        })
    }
    // Same 200/100/200 ms timings and center pivots as pulseIconScale, but eased with
    // interpolatorB and ending in the caller's callback on the final regrow.
    val scaleZoom = ScaleAnimation(
        0f, 1f, 0f, 1f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f,
    ).apply {
        duration = DEFAULT_DURATION
        interpolator = interpolatorB
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                view.startAnimation(scaleDown)
            }
        })
    }
    view.startAnimation(scaleZoom)
}

/**
 * Waits 100 ms, then over 200 ms squeezes the background's width to 0 toward its left edge while
 * fading it out. The end listener is on the set, and it calls hide() on the view before invoking
 * onAnimationEnd.
 */
private fun fadeScaleOutThenHide(
    viewBg: View,
    onAnimationEnd: () -> Unit,
) {
    val scaleAnim = ScaleAnimation(
        1f, 0f, 1f, 1f,
        Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 0.5f,
    ).apply {
        startOffset = FASTER_DURATION
        duration = EXIT_DURATION
        interpolator = interpolatorA
    }
    val fadeOut = AlphaAnimation(1f, 0f).apply {
        startOffset = FASTER_DURATION
        duration = EXIT_DURATION
        interpolator = interpolatorA
    }
    val animSet = AnimationSet(true).apply {
        setAnimationListener(object : DefaultAnimationListener() {
            override fun onAnimationEnd(animation: Animation) {
                viewBg.hide()
                onAnimationEnd.invoke()
            }
        })
        addAnimation(scaleAnim)
        addAnimation(fadeOut)
    }
    viewBg.startAnimation(animSet)
}

/**
 * After a 100 ms offset, the icon shrinks to nothing about its center over 100 ms; hide() is
 * called from the end listener about 200 ms after the start.
 */
private fun scaleOutAndHide(
    ivBannerIcon: View,
) {
    val scaleAnim = ScaleAnimation(
        1f, 0f, 1f, 0f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f,
    ).apply {
        startOffset = FASTER_DURATION
        duration = FASTER_DURATION
        interpolator = interpolatorA
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                ivBannerIcon.hide()
            }
        })
    }
    ivBannerIcon.startAnimation(scaleAnim)
}

/**
 * Same 100 ms offset and 100 ms fade as scaleOutAndHide, so the text and icon vanish together
 * before hide() is called on the text.
 */
private fun fadeOutAndHide(
    tvText: View,
) {
    val fadeOut = AlphaAnimation(1f, 0f).apply {
        startOffset = FASTER_DURATION
        duration = FASTER_DURATION
        interpolator = interpolatorA
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                tvText.hide()
            }
        })
    }
    tvText.startAnimation(fadeOut)
}

/**
 * The arrow shrinks only to 0.85 toward its left edge while fully fading, both over 100 ms with no
 * offset, so it finishes first in animateBannerOut; hide() is called from the set's listener.
 */
private fun shrinkAndHide(
    ivArrow: View,
) {
    val scaleAnim = ScaleAnimation(
        1f, 0.85f, 1f, 0.85f,
        Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 0.5f,
    ).apply {
        duration = FASTER_DURATION
        interpolator = interpolatorA
    }
    val fadeOut = AlphaAnimation(1f, 0f).apply {
        duration = FASTER_DURATION
        interpolator = interpolatorA
    }
    val animSet = AnimationSet(true).apply {
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                ivArrow.hide()
            }
        })
        addAnimation(scaleAnim)
        addAnimation(fadeOut)
    }
    ivArrow.startAnimation(animSet)
}

/**
 * 100 ms fade with interpolatorB; after it ends, the only effect is the callback, and the view
 * gets no hide() call here.
 */
private fun fadeOutThen(
    ivBannerIcon: View,
    onAnimationEnd: () -> Unit
) {
    val fadeOut = AlphaAnimation(1f, 0f).apply {
        duration = FASTER_DURATION
        interpolator = interpolatorB
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                onAnimationEnd.invoke()
            }
        })
    }
    ivBannerIcon.startAnimation(fadeOut)
}


/**
 * The text starts foldedBannerTranslateY below its place and transparent, then rises and fades in
 * over 100 ms; both children are in one set and start together.
 */
private fun fadeInFromTop(
    tvText: View,
) {
    val animSet = AnimationSet(true)
    val fadeIn = AlphaAnimation(0f, 1f).apply {
        duration = FASTER_DURATION
        interpolator = interpolatorB
    }
    val translateAnim = TranslateAnimation(0f, 0f, foldedBannerTranslateY, 0f).apply {
        duration = FASTER_DURATION
        interpolator = interpolatorB
    }
    animSet.addAnimation(fadeIn)
    animSet.addAnimation(translateAnim)
    tvText.startAnimation(animSet)
}

/**
 * Reverse of fadeInFromTop: the text fades out while moving up by foldedBannerTranslateY over 100
 * ms, with no listener and no hide() call.
 */
private fun fadeOutAndSlideUp(
    tvText: View,
) {
    val animSet = AnimationSet(true)
    val fadeOut = AlphaAnimation(1f, 0f).apply {
        duration = FASTER_DURATION
        interpolator = interpolatorB
    }
    val translateUp = TranslateAnimation(0f, 0f, 0f, -foldedBannerTranslateY).apply {
        duration = FASTER_DURATION
        interpolator = interpolatorB
    }
    animSet.addAnimation(fadeOut)
    animSet.addAnimation(translateUp)
    tvText.startAnimation(animSet)
}
