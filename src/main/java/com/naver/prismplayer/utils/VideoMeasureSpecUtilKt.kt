/*
 * Turns a video's pixel size and a parent's width and height MeasureSpecs into new specs whose
 * sizes follow the video's aspect ratio within the parent's limits. The parent's original modes
 * are kept.
 */
@file:JvmName("VideoMeasureSpecUtilKt")

package com.naver.prismplayer.utils

import android.view.View.MeasureSpec

import com.naver.prismplayer.logger.Logger

/**
 * 비디오 너비, 높이 및 뷰의 MeasureSpec 설정 값을 전달받고, 부모 뷰와 일치하는 MeasureSpec을 전달한다.
 */
fun makeVideoMeasureSpec(
    videoWidth: Int,
    videoHeight: Int,
    widthMeasureSpec: Int,
    heightMeasureSpec: Int
): Pair<Int, Int> {
    // Non-positive video sizes return the parent specs untouched, which also keeps the ratio
    // divisions below from dividing by zero.
    if (videoWidth <= 0 || videoHeight <= 0) {
        Logger.d(
            "makeVideoMeasureSpec",
            "videoWidth = $videoWidth, videoHeight = $videoHeight are not measurable "
        )
        return Pair(widthMeasureSpec, heightMeasureSpec)
    }
    var widthMeasureSpecMode = MeasureSpec.getMode(widthMeasureSpec)     // 부모 뷰의 MeasureSpec mode를 취득
    var widthMeasureSpecSize = MeasureSpec.getSize(widthMeasureSpec)
    var heightMeasureSpecMode = MeasureSpec.getMode(heightMeasureSpec)
    var heightMeasureSpecSize = MeasureSpec.getSize(heightMeasureSpec)

    var refineWidth: Int = 0
    var refineHeight: Int = 0
    when {
        // When both sides are fixed, the parent sizes win and the video ratio is ignored.
        widthMeasureSpecMode == MeasureSpec.EXACTLY && heightMeasureSpecMode == MeasureSpec.EXACTLY -> {
            refineWidth = widthMeasureSpecSize
            refineHeight = heightMeasureSpecSize
        }

        // Example: width EXACTLY 1080, height AT_MOST 800 and a 1920x1080 video give a height of
        // 1080*1080/1920 = 607 by integer division, under the 800 cap.
        widthMeasureSpecMode == MeasureSpec.EXACTLY -> {
            refineWidth = widthMeasureSpecSize
            refineHeight = if (heightMeasureSpecMode == MeasureSpec.AT_MOST) {
                (widthMeasureSpecSize * videoHeight / videoWidth).coerceAtMost(heightMeasureSpecSize)
            } else {
                widthMeasureSpecSize * videoHeight / videoWidth
            }
        }

        heightMeasureSpecMode == MeasureSpec.EXACTLY -> {
            refineWidth = if (widthMeasureSpecMode == MeasureSpec.AT_MOST) {
                (heightMeasureSpecSize * videoWidth / videoHeight).coerceAtMost(widthMeasureSpecSize)
            } else {
                heightMeasureSpecSize * videoWidth / videoHeight
            }
            refineHeight = heightMeasureSpecSize
        }

        else -> {
            // Starts from the video's own size, shrinks it to the height bound, then to the width
            // bound; the width step only lowers height, so the result fits both. Example: a
            // 1920x1080 video under AT_MOST 1000x900 becomes 1600x900, then 1000x562.
            var width = videoWidth
            var height = videoHeight

            if (heightMeasureSpecMode == MeasureSpec.AT_MOST && height > heightMeasureSpecSize) {
                width = heightMeasureSpecSize * videoWidth / videoHeight
                height = heightMeasureSpecSize
            }

            if (widthMeasureSpecMode == MeasureSpec.AT_MOST && width > widthMeasureSpecSize) {
                width = widthMeasureSpecSize
                height = widthMeasureSpecSize * videoHeight / videoWidth
            }

            refineWidth = width
            refineHeight = height
        }
    }

    //사이즈변경 필요한 경우는 MeasureSpec 다시 생성하여 반환, 아닌경우는 유지
    return Pair(
        MeasureSpec.makeMeasureSpec(refineWidth, widthMeasureSpecMode),
        MeasureSpec.makeMeasureSpec(refineHeight, heightMeasureSpecMode)
    )
}
