/*
 * Makes a window's status bar white with dark icons, using WindowInsetsController on API 30 and
 * above and the deprecated systemUiVisibility flag below it. A null context leaves the window
 * unchanged, and exceptions are logged through CLog, not thrown.
 */
package com.dalritix.dalritix.v2.view.geniet.record.menstruation.util

import android.content.Context
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import androidx.core.content.ContextCompat
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.util.CLog

object StatusBarUtil {
    fun setStatusBarColorWhite(context: Context?, window: Window?) {
        try {
            context?.let { c ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Passing the flag as both value and mask sets only the light-status-bar bit
                    // and leaves other appearance bits unchanged.
                    window?.insetsController?.setSystemBarsAppearance(
                        APPEARANCE_LIGHT_STATUS_BARS,
                        APPEARANCE_LIGHT_STATUS_BARS
                    )
                    window?.statusBarColor = ContextCompat.getColor(c, R.color.white)
                } else {
                    // The light-status-bar flag is added to the flags already set.
                    window?.decorView?.let { d ->
                        d.systemUiVisibility = d.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                    window?.statusBarColor = ContextCompat.getColor(c, R.color.white)
                }
            }
        } catch (e: Exception) {
            CLog.e(e.toString())
        }
    }
}
