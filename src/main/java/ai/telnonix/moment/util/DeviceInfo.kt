/*
 * Gathers facts about the installed app for the rest of the program: a saved random install id,
 * the version, the locale, manifest metadata, a signing-certificate fingerprint and several
 * permission checks. The permission checks feed permissionStatus, which tests them in a fixed
 * order and reports the first one still missing. Most lookups catch their own failures and fall
 * back to an empty string. isServiceRunning and isTrackingEnabled can throw, and permissionStatus
 * lets that exception pass to its caller.
 */
package ai.telnonix.moment.util

import ai.telnonix.moment.ServiceBootstrap
import ai.telnonix.moment.log.AppLog
import ai.telnonix.moment.proto.DeviceStatus
import ai.telnonix.moment.proto.TrackingMethod
import ai.telnonix.moment.service.TrackingService

import android.app.ActivityManager
import android.app.AppOpsManager
import ai.telnonix.moment.j.PrefsHelper
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.VpnService
import android.os.Build
import android.os.Process

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import java.security.MessageDigest
import java.util.Locale
import java.util.UUID

object DeviceInfo {

    private val TAG = DeviceInfo::class.java.simpleName

    @JvmStatic
    fun uniqueId(context: Context): String {
        // The id is created on the first call and saved under unique_id, so later calls return the
        // same value as long as that preference holds it.
        var uniqueId = PrefsHelper.get(context, "unique_id", "")
        if (uniqueId.isEmpty()) {
            uniqueId = UUID.randomUUID().toString()
            PrefsHelper.put(context, "unique_id", uniqueId)
        }
        return uniqueId
    }

    @JvmStatic
    fun versionName(context: Context): String {
        // Falls back to an empty string if the app's own package cannot be found.
        return try {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    @JvmStatic
    fun locale(context: Context): Locale {
        // Takes the first entry of the configuration's locale list, which is the user's top
        // language preference.
        return context.resources.configuration.locales[0]
    }

    @JvmStatic
    @Suppress("KotlinConstantConditions", "SENSELESS_COMPARISON")
    fun accessMode(): TrackingMethod {
        // The condition compares two equal literals, so this always returns APP_USAGE and the VPN
        // branch is not reached.
        return if ("x" == "x") {
            TrackingMethod.APP_USAGE
        } else {
            TrackingMethod.VPN
        }
    }

    @JvmStatic
    fun metaData(context: Context, key: String): String {
        return runCatching {
            // API 33 and later take the overload with a flags object, while older versions pass
            // the int flag.
            val applicationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()),
                )
            } else {
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA,
                )
            }
            // A missing metadata bundle, a missing key or a non-string value all give an empty
            // string. Any thrown exception is logged and also gives an empty string.
            applicationInfo.metaData?.getString(key) ?: ""
        }.onFailure { e: Throwable ->
            AppLog.e(TAG, Exception("Failed to get metadata value for $key: ${e.message}"))
        }.getOrDefault("")
    }

    @JvmStatic
    fun signingKey(context: Context): String {
        return runCatching {
            val signatures = mutableListOf<String>()
            val sigs: Array<Signature> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val signingInfo = context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES,
                ).signingInfo

                // With more than one signer the current APK signers are used. Otherwise the
                // rotation history is used, and only its first entry is reported.
                if (signingInfo.hasMultipleSigners()) {
                    signingInfo.apkContentsSigners
                } else {
                    signingInfo.signingCertificateHistory
                }
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_SIGNATURES,
                ).signatures
            }

            // Hex-encode the SHA-1 digest of each signing certificate.
            sigs.forEach { signature ->
                val messageDigest: MessageDigest = MessageDigest.getInstance("SHA1")
                messageDigest.update(signature.toByteArray())
                val bytes = messageDigest.digest()
                // Each digest byte becomes two hex characters, so a 20-byte SHA-1 yields 40
                // characters.
                val out = CharArray(bytes.size shl 1)
                var i = 0
                while (i < bytes.size) {
                    val byte: Int = bytes[i].toInt()
                    // Masking before shifting takes the high nibble and drops sign extension. For
                    // byte 0xAB (Int -85), -85 and 0xF0 is 0xA0, and shifting right by 4 gives 10,
                    // which is 'A'. Then -85 and 0x0F is 11, which is 'B'.
                    out[i shl 1] = HEX_DIGITS[byte and 0xF0 ushr 4]
                    out[(i shl 1) + 1] = HEX_DIGITS[byte and 0x0F]
                    i++
                }
                signatures.add(String(out))
            }
            // Every certificate is hashed, but only the first fingerprint is returned. An empty
            // signature array gives an empty string.
            signatures.getOrElse(0) { "" }
        }.onFailure { e ->
            AppLog.e(TAG, Exception("Failed to get signing key: ${e.message}"))
        }.getOrDefault("")
    }

    @JvmStatic
    @Throws(Exception::class)
    fun isServiceRunning(context: Context, serviceName: String): Boolean {
        // Throws rather than returning false when the service is unavailable, so callers must
        // handle the exception.
        val am = ContextCompat.getSystemService(context, ActivityManager::class.java)
            ?: throw Exception("ActivityManager is null")
        // Matches any service in this app's package whose class name contains serviceName, so a
        // short serviceName can match several services.
        return am.getRunningServices(Int.MAX_VALUE).any { service ->
            service.service.packageName == context.packageName &&
                service.service.className.contains(serviceName)
        }
    }

    @JvmStatic
    @Throws(Exception::class)
    @Suppress("KotlinConstantConditions")
    fun isTrackingEnabled(context: Context): Boolean {
        // The two literals differ, so this always reads the foreground launcher's enabled flag and
        // never queries the running services.
        return if ("noFg" == "fg") {
            isServiceRunning(context, TrackingService::class.java.name)
        } else {
            ServiceBootstrap.foregroundLauncher().isEnabled
        }
    }

    @JvmStatic
    @Suppress("DEPRECATION", "KotlinConstantConditions")
    fun hasUsageAccess(context: Context): Boolean {
        return if (accessMode() == TrackingMethod.VPN) {
            // prepare returns null once the user has already given VPN consent.
            VpnService.prepare(context) == null
        } else {
            val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // API 29 and later use the renamed check. Both calls return a mode instead of
            // throwing.
            val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                appOps.unsafeCheckOpNoThrow(
                    AppOpsManager.OPSTR_GET_USAGE_STATS,
                    Process.myUid(),
                    context.packageName,
                )
            } else {
                appOps.checkOpNoThrow(
                    AppOpsManager.OPSTR_GET_USAGE_STATS,
                    Process.myUid(),
                    context.packageName,
                )
            }
            // Only MODE_ALLOWED counts as access. MODE_DEFAULT and every other mode are treated as
            // no access.
            mode == AppOpsManager.MODE_ALLOWED
        }
    }

    @JvmStatic
    fun notificationsEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    @JvmStatic
    fun permissionStatus(context: Context): DeviceStatus {
        // The checks run in order and the first missing step decides the result. For example,
        // usage access granted and tracking enabled but notifications off gives
        // SERVICE_ENABLED_DEVICE.
        return when {
            !hasUsageAccess(context) -> DeviceStatus.ALL_DEVICE
            !isTrackingEnabled(context) -> DeviceStatus.SERVICE_PERMISSION_GRANTED_DEVICE
            !notificationsEnabled(context) -> DeviceStatus.SERVICE_ENABLED_DEVICE
            else -> DeviceStatus.NOTIFICATION_ENABLED_DEVICE
        }
    }

    /**
     * Upper-case digits, so fingerprints come out as "AB" rather than "ab". The property is
     * initialised with the object, before any of the methods above can use it.
     */
    private val HEX_DIGITS = "0123456789ABCDEF".toCharArray()
}
