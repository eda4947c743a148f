/*
 * Reports screen size, system bar heights and device-class checks in pixels, using the SDK's
 * application context. When that context is null, the methods fall back to 0, true or false. The
 * two screen-size fields are read once when the object initialises and aren't refreshed, while the
 * context-taking methods read that context's current configuration on every call. The bar heights
 * and the combined height are computed on first access and then cached.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.utils

import android.content.Context
import android.content.res.Configuration
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx

object LayoutUtils {
    /**
     * Thresholds in dp, converted with toPx before they are compared with pixel widths.
     */
    private const val TABLET_MIN_WIDTH_DP = 589
    private const val PHONE_MAX_WIDTH_DP = 360

    const val PORTRAIT_REFERENCE_WIDTH = 349

    const val LANDSCAPE_REFERENCE_WIDTH = 280

    private const val BASE_SCREEN_WIDTH = 800
    private const val BASE_SCREEN_HEIGHT = 1280

    /**
     * Taken from configuration dp values at initialisation. It stays 0 if the context wasn't
     * available yet, and it doesn't follow later rotation or resizing.
     */
    val screenWidthPx: Int = queryScreenWidth()
    val screenHeightPx: Int = queryScreenHeight()

    val statusBarHeight: Int by lazy { queryStatusBarHeight() }
    /**
     * Computed once from the cached screen height, so it doesn't change after the first read.
     */
    val screenHeightWithStatusBar: Int by lazy { screenHeightPx.plus(statusBarHeight) }
    val navigationBarHeight: Int by lazy { queryNavigationBarHeight() }

    private fun queryNavigationBarHeight(): Int {
        val result = 0
        val context = ShoppingLiveViewerSdkManager.getApplicationContext() ?: return result

        val resources = context.resources
        // Looks up the platform dimension by name. When the resource is absent, the lookup returns
        // id 0 and the height is 0.
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else result
    }

    private fun queryScreenHeight(): Int {
        val result = 0
        val context: Context = ShoppingLiveViewerSdkManager.getApplicationContext() ?: return result

        return context.resources.configuration.screenHeightDp.toPx()
    }

    private fun queryScreenWidth(): Int {
        val result = 0
        val context: Context = ShoppingLiveViewerSdkManager.getApplicationContext() ?: return result

        return context.resources.configuration.screenWidthDp.toPx()
    }

    private fun queryStatusBarHeight(): Int {
        val result = 0
        val context: Context = ShoppingLiveViewerSdkManager.getApplicationContext() ?: return result

        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            ResourceUtils.getDimensionPixelSize(resourceId)
        } else result
    }

    @JvmStatic
    fun isHighResolution(): Boolean {
        // Compares pixel area with 800x1280 = 1,024,000. For example, 1080x2340 counts as high
        // resolution and 720x1280 (921,600) doesn't.
        return screenWidthPx * screenHeightPx > BASE_SCREEN_WIDTH * BASE_SCREEN_HEIGHT
    }

    fun isPortrait(): Boolean {
        // With no context this assumes portrait. A square or undefined orientation counts as not
        // portrait.
        val context: Context = ShoppingLiveViewerSdkManager.getApplicationContext() ?: return true
        val screenOrientation = context.resources.configuration.orientation
        return screenOrientation == Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * 화면 크기가 기준 크기(600) 이상 되는지. 이때의 화면 크기는 회전된 화면에 대한 최소 화면 크기.
     */
    fun isSmallestWidthTablet(): Boolean {
        val context: Context = ShoppingLiveViewerSdkManager.getApplicationContext() ?: return false
        return context.resources.configuration.smallestScreenWidthDp >= 600
    }

    /**
     * small screen.
     */
    fun isSmallScreen(context: Context): Boolean {
        // Comparing pixels with 360 dp turned into pixels amounts to screenWidthDp below 360, up
        // to rounding.
        return getScreenWidthPxOf(context) < PHONE_MAX_WIDTH_DP.toPx()
    }

    fun getScreenWidthDp(context: Context): Int {
        return context.resources.configuration.screenWidthDp
    }

    fun getScreenWidthPxOf(context: Context): Int {
        return getScreenWidthDp(context).toPx()
    }

    /**
     * tablet
     */
    fun isTablet(context: Context): Boolean {
        // Uses the current width, so unlike isSmallestWidthTablet the answer can change when the
        // device rotates.
        return getScreenWidthPxOf(context) >= TABLET_MIN_WIDTH_DP.toPx()
    }

    fun getScreenHeightPxOf(context: Context): Int {
        return context.resources.configuration.screenHeightDp.toPx()
    }
}
