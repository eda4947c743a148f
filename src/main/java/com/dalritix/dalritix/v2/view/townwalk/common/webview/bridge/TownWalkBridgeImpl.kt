/*
 * Exposes methods that page JavaScript can call through Android's JavascriptInterface, and
 * forwards each one to an optional callback supplied at construction. The host screen decides what
 * every action does, and a callback left null turns that call into a no-op. Methods that take a
 * string parse it as JSON with Gson into a small model. A null parse result returns early, parse
 * exceptions are logged with CLog, and a missing required field stops the call silently. Firebase
 * analytics events are passed to a FirebaseEventBridgeDelegate.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.webview.bridge

import android.webkit.JavascriptInterface

import com.dalritix.dalritix.v2.base.webview.bridge.FirebaseEventBridge
import com.dalritix.dalritix.v2.base.webview.bridge.FirebaseEventBridgeDelegate
import com.dalritix.dalritix.v2.data.model.townwalk.domain.trailrecord.TrailRecordDailyDetailInfo
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.townwalk.common.webview.model.WebViewCloseWithReloadData
import com.dalritix.dalritix.v2.view.townwalk.common.webview.model.WebViewDailyRecordBottomSheetData
import com.dalritix.dalritix.v2.view.townwalk.common.webview.model.WebViewDeleteLocationHistoryData
import com.dalritix.dalritix.v2.view.townwalk.common.webview.model.WebViewPowerLinkAdData
import com.dalritix.dalritix.v2.view.townwalk.common.webview.model.WebViewRecordMonthSelectPopupData
import com.dalritix.dalritix.v2.view.townwalk.common.webview.model.WebViewTownLifeDetailUrlData
import com.dalritix.dalritix.v2.view.townwalk.common.webview.model.toTrailRecordDailyDetailInfo
import com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainPagerAdapter.TownWalkFragmentType
import com.google.gson.Gson

/**
 * Every parameter defaults to null, so a host supplies only the actions its page uses. WebView
 * runs these methods on its JavaScript bridge thread, not the main thread, so callbacks doing UI
 * work must move it to the main thread.
 */
class TownWalkBridgeImpl(
    private val sendLocationToWebView: (() -> Unit)? = null,
    private val moveToAroundWalkTab: (() -> Unit)? = null,
    private val moveToTownLifeTab: (() -> Unit)? = null,
    private val moveToTownLifeTabWithLoadUrl: ((url : String) -> Unit)? = null,
    private val startTownCertificationMainActivity: (() -> Unit)? = null,
    private val showDailyRecordBottomSheet: ((title: String, data: TrailRecordDailyDetailInfo) -> Unit)? = null,
    private val showMonthPickerDialog: ((year: Int, month: Int) -> Unit)? = null,
    private val showLocationDialog: (() -> Unit)? = null,
    private val finishAndMoveTab: ((type: TownWalkFragmentType) -> Unit)? = null,
    private val finishAndStartTownCertificationMainActivity: (() -> Unit)? = null,
    private val startTownLifeLocationSearchActivity: (() -> Unit)? = null,
    private val showDeleteLocationHistoryDialog: ((location: String, id: Int) -> Unit)? = null,
    private val closeWebViewWithTownLifeReload: ((isReloadPrevWebView: Boolean) -> Unit)? = null,
    private val startPowerLinkAdActivity: ((url: String) -> Unit)? = null,
    private val navigateToTownWalkMainActivityClearingTopStack: (() -> Unit)? = null
) : FirebaseEventBridge {
    /**
     * Each bridge instance owns its own delegate, used only by fireBaseEvent.
     */
    private val delegate = FirebaseEventBridgeDelegate()

    @JavascriptInterface
    fun getLatLng() {
        sendLocationToWebView?.invoke()
    }

    @JavascriptInterface
    fun moveToTownWalk() {
        moveToAroundWalkTab?.invoke()
    }

    @JavascriptInterface
    fun openTownlifeCommunityAll() {
        moveToTownLifeTab?.invoke()
    }

    @JavascriptInterface
    fun openTownlifeCommunityDetail(data: String) {
        // The return inside runCatching leaves the whole method when Gson yields null, as it does
        // for an empty string. Malformed JSON throws instead and reaches onFailure.
        val result = runCatching { Gson().fromJson(data, WebViewTownLifeDetailUrlData::class.java) ?: return }

        result.onSuccess {
            // A payload such as {} with no url ends here without switching tabs.
            val url = it.url ?: return
            moveToTownLifeTabWithLoadUrl?.invoke(url)
        }

        result.onFailure {
            CLog.e(it.message, it)
        }
    }

    @JavascriptInterface
    fun moveToTownCertification() {
        startTownCertificationMainActivity?.invoke()
    }

    @JavascriptInterface
    fun townwalkDailyRecordBottomSheet(data: String) {
        val result = runCatching { Gson().fromJson(data, WebViewDailyRecordBottomSheetData::class.java) ?: return }

        result.onSuccess {
            // Both title and data must be present before the web model is converted to the domain
            // TrailRecordDailyDetailInfo for the sheet.
            val title = it.title ?: return
            val dailyRecordData = it.data ?: return
            showDailyRecordBottomSheet?.invoke(title, dailyRecordData.toTrailRecordDailyDetailInfo())
        }

        result.onFailure {
            CLog.e(it.message, it)
        }
    }

    @JavascriptInterface
    fun townwalkRecordMonthSelectPopup(data: String) {
        // Failures here are logged and the picker is simply not shown.
        val result = runCatching { Gson().fromJson(data, WebViewRecordMonthSelectPopupData::class.java) ?: return }

        result.onSuccess {
            val year = it.year ?: return
            val month = it.month ?: return
            // The toInt() conversions run inside onSuccess, which is outside runCatching, so an
            // exception from them is not caught by the onFailure logging.
            showMonthPickerDialog?.invoke(year.toInt(), month.toInt())
        }

        result.onFailure {
            CLog.e(it.message, it)
        }
    }

    @JavascriptInterface
    fun locationAuthConfirm() {
        showLocationDialog?.invoke()
    }

    /**
     * The three tab-opening close methods share finishAndMoveTab and differ only in the
     * TownWalkFragmentType passed. The town-auth variant has its own callback.
     */
    @JavascriptInterface
    fun closeWindowAndOpenAroundWalk() {
        finishAndMoveTab?.invoke(TownWalkFragmentType.TYPE_AROUND_WALK)
    }

    @JavascriptInterface
    fun closeWindowAndOpenTownwalkRecord() {
        finishAndMoveTab?.invoke(TownWalkFragmentType.TYPE_TRAIL_RECORD)
    }

    @JavascriptInterface
    fun closeWindowAndOpenTownAuth() {
        finishAndStartTownCertificationMainActivity?.invoke()
    }

    @JavascriptInterface
    fun closeWindowAndOpenTownlifeCommunity() {
        finishAndMoveTab?.invoke(TownWalkFragmentType.TYPE_TOWN_LIFE)
    }

    @JavascriptInterface
    fun openTownlifeLocationSearch() {
        startTownLifeLocationSearchActivity?.invoke()
    }

    @JavascriptInterface
    fun openDeleteLocationConfirm(data: String) {
        // The parsed location and id go to the confirmation dialog callback as they arrive.
        val result = runCatching { Gson().fromJson(data, WebViewDeleteLocationHistoryData::class.java) ?: return }

        result.onSuccess {
            showDeleteLocationHistoryDialog?.invoke(it.location, it.id)
        }

        result.onFailure {
            CLog.e(it.message, it)
        }
    }

    @JavascriptInterface
    fun closeWindow(data: String) {
        // The page's flag is passed through unchanged as isReloadPrevWebView.
        val result = runCatching { Gson().fromJson(data, WebViewCloseWithReloadData::class.java) ?: return }

        result.onSuccess {
            closeWebViewWithTownLifeReload?.invoke(it.isReloadPrevWebview)
        }

        result.onFailure {
            CLog.e(it.message, it)
        }
    }

    @JavascriptInterface
    fun openTownwalkPowerlinkAd(data: String) {
        // The parsed URL is handed to the ad activity callback unchanged.
        val result = runCatching { Gson().fromJson(data, WebViewPowerLinkAdData::class.java) ?: return }

        result.onSuccess {
            startPowerLinkAdActivity?.invoke(it.url)
        }

        result.onFailure {
            CLog.e(it.message, it)
        }
    }

    @JavascriptInterface
    fun closeAllWebview(){
        // Takes no payload from the page, unlike closeWindow.
        navigateToTownWalkMainActivityClearingTopStack?.invoke()
    }

    @JavascriptInterface
    override fun fireBaseEvent(name: String, jsonParams: String) {
        delegate.fireBaseEvent(name, jsonParams)
    }
}
