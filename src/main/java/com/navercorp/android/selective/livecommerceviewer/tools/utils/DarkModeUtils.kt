package com.navercorp.android.selective.livecommerceviewer.tools.utils

import android.content.Context
import android.content.res.Configuration

/**
 * True while the context's configuration is in night (dark) mode.
 */
fun isDarkMode(context: Context): Boolean {
    return (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
        Configuration.UI_MODE_NIGHT_YES
}
