package com.navercorp.android.selective.livecommerceviewer.tools.extension

import android.content.Context

/**
 * One log line describing the display configuration (night mode, size and density), so desktop
 * or multi-window modes can be told apart in the logs.
 */
fun Context.describeDisplayConfig(): String {
    val config = resources.configuration
    return "uiMode=${config.uiMode}, orientation=${config.orientation}, " +
        "screenWidthDp=${config.screenWidthDp}, screenHeightDp=${config.screenHeightDp}, " +
        "smallestScreenWidthDp=${config.smallestScreenWidthDp}, densityDpi=${config.densityDpi}"
}
