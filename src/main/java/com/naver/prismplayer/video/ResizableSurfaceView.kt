/*
 * A SurfaceView that can be pinned to an explicit width, with height from the video aspect ratio,
 * and released back to filling its parent. fix computes the expanded size and animates the layout
 * width to it. unfix animates back to the parent width and then restores MATCH_PARENT. While
 * isFixMode is set, onMeasure takes the spec sizes as given; RenderView keeps videoWidth and
 * videoHeight in step with the player.
 */
package com.naver.prismplayer.video

import com.naver.prismplayer.utils.currentDisplaySize
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
open class ResizableSurfaceView @JvmOverloads constructor(context: Context,
                                                          attributeSet: AttributeSet? = null,
                                                          defStyleAttr: Int = 0
) : SurfaceView(context, attributeSet, defStyleAttr) {
  var videoWidth = 0
  var videoHeight = 0
  var expandedWidth = 0
  var expandedHeight = 0
  var isFixMode = false

  /**
   * Expanded width is the parent's measured width, or the display width before the parent is
   * measured. Height follows the aspect: 1080 wide for a 1920x1080 video gives 607. Skipped
   * without a video size or parent.
   */
  private fun setOriginSize() {
    if (videoHeight == 0 || videoWidth == 0 || parent == null) {
      return
    }
    val parentGroup = parent as ViewGroup
    var viewWidth = parentGroup.measuredWidth
    if (viewWidth <= 0) {
      viewWidth = context.currentDisplaySize.first.toInt()
    }
    expandedWidth = viewWidth
    expandedHeight = expandedWidth * videoHeight / videoWidth
  }

  /**
   * Animates layout width between two values, keeping height at the video aspect, then runs
   * postJob; a zero duration applies it at once. Nothing runs, postJob included, until an expanded
   * width exists.
   */
  private fun fitWithAnim(fromValue: Int, toValue: Int, duration: Long, postJob: () -> Unit) {
    if (expandedWidth <= 0) {
      return
    }
    if (duration > 0) {
      ObjectAnimator.ofInt(fromValue, toValue).setDuration(duration)?.apply {
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener { animation ->
          val lp = layoutParams
          lp.width = animation.animatedValue as Int
          lp.height = lp.width * videoHeight / videoWidth
          layoutParams = lp
        }
        addListener(object : AnimatorListenerAdapter() {
          override fun onAnimationEnd(animation: Animator) {
            (animation as? ValueAnimator)?.removeAllUpdateListeners()
            animation.removeAllListeners()
            postJob()
          }
        })
      }?.start()
    } else {
      val lp = layoutParams
      lp.width = toValue
      lp.height = lp.width * videoHeight / videoWidth
      layoutParams = lp
      postJob()
    }
  }

  internal fun fix(enableViewportAnim: Boolean, toCollapse: Boolean) {
    // The expanded size is recomputed when never set or when collapsing.
    if ((expandedWidth == 0 || expandedHeight == 0) || toCollapse) {
      setOriginSize()
    }
    isFixMode = true
    // Starts from the current measured width and lasts 150 ms when animation is enabled.
    fitWithAnim(measuredWidth, expandedWidth, if (enableViewportAnim) 150 else 0) {
    }
  }

  internal fun unfix(enableViewportAnim: Boolean) {
    fitWithAnim(expandedWidth, (parent as View).measuredWidth, if (enableViewportAnim) 100 else 0) {
      isFixMode = false
      val lp = layoutParams
      lp.width = ViewGroup.LayoutParams.MATCH_PARENT
      lp.height = ViewGroup.LayoutParams.MATCH_PARENT
      layoutParams = lp
      requestLayout()
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // In fix mode the spec sizes are used directly.
    if (isFixMode) {
      val width = MeasureSpec.getSize(widthMeasureSpec)
      val height = MeasureSpec.getSize(heightMeasureSpec)
      setMeasuredDimension(width, height)
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
  }
}
