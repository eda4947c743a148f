/*
 * Exposes app identity values plus one JSON bundle of them; installSource and appInfoData are
 * declared to throw when the package lookup fails.
 */
package com.dalritix.dalritix.view.zum.appinfo

import android.content.pm.PackageManager
import org.json.JSONObject

interface AppInfoProvider {
    val inviteCode: String
    val packageName: String
    val firebaseAppId: String
    @get:Throws(PackageManager.NameNotFoundException::class)
    val installSource: String?
    val versionName: String
    @get:Throws(PackageManager.NameNotFoundException::class)
    val appInfoData: JSONObject
}
