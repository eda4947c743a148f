/*
 * Read the platform's background, network and power restrictions for a Context as simple
 * properties. Each getter catches any exception, and a missing system service is handled the same
 * way. The Boolean getters then report false, and restrictBackgroundStatus reports UNKNOWN. The
 * status string is for logging.
 */
package com.naver.prismplayer.utils

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.PowerManager
import androidx.core.content.ContextCompat
import androidx.core.net.ConnectivityManagerCompat

/**
 * Returned when the status cannot be read; restrictBackgroundStatusToString renders it as
 * "UNKNOWN(-1)".
 */
private const val UNKNOWN = -1

public val Context.isBackgroundRestricted: Boolean
    get() {
        return try {
            // ActivityManager.isBackgroundRestricted exists only from Android P (API 28), so older
            // devices report false.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ContextCompat.getSystemService(this, ActivityManager::class.java)?.isBackgroundRestricted
                    ?: false
            } else {
                false
            }
        } catch (cause: Exception) {
            false
        }
    }

public val Context.isActiveNetworkMetered: Boolean
    get() {
        return try {
            return ContextCompat.getSystemService(this, ConnectivityManager::class.java)?.isActiveNetworkMetered
                ?: false
        } catch (cause: Exception) {
            false
        }
    }

public val Context.restrictBackgroundStatus: Int
    get() {
        return try {
            return ContextCompat.getSystemService(this, ConnectivityManager::class.java)
                ?.let { ConnectivityManagerCompat.getRestrictBackgroundStatus(it) }
                ?: UNKNOWN
        } catch (cause: Exception) {
            UNKNOWN
        }
    }

internal val Context.restrictBackgroundStatusString
    get() = restrictBackgroundStatusToString(restrictBackgroundStatus)

public val Context.isPowerSaveMode: Boolean
    get() {
        return try {
            return ContextCompat.getSystemService(this, PowerManager::class.java)?.isPowerSaveMode ?: false
        } catch (cause: Exception) {
            false
        }
    }

public val Context.isIgnoringBatteryOptimizations: Boolean
    get() {
        return try {
            // Checks this context's own package against the battery optimization allowlist.
            return ContextCompat.getSystemService(this, PowerManager::class.java)?.isIgnoringBatteryOptimizations(packageName)
                ?: false
        } catch (cause: Exception) {
            false
        }
    }


/**
 * Maps the ConnectivityManager status constants to names; any other value keeps its number, e.g. 7
 * gives "UNKNOWN(7)".
 */
internal fun restrictBackgroundStatusToString(status: Int) = when (status) {
    ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED -> "DISABLED"
    ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED -> "ENABLED"
    ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED -> "WHITELISTED"
    else -> "UNKNOWN($status)"
}
