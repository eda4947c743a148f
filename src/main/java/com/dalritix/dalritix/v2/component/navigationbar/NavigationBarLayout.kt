/*
 * Gives an implementing screen a default way to recolour the window's navigation bar and choose
 * dark or light bar icons, while initNavigationBarLayout is left to the implementer.
 */
package com.dalritix.dalritix.v2.component.navigationbar

import android.content.Context
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.dalritix.dalritix.v2.util.CLog

interface NavigationBarLayout {

    // 반드시 해당 함수 호출
    fun initNavigationBarLayout()

    // 네비게이션 바 색상 변경 함수
    fun setNavigationBarColor(
        context: Context?,
        window: Window?,
        isLightColor: Boolean,
        @ColorRes colorResource: Int,
    ) {
        // With a null context or window the call does nothing, and any exception, such as an
        // unknown colour resource, is only logged.
        if (context != null && window != null) {
            try {
                // The window must draw the system bar backgrounds itself, or the
                // navigationBarColor set next is not shown.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.navigationBarColor = ContextCompat.getColor(context, colorResource)
                WindowInsetsControllerCompat(
                    (window),
                    window.decorView
                ).isAppearanceLightNavigationBars =
                    isLightColor
            } catch (e: Exception) {
                CLog.e(e.toString())
            }
        }
    }
}
