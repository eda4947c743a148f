/*
 * Receives bridge actions as method calls named like the event types; getAppInfo is declared to
 * throw on a failed package lookup or JSON error.
 */
package com.dalritix.dalritix.view.zum

import android.content.pm.PackageManager
import org.json.JSONException

interface ZumWebBridgeListener {
    fun invoke(prefix: String, js: String)
    fun destroyAd()
    fun requestAd()
    fun goBack()
    fun isBackward()
    fun closeSupple()
    @Throws(PackageManager.NameNotFoundException::class, JSONException::class)
    fun getAppInfo()
}
