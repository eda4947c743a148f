/*
 * Hosts one banner ad inside a FrameLayout, shown either as a WebViewPlay rendering HTML or as a
 * FacebookBannerAd view, with at most one child at a time. loadAd checks the configuration and
 * sets state to READY. It then creates the web view and asks BannerController to fetch data. The
 * controller's callback routes the result to loadUrlOnWebView, loadFacebookAd or onAdFailed. A
 * ConditionVariable lets loading wait for a web view created on the UI thread. The BannerState
 * value gates reloads and destroy, and web view events become listener callbacks, debug events and
 * reports through the controller.
 */
package com.veldatra.services.banner.ads.view

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.content.res.TypedArray
import android.os.Bundle
import android.os.ConditionVariable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.iab.omid.library.momentoteam.ScriptInjector
import com.veldatra.ads.MomentoAdLocation
import com.veldatra.ads.MomentoLogCallback
import com.veldatra.ads.R
import com.veldatra.services.banner.ads.controller.BannerController
import com.veldatra.services.banner.ads.model.BannerData
import com.veldatra.services.banner.ads.model.FacebookAdData
import com.veldatra.services.banner.ads.view.BaseView.BannerState.*
import com.veldatra.services.banner.common.BannerClickEventListener
import com.veldatra.services.banner.common.BannerClickType
import com.veldatra.services.banner.common.BannerListener
import com.veldatra.services.banner.common.BannerSize
import com.veldatra.services.common.MomentoError
import com.veldatra.services.common.MomentoEventTracker
import com.veldatra.services.device.Device
import com.veldatra.services.log.ADLog
import com.veldatra.services.mediation.MediationAdListener
import com.veldatra.services.misc.Utilities
import com.veldatra.services.misc.ViewUtilities
import com.veldatra.services.omsdk.AdSessionUtil
import com.veldatra.services.properties.FacebookProperties
import com.veldatra.services.properties.SdkProperties
import java.util.Locale

open class BaseView : FrameLayout {
    /**
     * Receives fetch results from the controller. A web ad replacing a visible Facebook view
     * destroys that ad and forces a new web view on the UI thread before loading. A failure resets
     * the state to CREATE, which reload accepts.
     */
    internal val bannerController = BannerController(object : BannerController.OnLoadBannerData {
        override fun loadAdSuccess(bannerData: BannerData?) {
            if (isFacebookAdImpression) {
                facebookBannerAd?.destroyAd()
                // The true argument is needed because the Facebook view makes childCount nonzero,
                // which would otherwise skip creation; addAdBannerView then swaps the Facebook
                // view out.
                Utilities.runOnUiThread { setWebPlayerView(true); loadUrlOnWebView(bannerData) }
            } else {
                loadUrlOnWebView(bannerData)
            }
        }

        override fun loadFacebookAdSuccess(bannerData: BannerData?) =
            loadFacebookAd(bannerData)

        override fun loadAdFailed(error: MomentoError) {
            onAdFailed(error)
            state = BannerState.CREATE
        }
    })

    companion object {
        private const val REFRESH_TIME_DEFAULT = 60
        private const val REFRESH_TIME_INTERVAL_MIN = 30
        private const val REFRESH_TIME_INTERVAL_MAX = 120
    }

    /**
     * BaseView State
     *
     * BLANK : 초기 State
     * CREATE : webView view 생성 완료 State
     * READY : banner load start하기 위한 content list data 준비 완료 State.
     * START : webView content loading start State
     * FINISH : webView content loading finish State
     * DESTROY : destroyed State
     */
    internal enum class BannerState {
        BLANK, CREATE, READY, START, FINISH, DESTROY
    }

    /**
     * Holds the latest Facebook ad; loadFacebookAd destroys the previous one before replacing it.
     */
    private var facebookBannerAd: FacebookBannerAd? = null
    /**
     * Opened at the end of setWebPlayerView and waited on by loadUrlOnWebView. Nothing here closes
     * it, so once opened, later waits return at once.
     */
    private val conditionVariable = ConditionVariable()

    var unitId: String? = null
    /**
     * Accepted only while the state is still BLANK. The device density is applied to the size
     * before it is stored, so pixel sizes are ready for setWebPlayerView.
     */
    var size: BannerSize? = null
        set(value) {
            if (state != BLANK) {
                ADLog.E("You can't change playing banner size.")
            } else {
                value?.setDensity(Device.getDisplayMetricDensity())
                field = value

                ADLog.d("setAdSize by java programmatic (" + field?.getWidth() + "," + field?.getHeight() + ")")
            }
        }
    /**
     * Seconds between automatic refreshes; changeAdLink converts it to milliseconds.
     */
    private var mChangeAdLinkTime : Int = 60
    /**
     * True only when the last interval set was above zero; destroy sets it false by passing 0.
     */
    private var isChangeAdLinkMode : Boolean = false
    /**
     * Passed along with the banner data to WebViewPlay on every web load.
     */
    private var mediaTimeout : Long = 0
    internal var state : BannerState = BLANK
    private var webViewPlay: WebViewPlay? = null
    /**
     * Stays NONE until setAdLocation is called, and NONE makes isReadyToLoadAd refuse to load.
     */
    private var momentoAdLocation = MomentoAdLocation.NONE
    var bannerListener : BannerListener? = null
    var bannerClickEventListener : BannerClickEventListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setVariableByXml(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setVariableByXml(attrs)
    }

    /**
     * Reads the AdsAttrs attributes from the layout XML. The TypedArray is recycled after both
     * reads, so it must not be kept.
     */
    private fun setVariableByXml(attrs: AttributeSet?) {
        val typedArray: TypedArray = this.resources.obtainAttributes(attrs, R.styleable.AdsAttrs)

        setAdSizeByXml(typedArray)
        setUnitIdByXml(typedArray)

        typedArray.recycle()
    }

    private fun setAdSizeByXml(typedArray: TypedArray) {
        val adSize = typedArray.getString(R.styleable.AdsAttrs_adSize)
        // The adSize string may be null when the attribute is absent; BannerSize receives it as
        // is.
        size = BannerSize(adSize)
        size?.setDensity(this.resources.displayMetrics.density)
    }

    private fun setUnitIdByXml(typedArray: TypedArray) {
        unitId = typedArray.getString(R.styleable.AdsAttrs_adUnitId)
        ADLog.d("setUnitId by xml layout : $unitId")
    }

    /**
     * 배너를 로드 가능한 상태인지 확인한다.
     * @return 배너 로드 가능한 상태
     */
    fun isReadyToLoadAd() : Boolean {
        // The controller is given the current size, unit id and location before any check, so it
        // holds them even when this method returns false.
        bannerController.setAdSize(size)
        bannerController.setUnitId(unitId)
        bannerController.setAdLocation(momentoAdLocation)


        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            ADLog.E("BannerView must have internet permission")
            return false
        }

        if (momentoAdLocation == MomentoAdLocation.NONE) {
            ADLog.E("BaseView can't request bannerData. You should use BannerView or MediationBannerView")
            return false
        }

        if (state == DESTROY) {
            ADLog.e("BannerView can't load. It's a destroyed layout.")
            return false
        }

        return true
    }

    /**
     * banner를 적재 하는 부분
     */
    fun loadAd() {
        if (!isReadyToLoadAd()) {
            return
        }

        // READY is set before the web view exists, so a reload during this window is ignored.
        state = READY

        // In test mode the web view is built right away on the calling thread. Otherwise it is
        // posted to the UI thread, so loadBanner may return data before the view exists; the
        // condition variable covers that gap.
        if (SdkProperties.isTestMode()) {
            setWebPlayerView()
        } else {
            Utilities.runOnUiThread(mCreateWebViewRunnable)
        }

        bannerController.loadBanner()
    }

    /**
     * 광고 객체를 삭제한다.
     */
    fun destroy() {

        // Fetching stops first so no callback starts a new load while the views are torn down.
        bannerController.stop()

        webViewPlay?.let {
            ADLog.i("Stop webview loading STATE : ${state.name}")
            it.stopLoading()
            removeView(it)
        }

        facebookBannerAd?.destroyAd()

        state = DESTROY
        // Turns off refresh mode so changeAdLink stops scheduling.
        setChangeAdLinkInterval(0)

        ViewUtilities.removeViewFromParent(this)
        ADLog.d("$unitId is destroyed")
    }

    fun isLoaded(): Boolean {
        // Only an impression event sets FINISH, so a web view that has not reported an impression
        // does not count as loaded.
        return webViewPlay != null && state == FINISH
    }

    /**
     * 배너를 실행하는 중에 reload가 필요할 때 reload() 를 호출한다.
     */
    fun reload() {
        // READY or START means a fetch or web load is already under way, so a second one is
        // skipped.
        if (state == READY) { return }

        if (state  == START) { return }

        ADLog.d("$unitId start reload")

        state = READY
        bannerController.loadBanner()
    }

    private fun setChangeAdLinkInterval(time : Int) {
        isChangeAdLinkMode = time > 0
        mChangeAdLinkTime = time
    }

    fun setLogCallback(logCallback: MomentoLogCallback?) {
        bannerController.setLogCallback(logCallback)
    }

    fun setMediaTimeout(timeout : Long) {
        mediaTimeout = timeout
    }

    /**
     * WebViewPlay Create view
     */
    private val mCreateWebViewRunnable: Runnable = Runnable { setWebPlayerView() }

    /**
     * Builds the web view only when this layout has no child or when forced. On success it wires
     * events, sizes the view, attaches it and sets CREATE. The condition variable opens only on
     * reaching the end, so an early return leaves waiters to time out.
     */
    internal fun setWebPlayerView(initializeIfNeeded : Boolean = false) {
        if (childCount == 0 || initializeIfNeeded) {

            try {
                webViewPlay = context?.let { WebViewPlay(it) }
            }  catch (e : Throwable) {
                // The handler returns false only after retrying on Resources.NotFoundException; in
                // that case setup continues with the retried view.
                if (handleErrorAboutInitializingWebViewPlay(e)) {
                    return
                }
            }



            // Each action maps to a triple of (forward debug event, unused, report to controller).
            // For example, "mmt_on_touch" gives (true, false, false), so only a debug event is
            // sent. An unknown action matches else and sends nothing.
            webViewPlay?.setSendEventAction { action, bundle, url, msg ->

                val (isDebug, _, isReport)
                    = when {
                        // The impression sets FINISH, which makes isLoaded true and lets reload
                        // run again.
                        action == "mmt_ad_impression" -> { state = FINISH; this.bannerListener?.onAdLoaded(); Triple(true, true, true) }
                        action == "mmt_ad_show" -> { this.bannerListener?.onAdShowed(); Triple(true, true, true) }
                        action == "mmt_should_override_url_loading"
                                || action == "mmt_ad_click_ready"
                                || action == "mmt_ad_click_ignored_double_click"
                                || action == "mmt_ad_click_success" -> Triple(true, true, true)
                        // The request id comes from the event bundle's "request_id" entry and may
                        // be null.
                        action == "mmt_ad_click" -> { this.bannerListener?.onAdClicked(bundle.getString("request_id")); Triple(true, true, true) }
                        action == "mmt_ad_click_error"
                                || action == "mmt_browser_console_error" ->Triple(true, true, true)

                        action == "mmt_ad_url_resolve_error" -> Triple(true, false, true)
                        action == "mmt_on_touch" -> Triple(true, false, false)
                        action == "mmt_ad_media_timeout" -> { Triple(true, true, true) }
                        action == "mmt_browser_landing_start" -> Triple(true, false, false)
                        action == "mmt_browser_landing_finish" -> Triple(true, false, false)
                        action == "mmt_browser_scheme_landing_error" -> Triple(true, false, false)

                        // Click-type actions are matched by the enum constant's name and passed on
                        // as the constant.
                        action == BannerClickType.SHOULD_OVERRIDE.name -> {
                            bannerClickEventListener?.onAdClickTypeLog(BannerClickType.SHOULD_OVERRIDE)
                            Triple(true, true, true)
                        }
                        action == BannerClickType.ACTION_UP.name -> {
                            bannerClickEventListener?.onAdClickTypeLog(BannerClickType.ACTION_UP)
                            Triple(true, true, true)
                        }
                        action == BannerClickType.ACTION_UP_LONG.name -> {
                            bannerClickEventListener?.onAdClickTypeLog(BannerClickType.ACTION_UP_LONG)
                            Triple(true, true, true)
                        }
                        action == BannerClickType.ACTION_DOWN.name -> {
                            bannerClickEventListener?.onAdClickTypeLog(BannerClickType.ACTION_DOWN)
                            Triple(true, true, true)
                        }
                        action == BannerClickType.BROWSER_LANDING_START.name -> {
                            bannerClickEventListener?.onAdClickTypeLog(BannerClickType.BROWSER_LANDING_START)
                            Triple(true, true, true)
                        }

                        else -> Triple(false, false, false)
                    }

                if (isDebug) {
                    onDebugEvent(action, bundle)
                }

                if (isReport) {
                    reportMainApp(action, msg, url)
                }
            }

            // A local copy is taken for the null checks. A missing view or size stops setup here
            // without attaching anything or changing state.
            val webViewPlay = webViewPlay ?: return
            val widthPx = size?.getWidthPx() ?: return

            val heightPx = size?.getHeightPx() ?: return

            // The child gets the banner's exact pixel size.
            webViewPlay.layoutParams = LinearLayout.LayoutParams(widthPx, heightPx)

            val fullWidth = com.veldatra.services.device.Device.getScreenWidth()

            // This view spans the full screen width at the banner's height and sits at the bottom
            // center of its parent.
            layoutParams = FrameLayout.LayoutParams(fullWidth, heightPx).apply {
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }
            addAdBannerView(webViewPlay)

            state = CREATE
        }

        conditionVariable.open()
    }

    /**
     * Returns true when the caller must abort. Resources.NotFoundException retries with
     * Utilities.getFixedContext, and an exception thrown by that retry propagates. Any other
     * Exception reports WEBVIEW_NOT_INSTALLED, and a non-Exception Throwable reports
     * WEBVIEW_NOT_INITIALIZED.
     */
    private fun handleErrorAboutInitializingWebViewPlay(error : Throwable) : Boolean {
        when(error) {
            is Resources.NotFoundException -> {
                ADLog.e("WebView Resources.NotFoundException")
                webViewPlay = WebViewPlay(Utilities.getFixedContext(context))
            }
            is Exception -> {
                error.message?.let {
                    // The message text affects only the log line; the failure is reported either
                    // way.
                    if (it.lowercase(Locale.getDefault()).contains("webview")) {
                        ADLog.E("Failed to load WebView provider: No WebView installed")
                    }
                }
                onAdFailed(MomentoError.INTERNAL_CODE_WEBVIEW_NOT_INSTALLED)
                return true
            }
            else -> {
                error.message?.let {
                    if (it.lowercase(Locale.getDefault()).contains("webview")) {
                        ADLog.E("Failed to load WebView provider: WebView is not initialized")
                    }
                }
                onAdFailed(MomentoError.INTERNAL_CODE_WEBVIEW_NOT_INITIALIZED)
                return true
            }
        }

        return false
    }

    /**
     * WebView content loading
     */
    internal fun loadUrlOnWebView(bannerData: BannerData?) {
        ADLog.entered()
        bannerData ?: return

        // With no child yet, the calling thread blocks for up to 1000 ms for setWebPlayerView to
        // open the condition variable. A timeout reports NO_CREATE_TIMEOUT_LAYOUT.
        if (childCount == 0) {
            ADLog.i("Waiting WebPlayerView create")
            if (!conditionVariable.block(1000)) {
                ADLog.i("Timeout WebPlayerView create")
                onAdFailed(MomentoError.INTERNAL_CODE_NO_CREATE_TIMEOUT_LAYOUT)
                return
            }
        }
        val webViewPlay = webViewPlay ?: return

        // A destroy that happened during the wait or fetch stops the load here.
        if (state != DESTROY) {
            state = START

            // While the child is GONE, onMeasure falls back to FrameLayout and onLayout places
            // nothing.
            webViewPlay.visibility = View.GONE

            webViewPlay.setBannerData(bannerData, mediaTimeout)
            // The OMID script is injected into the ad's HTML before loading. The fixed base URL
            // becomes the page origin for relative links.
            val html = context?.let {
                val omidJs = AdSessionUtil.getOmidJs(it);
                ScriptInjector.injectScriptContentIntoHtml(omidJs, bannerData.getResource().toString())
            }
            webViewPlay.loadDataWithBaseURL("https://static.banner.example/index.html", html!!, "text/html", "UTF-8", null)
        }
    }


    /**
     * Builds a FacebookBannerAd from the parsed resource, the format-derived size and the redirect
     * URL captured for click tracking.
     */
    internal fun loadFacebookAd(bannerData: BannerData?) {
        val facebookAdData : FacebookAdData? = FacebookAdData.parseFacebookData(bannerData?.getResource())
        val redirectUrl = bannerData?.getRedirectUrl()
        val adSize = FacebookProperties.convertFacebookAdSize(bannerData?.toFormat())

        val ad = FacebookBannerAd(context!!, facebookAdData, adSize, bannerData?.getResource(), object : MediationAdListener {
            // Attaching the ad view replaces any web view, because addAdBannerView removes all
            // other children.
            override fun onAdLoaded() {
                val adView = facebookBannerAd?.getAdView()
                addAdBannerView(adView)

                bannerListener?.onAdLoaded()
            }

            // Sets FINISH and fires the impression tracker. listOfNotNull plus the blank filter
            // means a missing or blank tracker passes an empty list.
            override fun onAdImpression() {
                state = FINISH
                bannerListener?.onAdShowed()

                listOfNotNull(facebookAdData?.getImpressionTracker())
                    .filter { !it.isBlank() }
                    .let { MomentoEventTracker.doTrackingRequest(it) }
            }

            override fun onAdLoadFailed(error: MomentoError) {
                bannerListener?.onAdFailed(error)
                facebookBannerAd?.destroyAd()
                // A failed ad is destroyed and the state falls back to CREATE so reload can retry,
                // unless the layout was destroyed.
                if (state != DESTROY) state = CREATE
            }

            override fun onAdClicked() {
                bannerListener?.onAdClicked(bannerData?.getRequestId())

                // The redirect URL is requested as click tracking only when it is present and not
                // blank.
                listOfNotNull(redirectUrl)
                    .filter { !it.isBlank() }
                    .let { MomentoEventTracker.doTrackingRequest(it) }
            }
        })

        // The previous ad is destroyed before the new one starts. The new ad is stored even when
        // loading is skipped because of DESTROY.
        facebookBannerAd?.destroyAd()
        if (state != DESTROY) {
            state = START
            ad.loadAd()
        }
        facebookBannerAd = ad
    }

    /**
     * Schedules the next ad refresh after mChangeAdLinkTime seconds when change-ad-link mode is on.
     */
    internal fun changeAdLink() {
        ADLog.entered()

        if (!isChangeAdLinkMode) {
            return
        }

        // The delay is the interval in seconds times 1000; for example, 60 gives 60000 ms before
        // mRefreshRunnable calls reload.
        Utilities.runOnUiThread(mRefreshRunnable, mChangeAdLinkTime * 1000L)
    }

    private val mRefreshRunnable : Runnable = Runnable { reload() }

    /**
     * Centers the first child. For example, with r - l = 1080 and a child width of 960, childLeft
     * is (1080 - 960) / 2 = 60.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val child: View? = getChildAt(0)
        if (child != null && child.visibility != GONE) {
            val width: Int = child.measuredWidth
            val height: Int = child.measuredHeight
            val childLeft: Int = (r - l - width) / 2
            val childTop: Int = (b - t - height) / 2
            child.layout(childLeft, childTop, childLeft + width, childTop + height)
        }
    }

    /**
     * Wraps this view to the first visible child, with resolveSize keeping the result within the
     * parent's spec. Without a child, or with a GONE one, FrameLayout measures normally.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val child: View? = getChildAt(0)
        child?.let {
            if (it.visibility != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
                setMeasuredDimension(
                    resolveSize(child.measuredWidth, widthMeasureSpec),
                    resolveSize(child.measuredHeight, heightMeasureSpec)
                )
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }
        if (child == null) super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Sends the timeout as both a debug event with an empty bundle and a report without a message
     * or URL.
     */
    fun sendTimeoutEvent() {
        onDebugEvent("mmt_ad_timeout", Bundle())
        reportMainApp("mmt_ad_timeout", null, null)
    }

    internal fun onAdFailed(error: MomentoError) {
        bannerListener?.onAdFailed(error)
    }



    private fun onDebugEvent(action: String, bundle: Bundle) {
        bannerController.onDebugEvent(action, bundle)
    }

    private fun reportMainApp(trackingEventName: String?, msg: String?, msgUrl: String?) {
        bannerController.reportMainApp(trackingEventName , msg, msgUrl)
    }

    internal fun setAdLocation(momentoAdLocation: MomentoAdLocation) {
        this.momentoAdLocation = momentoAdLocation
    }

    /**
     * Adds the view only if it is not already a child. Removing all other children first keeps a
     * single child, which onLayout and onMeasure rely on through getChildAt(0).
     */
    private fun addAdBannerView(finalAdView: View?) {
        finalAdView?.let {
            if (this.indexOfChild(finalAdView) == -1) {
                removeAllViews()
                addView(finalAdView)
            }
        }
    }

    /**
     * True only while the Facebook ad's view is attached as a child of this layout.
     */
    private val isFacebookAdImpression : Boolean
        get() {
            val adView = facebookBannerAd?.getAdView()
            return adView != null && indexOfChild(adView) != -1
        }
}
