/*
 * Decides which external browsers the ad SDKs open links in. requestBrowserSetting fetches server
 * settings and caches the webview flag, the ignore flag and the browser order in SSP. It then
 * calls initBrowserOrder whether or not the request succeeds. initBrowserOrder clears the earlier
 * ExelBid and AdPie targets. When the ignore flag or either Utils check is true, it feeds the
 * ordered package list to ExelBid, AdPie, AdMixer and Momento. getBrowserOrderList serves the
 * order from memory, then from SSP, then from a samsung-then-chrome default.
 */
package com.dalritix.dalritix.util

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.preference.SSP
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.browsersetting.BrowserSettingRepo
import com.dalritix.util.network.model.BrowserSetting
import com.gomfactory.adpie.sdk.AdPieSDK
import com.veldatra.ads.Momento
import com.veldatra.ads.MomentoInitializeOption
import com.nasmedia.admixer.common.AdMixer
import com.onnuridmc.exelbid.ExelBid

object BrowserSettingManager {

    /**
     * In-memory cache of short browser names such as "samsung"; it is refilled from SSP only while
     * empty.
     */
    private var browserOrderList: ArrayList<String> = arrayListOf()

    const val BROWSER_SAMSUNG = "com.sec.android.app.sbrowser"
    const val BROWSER_CHROME = "com.android.chrome"
    const val BROWSER_NAVER = "com.nhn.android.search"

    fun getBrowserOrderList(): ArrayList<String> {
        if (browserOrderList.isEmpty()) {
            browserOrderList = arrayListOf()
            val brwOrderListStr = SSP.getString("BROWSER_RANDING_ORDER", "")!!
            if (brwOrderListStr.isNotEmpty()) {
                // Parses the string that requestBrowserSetting stored via List.toString, e.g.
                // "[chrome, samsung]" becomes chrome, samsung; blank entries are dropped.
                val replaceStr = brwOrderListStr.replace("[", "").replace("]", "").split(", ")
                if (replaceStr.isNotEmpty()) {
                    replaceStr.forEach {
                        if (it.isNotEmpty()) {
                            browserOrderList.add(it)
                        }
                    }
                }
            }

            if (browserOrderList.isEmpty()) {
                browserOrderList.add("samsung")
                browserOrderList.add("chrome")
            }
        }

        return browserOrderList
    }

    fun requestBrowserSetting() {
        BrowserSettingRepo.getInstance().getBrowserSetting(object : CallbackListener<BrowserSetting.Result>() {
            override fun onSuccess(result: BrowserSetting.Result?) {
                result?.webView?.let {
                    SSP.edit().put("BROWSER_USE_WEBVIEW", it).apply()
                }

                result?.ignore?.let {
                    SSP.edit().put("BROWSER_IGNORE_BASE_BROWSER", it).apply()
                }

                // Replacing the cache here lets the next getBrowserOrderList return the server
                // order without parsing SSP again.
                result?.browserOrder?.let { list ->
                    SSP.edit().put("BROWSER_RANDING_ORDER", list.toString()).apply()
                    browserOrderList.clear()
                    browserOrderList = list
                }

                initBrowserOrder()
            }

            override fun onFailed() {
                initBrowserOrder()
            }
        })
    }

    private fun initBrowserOrder() {

        val applicationContext = DalriTixApp.getGlobalApplicationContext()

        ExelBid.setGoogleMarketFirst(applicationContext, true)
        ExelBid.clearTargetBrowser(applicationContext)
        AdPieSDK.getInstance().clearTargetBrowser()

        val targeatBowser: ArrayList<String> = arrayListOf()

        // When none of these conditions hold, targets stay cleared and AdMixer and Momento are
        // left unconfigured.
        if (SSP.getBoolean("BROWSER_IGNORE_BASE_BROWSER", false) || Utils.isDefaultNaver(applicationContext) || Utils.isNotSelectBrowser(applicationContext)) {

            val browserOrder = getBrowserOrderList()

            // Names other than samsung and chrome are skipped, so the list holds package names in
            // the stored order.
            for (str in browserOrder) {
                if (str == "samsung") {
                    ExelBid.addTargetBrowser(applicationContext, BROWSER_SAMSUNG)
                    AdPieSDK.getInstance().addTargetBrowser(BROWSER_SAMSUNG)
                    targeatBowser.add(BROWSER_SAMSUNG)
                } else if (str == "chrome") {
                    ExelBid.addTargetBrowser(applicationContext, BROWSER_CHROME)
                    AdPieSDK.getInstance().addTargetBrowser(BROWSER_CHROME)
                    targeatBowser.add(BROWSER_CHROME)
                }
            }

            AdMixer.setBrowser(targeatBowser)

            Momento.setMomentoInitializeOption(
                MomentoInitializeOption.Builder()
                    .setTargetBrowsers(targeatBowser)
                    .setIgnoredBrowser("com.nhn.android.search")
                    .build()
            )
        }
    }

}
