/*
 * Decides whether the device looks rooted by running four checks in order: build tags containing
 * test-keys, known su file paths, a which su lookup, and installed packages from a fixed list.
 * Each of the first three yields true or null, so the elvis chain stops at the first hit and falls
 * through to the package check only when none hits, whose result is then final.
 */
package ai.telnonix.moment.j

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.nio.charset.Charset

object RootDetector {

  fun isDeviceRooted(context: Context): Boolean =
    checkDangerousProps()
      ?: checkSuBinaryPath()
      ?: checkWhichDaemon()
      ?: checkDangerousPackages(context)

  private fun checkDangerousProps(): Boolean? =
    if (Build.TAGS?.contains("test-keys") == true) true else null

  private fun checkSuBinaryPath(): Boolean? =
    if (hasSuBinary()) true else null

  private fun checkWhichDaemon(): Boolean? =
    if (hasWhichSu()) true else null

  private fun checkDangerousPackages(context: Context): Boolean =
    rootPackages.any { getPackageInfoOrNull(context, 0, it) != null }

  private val suPaths = listOf(
    "/system/app/Superuser.apk",
    "/sbin/su",
    "/system/bin/su",
    "/system/xbin/su",
    "/data/local/xbin/su",
    "/data/local/bin/su",
    "/system/sd/xbin/su",
    "/system/bin/failsafe/su",
    "/data/local/su",
    "/su/bin/su",
    "/su/bin",
    "/system/xbin/daemonsu"
  )

  private val rootPackages = listOf(
    "com.devadvance.rootcloak",
    "com.devadvance.rootcloakplus",
    "com.koushikdutta.superuser",
    "com.thirdparty.superuser",
    "eu.chainfire.supersu",
    "com.noshufou.android.su"
  )

  /**
   * A path whose check throws counts as absent.
   */
  private fun hasSuBinary(): Boolean = suPaths.any {
    try {
      File(it).exists()
    } catch (e: RuntimeException) {
      false
    }
  }

  /**
   * Any line printed by which counts as found, while a missing binary or an exec failure throws
   * and yields false, and the process is destroyed either way.
   */
  private fun hasWhichSu(): Boolean {
    var process: Process? = null
    return try {
      process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
      BufferedReader(InputStreamReader(process.inputStream, Charset.forName("UTF-8"))).use {
        it.readLine() != null
      }
    } catch (e: Throwable) {
      false
    } finally {
      process?.destroy()
    }
  }

  /**
   * From API 33 the flags go through PackageInfoFlags, before that through the int overload, and a
   * package that is not installed throws and becomes null.
   */
  private fun getPackageInfoOrNull(context: Context, flags: Number, packageName: String): PackageInfo? {
    val packageManager = context.getPackageManager()
    return runCatching {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
      else
        packageManager.getPackageInfo(packageName, flags.toInt())
    }.getOrNull()
  }
}
