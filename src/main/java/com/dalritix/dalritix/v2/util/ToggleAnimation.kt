/*
 * Animates a collapsible section open or shut by stepping its layout height with a ValueAnimator,
 * optionally fading it, and rotates an indicator view to match. The toggle methods call spin first
 * and then start expand or collapse; the two animations run independently, so their end callbacks
 * fire separately. The shorter overloads of expand and collapse forward to the fullest versions.
 * Those versions defer their work with view.post, work out missing heights from measurement, and
 * reset the height and visibility when the animation ends.
 */
package com.dalritix.dalritix.v2.util

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible

/**
 * 토글 버튼 애니메이션
 */
object ToggleAnimation {

    /**
     * view 를 회전시킨 후 주어진 layout 을 늘리거나 줄인다.
     *  - view 회전 :  0도 <-> 90도
     *  - layout : 원래 높이 <->  0
     */
    fun toggle(isExpanded: Boolean,
        view: View,
        layoutExpand: View,
        rotate: Float = 90f,
        useAlpha: Boolean = false,
        callback: () -> Unit = { }
    ): Boolean {
        // Passing 0 as the height makes expand measure the content, or makes collapse use its last
        // measured height.
        return toggle(isExpanded, view, 0, layoutExpand, rotate, useAlpha, callback)
    }

    /**
     * view 를 회전시킨 후 주어진 layout 을 늘리거나 줄인다.
     *  - view 회전 :  0도 <-> 90도
     *  - layout : 원래 높이 <->  0
     */
    fun toggle(isExpanded: Boolean,
        view: View,
        actualHeight: Int,
        layoutExpand: View,
        rotate: Float = 90f,
        useAlpha: Boolean = false,
        callback: () -> Unit = { }
    ): Boolean {
        // The rotation and the height change start together, and only the height animation
        // receives the callback.
        spin(view, isExpanded, rotate)
        if (isExpanded)
            expand(layoutExpand, actualHeight, useAlpha, callback)
        else
            collapse(layoutExpand, actualHeight, useAlpha, callback)
        // Returns the input unchanged, so callers must flip their own state before the next
        // toggle.
        return isExpanded

    }

    /**
     * view 를 회전시킨다.
     * true ? 0도 -> 90도
     * false ? 90도 -> 0
     */
    fun spin(view: View, isExpanded: Boolean, rotate: Float = 90f, callback: () -> Unit = { }) {
        // Rotation is absolute, so repeated calls with the same state leave the view where it is.
        var rotateTo = 0f

        if (isExpanded) {
            rotateTo = rotate
        }
        view.animate().setDuration(200).rotation(rotateTo).setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator) {
            }

            override fun onAnimationEnd(p0: Animator) {
                callback.invoke()
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationStart(p0: Animator) {
            }

        })
    }

    fun expand(view: View,
        useAlpha: Boolean =false,
        callback: () -> Unit = { }) {
        expand(view,0, useAlpha, callback)
    }

    /**
     * 높이 0에서 실제 높이로 변경
     */
    fun expand(view: View,
        actualHeight: Int,
        useAlpha: Boolean =false,
        callback: () -> Unit = { }) {
        // Ending at WRAP_CONTENT lets the section resize to later content changes instead of
        // staying fixed at the last animated pixel height.
        expand(view, actualHeight, ViewGroup.LayoutParams.WRAP_CONTENT, useAlpha, callback = callback)
    }

    /**
     * 높이 0에서 실제 높이로 변경
     */
    fun expand(view: View,
        actualHeight: Int,
        finalHeight: Int,
        useAlpha: Boolean =false,
        duration: Long = (actualHeight / view.context.resources.getDisplayMetrics().density).toLong(),
        callback: () -> Unit = { }) {

        // Posting runs the work on the view's message queue, so the layout changes and the
        // callback happen after this method returns.
        view.post {

            // 처음 레이아웃 높이
            val firstHeight = 1
            // 최종 레이아웃 높이
            var lastHeight = actualHeight
            if (actualHeight <= 0) {
                // Measures at the parent's exact width with unbounded height to get the content's
                // natural height, which requires the parent to be a View.
                view.measure(
                    View.MeasureSpec.makeMeasureSpec((view.parent as View).width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                lastHeight = view.measuredHeight
            }

            val startParams = view.layoutParams as ViewGroup.LayoutParams
            // The height drops to 1 px before the view is shown, so the growth starts from almost
            // nothing.
            startParams.height = firstHeight
            view.layoutParams = startParams
            view.invalidate()
            view.requestLayout()
            val animation = ValueAnimator.ofInt(firstHeight, lastHeight)
            animation.addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                if (useAlpha)
                // Alpha rises with the height; for example, 150 of 300 px gives 0.5.
                view.alpha = getAlphaValue(value, lastHeight)
                val params = view.layoutParams as ViewGroup.LayoutParams
                params.height = value
                view.layoutParams = params
                view.requestLayout()
            }
            animation.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                    // The view becomes visible only once the animation starts, when its height is
                    // already 1 px.
                    view.visible()
                }

                override fun onAnimationRepeat(p0: Animator) {
                }

                override fun onAnimationEnd(p0: Animator) {
                    val params = view.layoutParams as ViewGroup.LayoutParams
                    // Replaces the last animated pixel value with finalHeight.
                    params.height = finalHeight
                    view.layoutParams = params
                    callback.invoke()
                }

                override fun onAnimationCancel(p0: Animator) {
                }

            })
            animation.interpolator = DecelerateInterpolator()
            // The default duration comes from actualHeight, so a height of 0 gives 0 ms, and the
            // measured height is used instead: 600 px at density 3.0 gives 200 ms.
            animation.duration = if (actualHeight <= 0 && duration <= 0L)
                (lastHeight / view.context.resources.getDisplayMetrics().density).toLong()
            else duration
            animation.start()
        }
    }

    fun collapse(view: View,useAlpha: Boolean =false, callback: () -> Unit = { }) {
        collapse(view, 0, useAlpha, callback)
    }

    /**
     * 높이 actualHeight 에서 0 변경
     */
    fun collapse(view: View,
        actualHeight: Int,
        useAlpha: Boolean =false,
        callback: () -> Unit = { }
    ) {
        // Ending at 0 with alpha enabled fades the view from 1 down to 0.
        collapse(view, actualHeight, 0, useAlpha, callback = callback)
    }

    /**
     * 높이 actualHeight 에서 finalHeight 으로 변경
     */
    fun collapse(view: View,
        actualHeight: Int,
        finalHeight: Int,
        useAlpha: Boolean =false,
        duration: Long = (actualHeight / view.context.resources.getDisplayMetrics().density).toLong(),
        callback: () -> Unit = { }
    ) {

        view.post {

            // 처음 레이아웃 높이
            var firstHeight = actualHeight
            // 최종 레이아웃 높이
            val lastHeight = finalHeight

            if (actualHeight <= 0) {
                // Falls back to the height from the view's last measure pass.
                firstHeight = view.measuredHeight
            }

            val animation = ValueAnimator.ofInt(firstHeight, lastHeight)
            animation.addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                if (useAlpha)
                    // Alpha is relative to the starting height, so it falls toward 0 as the height
                    // shrinks toward 0.
                    view.alpha = getAlphaValue(value, firstHeight)
                val params = view.layoutParams as ViewGroup.LayoutParams
                params.height = animation.animatedValue as Int
                view.layoutParams = params
                view.requestLayout()
            }
            animation.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(p0: Animator) {
                }

                override fun onAnimationEnd(p0: Animator) {
                    val params = view.layoutParams as ViewGroup.LayoutParams
                    params.height = finalHeight
                    view.layoutParams = params
                    // The view ends hidden and out of layout whatever finalHeight is, so expand
                    // must run to show it again.
                    view.gone()
                    callback.invoke()
                }

                override fun onAnimationCancel(p0: Animator) {
                }

                override fun onAnimationStart(p0: Animator) {
                }

            })

            animation.interpolator = DecelerateInterpolator()
            // Same fallback as in expand, but timed on the starting height instead of the target
            // height.
            animation.duration = if (actualHeight <= 0 && duration <= 0L)
                (firstHeight / view.context.resources.getDisplayMetrics().density).toLong()
            else duration
            animation.start()
        }
    }

    private fun getAlphaValue(x: Int,
        inMax: Int): Float {
        // Linear ratio of the current height to the full height, not clamped.
        return x.toFloat() / inMax
    }
}
