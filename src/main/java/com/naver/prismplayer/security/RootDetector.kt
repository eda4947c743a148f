/*
 * Checks the device for signs of root access, emulation, a presentation display or screen
 * mirroring, and other running apps, each with a standalone top-level function. The root and
 * emulator checks try their tests in a fixed order, return true at the first hit and report only
 * that hit's reason to the optional callback. The mirroring check asks MediaRouter first and then
 * DisplayManager, and it needs PrismPlayer.configuration.application to be set. The running-app
 * scan reads per-process files under /proc and returns the first requested package name it finds.
 */
package com.naver.prismplayer.security

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.media.MediaRouter
import android.os.Build
import android.os.Environment
import android.view.Display
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.isPrint
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

//-------------------------------------------------------------------------------------
// Root Detector
//-------------------------------------------------------------------------------------

private val RootFilesPath = arrayOf(
    "/sbin/su",
    "/system/su",
    "/system/bin/su",
    "/system/sbin/su",
    "/system/xbin/su",
    "/system/xbin/mu",
    "/system/xbin/.ext/.su",
    "/system/usr/su-backup",
    "/data/data/com.noshufou.android.su",
    "/system/app/Superuser.apk",
    "/system/app/su.apk",
    "/system/bin/.ext",
    "/system/xbin/.ext",
    "/data/local/xbin/su",
    "/data/local/bin/su",
    "system/sd/xbin/su",
    "/system/bin/failsafe/su",
    "/system/xbin/bstk/su",
    "/data/local/su",
    "/su/bin/su")

/**
 * Runs the cheap file and build-tag checks before starting processes or listing packages; the
 * callback is invoked at most once, only on a true result.
 */
fun isRooting(applicationContext: Context? = null, reasonConsumer: ((RootingReason) -> Unit)? = null): Boolean {
    RootFilesPath.forEach {
        if (it.checkRootingFile()) {
            reasonConsumer?.invoke(RootingReason.ROOTING_FILE)
            return true
        }
    }

    val buildTags = Build.TAGS
    // Build.TAGS can be null, so the null check comes before contains().
    if (buildTags != null && buildTags.contains("test-keys")) {
        reasonConsumer?.invoke(RootingReason.TEST_KEY)
        return true
    }
    try {
        // exec throws when no su binary can be started, so reaching the next line counts as
        // superuser access; the started process is destroyed at once.
        Runtime.getRuntime().exec("su").destroy()
        Logger.d("DeviceUtil", "device has super user")
        reasonConsumer?.invoke(RootingReason.SUPERUSER_COMMAND)
        return true
    } catch (e: Exception) {
    }

    var process: Process? = null
    try {
        process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
        // which prints a path only when su is found, so any first output line means it exists; no
        // output gives null.
        val result = BufferedReader(InputStreamReader(process.inputStream)).readLine() != null
        if (result) {
            reasonConsumer?.invoke(RootingReason.SUPERUSER_COMMAND)
            return true
        }
    } catch (e: Exception) {
    } finally {
        // Runs on every exit from the try, including the early return, so the which process is
        // always destroyed.
        process?.destroy()
    }

    try {
        // With a null context, packages stays null, the inner loop is skipped and this check finds
        // nothing.
        val context = applicationContext?.applicationContext
        val pm = context?.packageManager
        val packages = pm?.getInstalledApplications(PackageManager.GET_META_DATA)
        // Compares each known name against every installed app, so cost grows with both list
        // sizes; the first match returns.
        ROOT_PACKAGE_NAMES.forEach { rootPackage ->
            packages?.forEach { app ->
                if (rootPackage == app.packageName) {
                    reasonConsumer?.invoke(RootingReason.ROOTING_PACKAGE)
                    return true
                }
            }
        }
    } catch (e: Exception) {
        // Any failure while listing apps is logged and swallowed, so detection goes on to the
        // directory check.
        Logger.e("DeviceInfoUtil", "앱 목록이 너무 많음")
    }


    // With a data directory of /data, each entry becomes /data/data/<name>/, an app's private data
    // folder.
    val dataDirectory = Environment.getDataDirectory().absolutePath + "/data/"
    ROOT_FILE_PATHS.forEach { path ->
        if ((dataDirectory + path + File.separator).checkRootingFile()) {
            reasonConsumer?.invoke(RootingReason.ROOTING_FILE)
            return true
        }
    }

    return false
}

private fun String.checkRootingFile(): Boolean {
    // The length guard keeps an empty entry from being treated as a path.
    return length > 0 && File(this).exists()
}

/**
 * Splitting on a comma regex gives the list of names used as data-folder names in isRooting.
 */
private val ROOT_FILE_PATHS = ",".toRegex()
    .split("eu.chainfire.supersu,com.noshufou.android.su,com.scn.rootandrowithoutpc,com.hexamob.howtoroot,com.sheikhbacha.simplerootchecker,de.robv.android.xposed.installer,fi.veetipaananen.android.disableflagsecure")

/**
 * Package names compared exactly with installed apps' packageName in isRooting.
 */
private val ROOT_PACKAGE_NAMES = ",".toRegex()
    .split(
        "com.noshufou.android.su.elite,root.android.su,com.noshufou.android.su,eu.chainfire.supersu,eu.chainfire.supersu.pro,com.koushikdutta.superuser,com.bitcubate.superuser.pro,com.baidu.easyroot,com.baiyi_mobile.easyroot,com.geohot.towelroot,com.thirdparty.superuser"
    )
//-------------------------------------------------------------------------------------
// Emulator Detector
//-------------------------------------------------------------------------------------

fun isEmulator(reasonConsumer: ((EmulatorReason) -> Unit)? = null): Boolean {
    val fingerprint = Build.FINGERPRINT
    // Matches are case-sensitive prefixes, so "Generic..." would not match.
    if (fingerprint.startsWith("generic")) {
        reasonConsumer?.invoke(EmulatorReason.FINGERPRINT)
        return true
    }
    if (fingerprint.startsWith("unknown")) {
        reasonConsumer?.invoke(EmulatorReason.FINGERPRINT)
        return true
    }
    val model: String = Build.MODEL
    if (model.contains("google_sdk")) {
        reasonConsumer?.invoke(EmulatorReason.MODEL)
        return true
    }
    if (model.contains("Emulator")) {
        reasonConsumer?.invoke(EmulatorReason.MODEL)
        return true
    }
    if (model.contains("Android SDK built for x86")) {
        reasonConsumer?.invoke(EmulatorReason.MODEL)
        return true
    }
    val manufacturer: String = Build.MANUFACTURER
    if (manufacturer.contains("Genymotion")) {
        reasonConsumer?.invoke(EmulatorReason.MANUFACTURER)
        return true
    }
    if (manufacturer.contains("chromium")) {
        reasonConsumer?.invoke(EmulatorReason.MANUFACTURER)
        return true
    }
    val product = Build.PRODUCT
    // Product must equal one of these values exactly, unlike the contains() checks above.
    if (product == "sdk" || product == "google_sdk" || product == "sdk_x86" || product == "vbox86p") {
        reasonConsumer?.invoke(EmulatorReason.PRODUCT)
        return true
    }

    val brand: String = Build.BRAND
    if (brand.contains("chromium")) {
        reasonConsumer?.invoke(EmulatorReason.BRAND)
        return true
    }
    val device: String = Build.DEVICE
    // Both halves need two matching prefixes, e.g. brand "generic" with device "generic_x86"
    // matches, but brand "generic" alone does not.
    if ((device.startsWith("ghost") && Build.PRODUCT.startsWith("ghost")) ||
        (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))) {
        reasonConsumer?.invoke(EmulatorReason.DEVICE)
        return true
    }

    return false
}

//-------------------------------------------------------------------------------------
// Mirroring Detector
//-------------------------------------------------------------------------------------
private fun getDisplayManager() = PrismPlayer.configuration.application.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager

/**
 * as? yields null instead of throwing if the service is missing or of another type, which
 * getMirroredDisplayName treats as "no router".
 */
private fun getMediaRouter() = PrismPlayer.configuration.application.getSystemService(Context.MEDIA_ROUTER_SERVICE) as? MediaRouter

private fun getActivityManager() = PrismPlayer.configuration.application.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

fun getMirroredDisplayName(): String? {
    val mediaRouter = getMediaRouter()
    if (mediaRouter != null) {
        val mediaRouterCount = mediaRouter.routeCount
        for (i in 0 until mediaRouterCount) {
            val route = mediaRouter.getRouteAt(i)
            // Any route with a non-null presentation display counts; the first such route's name
            // is returned.
            route.presentationDisplay?.apply {
                return route.name.toString()
            }
        }
    }
    val displayManager = getDisplayManager()
    if (displayManager != null) {
        val displays = displayManager.displays
        if (displays != null) {
            for (display in displays.toList()) {
                // Masking isolates the presentation bit, so a display with other flags set as well
                // still matches.
                if ((display.flags and Display.FLAG_PRESENTATION) == Display.FLAG_PRESENTATION) {
                    return display.name
                }
            }
        }
    }
    return null
}

/**
 * True exactly when either source in getMirroredDisplayName reports a display name.
 */
fun isMirrored(): Boolean = getMirroredDisplayName() != null


//-------------------------------------------------------------------------------------
// Running App Detector
//-------------------------------------------------------------------------------------
@Deprecated(
    "Android N 부터 /proc 에서 다른 pid 에 접근 불가."
)
/**
 * Returns null when /proc cannot be listed, no process matches or any step throws.
 */
fun findRunningApp(packages: List<String>): String? {
    // Reads a file byte by byte, replacing non-printable characters with '.'
    fun readFileAsString(path: String) = runCatching {
        val ins = BufferedInputStream(FileInputStream(path))
        val buffer = StringBuilder()
        var c: Int
        c = ins.read()
        while (c != -1) {
            // Control bytes such as the NUL separators in cmdline become '.', e.g. "app\0arg"
            // reads as "app.arg".
            if (c.isPrint()) {
                buffer.append(c.toChar())
            } else {
                buffer.append('.')
            }
            c = ins.read()
        }
        return@runCatching buffer.toString().also {
            // The stream is closed only after a full read; on an exception runCatching returns
            // null.
            ins.close()
        }
    }.getOrNull()

    return runCatching {
        File("/proc")
            .listFiles()
            ?.asSequence()
            ?.filter {
                it.isDirectory
            }
            ?.mapNotNull {
                it.name.toIntOrNull()
            }
            ?.mapNotNull {
                // stat is read only when reading cmdline fails; an empty cmdline is still a
                // non-null result and is used as is.
                readFileAsString("/proc/${it}/cmdline") ?: readFileAsString("/proc/${it}/stat")
            }
            ?.mapNotNull {
                // Case-insensitive substring test; for each process the first name in the given
                // order wins, and the lazy sequence stops at the first matching process.
                packages.firstOrNull { packageName ->
                    it.contains(packageName, true)
                }
            }
            ?.firstOrNull()
    }.getOrNull()
}
