/*
 * Animates a nudge inside a container that holds a background root, a background and a text view,
 * all looked up by id. startNudge(false) parks the nudge: the root is shifted right so 35dp stays
 * visible, the background is at half alpha and the text is hidden. startNudge(true) plays a
 * three-step slide chain on the root while fading the background and text. Both paths need the
 * root's width, so they wait for one layout pass if the root is not laid out or a layout is
 * pending. resetNudge clears the held animation end states and restores the resting property
 * values.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.TranslateAnimation
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.animation.PathInterpolatorCompat
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx
import com.navercorp.android.selective.livecommerceviewer.ui.common.listener.DefaultAnimationListener

/**
 * Cubic-bezier easing curves are built once on first use and shared by every nudge animation.
 */
private val interpolatorA: Interpolator by lazy { PathInterpolatorCompat.create(0.84f, 0f, 0.67f, 1f) }
private val interpolatorB: Interpolator by lazy { PathInterpolatorCompat.create(0.33f, 0f, 0.21f, 1f) }
private val interpolatorC: Interpolator by lazy { PathInterpolatorCompat.create(0.33f, 0f, 0.67f, 1f) }

internal fun View.resetNudge() {
    val bgRoot = findViewById<View>(R.id.view_nudge_bg_root)
    val bg = findViewById<View>(R.id.view_nudge_bg)
    val text = findViewById<TextView>(R.id.tv_nudge_text)

    // fillAfter keeps a view animation's last frame on screen; clearing it lets the direct
    // property values set below show instead.
    bgRoot.animation?.fillAfter = false
    bg.animation?.fillAfter = false
    text.animation?.fillAfter = false

    bgRoot.translationX = 0f
    bg.alpha = 1f
    text.alpha = 1f
}

private fun prepareNudge(container: View) {
    val bgRoot = container.findViewById<View>(R.id.view_nudge_bg_root)
    val bg = container.findViewById<View>(R.id.view_nudge_bg)
    val text = container.findViewById<TextView>(R.id.tv_nudge_text)

    // Before layout the width is zero and the offset would be wrong. The listener instead runs on
    // the next layout and removes itself first so it fires only once.
    if (ViewCompat.isLaidOut(bgRoot).not() || bgRoot.isLayoutRequested) {
        bgRoot.addOnLayoutChangeListener(
            object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    bgRoot.removeOnLayoutChangeListener(this)

                    // Leaves only the last 35dp showing at the right edge; a 1080px nudge at
                    // density 3 gives 1080 - 105 = 975px.
                    bgRoot.translationX = (bgRoot.width - 35.toPx()).toFloat()
                    bg.alpha = 0.5f
                    text.alpha = 0f
                }
            }
        )
    } else {
        // Already laid out, so the same parked state is applied at once from the current width.
        bgRoot.translationX = (bgRoot.width - 35.toPx()).toFloat()
        bg.alpha = 0.5f
        text.alpha = 0f
    }
}

private fun playNudge(container: View) {
    val bgRoot = container.findViewById<View>(R.id.view_nudge_bg_root)
    val bg = container.findViewById<View>(R.id.view_nudge_bg)
    val text = container.findViewById<TextView>(R.id.tv_nudge_text)

    // Same one-shot wait for a real width before the slide offsets are computed.
    if (ViewCompat.isLaidOut(bgRoot).not() || bgRoot.isLayoutRequested) {
        bgRoot.addOnLayoutChangeListener(
            object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    bgRoot.removeOnLayoutChangeListener(this)

                    // Offsets from the nudge's own width, as prepareNudge also does.
                    animateNudgeSlide(bgRoot, view.width)
                    fadeInNudge(bg)
                    fadeOutNudge(text)
                }
            }
        )
    } else {
        animateNudgeSlide(bgRoot, bgRoot.width)
        fadeInNudge(bg)
        fadeOutNudge(text)
    }
}

private fun fadeInNudge(view: View) {
    // Fades from full to half opacity over 400ms after a 150ms delay, which matches the slide's
    // start offset, and fillAfter holds the end value.
    val animation = AlphaAnimation(1f, 0.5f).apply {
        duration = 400L
        startOffset = 150L
        interpolator = interpolatorA
        fillAfter = true
    }
    view.startAnimation(animation)
}

private fun fadeOutNudge(view: View) {
    // The text fades out at once over 400ms and stays invisible through fillAfter.
    val animation = AlphaAnimation(1f, 0f).apply {
        duration = 400L
        interpolator = interpolatorA
        fillAfter = true
    }

    view.startAnimation(animation)
}

/**
 * isStart selects playing the animation; otherwise the nudge is only put into its parked pose.
 */
internal fun View.startNudge(isStart: Boolean) {
    if (isStart) playNudge(this) else prepareNudge(this)
}

// Slides the nudge in, then bounces it back and forth once.
private fun animateNudgeSlide(view: View, width: Int) {
    // At density 3 with width 1080, outEnd is 1080 - 105 = 975px and bounceEnd is 1080 - 117 =
    // 963px, so the bounce pulls 12px further in.
    val outEnd = (width - 35.toPx()).toFloat()
    val bounceEnd = (width - 39.toPx()).toFloat()

    val outside = TranslateAnimation(bounceEnd, outEnd, 0f, 0f).apply {
        duration = 250L
        interpolator = interpolatorC
        fillAfter = true
    }

    // Goes back from outEnd to bounceEnd over 300ms, then its end listener starts outside to
    // return to outEnd.
    val inside = TranslateAnimation(outEnd, bounceEnd, 0f, 0f).apply {
        duration = 300L
        interpolator = interpolatorB
        fillAfter = true
        setAnimationListener(object : DefaultAnimationListener() {
            override fun onAnimationEnd(animation: Animation) {
                view.startAnimation(outside)
            }
        })
    }

    // This first step starts the chain: 150ms delay plus 400ms from 0 to outEnd, then inside for
    // 300ms, then outside for 250ms, about 1100ms in total. fillAfter on each step holds the
    // position until the next step starts.
    TranslateAnimation(0f, outEnd, 0f, 0f).apply {
        duration = 400L
        startOffset = 150L
        interpolator = interpolatorA
        fillAfter = true
        setAnimationListener(object : DefaultAnimationListener() {
            override fun onAnimationEnd(animation: Animation) {
                view.startAnimation(inside)
            }
        })
    }.also { view.startAnimation(it) }
}
