/*
 * Base activity for Flutter screens that fills in FlutterSystemBarLayout with the app's default
 * bar colours and sets up the system bars once creation has finished. No legacy callback is given,
 * so below Android 15 the bars are left as they are.
 */
package com.dalritix.dalritix.v2.view.flutterbase

import android.os.Bundle
import androidx.activity.ComponentActivity
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.KotlinUtils
import io.flutter.embedding.android.FlutterFragmentActivity

open class FlutterBaseActivity :
    FlutterFragmentActivity(),
    FlutterSystemBarLayout {
    override val applyLegacySystemBarStyle: (() -> Unit)? = null
    override val isLightStatusBar: Boolean = false
    override val statusBarColorId: Int = R.color.colorPrimaryDark
    override val navigationColorId: Int = R.color.default_bottom_navigation_color
    override val activity: ComponentActivity
        get() = this

    /**
     * Read from the current configuration on every access, so the navigation bar gets the light
     * style outside dark mode and the dark style in it.
     */
    override val isLightNavigationBar: Boolean
        get() {
            val currentNightMode = resources.configuration
            return !KotlinUtils.isDarkMode(currentNightMode)
        }

    /**
     * Runs after onCreate has completed, so the window and content view already exist when
     * initSystemBars reads them.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        initSystemBars()
    }
}
