/*
 * Window and fragment helpers for activities. enableImmersive lets content draw behind the system
 * bars and installs a listener that turns system-bar insets into bottom and right margins on the
 * content view. disableImmersive reverses this by removing the listener and zeroing those margins.
 * Both choose between the insets-controller path on Android R and later and the legacy
 * systemUiVisibility flags below it, and both hide the status bar in landscape.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.extension

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import androidx.annotation.IdRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.navercorp.android.selective.livecommerceviewer.tools.AndroidVersion
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerKeyboardHelper

/**
 * A null receiver or a missing fragment both yield null.
 */
internal fun FragmentActivity?.findFragmentById(@IdRes id: Int): Fragment? {
    return this?.supportFragmentManager?.findFragmentById(id)
}

/**
 * Also returns null when the fragment found is not a T, because the cast is safe.
 */
internal inline fun <reified T : Fragment> FragmentActivity?.findFragmentByIdAs(@IdRes id: Int): T? {
    return this?.supportFragmentManager?.findFragmentById(id) as? T
}

/**
 * Scans fragments in manager order and returns the first one that is a T; the reified T allows the
 * is-check at runtime.
 */
internal inline fun <reified T : Fragment> FragmentActivity.findFirstFragment(): T? {
    return supportFragmentManager.fragments.firstOrNull { it is T } as? T
}

/**
 * Configures immersive mode for the activity
 */
internal fun Activity.enableImmersive() {
    if (AndroidVersion.isAtLeastR()) {
        // False lets content extend under the bars; the insets listener below adds margins back.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val insetsController = ViewCompat.getWindowInsetsController(window.decorView)
        val statusBars = WindowInsets.Type.statusBars()
        insetsController?.apply {
            // Landscape hides the status bar, which a swipe shows again for a moment; portrait
            // keeps it visible.
            if (isLandscape()) {
                systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                hide(statusBars)
            } else {
                show(statusBars)
            }
        }
    } else {
        val uiFlags = if (isLandscape()) {
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_FULLSCREEN
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        window.decorView.systemUiVisibility = uiFlags
        // Clears the force-not-fullscreen flag that disableImmersive adds on older versions.
        if ((window.attributes.flags and WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        }
    }
    val content = window.decorView.findViewById<View>(android.R.id.content)
    // Installed on every call, replacing any earlier insets listener on the content view.
    ViewCompat.setOnApplyWindowInsetsListener(
        content, ::applyWindowInsets)
    setLightStatusBarIcons(false)
    setStatusBarColor(Color.TRANSPARENT)
    setNavigationBarColor(Color.BLACK)
}

internal fun Activity.disableImmersive() {
    if (AndroidVersion.isAtLeastR()) {
        // True makes the system pad the decor view for the bars again.
        WindowCompat.setDecorFitsSystemWindows(window, true)
        val insetsController = ViewCompat.getWindowInsetsController(window.decorView)
        val statusBars = WindowInsets.Type.statusBars()
        insetsController?.apply {
            if (isLandscape()) {
                systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                hide(statusBars)
            } else {
                show(statusBars)
            }
        }
    } else {
        val uiFlags = if (isLandscape()) {
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN
        } else {
            View.SYSTEM_UI_FLAG_VISIBLE
        }
        window.decorView.systemUiVisibility = uiFlags
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
    }
    val content = window.decorView.findViewById<View>(android.R.id.content)
    ViewCompat.setOnApplyWindowInsetsListener(content, null)
    // Removes the margins left by applyWindowInsets; the cast throws ClassCastException if the
    // content view's params are not margin params.
    val params = content.layoutParams as ViewGroup.MarginLayoutParams
    params.bottomMargin = 0
    params.rightMargin = 0
    content.layoutParams = params
    setLightStatusBarIcons(false)
    setStatusBarColor(Color.BLACK)
    setNavigationBarColor(Color.BLACK)
}

private fun applyWindowInsets(
    view: View,
    windowInsets: WindowInsetsCompat
): WindowInsetsCompat {
    // Example: with a 48px navigation bar at the bottom in portrait, bars.bottom is 48, so the
    // content ends 48px above the screen edge; in landscape with the bar on the right, rightMargin
    // takes the inset instead. Top and left insets are ignored.
    val bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
    val lp = view.layoutParams as ViewGroup.MarginLayoutParams
    lp.bottomMargin = bars.bottom
    lp.rightMargin = bars.right
    view.layoutParams = lp
    ShoppingLiveViewerKeyboardHelper.onWindowInsetsChanged(windowInsets)
    // Returning CONSUMED stops the insets from reaching the content's children.
    return WindowInsetsCompat.CONSUMED
}

@Suppress("DEPRECATION")
internal fun Activity.setLightStatusBarIcons(isBlack: Boolean) {
    // A true isBlack requests dark icons for a light status bar.
    val statusBarController = WindowInsetsControllerCompat(window, window.decorView)
    statusBarController.isAppearanceLightStatusBars = isBlack
}

internal fun Activity.setStatusBarColor(color: Int) {
    window.statusBarColor = color
}

internal fun Activity.setNavigationBarColor(color: Int) {
    window.navigationBarColor = color
}

internal fun Activity.setLandscape(isLandscape: Boolean) {
    // Locks the screen to fixed landscape or portrait rather than the sensor-based variants.
    requestedOrientation =
        if (isLandscape) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
}

@Suppress("DEPRECATION", "UNUSED")
fun Activity.setLightStatusBar() {
    window?.let { window ->
        window.statusBarColor = Color.WHITE
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
