/*
 * Animates a view's height between zero and a target height to expand or collapse it, and reports
 * progress through OnSlideStateListener. A caller creates it with a view and an optional fixed
 * height, then calls inputDuration, then setAnimListener, then expand, collapse or toggle. Each of
 * those three sets fromHeight, toHeight and isExpand before starting, and applyTransformation
 * reads them on every frame. The listener passed to expand, collapse or toggle receives only the
 * start callback; the end callbacks go to the one stored by setAnimListener.
 */
package com.dalritix.dalritix.util

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation

class SlideAnimation : Animation, Animation.AnimationListener {
    interface OnSlideStateListener {
        fun onExpandSlide()
        fun onCollapseSlide()

        fun onExpandEnd()
        fun onCollapseEnd()
    }

    private lateinit var view: View
    private var fromHeight = 0
    private var toHeight = 0
    /**
     * True means the next toggle expands and the last run, if any, was a collapse; expand sets it
     * false and collapse sets it true, and onAnimationStart and onAnimationEnd read it that way.
     */
    private var isExpand = true
    private var receiveHeight = 0
    /**
     * Measured once, on first use, with unspecified specs, so it is the view's natural height; it
     * is used whenever no positive fixed height was given.
     */
    private val saveHeight by lazy {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        view.measuredHeight
    }

    private lateinit var onSlideListener: OnSlideStateListener

    constructor(view: View) : super() {
        this.view = view
    }

    constructor(view: View, toHeight: Int) : super() {
        this.view = view
        this.receiveHeight = toHeight
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        if (view.height != toHeight) {
            // Linear blend of the two heights, so going from 0 to 200 at interpolatedTime 0.5
            // gives 100; the accelerate interpolator makes early frames change slowly.
            val height = (fromHeight + (toHeight - fromHeight) * interpolatedTime).toInt()
            view.layoutParams.height = height
            view.requestLayout()
        }
    }

    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
    }

    private fun initInterpolator() {
        interpolator = AccelerateInterpolator()
    }

    /**
     * Must be called before starting, because it registers this object as its own
     * AnimationListener; without it the start and end callbacks below never run.
     */
    fun inputDuration(duration: Long): SlideAnimation {
        setDuration(duration);
        initInterpolator();
        setAnimationListener(this)

        return this
    }

    fun setAnimListener(onSlideListener: OnSlideStateListener) {
        this.onSlideListener = onSlideListener
    }

    fun expand(onSlideListener: OnSlideStateListener) {
        view.clearAnimation()
        isExpand = false

        fromHeight = 0
        toHeight = if (receiveHeight > 0) receiveHeight else saveHeight
        onSlideListener.onExpandSlide()

        view.setAnimation(this)
        view.startAnimation(view.animation)
    }

    fun collapse(onSlideListener: OnSlideStateListener) {
        view.clearAnimation()
        isExpand = true

        fromHeight =
            if (receiveHeight > 0) receiveHeight else saveHeight
        toHeight = 0
        onSlideListener.onCollapseSlide()

        view.setAnimation(this)
        view.startAnimation(view.animation)
    }

    fun toggle() {
        view.clearAnimation()
        if (isExpand) {
            isExpand = false

            fromHeight = 0
            toHeight = if (receiveHeight > 0) receiveHeight else saveHeight
        } else {
            isExpand = true

            fromHeight =
                if (receiveHeight > 0) receiveHeight else saveHeight
            toHeight = 0
        }

        view.setAnimation(this)
        view.startAnimation(view.animation)
    }

    fun toggle(onSlideListener: OnSlideStateListener) {
        view.clearAnimation()
        if (isExpand) {
            isExpand = false

            fromHeight = 0
            toHeight = if (receiveHeight > 0) receiveHeight else saveHeight
            onSlideListener.onExpandSlide()
        } else {
            isExpand = true

            fromHeight =
                if (receiveHeight > 0) receiveHeight else saveHeight
            toHeight = 0
            onSlideListener.onCollapseSlide()
        }

        view.setAnimation(this)
        view.startAnimation(view.animation)

    }

    /* AnimationListener impl */
    override fun onAnimationStart(animation: Animation?) {
        // Only an expand to the measured height makes the view visible here, so a hidden view can
        // grow into place.
        if (!isExpand) {
            if (receiveHeight == 0) view.visibility = View.VISIBLE
        }
    }

    /**
     * Reads onSlideListener, which is lateinit, so setAnimListener must have been called by now or
     * this throws.
     */
    override fun onAnimationEnd(animation: Animation?) {
        if (isExpand) {
            onSlideListener.onCollapseEnd()
        } else {
            onSlideListener.onExpandEnd()
        }
    }
    override fun onAnimationRepeat(animation: Animation?) {
    }

    /**
     * Reports that layout bounds change, since the height is rewritten on every frame.
     */
    override fun willChangeBounds(): Boolean {
        return true
    }
}
