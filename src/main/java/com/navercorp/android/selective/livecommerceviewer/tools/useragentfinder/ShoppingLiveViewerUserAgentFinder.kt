/*
 * Builds user-agent strings. The app agent adds a marker segment to the configured WebView agent.
 * The in-app agent holds only that segment and is logged. The nApps agent is built from the OS
 * release, the device model and the service app details.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.useragentfinder

import android.os.Build
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

object ShoppingLiveViewerUserAgentFinder {

    private val TAG = "ShoppingLiveViewerUserAgentFinder"

    fun getAppUserAgent() =
       "${ShoppingLiveViewerSdkConfigsManager.webViewUserAgent} EXAMPLEAPP(app; ${ buildSdkAgentInfo() }"

    fun getInAppUserAgent(): String {
        return "EXAMPLEAPP(inapp; ${ buildSdkAgentInfo() }"
            .also {
                ShoppingLiveViewerLogger.logInfo(TAG, "ShoppingLiveViewerUserAgentFinder > inappUserAgent = $it")
            }
    }

    /**
     * Closes the parenthesis that callers open, after the SDK name and version. The result ends
     * with a trailing space.
     */
    private fun buildSdkAgentInfo() =
        ShoppingLiveViewerSdkConfigsManager.run {
            "${getServiceAppName()}; liveviewer-sdk-android; 4.9.12) version(${getServiceAppVersionName()}) "
        }

    fun getNAppsUserAgent(): String =
        String.format(
            "nApps (Android OS %s; %s; %s; %s) %s",
            Build.VERSION.RELEASE,
            Build.MODEL,
            ShoppingLiveViewerSdkConfigsManager.getServiceAppLcsName(),
            ShoppingLiveViewerSdkConfigsManager.getServiceAppVersionName(),
            "liveviewer-sdk-android/4.9.12"
        )
}
