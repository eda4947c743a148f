/*
 * Gives an implementing screen helpers that recolour the status bar and switch its icons between
 * dark and light. On Android 11 (R) and newer they go through WindowInsetsController, and below
 * that through decorView system UI flags. setOverlayOnStatusBar also lets the layout draw under
 * the system bars and moves the root view away from them with margins. The white and yellow
 * helpers are fixed cases of the same work: white with dark icons, and colorPrimary with light
 * icons.
 */
package com.dalritix.dalritix.v2.component.statusbar

import android.content.Context
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.util.CLog

/**
 * Implementers supply initStatusBarLayout, and the default methods get their context and window as
 * arguments, so the interface holds no state.
 */
interface StatusBarLayout {

    // 반드시 해당 함수 호출
    fun initStatusBarLayout()

    // 오버레이 처리용 SystemBar 자동 처리 함수(상태바, 네비게이션바)
    fun setOverlayOnStatusBar(
        context: Context?,
        window: Window?,
        rootView: View,
        isLightColor: Boolean,
        @ColorRes statusBarColorResource: Int
    ) {
        if (context != null && window != null) {
            try {
                // Window.setDecorFitsSystemWindows and Window.insetsController exist from Android
                // 11 (R) on, so older versions fall back to decorView flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Lets content draw behind the status and navigation bars, which is why the
                    // insets listener below has to move the root view back out of them.
                    window.setDecorFitsSystemWindows(false)
                    // This only sets the light-bar flag; with isLightColor false the current
                    // appearance is left as it is and not cleared.
                    if (isLightColor) {
                        window.insetsController?.setSystemBarsAppearance(
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                        )
                    }
                    window.statusBarColor =
                        ContextCompat.getColor(context, statusBarColorResource)
                    rootView.let {
                        // Runs on each insets dispatch to the root view, and margins are set only
                        // when its parent gives it FrameLayout params, so other parents get no
                        // offset.
                        ViewCompat.setOnApplyWindowInsetsListener(it) { v, insets ->
                            val systemBarsInsets =
                                insets.getInsets(WindowInsetsCompat.Type.systemBars())
                            // FrameLayout.LayoutParams인 경우에만 여백 적용
                            (v.layoutParams as? FrameLayout.LayoutParams)?.let { params ->
                                params.leftMargin = systemBarsInsets.left
                                // The top inset is not applied, so content stays under the status
                                // bar while the side and bottom bars are kept clear; for example,
                                // a bottom inset of 48 px makes bottomMargin 48.
                                params.bottomMargin = systemBarsInsets.bottom
                                params.rightMargin = systemBarsInsets.right
                                // Assigning layoutParams again asks for a new layout, so the
                                // changed margins take effect.
                                v.layoutParams = params
                            }

                            // Returning CONSUMED stops these insets from being passed on to child
                            // views.
                            WindowInsetsCompat.CONSUMED
                        }
                    }
                } else {
                    // With isLightColor false no flags are set, so on these versions the layout is
                    // not made fullscreen either and only the colour changes.
                    if (isLightColor) {
                        window.decorView.systemUiVisibility =
                            (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                    }
                    window.statusBarColor =
                        ContextCompat.getColor(context, statusBarColorResource)
                }
            } catch (e: Exception) {
                CLog.e(e.message)
            }
        }
    }

    // 상태바 색상 변경 함수
    fun setStatusBarColor(
        context: Context?,
        window: Window?,
        isLightColor: Boolean,
        @ColorRes colorResource: Int
    ) {
        // Only the context is required; with a null window the safe calls skip both the icon
        // change and the colour lookup.
        if (context != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (isLightColor && window != null) {
                        window.insetsController?.setSystemBarsAppearance(
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                        )
                    }
                    window?.statusBarColor =
                        ContextCompat.getColor(context, colorResource)
                } else {
                    if (isLightColor && window != null) {
                        // Assignment replaces every other system UI flag with the light-bar flag
                        // alone, so any layout flags that setOverlayOnStatusBar set earlier are
                        // cleared.
                        window.decorView?.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

                    }
                    window?.statusBarColor =
                        ContextCompat.getColor(context, colorResource)
                }
            } catch (e: Exception) {
                CLog.e(e.toString())
            }
        }
    }

    /**
     * A fixed case of setStatusBarColor: a white bar with dark icons, applied whatever icon style
     * was set before.
     */
    fun setStatusBarColorWhite(
        context: Context?,
        window: Window?
    ) {
        if (context != null) {
            try {
                // Passing the same flag as value and mask sets only the light-status-bar bit and
                // leaves the other appearance bits alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    window?.insetsController?.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    )
                    window?.statusBarColor =
                        ContextCompat.getColor(context, R.color.white)
                } else {
                    // Overwrites all other system UI flags, including any fullscreen layout flags.
                    window?.decorView?.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    window?.statusBarColor =
                        ContextCompat.getColor(context, R.color.white)
                }
            } catch (e: Exception) {
                CLog.e(e.toString())
            }
        }
    }

    /**
     * A fixed case for a colorPrimary bar with light icons; unlike the other helpers, it clears
     * the light flag instead of just not setting it.
     */
    fun setStatusBarColorYellow(
        context: Context?,
        window: Window?
    ) {
        if (context != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                    // A value of 0 under the light-status-bar mask clears that bit, so the icons
                    // turn light.
                    window?.insetsController?.setSystemBarsAppearance(
                        0,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    )



                    window?.statusBarColor =
                        ContextCompat.getColor(context, R.color.colorPrimary)
                } else {
                    window?.statusBarColor =
                        ContextCompat.getColor(context, R.color.colorPrimary)

                    // Setting 0 clears every system UI flag, including the light-bar flag and any
                    // fullscreen layout flags.
                    window?.decorView?.systemUiVisibility = 0
                }
            } catch (e: Exception) {
                CLog.e(e.toString())
            }
        }
    }
}
