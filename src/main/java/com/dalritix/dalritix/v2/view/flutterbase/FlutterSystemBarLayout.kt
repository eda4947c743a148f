/*
 * Styles the system bars of a ComponentActivity that hosts Flutter content, choosing by OS version
 * between edge-to-edge and a fallback the implementer supplies. Implementers provide the activity,
 * the colour resource ids and the light/dark flags. initSystemBars resolves each id to a colour
 * through getColor, builds a SystemBarStyle for each bar and hands the content view and window to
 * the inset helper. It must be called once the activity's window and content view exist.
 */
package com.dalritix.dalritix.v2.view.flutterbase

import android.os.Build
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.dalritix.core.ui.edgetoedge.applySystemBarsWithInsetsForFlutter

interface FlutterSystemBarLayout {
    val activity: ComponentActivity
    val applyLegacySystemBarStyle: (() -> Unit)?
    val isLightStatusBar: Boolean
    val isLightNavigationBar: Boolean
    val statusBarColorId: Int
    val navigationColorId: Int

    /**
     * Edge-to-edge and inset handling apply only from Android 15 (API 35). Older versions get
     * applyLegacySystemBarStyle, and nothing happens when that is null.
     */
    fun initSystemBars() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            activity.enableEdgeToEdge(
                statusBarStyle = getStatusBarStyle(),
                navigationBarStyle = getNavigationBarStyle(),
            )

            applySystemBarsWithInsetsForFlutter(
                    activity.findViewById<View>(android.R.id.content),
                    activity.window,
                    getColor(statusBarColorId),
                    getColor(navigationColorId),
                )
        } else {
            applyLegacySystemBarStyle?.invoke()
        }
    }

    private fun getStatusBarStyle() =
        getColor(statusBarColorId).let { color ->
            if (isLightStatusBar) {
                // Both scrim arguments get the same colour, so the bar background does not switch
                // to another colour.
                SystemBarStyle.light(color, color)
            } else {
                // The dark style draws light icons over the given colour.
                SystemBarStyle.dark(color)
            }
        }

    private fun getNavigationBarStyle() =
        getColor(navigationColorId).let { color ->
            if (isLightNavigationBar) {
                SystemBarStyle.light(color, color)
            } else {
                SystemBarStyle.dark(color)
            }
        }

    /**
     * Resolves the resource against the activity, so qualified colour resources follow the
     * activity's current configuration.
     */
    private fun getColor(
        @ColorRes color: Int,
    ) = ContextCompat.getColor(activity, color)
}
