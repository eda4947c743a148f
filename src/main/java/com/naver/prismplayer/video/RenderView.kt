package com.naver.prismplayer.video

import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.view.TextureView

/**
 * Rotates the texture content about the view centre, then scales it so the rotated content fits
 * the view bounds. Returns the view's SurfaceTexture, which may be null before it is available.
 */
internal fun TextureView.applyTextureViewRotation(textureViewRotation: Int): SurfaceTexture? {
  val matrix = Matrix()
  val viewWidth = this.width.toFloat()
  val viewHeight = this.height.toFloat()
  // A zero-size view or a whole number of turns leaves the content with no transform.
  if (viewWidth == 0f || viewHeight == 0f || textureViewRotation % 360 == 0) {
    this.setTransform(null)
  } else {
    val pivotPointX = viewWidth / 2
    val pivotPointY = viewHeight / 2
    if (viewWidth != 0f && viewHeight != 0f && textureViewRotation != 0) {
      matrix.postRotate(textureViewRotation.toFloat(), pivotPointX, pivotPointY)
      val originalViewBounds = RectF(0f, 0f, viewWidth, viewHeight)
      val rotatedViewBounds = RectF()
      matrix.mapRect(rotatedViewBounds, originalViewBounds)
      // For a 1920x1080 view at 90 degrees, the rotated bounds are 1080x1920. The scales are 1.78
      // and 0.5625, which map the content back into 1920x1080.
      val deltaScaleX = viewWidth / rotatedViewBounds.width()
      val deltaScaleY = viewHeight / rotatedViewBounds.height()
      matrix.postScale(deltaScaleX, deltaScaleY, pivotPointX, pivotPointY)
    }
    this.setTransform(matrix)
  }
  return this.surfaceTexture
}

/**
 * Returns the video view size inside the parent. It starts from the parent size and each mode
 * changes one or both sides. FILL and unknown modes keep the parent size.
 */
fun computeSize(
    parentWidth: Int,
    parentHeight: Int,
    videoWidth: Int,
    videoHeight: Int,
    videoAspectRatio: Float,
    scaleMode: Int,
    degree: Int
): Pair<Int, Int> {

  var width: Int = parentWidth
  var height: Int = parentHeight

  when (scaleMode) {
    Scale.SCALE_MODE_FIT -> {
      // Compares the two aspect ratios by cross-multiplying instead of dividing. For a 1920x1080
      // video in a 1080x1920 parent: 3686400 > 1166400, so the video is wider and height becomes
      // 1080 * 0.5625 = 607.
      val thisRatio = videoWidth * parentHeight
      val viewRatio = videoHeight * parentWidth
      when {
        thisRatio < viewRatio -> {
          width = (parentHeight.toDouble() * videoWidth / videoHeight).toInt()
        }
        thisRatio > viewRatio -> {
          val videoRatio = kotlin.runCatching {
            videoHeight.toDouble() / videoWidth
          }.getOrDefault(1.0)
          if (isVerticalDegree(degree)) {
            if (parentWidth.toDouble() / parentHeight.toDouble() > 1.0) {
              width = (parentHeight.toDouble() * videoRatio).toInt()
            } else {
              height = (parentWidth.toDouble() * (1 / videoRatio)).toInt()
            }
          } else {
            height = (parentWidth.toDouble() * videoRatio).toInt()
          }
        }
        else -> {
        }
      }
    }
    // Covers the parent by scaling with the larger ratio, so one side exceeds the parent. For a
    // 1920x1080 video in 1080x1920: height ratio 1.78 gives a width of 3413 and a height of 1920.
    Scale.SCALE_MODE_ZOOM -> {
      val widthRatio =
        if (isVerticalDegree(degree)) parentHeight.toDouble() / videoWidth.toDouble() else parentWidth.toDouble() / videoWidth.toDouble()
      val heightRatio =
        if (isVerticalDegree(degree)) parentWidth.toDouble() / videoHeight.toDouble() else parentHeight.toDouble() / videoHeight.toDouble()
      if (isVerticalDegree(degree)) {
        if (widthRatio > heightRatio) {
          width = (videoHeight.toDouble() * widthRatio).toInt()
        } else {
          height = (videoWidth.toDouble() * heightRatio).toInt()
        }
      } else {
        if (widthRatio > heightRatio) {
          height = (videoHeight.toDouble() * widthRatio).toInt()
        } else {
          width = (videoWidth.toDouble() * heightRatio).toInt()
        }
      }
    }
    Scale.SCALE_MODE_SQUARE -> {
      val widthRatio = parentWidth.toDouble() / videoWidth.toDouble()
      val heightRatio = parentHeight.toDouble() / videoHeight.toDouble()
      // Covers the parent when video and parent share the same portrait or landscape orientation.
      // Otherwise the parent's sides are swapped.
      if (videoAspectRatio < 1f == (parentWidth.toDouble() / parentHeight.toDouble() < 1.0)) {
        if (widthRatio > heightRatio) {
          height = (videoHeight.toDouble() * widthRatio).toInt()
        } else {
          width = (videoWidth.toDouble() * heightRatio).toInt()
        }
      } else if (widthRatio > heightRatio) {
        width = parentHeight
        height = (videoHeight.toDouble() * (parentHeight.toDouble() / videoWidth.toDouble())).toInt()
      } else {
        width = (videoWidth.toDouble() * (parentWidth.toDouble() / videoHeight.toDouble())).toInt()
        height = parentWidth
      }
    }
    Scale.SCALE_MODE_FILL -> {
    }
    else -> {
    }
  }
  return Pair(width, height)
}

/**
 * Only exactly 90 and 270 count. Values like -90 or 450 do not.
 */
private fun isVerticalDegree(degree: Int) = degree == 90 || degree == 270
