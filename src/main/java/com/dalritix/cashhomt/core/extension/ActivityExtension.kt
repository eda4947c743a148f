/*
 * Activity and Intent helpers: a white status bar, and a Parcelable extra read on any API level.
 */
package com.dalritix.cashhomt.core.extension

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Parcelable
import androidx.core.view.WindowCompat

/** White status bar with dark icons. */
fun Activity.setStatusBarWhiteColor() {
    window.statusBarColor = Color.WHITE
    // Light appearance switches the icons to dark, which keeps them visible on white.
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
}

/**
 * API 33 and up uses the typed lookup; older levels ignore clazz.
 */
fun <T : Parcelable> Intent.getParcelableExtraOrNull(key: String, clazz: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelableExtra(key, clazz)
    else @Suppress("DEPRECATION") getParcelableExtra(key)
