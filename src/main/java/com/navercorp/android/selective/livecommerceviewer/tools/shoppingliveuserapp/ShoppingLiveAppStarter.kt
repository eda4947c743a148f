/*
 * Opens the shopping live app at a given deep link, or its store page when the app is not found.
 * startShoppingLiveApp lists launcher activities and looks for one from the package
 * com.navercorp.android.shoppinglive. When one is found, the deep link is started as a plain
 * ACTION_VIEW intent, so the system picks the handler. Any launch error is logged and swallowed,
 * and callers get no result.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.shoppingliveuserapp

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

internal object ShoppingLiveAppStarter {
    private val TAG = ShoppingLiveAppStarter::class.java.simpleName
    private const val packageName = "com.navercorp.android.shoppinglive"
    private const val marketUrl = "market://details?id=${packageName}"

    fun startShoppingLiveApp(context: Context, scheme: String) {
        val pm: PackageManager = context.packageManager
        var app: ResolveInfo? = null
        val mainIntent = Intent(Intent.ACTION_MAIN, null)
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        // Flags 0 asks for all launcher activities; the loop stops at the first one whose package
        // matches.
        val list: List<ResolveInfo> = pm.queryIntentActivities(mainIntent, 0)
        for (info in list) {
            if (info.activityInfo.packageName == packageName) {
                app = info
                break
            }
        }
        try {
            if (app == null) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl))
                context.startActivity(intent)
            } else {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(scheme)
                context.startActivity(intent)
            }
        } catch (ti: Throwable) {
            ShoppingLiveViewerLogger.e(TAG, "startViewer ==> ", ti)
        }
    }
}
