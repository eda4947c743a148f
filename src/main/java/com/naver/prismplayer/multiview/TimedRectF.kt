/*
 * A RectF tagged with the time in milliseconds at which it applies.
 */
package com.naver.prismplayer.multiview

import android.graphics.RectF

class TimedRectF(val timeMs: Long, val left: Float, val top: Float, val right: Float, val bottom: Float) : RectF(left, top, right, bottom)
