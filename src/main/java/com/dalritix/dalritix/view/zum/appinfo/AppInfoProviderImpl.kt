/*
 * Reads app identity values from the application context and preferences, and packs package name,
 * a fixed Firebase id, installer package and version name into one JSON object. No property is
 * cached, so each read of appInfoData queries the package manager again.
 */
package com.dalritix.dalritix.view.zum.appinfo

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.preference.SSP
import org.json.JSONObject

/**
 * The context defaults to the global application context, so the class can be built with no
 * arguments.
 */
class AppInfoProviderImpl(
    val applicationContext: Context = DalriTixApp.getGlobalApplicationContext(),
) : AppInfoProvider {

    companion object {
        const val FIREBASE_APP_ID = "YOUR_FIREBASE_APP_ID"
        const val DEFAULT_INSTALL_SOURCE = "manual_install"
    }

    /**
     * Read from preferences under "CODE", empty when unset; it is not included in appInfoData.
     */
    override val inviteCode: String
        get() = SSP.getString("CODE", "")

    override val packageName: String
        get() = applicationContext.packageName

    override val firebaseAppId: String
        get() = FIREBASE_APP_ID

    override val installSource: String?
        @SuppressLint("PackageManagerGetInstallerPackageNameDeprecated")
        @Throws(PackageManager.NameNotFoundException::class)
        get() {
            // Android 11 (R) and later use getInstallSourceInfo, older versions the deprecated
            // getInstallerPackageName; both can yield null when no installer is recorded.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                applicationContext.packageManager.getInstallSourceInfo(applicationContext.packageName).installingPackageName
            } else {
                applicationContext.packageManager.getInstallerPackageName(applicationContext.packageName)
            }
        }

    override val versionName: String
        get() = KotlinUtils.getVersionName()

    /**
     * A null installer becomes "manual_install", so install_source is never null in the JSON.
     */
    override val appInfoData: JSONObject
        @Throws(PackageManager.NameNotFoundException::class)
        get() = JSONObject(
            mapOf(
                "id" to packageName,
                "firebase_app_id" to firebaseAppId,
                "install_source" to (installSource ?: DEFAULT_INSTALL_SOURCE),
                "version" to versionName
            )
        )
}
