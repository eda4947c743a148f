/*
 * Helpers for screen geometry and dp/pixel conversion. canCardBoardDisplay estimates the physical
 * diagonal from getScreenSize and the display's x and y dpi. currentDisplaySize reports the
 * current window size, while getScreenSize reports the maximum or real display size. Float.dp
 * memoises its results in DpCache.
 */
@file:JvmName("DisplayUtil")

package com.naver.prismplayer.ui.utils

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager

import androidx.core.content.getSystemService
import androidx.core.graphics.component1
import androidx.core.graphics.component2
import kotlin.math.hypot

/**
 * Diagonal limit in inches; smaller screens count as cardboard-capable.
 */
private const val CARDBOARD_MAX_SCREEN_INCH = 7.1f

fun canCardBoardDisplay(context: Context): Boolean = getScreenInchSize(context) < CARDBOARD_MAX_SCREEN_INCH.toDouble()

private fun getScreenInchSize(context: Context): Double {
    val (screenX, screenY) = getScreenSize(context)
    val dm = context.resources.displayMetrics
    // Example: 1080 px at 420 xdpi is about 2.57 in, 2340 px at 420 ydpi is about 5.57 in, and the
    // hypotenuse of about 6.14 in is under the limit.
    val x = screenX / dm.xdpi.toDouble()
    val y = screenY / dm.ydpi.toDouble()
    return hypot(x, y)
}

val Context.currentDisplaySize: Pair<Int, Int>
    get() {
        // Android R and later read the current window bounds; a missing WindowManager or bounds
        // yields (0, 0).
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowManager = getSystemService<WindowManager>()
            val bounds = windowManager?.currentWindowMetrics?.bounds
            bounds?.let { it.width() to it.height() } ?: (0 to 0)
        } else {
            @Suppress("DEPRECATION")
            val display = getSystemService<WindowManager>()
                ?.defaultDisplay
                ?: return 0 to 0

            val point = Point()
            display.getSize(point)
            point.x to point.y
        }
    }

fun getScreenSize(context: Context): Point {
    val size = Point()
    // Without a WindowManager, the caller gets a (0, 0) point.
    val windowManager = context.getSystemService<WindowManager>() ?: return size
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val bounds = windowManager.maximumWindowMetrics.bounds
        size.set(bounds.width(), bounds.height())
    } else {
        getScreenSizeLegacy(windowManager, size)
    }
    return size
}

@Suppress("DEPRECATION")
private fun getScreenSizeLegacy(windowManager: WindowManager, size: Point) {

    val defaultDisplay = windowManager.defaultDisplay
    // getRealSize includes system decorations; if it throws, getSize gives the app-usable size
    // instead.
    try {
        defaultDisplay.getRealSize(size)
    } catch (e: Exception) {
        defaultDisplay.getSize(size)
    }
}

/**
 * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives 28.
 */
fun DisplayMetrics.dpToPx(dp: Float) = (dp * density + 0.5f).toInt()

fun DisplayMetrics.pxToDp(px: Int) = (px / density).toInt()

/**
 * The cache key is the dp value alone, so later calls return the first result stored for it
 * whatever the current density; Int.dp truncates the rounded float.
 */
fun Float.dp(context: Context) = DpCache[this] ?: (this * context.resources.displayMetrics.density + 0.5f).also { DpCache.put(this, it) }

fun Int.dp(context: Context) = toFloat().dp(context).toInt()
