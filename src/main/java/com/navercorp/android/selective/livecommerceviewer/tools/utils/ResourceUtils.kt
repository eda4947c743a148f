/*
 * Looks up Android resources through the SDK's application context and returns an empty string,
 * empty array or 0 when no context is available.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.utils

import android.content.res.Resources
import androidx.core.content.ContextCompat
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager

object ResourceUtils {

    /**
     * Marker meaning no resource; getStringOrEmpty returns an empty string for it without a
     * lookup.
     */
    const val NO_RES_ID = 0

    @JvmStatic
    fun getString(resId: Int, vararg formatArgs: Any): String {
        return ShoppingLiveViewerSdkManager.getApplicationContext()?.getString(resId, *formatArgs) ?: ""
    }

    @JvmStatic
    fun getInteger(resId: Int): Int {
        // This is the only lookup here that catches Resources.NotFoundException; the other lookups
        // let a missing id throw.
        return try {
            ShoppingLiveViewerSdkManager.getApplicationContext()?.resources?.getInteger(resId) ?: 0
        } catch (e: Resources.NotFoundException) {
            0
        }
    }

    @JvmStatic
    fun getStringOrEmpty(resId: Int): String {
        return ShoppingLiveViewerSdkManager.getApplicationContext()?.let {
            // This return exits getStringOrEmpty directly from inside let.
            return if (resId == NO_RES_ID) {
                ""
            } else {
                it.getString(resId)
            }
        } ?: ""
    }

    @JvmStatic
    fun getStringArray(resId: Int): Array<String> {
        return ShoppingLiveViewerSdkManager.getApplicationContext()?.resources?.getStringArray(resId)
            ?: arrayOf()
    }

    fun getColor(resId: Int): Int {
        return ShoppingLiveViewerSdkManager.getApplicationContext()?.let {
            // The 0 fallback reads as a fully transparent ARGB color.
            return ContextCompat.getColor(it, resId)
        } ?: 0
    }

    fun getDimensionPixelOffset(dimenResID: Int): Int {
        return ShoppingLiveViewerSdkManager.getApplicationContext()?.resources?.getDimensionPixelOffset(
            dimenResID
        ) ?: 0
    }

    /**
     * Unlike the offset variant, this rounds the value and keeps any non-zero size at least one
     * pixel.
     */
    fun getDimensionPixelSize(dimenResID: Int): Int {
        return ShoppingLiveViewerSdkManager.getApplicationContext()?.resources?.getDimensionPixelSize(
            dimenResID
        ) ?: 0
    }

    fun pxToDp(px: Int): Int {
        // This uses system display metrics and truncates, so at density 3.0, 100 px becomes 33 dp.
        return (px / Resources.getSystem().displayMetrics.density).toInt()
    }

    @JvmStatic
    @Deprecated(
        message = "삭제예정",
        ReplaceWith(expression = "IntExtension > Int.dpToPx() 사용하기")
    )
    /**
     * At density 2.625, 10 dp gives 26.25, truncated to 26 px.
     */
    fun dpToPx(dp: Int): Int {
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }
}
