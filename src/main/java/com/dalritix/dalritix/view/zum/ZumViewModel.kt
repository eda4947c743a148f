/*
 * Backs a web screen with a bottom banner and a JavaScript bridge. loadBottomAdOrder chains two
 * repository calls: settings give a bucket name, and that bucket gives the ad order, which is
 * cached and posted to bottomAdOrder. Bridge callbacks become ZumWebBridgeEvent values that are
 * sent to the view on the main dispatcher. Cookie helpers read and expire cookies for
 * UrlUtils.SUPPLE_HOME_URL. logNavigationStart stores parsed ad info in webAdInfo, and a later
 * logNavigationComplete logs once more and clears it, so the calls must come in that order.
 */
package com.dalritix.dalritix.view.zum

import android.os.Bundle
import android.webkit.CookieManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.util.selectLimit
import com.dalritix.dalritix.util.selectVersion
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.extension.toBundle
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.livedata.Event
import com.dalritix.dalritix.view.zum.appinfo.AppInfoProvider
import com.dalritix.dalritix.view.zum.appinfo.AppInfoProviderImpl
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.s3Bucket.S3BucketRepo
import com.dalritix.util.network.model.SettingBucket
import com.dalritix.util.network.model.WalkStatistics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import java.util.ArrayList

class ZumViewModel : BaseViewModel() {
    private val repository: S3BucketRepo by lazy { S3BucketRepo.getInstance() }
    /**
     * Written with postValue, so the repository callbacks can update it from a non-main thread.
     */
    internal val _bottomAdOrder: MutableLiveData<Event<ZumAdOrder>> = MutableLiveData()
    /**
     * Set only after a full successful load; check isInitialized before reading it.
     */
    internal lateinit var cachedBottomAdOrder: ZumAdOrder
    val bottomAdOrder: LiveData<Event<ZumAdOrder>> get() = _bottomAdOrder
    /**
     * Read once per ViewModel, so later preference changes are not seen by this instance.
     */
    val useMediationModule: Boolean by lazy { SSP.getBoolean("REMOTE_USE_MEDIATION_MODULE", false) }

    private val appInfoProvider: AppInfoProvider by lazy { AppInfoProviderImpl() }

    /**
     * Ad info parsed at navigation start and kept until the matching completion is logged.
     */
    private var webAdInfo: Map<String, Any?>? = null

    fun loadBottomAdOrder() {
        // An empty cached order counts as not loaded, so it triggers a fresh fetch instead of
        // replaying nothing.
        if (::cachedBottomAdOrder.isInitialized && cachedBottomAdOrder.adOrder.isNotEmpty()) {
            _bottomAdOrder.postValue(Event(cachedBottomAdOrder))
            return
        }
        // Every null along this chain returns silently, so observers get no value and no error
        // when settings or the order are missing.
        repository.getSettings(true, object : CallbackListener<SettingBucket>() {
            override fun onSuccess(settingBucket: SettingBucket) {
                val newsList = settingBucket.adTypes?.news ?: return
                val adInfo = selectVersion(newsList) ?: return
                // For example, version 3 and a selectLimit() of 5 give "ads_news_3_5.json".
                val bucketName = "ads_news_${adInfo.version}_${adInfo.selectLimit()}.json"

                repository.getAdSettingOrder(bucketName, object : CallbackListener<WalkStatistics>() {
                    override fun onSuccess(walkStatistics: WalkStatistics?) {
                        val order = walkStatistics?.result ?: return
                        val adTypes: ArrayList<MediationBannerView.AdType> =
                            MediationBannerView.stringToAdTypeArray(order)
                        // The refresh interval comes from the selected settings entry, not from
                        // the order file.
                        cachedBottomAdOrder = ZumAdOrder(adTypes, adInfo.refresh)
                        _bottomAdOrder.postValue(Event(cachedBottomAdOrder))
                    }
                })
            }
        })
    }


    /**
     * JavaScript interface calls arrive off the main thread, so each method only wraps its call in
     * an event and hands it to postZumWebBridgeEvent.
     */
    fun initZumWebBridgeListener(): ZumWebBridgeListener {
        return object : ZumWebBridgeListener {
            override fun invoke(prefix: String, js: String) =
                postZumWebBridgeEvent(ZumWebBridgeEvent.Invoke(prefix, js))

            override fun requestAd() = postZumWebBridgeEvent(ZumWebBridgeEvent.RequestAd)
            override fun destroyAd() = postZumWebBridgeEvent(ZumWebBridgeEvent.DestroyAd)
            override fun goBack() = postZumWebBridgeEvent(ZumWebBridgeEvent.GoBack)
            override fun isBackward() = postZumWebBridgeEvent(ZumWebBridgeEvent.IsBackward)
            override fun getAppInfo() {
                val userId = appInfoProvider.inviteCode
                val appInfo = appInfoProvider.appInfoData
                // With org.json, putting a null value removes the key, so a missing invite code
                // leaves "user_id" out of the JSON.
                val result = JSONObject().apply {
                    put("user_id", userId)
                    put("app_info", appInfo)
                }
                val event = ZumWebBridgeEvent.GetAppInfoCallback(result)
                postZumWebBridgeEvent(event)
            }

            override fun closeSupple() = postZumWebBridgeEvent(ZumWebBridgeEvent.CloseSupple)

        }
    }

    fun getCookieValue(cookieManager: CookieManager, cookieKey: String): String? {
        val cookies = cookieManager.getCookie(UrlUtils.SUPPLE_HOME_URL)
        // For "a=1; ad_info=x=y" and key "ad_info", this returns "x=y". Matching "key=" keeps "ad"
        // from matching "ad_info", and substringAfter splits only at the first "=".
        return cookies?.split(";")?.map { it.trim() }
            ?.firstOrNull { it.startsWith("$cookieKey=") }?.substringAfter("=")
    }

    fun removeCookie(cookieManager: CookieManager, cookieKey: String) {
        // An empty value with an expiry in 1970 makes the cookie store drop the cookie; flush then
        // writes the change to storage.
        val expiredCookie = "$cookieKey=; Expires=Thu, 01 Jan 1970 00:00:00 GMT; path=/;"
        cookieManager.setCookie(UrlUtils.SUPPLE_HOME_URL, expiredCookie)
        cookieManager.flush()
    }

    fun logNavigationStart(url: String, adInfoCookie: String) {
        // If parsing throws, webAdInfo keeps its earlier value. If the JSON is not an object, it
        // becomes null and nothing is logged.
        runCatching {
            val type = object : TypeToken<Map<String, Any?>>() {}.type
            Gson().fromJson<Any>(adInfoCookie, type) as? Map<String, Any?>
        }.onSuccess { adInfo ->
            webAdInfo = adInfo
            adInfo?.let { param ->
                FirebaseEventUtils.event("ad_navigation_web", param.toBundle().addNavigationData("START", url))
            }
        }
    }

    fun logNavigationComplete(url: String) {
        webAdInfo?.let { param ->
            FirebaseEventUtils.event("ad_navigation_web", param.toBundle().addNavigationData("COMPLETE", url))
            // Clearing the stored info means each start logs at most one completion.
            webAdInfo = null
        }
    }

    private fun Bundle.addNavigationData(status: String, url: String) = apply {
        putString("status", status)
        // Only the first 100 characters are kept; a 250-character URL is cut to its first 100.
        putString("url", url.take(100))
    }

    private fun postZumWebBridgeEvent(zumWebBridgeEvent: ZumWebBridgeEvent) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) { viewEvent(zumWebBridgeEvent) }
    }
}
