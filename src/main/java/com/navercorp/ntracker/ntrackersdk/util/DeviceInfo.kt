/*
 * Captures device, app and carrier attributes once, when a DeviceInfo is constructed. Values such
 * as locale, resolution or SIM operator therefore do not follow later changes. The version and
 * carrier helpers catch their own failures and fall back to "-" or an empty string. track sends
 * four of the values to NTrackerCore as a "device_info" conversion event.
 */
package com.navercorp.ntracker.ntrackersdk.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import com.navercorp.ntracker.ntrackersdk.NTrackerCore
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import android.provider.Settings
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import java.util.Locale
import kotlin.math.max

class DeviceInfo (private val appContext: Context) {
    val model: String = Build.MODEL
    val platformVersion: String = Build.VERSION.RELEASE
    val language: String = Locale.getDefault().language
    val androidId: String = Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)
    val packageName: String = appContext.packageName
    /**
     * Read from SharedPreferenceManager when the object is built; this class never writes it.
     */
    val initTS: Long = SharedPreferenceManager.getInitTS()
    val appVersionName: String = getAppVersionName(appContext)
    val appVersionCode: String = getAppVersionCode(appContext)
    val mccMnc: String = getMccMnc(appContext)
    val displayResolution: String = getDisplayResolution(appContext)
    val screenSizeType: String = getScreenSizeType(appContext)
    val storageSize: Long = getDeviceStorageSize()
    val bootTime: Long = getDeviceBootTime()
    val locale: String = Locale.getDefault().toString()

    /**
     * Reports the app version, OS version, manufacturer and model as a "device_info" conversion
     * event.
     */
    fun track() {
        NTrackerCore.trackConversionEvent(
            "device_info",
            mapOf(
                "app_ver" to appVersionName,
                "os_ver" to platformVersion,
                "manufacturer" to Build.MANUFACTURER,
                "device_model" to model,
            ),
        )
    }

    private fun getAppVersionName(ctx: Context): String {
        return try {
            // Any lookup failure yields "-".
            ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_META_DATA).versionName
        } catch (e: Exception) {
            "-"
        }
    }

    private fun getAppVersionCode(ctx: Context): String {
        return try {
            // longVersionCode exists only from API 28 (P); older devices read the int versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val longVerCode = ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_META_DATA).longVersionCode
                "$longVerCode"
            } else {
                val verCode = ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_META_DATA).versionCode
                "$verCode"
            }
        } catch (e: Exception) {
            "-"
        }
    }

    private fun getMccMnc(ctx: Context): String {
        try {
            // Subscriptions are listed only with READ_PHONE_STATE granted. Each becomes mcc_mnc,
            // and they are joined by commas, so two SIMs give something like "001_01,001_02".
            if ((ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
                val manager = ctx.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
                @SuppressLint("MissingPermission")
                val subscriptionInfoList = manager.getActiveSubscriptionInfoList()
                val results = subscriptionInfoList!!.joinToString(",") { subscriptionInfo -> "${subscriptionInfo.mccString}_${subscriptionInfo.mncString}" }
                // An empty subscription list joins to an empty string and falls through to the SIM
                // operator.
                if (results.isNotEmpty()) return results
            }
            @SuppressLint("HardwareIds")
            val simOperator = (ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simOperator
            if (simOperator != null && simOperator.isNotEmpty()) {
                // The first three digits are the MCC and the rest the MNC, so "00101" becomes
                // "001_01"; a string shorter than three characters throws and ends in "".
                val mcc = simOperator.substring(0, 3)
                val mnc = simOperator.substring(3)
                return "${mcc}_$mnc"
            }
        } catch (ignore: Exception) {
        }
        // Reached when nothing was found or when any lookup threw.
        return ""
    }

    @SuppressLint("RestrictedApi")
    private fun getDisplayResolution(ctx: Context): String {
        val dm = ctx.resources.displayMetrics
        // Uses the display metrics at construction time, e.g. "1080x2340"; the orientation at that
        // moment decides which side counts as width.
        return "${dm.widthPixels}x${dm.heightPixels}"
    }

    @SuppressLint("RestrictedApi")
    private fun getScreenSizeType(ctx: Context?): String {
        if (ctx == null) return "0"
        // The masked size class as integer text, e.g. SCREENLAYOUT_SIZE_NORMAL gives "2"; a null
        // context gives "0", which is also the undefined size class.
        return (ctx.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK).toString()
    }

    private fun getDeviceStorageSize(): Long {
        val directory = Environment.getDataDirectory()
        val st = StatFs(directory.absolutePath)
        // Total bytes of the data partition (block count times block size); max means the result
        // is never below 2222222222.
        return max(st.blockCountLong * st.blockSizeLong, 2222222222L)
    }

    private fun getDeviceBootTime(): Long {
        // Wall-clock time minus time since boot gives the boot instant in epoch milliseconds, e.g.
        // 5,000,000,000 − 1,000,000,000 = 4,000,000,000, which is kept because it is above the
        // floor. Changing the wall clock shifts the result.
        return max(System.currentTimeMillis() - SystemClock.elapsedRealtime(), 2222222222L)
    }
}
