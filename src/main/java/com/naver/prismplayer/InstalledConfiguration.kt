/*
 * Extends a Configuration by delegating to it, and adds values fixed at construction: the country
 * of the first default locale, a PlayerPreference, the app version and the package name. playerId
 * is read from the preference on each access. bootUp applies the logcat setting and runs the
 * initializer.
 */
package com.naver.prismplayer

import androidx.core.os.LocaleListCompat
import com.naver.prismplayer.logger.Logger

class InstalledConfiguration(
    conf: Configuration
) : Configuration by conf {
    val countryCode: String = LocaleListCompat.getDefault().get(0)?.country ?: ""
    val preference = PlayerPreference(application.applicationContext)
    internal val isTestConfiguration: Boolean
    val appVersion: String
    val packageName: String
    val playerId: String
        get() = preference.playerId

    internal fun bootUp() {
        Logger.enableLogcat = logcat

        // Exceptions thrown by the initializer are swallowed, so boot still completes.
        runCatching {
            initializer?.invoke(this)
        }
    }

    init {
        // A configuration named TEST, in any letter case, skips the package manager and leaves the
        // version and package name empty.
        if ("TEST".equals(conf.name, ignoreCase = true)) {
            isTestConfiguration = true
            appVersion = ""
            packageName = ""
        } else {
            isTestConfiguration = false
            // A failed lookup and a null versionName both fall back to 0.0.0.
            appVersion = runCatching {
                application.packageManager.getPackageInfo(
                    application.packageName, 0
                ).versionName ?: "0.0.0"
            }.getOrDefault("0.0.0")
            packageName = application.packageName
        }
    }
}
