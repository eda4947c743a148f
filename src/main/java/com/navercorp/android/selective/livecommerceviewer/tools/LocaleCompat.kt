/*
 * Resolves the device's primary locale from the application context's configuration.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

import android.content.Context
import java.util.Locale

object LocaleCompat {
    /**
     * @return primary locale, Korean if [context] is null
     */
    @JvmStatic
    fun getCurrentLocale(context: Context?): Locale {
        // Reads the first entry of the locales list; the deprecated single-locale branch runs only
        // if supportsLocaleList returns false.
        return context?.let { currentContext ->
            if (AndroidVersion.supportsLocaleList()) {
                ShoppingLiveViewerConstants.resolveApplicationContext(currentContext)
                    .resources.configuration.locales[0]
            } else {
                @Suppress("DEPRECATION")
                ShoppingLiveViewerConstants.resolveApplicationContext(currentContext)
                    .resources.configuration.locale
            }
        } ?: Locale.KOREA
    }
}
