package com.dalritix.dalritix.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.view.webview.ad.ADRandingActivity
import com.dalritix.preference.SSP

/*
 * 링크를 웹뷰 또는 외부 브라우져로 여는 경우 사용하는 객체.
 */
object OutLink {
    /*
     * 설정에 따라 웹뷰 또는 외부 브라우져로 링크를 연다.
     */
    fun start(context: Context, link: String) {
        // Uri.parse does not validate, so any string, including an empty one, reaches the Uri
        // overload.
        val landingUrl = Uri.parse(link)
        start(context, landingUrl)
    }
    fun start(context: Context, link: Uri) {
        val useWebview = SSP.getBoolean("BROWSER_USE_WEBVIEW", true)
        if (useWebview) {
            // SINGLE_TOP with CLEAR_TOP reuses an existing web view screen, clearing the
            // activities above it, instead of stacking a new one.
            val intent = Intent(context, ADRandingActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("EXTRA_URL", link.toString())
            context.startActivity(intent)
        } else {
            startOutBrowser(context, link)
        }
    }

    fun startOutBrowser(context: Context, link: Uri) {
        // Store links bypass the browser order. The intent is pinned to the store package, and a
        // failed launch is only logged.
        if (link.toString().startsWith("market://")) {
            val intent = Intent(Intent.ACTION_VIEW)
                .setData(link)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setPackage("com.android.vending")
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                CLog.e(e.message)
            }
            return
        }

        // The ordered detour runs only when shouldFollowBrowserOrders holds and
        // REMOTE_DEFAULT_BROWSER_LANDING is on. For example, with the ignore flag true but the
        // remote flag false, the link goes straight to the default browser.
        if (isDetourNaverBrowserLanding(context)) {
            detourNaverBrowserLanding(context, link)
        } else {
            try {
                startDefaultBrowser(context, link)
            } catch (e: Exception) {
                CLog.e(e.message)
            }
        }
    }

    private fun isDetourNaverBrowserLanding(context: Context): Boolean {
        return shouldFollowBrowserOrders(context) &&
            SSP.getBoolean("REMOTE_DEFAULT_BROWSER_LANDING", false)
    }

    private fun shouldFollowBrowserOrders(context: Context): Boolean {
        // Any one of three conditions is enough: the ignore-base-browser preference, or either of
        // the Utils checks on the current default browser.
        return SSP.getBoolean("BROWSER_IGNORE_BASE_BROWSER", false) ||
            Utils.isDefaultNaver(context) ||
            Utils.isNotSelectBrowser(context)
    }

    private fun detourNaverBrowserLanding(context: Context, landingUrl: Uri) {
        val browserOrderList = BrowserSettingManager.getBrowserOrderList()

        // Each branch returns after a launch that does not throw, so only the first browser that
        // starts is used. On an exception the loop tries the next entry, and an empty or
        // all-failing list opens nothing. Any name other than samsung or chrome opens the default
        // handler.
        for (browser in browserOrderList) {
            try {
                if (browser == "samsung") {
                    startSamsung(context, landingUrl)
                    return
                } else if (browser == "chrome") {
                    startChrome(context, landingUrl)
                    return
                } else {
                    startDefaultBrowser(context, landingUrl)
                    return
                }
            } catch (e: Exception) {
                CLog.e(e.message)
            }
        }
    }

    /**
     * The intent is pinned to one browser package, with Custom Tabs session extras set to this
     * app's package name. It throws if that package cannot handle the link, and the loop in
     * detourNaverBrowserLanding catches that.
     */
    private fun startChrome(context: Context, landingUrl: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
            .setData(landingUrl)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("android.support.customtabs.extra.SESSION", context.packageName)
            .putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
            .setPackage("com.android.chrome")
        context.startActivity(intent)
    }

    private fun startSamsung(context: Context, landingUrl: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
            .setData(landingUrl)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .setPackage("com.sec.android.app.sbrowser")
        context.startActivity(intent)
    }

    private fun startDefaultBrowser(context: Context, landingUrl: Uri) {
        // No package is set, so the system's handler for the URI opens it. NEW_TASK allows
        // starting from a non-activity Context, and CLEAR_TASK clears the target task first.
        val intent = Intent(Intent.ACTION_VIEW)
            .setData(landingUrl)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Unlike the private overload, this one never throws: it logs the error and then calls
     * errorToast if one was given.
     */
    fun startDefaultBrowser(context: Context, link: Uri, errorToast: (() -> Unit)? = null) {
        try {
            startDefaultBrowser(context, link)
        } catch (e: Exception) {
            CLog.e(e.message)
            errorToast?.invoke()
        }
    }
}
