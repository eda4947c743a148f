/*
 * Bundles an event region's placement and appearance values into one immutable data class.
 */
package com.naver.prismplayer.metadata

import android.graphics.PointF

/**
 * Unset point fields share EMPTY_POINT_F; alpha defaults to 1f, and rotation and bgColor to 0.
 */
data class MetaEventRegion(
        val position: PointF = EMPTY_POINT_F,
        val rotation: Int = 0,
        val originalSize: PointF = EMPTY_POINT_F,
        val size: PointF = EMPTY_POINT_F,
        val pivot: PointF = EMPTY_POINT_F,
        val bgColor: Int = 0,
        val alpha: Float = 1f,
        val customData: String? = null)
