/*
 * Runs a waterfall of banner and native ad networks inside this AdFrameLayout, which is also
 * returned as a Flutter PlatformView. A caller first configures it with setAdTypeInfo for unit
 * ids, then setAdTypeOrder, setAdPlacement, timeouts, the event logger and the parents. It then
 * calls start, forceStart or startIfNotInProgress, and choiceAd walks adTypeOrder by adOrderIndex,
 * calling the init method of each entry. Each init method loads one network, arms a main-looper
 * timeout and sets adState. Its callbacks then keep that ad and tear down every other one through
 * destroyAll, or destroy it and call choiceAd for the next entry. adState, the per-network
 * isTimeout flags and the shared timeOutHandler decide whether a late callback still belongs to
 * the current request. When the order runs out, a backfill image, a default image or
 * onAdLoadAllFailed ends the round; each step is reported as a BannerAdEventLogger bundle and, for
 * sampled users, a Firebase Performance trace.
 */
package com.dalritix.dalritix.util.mediationad

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import com.adsbynimbus.render.AdController
import com.dalritix.dalritix.extensions.addClickPositionPercent
import com.dalritix.dalritix.extensions.addDebugData
import com.dalritix.dalritix.extensions.addRequestId
import com.dalritix.dalritix.extensions.addTouchAction
import com.dalritix.dalritix.util.view.AdMobBannerAdView
import com.dalritix.dalritix.util.view.AdMobNativeAdView
import com.dalritix.dalritix.util.view.AdpieBannerAdView
import com.dalritix.dalritix.util.view.BizBoardBannerView
import com.dalritix.dalritix.util.view.CustomCaulyAdBannerView
import com.dalritix.dalritix.util.view.CustomCaulyView
import com.dalritix.dalritix.util.view.ExelbidBannerView
import com.dalritix.dalritix.util.view.MomentoBannerAdView
import com.dalritix.dalritix.util.view.MomentoNativeView
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger
import com.dalritix.dalritix.view.ad.AdClickWrapperView
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.dalritix.view.lockscreen.main.ClickPosition
import com.dalritix.dalritix.view.lockscreen.main.TouchEventListener
import com.dalritix.dalritix.view.lockscreen.news.ad.OnAdLoadListener
import com.dalritix.preference.SSP
import com.coupang.ads.view.banner.AdsBannerView
import com.gomfactory.adpie.sdk.NativeAd
import com.google.firebase.perf.metrics.Trace
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd
import com.kakao.adfit.ads.ba.BannerAdView
import com.kakao.adfit.ads.na.AdFitNativeAdBinder
import com.kakao.adfit.ads.na.AdFitNativeAdLayout
import com.kakao.adfit.ads.na.AdFitNativeAdLoader
import io.flutter.plugin.platform.PlatformView
import java.util.EnumMap
import android.util.AttributeSet
import java.util.HashMap
import android.annotation.SuppressLint
import com.dalritix.dalritix.extensions.addPurpose
import com.dalritix.dalritix.util.isTesterInspectAuth
import com.dalritix.dalritix.util.testInAppBannerAdOrder
import com.google.firebase.perf.FirebasePerformance
import com.veldatra.ads.MomentoLogCallback
import com.dalritix.dalritix.extensions.addFailReason
import com.fsn.cauly.CaulyAdInfoBuilder
import com.fsn.cauly.CaulyAdView
import com.fsn.cauly.CaulyAdViewListener
import java.util.ArrayList
import com.fsn.cauly.CaulyAdBannerView
import com.fsn.cauly.CaulyAdBannerViewListener
import com.fsn.cauly.CaulyAdInfo
import android.app.Activity
import android.view.LayoutInflater
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.v2.util.GlideUtil
import com.gomfactory.adpie.sdk.nativeads.NativeAdView
import com.gomfactory.adpie.sdk.util.ReportUtil
import com.onnuridmc.exelbid.common.ExelBidError
import android.view.ViewTreeObserver
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.dalritix.dalritix.view.ad.AdClickWrapperListener
import com.kakao.adfit.ads.na.AdFitAdInfoIconPosition
import com.kakao.adfit.ads.na.AdFitMediaView
import com.kakao.adfit.ads.na.AdFitNativeAdRequest
import com.kakao.adfit.ads.na.AdFitNativeAdView
import com.kakao.adfit.ads.na.AdFitVideoAutoPlayPolicy
import com.igaworks.ssp.AdPopcornSSP
import com.igaworks.ssp.AdPopcornSSPUserProperties
import com.igaworks.ssp.AdSize
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener
import com.veldatra.services.banner.common.BannerSize
import com.veldatra.services.common.MomentoError
import com.dalritix.dalritix.util.mediationad.MediationBannerView.AdType.MOMENTO_NATIVE24
import com.dalritix.dalritix.util.mediationad.MediationBannerView.AdType.MOMENTO_NATIVE_50
import com.dalritix.dalritix.util.mediationad.MediationBannerView.AdType.MOMENTO_NATIVE_LOW
import com.dalritix.dalritix.util.mediationad.MediationBannerView.AdType.MOMENTO_NATIVE_POPUP
import androidx.core.content.ContextCompat
import com.dalritix.dalritix.v2.extension.bindCoupangAdsViewModel
import com.coupang.ads.AdsContext
import com.coupang.ads.config.AdsCreativeSize
import com.coupang.ads.config.AdsMode
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.adsbynimbus.NimbusAdManager
import com.adsbynimbus.NimbusError
import com.adsbynimbus.openrtb.request.Format
import com.adsbynimbus.render.AdEvent
import com.adsbynimbus.request.NimbusRequest
import com.adsbynimbus.request.NimbusResponse
import com.dalritix.dalritix.extensions.addNimbusDuplicateRequest
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import com.nasmedia.admixer.ads.AdInfo
import com.nasmedia.admixer.common.core.AXAdNativeView
import com.nasmedia.admixer.common.nativeads.NativeAdViewBinder
import com.google.android.gms.ads.LoadAdError
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.v2.extension.removeObserves
import android.os.Message
import androidx.core.os.bundleOf
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldatra.ads.Momento
import com.veldatra.ads.MomentoInitializeOption

/**
 * Holds at most one kept ad as a child view at a time. Ad views come in through addAdBannerView
 * and leave through removeAdView, which also resets the impression name. As a PlatformView it
 * returns itself from getView and releases everything in dispose. Nothing here locks; both
 * timeouts run on the main looper, and the SDK callbacks write the same fields.
 */
class MediationBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AdFrameLayout(context, attrs), PlatformView {

    /**
     * Told of ad clicks. isMomentoClick is true only from the MOMENTO banner and MOMENTO_NATIVE*
     * callbacks and false from CAULY, ADPIE, ADFIT, ADPOPCORN, EXELBID, COUPANG and ADMIXER.
     * ADPIE100, BIZBOARD, NIMBUS, ADMOB_NATIVE, ADMOB100, ADMOB and the backfill image never call
     * it.
     */
    fun interface OnClickMomentoListener {
        fun onClick(isMomentoClick: Boolean)
    }

    companion object {
        private const val MESSENGER_CHAT_LIST_AD_LIST_SIZE = 8

        /**
         * The what code of the Nimbus timeout Message. initNIMBUS asks timeOutHandler.hasMessages
         * with this code to see whether a Nimbus request is still open. The plain postDelayed
         * timeout carries what 0, so it cannot be found that way.
         */
        private const val NIMBUS_TIMEOUT_WHAT = 532
    
        const val TAG = "MediationBannerView"
        /**
         * Lenient parser: each string is trimmed, and names that are not AdType values are
         * dropped. Any enum name is accepted, including IDLE, ETC, BACKFILL and DEFAULT. Example:
         * [" CAULY", "XYZ"] gives [CAULY]. A Kotlin caller passing an ArrayList gets the more
         * specific overload below instead.
         */
        fun stringToAdTypeArray(input: List<String>): ArrayList<AdType> {
            val adTypeList = ArrayList<AdType>()
            for (str in input) {
                try {
                    val adType = AdType.valueOf(str.trim()) // 공백 제거 후 enum으로 변환
                    adTypeList.add(adType)
                } catch (e: IllegalArgumentException) {
                    // 유효하지 않은 문자열은 무시
                }
            }
            return adTypeList
        }

        // String 배열을 AdType배열로 변환
        @JvmStatic
        fun stringToAdTypeArray(l: ArrayList<String>): ArrayList<AdType> {
            // Strict parser: names must match exactly, and anything else becomes ETC, so the
            // result is as long as the input. IDLE, BACKFILL and DEFAULT also become ETC because
            // they have no branch. Example: [" CAULY", "XYZ"] gives [ETC, ETC], and choiceAd skips
            // ETC entries one by one.
            val ret = arrayListOf<AdType>()
            for (it in l) {
                when (it) {
                    AdType.CAULY.name -> ret.add(AdType.CAULY)
                    AdType.CAULY100.name -> ret.add(AdType.CAULY100)
                    AdType.ADPIE.name -> ret.add(AdType.ADPIE)
                    AdType.ADPIE100.name -> ret.add(AdType.ADPIE100)
                    AdType.ADPIE_NATIVE.name -> ret.add(AdType.ADPIE_NATIVE)
                    AdType.ADPIE_NATIVE_50.name -> ret.add(AdType.ADPIE_NATIVE_50)
                    AdType.ADPIE_NATIVE24.name -> ret.add(AdType.ADPIE_NATIVE24)
                    AdType.EXELBID.name -> ret.add(AdType.EXELBID)
                    AdType.EXELBID_50.name -> ret.add(AdType.EXELBID_50)
                    AdType.ADFIT.name -> ret.add(AdType.ADFIT)
                    AdType.ADFIT_NATIVE.name -> ret.add(AdType.ADFIT_NATIVE)
                    AdType.ADPOPCORN_IMG.name -> ret.add(AdType.ADPOPCORN_IMG)
                    AdType.MOMENTO.name -> ret.add(AdType.MOMENTO)
                    AdType.MOMENTO_NATIVE.name -> ret.add(AdType.MOMENTO_NATIVE)
                    AdType.MOMENTO_NATIVE24.name -> ret.add(AdType.MOMENTO_NATIVE24)
                    AdType.MOMENTO_NATIVE_50.name -> ret.add(AdType.MOMENTO_NATIVE_50)
                    AdType.MOMENTO_NATIVE_LOW.name -> ret.add(AdType.MOMENTO_NATIVE_LOW)
                    AdType.MOMENTO_NATIVE_POPUP.name -> ret.add(AdType.MOMENTO_NATIVE_POPUP)
                    AdType.MOMENTO_NATIVE_PERFORMENTO.name -> ret.add(AdType.MOMENTO_NATIVE_PERFORMENTO)
                    AdType.COUPANG_SDK_DRAWER.name -> ret.add(AdType.COUPANG_SDK_DRAWER)
                    AdType.COUPANG_SDK_POPUP.name -> ret.add(AdType.COUPANG_SDK_POPUP)
                    AdType.BIZBOARD.name -> ret.add(AdType.BIZBOARD)
                    AdType.NIMBUS.name -> ret.add(AdType.NIMBUS)
                    AdType.ADMIXER.name -> ret.add(AdType.ADMIXER)
                    AdType.ADMOB_NATIVE.name -> ret.add(AdType.ADMOB_NATIVE)
                    AdType.ADMOB100.name -> ret.add(AdType.ADMOB100)
                    AdType.ADMOB.name -> ret.add(AdType.ADMOB)
                    else -> ret.add(AdType.ETC)
                }
            }

            return ret
        }
}

    private var onClickMomentoListener: OnClickMomentoListener? = null

    private var caulyView: CustomCaulyView? = null

    private var coupangSdkDrawerView: AdsBannerView? = null
    private var coupangSdkPopupView: AdsBannerView? = null
    private var exelbidView: ExelbidBannerView? = null
    private var exelbidView50: ExelbidBannerView? = null
    private var bizBoardBannerView: BizBoardBannerView? = null
    /**
     * For each AdPie native size, the NativeAd is the loader and the View holds the inflated
     * layout that is shown. The matching destroy method clears both together.
     */
    private var adPieNativeView: View? = null
    private var adPieNativeAd: NativeAd? = null
    private var adPieNativeView50: View? = null
    private var adPieNativeAd50: NativeAd? = null
    private var momentoNativeView50: MomentoNativeView? = null
    private var adPieNativeView24: View? = null
    private var adPieNativeAd24: NativeAd? = null
    private var momentoNativeView24: MomentoNativeView? = null
    private var adMob100AdView: AdMobBannerAdView? = null
    private var adpieAdView: AdpieBannerAdView? = null
    private var adpie100AdView: AdpieBannerAdView? = null
    /**
     * Set only in onAdRendered, not when the request is made. destroyNIMBUS works through it, so a
     * request that never rendered has nothing here to tear down.
     */
    private var nimbusController: AdController? = null
    private var adMobNativeAdView: AdMobNativeAdView? = null
    private var cauly100View: CustomCaulyAdBannerView? = null
    private var backFillBannerView // backfill 이미지 광고 사용을 위한 뷰
        : ImageView? = null
    /**
     * Set by setBackFillBannerUrl. A null or blank value makes hasBackFillBannerUrl false, and
     * backfill then goes to the default banner or to the all-failed listener.
     */
    private var backFillBannerUrl: String? = null
    private var onBackFillBannerClickListener: (() -> Unit)? = null

    /**
     * Set by setParent. Both are passed to the COUPANG view-model binding, and the COUPANG destroy
     * methods use them as the LifecycleOwner.
     */
    private var componentActivity: ComponentActivity? = null
    private var fragment: Fragment? = null
    private var adfitView: BannerAdView? = null
    /**
     * The layout and wrapper view are built on the first successful ADFIT_NATIVE load and cleared
     * by destroyADFITNATIVE. A null adfitNativeAdLoader is how a late loader callback learns that
     * its request was destroyed.
     */
    internal var adfitNativeAdLayout: AdFitNativeAdLayout? = null
    internal var adfitNativeAdView: AdClickWrapperView? = null
    private var adfitNativeAdLoader: AdFitNativeAdLoader? = null
    private var adfitNativeAdBinder: AdFitNativeAdBinder? = null
    /**
     * False until the first ADFIT callback is handled after initADFIT. While it is true, a handled
     * ADFIT load or failure also logs a request event. initADFIT, destroyADFIT and both restart
     * methods reset it.
     */
    private var isAdfitRefreshRequest = false
    private var momentoAdView: MomentoBannerAdView? = null

    private var defaultBannerView: ImageView? = null
    /**
     * True while the default image, or through onAdLoadFailed the backfill image, is up. While it
     * is set, touch and click logging and onAdLoadFailed stop. Only destroyDefault clears it, and
     * only when a default view exists.
     */
    private var isDefaultBannerLoaded = false
    /**
     * Makes onDestroy run once. startIfNotInProgress and forceStart clear it again.
     */
    private var isDestroyed = false
    private var momentoNative24ClickWrapperView: AdClickWrapperView? = null
    private var momentoNativeView: MomentoNativeView? = null
    private var momentoNativePopupView: MomentoNativeView? = null
    private var momentoNativePerformentoView: MomentoNativeView? = null
    private var momentoNativeLowView: MomentoNativeView? = null
    private var adMobAdView: AdMobBannerAdView? = null

    private var adPopcornSSPBannerAdImg: AdPopcornSSPBannerAd? = null

    /**
     * timeOutRunnable sets a network's flag when that request times out. The next callback from
     * that network then only clears the flag and returns, so a late answer cannot show an ad or
     * advance the chain a second time. initAdFlags clears every flag, and destroyByAdType clears
     * one. The flags listed below play the same role for their networks.
     */
    private var isTimeoutCAULY = false
    /**
     * Position in adTypeOrder of the network being tried. choiceAd(true) sets it to 0, every other
     * choiceAd call adds 1 before reading, and reaching the list size means every entry was tried.
     */
    private var adOrderIndex = 0

    /**
     * The waterfall, tried front to back. If it is null or empty, start runs no network at all.
     */
    private var adTypeOrder: ArrayList<AdType>? = null

    private var defaultColor: Int? = null
    private var defaultImage: Int? = null

    /**
     * Firebase Performance trace of the current request, or null for users that isPerformer does
     * not sample. Every use goes through ?., so null simply turns tracing off.
     */
    private var adTrace: Trace? = null

    private var logTextView: TextView? = null
    private var bizBoardClickWrapperView: AdClickWrapperView? = null

    private var isTimeoutBIZBOARD = false
    private var isTimeoutCAULY100 = false
    private var isTimeoutADPIE = false
    private var isTimeoutADPIE100 = false
    private var isTimeoutADPIENATIVE = false
    private var isTimeoutADPIENATIVE50 = false
    private var isTimeoutADPIENATIVE24 = false
    private var isTimeoutEXELBID = false
    private var isTimeoutEXELBID50 = false
    private var isTimeoutMOMENTONATIVE50 = false
    private var isTimeoutADFIT = false
    private var isTimeoutADFITNATIVE = false
    private var isTimeoutADPOPCORNIMG = false
    private var isTimeoutMOMENTO = false
    private var isTimeoutMOMENTONATIVE = false
    private var isTimeoutMOMENTONATIVE24 = false
    private var isTimeoutMOMENTONATIVELOW = false
    private var isTimeoutMOMENTONATIVEPOPUP = false
    private var isTimeoutMOMENTONATIVEPERFORMENTO = false
    private var isTimeoutCOUPANGSDKDRAWER = false
    private var isTimeoutCOUPANGSDKGPOPUP = false
    private var isTimeoutNIMBUS = false
    /**
     * Internal, unlike the other flags, so other classes of the module can read and clear it.
     */
    internal var isTimeoutADMIXER = false
    private var isTimeoutADMOBNATIVE = false
    private var isTimeoutADMOB100 = false
    private var isTimeoutADMOB = false
    /**
     * Cache for Utils.getUserKey(), filled on first use by getUserKey.
     */
    private var userCreateKey: String? = null
    /**
     * Position tag used in trace names, in the first-look check and as the TagType attribute.
     * Inside a string template a null tag appears as the text null.
     */
    private var firebaseTag: String? = null

    private var onAdLoadListener: OnAdLoadListener? = null

    /**
     * Internal so that other classes in the module, such as the Admixer child listener, can reach
     * it.
     */
    internal var admixerNativeView: AdmixerNoTimeoutNativeAdView? = null

    /**
     * Every analytics event goes through this logger. With no logger set, each log call is skipped
     * by ?. and mediation still runs.
     */
    internal var firebaseAdEventLogger: BannerAdEventLogger? = null

    /**
     * Kotlin runs initializers in declaration order, so this block runs before the properties
     * declared below it (timeoutMap, adState, adPlacement, momentoRequestIdMap and the rest) get
     * their values. It must not read them directly; the touch listener reads them only later, when
     * a touch arrives.
     */
    init {
        // SDK setup needs only the context, which the constructor already has.
        initAds()

        setOnTouchEventListener(object : TouchEventListener {
            override fun onTouchDown(adName: String) {
                if (isDefaultBannerLoaded) {
                    return
                }

                // AdType.valueOf throws on a name that is not an AdType, so adName must be an enum
                // name here; onClickedAtPosition, by contrast, uses runCatching.
                val type = AdType.valueOf(adName)
                val bundle = getAdInfoBundle(type)
                // Only BIZBOARD in HOME_SCROLL gets DOWN and UP action tags. Other types log a
                // plain touch on down and nothing on up.
                if (type == AdType.BIZBOARD && adPlacement == AdPlacement.HOME_SCROLL) {
                    bundle.addTouchAction("DOWN")
                }

                firebaseAdEventLogger?.firebaseLogTouch(bundle)
            }

            override fun onTouchUp(adName: String) {
                val type = AdType.valueOf(adName)
                if (type == AdType.BIZBOARD && adPlacement == AdPlacement.HOME_SCROLL) {
                    firebaseAdEventLogger?.firebaseLogTouch(
                        getAdInfoBundle(type).addTouchAction("UP")
                    )
                }
            }

            override fun onClick(adName: String) {
                // Only the MOMENTO types carry a request id, read from what getMomentoLogCallback
                // stored under that name. If no id was stored, it is an empty string; other
                // networks add no id.
                val requestId: String? = when (adName) {
                    "MOMENTO_NATIVE_LOW" -> momentoRequestIdMap.getOrDefault(adName, "")
                    "MOMENTO_NATIVE_POPUP" -> momentoRequestIdMap.getOrDefault(adName, "")
                    "MOMENTO_NATIVE_50" -> momentoRequestIdMap.getOrDefault(adName, "")
                    "MOMENTO_NATIVE24" -> momentoRequestIdMap.getOrDefault(adName, "")
                    "MOMENTO_NATIVE_PERFORMENTO" -> momentoRequestIdMap.getOrDefault(adName, "")
                    "MOMENTO_NATIVE" -> momentoRequestIdMap.getOrDefault(adName, "")
                    "MOMENTO" -> momentoRequestIdMap.getOrDefault(adName, "")
                    else -> null
                }
                val bundle = getAdInfoBundle(AdType.valueOf(adName))
                if (requestId != null) bundle.addRequestId(requestId)
                // No click is logged while the default banner is shown.
                if (!isDefaultBannerLoaded) firebaseAdEventLogger?.firebaseLogClickV2(bundle)
            }

            override fun onClickedAtPosition(position: ClickPosition) {
                // Unknown names are dropped. The position is logged as percentages only where
                // isTrackingClickPosition holds, that is MOCHALL and MC_TAB.
                val type = runCatching { AdType.valueOf(position.adName) }.getOrNull() ?: return
                if (adPlacement.isTrackingClickPosition()) {
                    firebaseAdEventLogger?.firebaseLogDebug(
                        getAdInfoBundle(type)
                            .addDebugData("ad_click_percent")
                            .addClickPositionPercent(position.percentX, position.percentY)
                    )
                }
            }
        })
    }

    /**
     * Per-type timeouts in milliseconds, filled by setTimeouts. Each init method reads its own
     * entry only for certain placements and uses 2000 when the entry is missing.
     */
    private val timeoutMap = EnumMap<AdType, Int>(AdType::class.java)

    /**
     * The network whose request is in flight, or IDLE, BACKFILL or DEFAULT. Callbacks compare
     * their own type with it to tell the current request from a stale one, and both success and
     * failure set IDLE before moving on. It is public as a plain Java field.
     */
    @JvmField
    var adState: AdType = AdType.IDLE
    /**
     * Picks timeouts, layouts, sizes, trace names and the backfill and default rules, so
     * setAdPlacement must run before start.
     */
    private var adPlacement: AdPlacement = AdPlacement.IDLE
    /**
     * Written as position_type into every event bundle and used in native trace names. It stays
     * "bottom" unless setFirebaseTag(position, positionType) changes it.
     */
    private var firebaseType: String = "bottom"
    /**
     * In seconds; passed only to the CAULY banner's reloadInterval.
     */
    private var adRefreshTime = 60
    /**
     * NotStarted until start, InProgress while the waterfall runs, Loaded once an ad is kept, and
     * Failed when the order runs out with no backfill placement. onDestroy sets NotStarted again.
     */
    var mediationState: MediationState = MediationState.NotStarted
        private set
    /**
     * Filled by setAdTypeInfo. Its unit_id is what getAdUnitId returns, and a copy of each bundle
     * is the base of every event bundle for that type.
     */
    private val adInfoBundleMap = EnumMap<AdType, Bundle>(AdType::class.java)
    /**
     * Maps an AdType name to the request id of that type's latest ad response. It is read when a
     * Momento click is logged. Entries are overwritten and never removed.
     */
    private val momentoRequestIdMap = HashMap<String, String>()
    /**
     * Read once from SSP when the view is built; every trace gets it as the CODE attribute.
     */
    private val userInviteCode: String = SSP.getString("CODE", "")

    /**
     * Both timeouts run on this main-looper handler. timeOutRunnable is posted plainly, while the
     * Nimbus runnable travels in a Message whose what is NIMBUS_TIMEOUT_WHAT.
     */
    private val timeOutHandler = Handler(Looper.getMainLooper())

    // 현재 광고의 타임아웃을 기록하고 정리한 뒤 다음 광고를 선택한다
    private val timeOutRunnable = Runnable {
        // The trace is stopped with Result Timeout, and the timeout is logged for the type in
        // adState, before adState is changed.
        adTrace?.let { trace ->
            trace.putAttribute("Result", "Timeout")
            trace.stop()
        }

        firebaseAdEventLogger?.firebaseLogTimeout(getAdInfoBundle(adState))
        // Setting the flag before destroying lets a late callback from the same network stop at
        // its isTimeout check. Example: order [CAULY, ADPIE] with no CAULY answer within 2000 ms.
        // isTimeoutCAULY becomes true, the Cauly view is destroyed, adState goes to IDLE, and
        // choiceAd moves adOrderIndex from 0 to 1, which starts ADPIE. A Cauly result arriving
        // afterwards only clears the flag.
        adState.run {
            when (this) {
                AdType.CAULY -> {
                    isTimeoutCAULY = true
                    destroyCAULY()
                }
                AdType.CAULY100 -> {
                    isTimeoutCAULY100 = true
                    destroyCAULY100()
                }
                AdType.ADPIE -> {
                    isTimeoutADPIE = true
                    destroyADPIE()
                }
                AdType.ADPIE100 -> {
                    isTimeoutADPIE100 = true
                    destroyADPIE100()
                }
                AdType.ADPIE_NATIVE -> {
                    isTimeoutADPIENATIVE = true
                    destroyADPIENATIVE()
                }
                AdType.ADPIE_NATIVE_50 -> {
                    isTimeoutADPIENATIVE50 = true
                    destroyADPIENATIVE50()
                }
                AdType.ADPIE_NATIVE24 -> {
                    isTimeoutADPIENATIVE24 = true
                    destroyADPIENATIVE24()
                }
                AdType.EXELBID -> {
                    isTimeoutEXELBID = true
                    destroyEXELBID()
                }
                AdType.EXELBID_50 -> {
                    isTimeoutEXELBID50 = true
                    destroyEXELBID50()
                }
                AdType.ADFIT -> {
                    isTimeoutADFIT = true
                    destroyADFIT()
                }
                AdType.ADFIT_NATIVE -> {
                    isTimeoutADFITNATIVE = true
                    destroyADFITNATIVE()
                }
                AdType.ADPOPCORN_IMG -> {
                    isTimeoutADPOPCORNIMG = true
                    destroyADPOPCORNIMG()
                }
                AdType.MOMENTO -> {
                    isTimeoutMOMENTO = true
                    destroyMOMENTO()
                }
                AdType.MOMENTO_NATIVE -> {
                    isTimeoutMOMENTONATIVE = true
                    // Momento native views get a timeout event before their view is destroyed.
                    momentoNativeView?.sendTimeoutEvent()
                    destroyMOMENTONATIVE()
                }
                AdType.MOMENTO_NATIVE24 -> {
                    isTimeoutMOMENTONATIVE24 = true
                    momentoNativeView24?.sendTimeoutEvent()
                    destroyMOMENTONATIVE24()
                }
                AdType.MOMENTO_NATIVE_50 -> {
                    isTimeoutMOMENTONATIVE50 = true
                    momentoNativeView50?.sendTimeoutEvent()
                    destroyMOMENTONATIVE50()
                }
                AdType.MOMENTO_NATIVE_LOW -> {
                    isTimeoutMOMENTONATIVELOW = true
                    momentoNativeLowView?.sendTimeoutEvent()
                    destroyMOMENTONATIVELOW()
                }
                AdType.MOMENTO_NATIVE_POPUP -> {
                    isTimeoutMOMENTONATIVEPOPUP = true
                    momentoNativePopupView?.sendTimeoutEvent()
                    destroyMOMENTONATIVEPOPUP()
                }
                AdType.MOMENTO_NATIVE_PERFORMENTO -> {
                    isTimeoutMOMENTONATIVEPERFORMENTO = true
                    momentoNativePerformentoView?.sendTimeoutEvent()
                    destroyMOMENTONATIVEPERFORMENTO()
                }
                AdType.COUPANG_SDK_DRAWER -> {
                    isTimeoutCOUPANGSDKDRAWER = true
                    destroyCOUPANGSDKDRAWER()
                }
                AdType.COUPANG_SDK_POPUP -> {
                    isTimeoutCOUPANGSDKGPOPUP = true
                    destroyCOUPANGSDKPOPUP()
                }
                AdType.BIZBOARD -> {
                    isTimeoutBIZBOARD = true
                    destroyBIZBOARD()
                }
                AdType.NIMBUS -> {
                    isTimeoutNIMBUS = true
                    destroyNIMBUS()
                }
                AdType.ADMIXER -> {
                    isTimeoutADMIXER = true
                    destroyADMIXER()
                }
                AdType.ADMOB_NATIVE -> {
                    isTimeoutADMOBNATIVE = true
                    destroyADMOBNATIVE()
                }
                AdType.ADMOB100 -> {
                    isTimeoutADMOB100 = true
                    destroyADMOB100()
                }
                AdType.ADMOB -> {
                    isTimeoutADMOB = true
                    destroyADMOB()
                }
                else -> {}
            }
        }

        // choiceAd runs for every adState here, including IDLE, ETC, BACKFILL and DEFAULT, which
        // have nothing to cancel.
        adState = AdType.IDLE

        choiceAd()
    }
    /**
     * Nimbus's own timeout, with the same steps as timeOutRunnable but for NIMBUS only. It runs
     * from a Message carrying NIMBUS_TIMEOUT_WHAT. stopTimeout leaves it pending; only
     * stopTimeoutNimbus removes it.
     */
    private val nimbusTimeoutRunnable = Runnable {
        adTrace?.let {
            it.putAttribute("Result", "Timeout")
            it.stop()
        }

        firebaseAdEventLogger?.firebaseLogTimeout(getAdInfoBundle(adState))
        isTimeoutNIMBUS = true
        destroyNIMBUS()
        adState = AdType.IDLE
        choiceAd()
    }

    fun setAdTypeOrder(l: ArrayList<AdType>) {
        // The list is stored by reference, not copied.
        adTypeOrder = l
        // For a tester with a non-empty testInAppBannerAdOrder, that parsed order replaces the
        // argument. Which stringToAdTypeArray overload parses it depends on the declared type of
        // that list.
        if (isTesterInspectAuth() && testInAppBannerAdOrder.isNotEmpty()) {
            val testAdOrder = stringToAdTypeArray(testInAppBannerAdOrder)
            adTypeOrder = testAdOrder
        }
    }
    /**
     * Builds a log callback bound to one Momento type. Each "mmt_ad_response" event stores its
     * request_id under adType.name, overwriting the previous id, and stores an empty string when
     * the event has none. Other events and all debug events are ignored. The stored id is later
     * attached to click events of that type.
     */
    private fun getMomentoLogCallback(adType: AdType): MomentoLogCallback {
        return object : MomentoLogCallback {
            override fun onDebugEvent(eventName: String?, bundle: Bundle?, suffix: String?) {
            }

            override fun onAdLogging(adLoggingBundle: Bundle?, parameter: String?) {
                adLoggingBundle?.let {
                    val eventName =
                        it.getString("event_name", "")
                    when (eventName) {
                        "mmt_ad_response" -> {
                            val requestId =
                                it.getString("request_id", "")
                            momentoRequestIdMap[adType.name] = requestId
                        }
                    }
                }
            }
        }
    }
    /**
     * False for null, empty or whitespace-only URLs.
     */
    private val hasBackFillBannerUrl: Boolean get() = !backFillBannerUrl.isNullOrBlank()
    /**
     * Sets both values that onAdLoadFailed and initDefaultBannerView read, always together. res is
     * a drawable resource loaded through Glide, and color is a resource id applied as the
     * background.
     */
    fun setDefaultImage(res: Int, color: Int) {
        this.defaultImage = res
        this.defaultColor = color
    }
    /**
     * Needed before a COUPANG_SDK type loads or is destroyed. The binding receives both values,
     * and the destroy methods use the Activity, or else the Fragment, as LifecycleOwner.
     */
    fun setParent(activity: ComponentActivity) {
        this.componentActivity = activity
    }
    fun setParent(fragment: Fragment) {
        this.fragment = fragment
    }
    fun setOnClickMomentoListener(listener: OnClickMomentoListener) {
        this.onClickMomentoListener = listener
    }
    /**
     * Receives onAdLoadSuccess when an ad is kept and onAdLoadAllFailed when nothing can be shown.
     */
    fun setAdLoadListener(
        listener: OnAdLoadListener
    ) {
        this.onAdLoadListener = listener
    }
    fun setBackFillBannerClickListener(listener: (() -> Unit)) {
        // Invoked after the backfill click has been logged.
        this.onBackFillBannerClickListener = listener
    }
    fun setAdPlacement(placement: AdPlacement) {
        this.adPlacement = placement
    }
    fun setFirebaseTag(s: String) {
        // Only the tag changes; position_type keeps its value, which is "bottom" by default.
        this.firebaseTag = s
    }
    fun setFirebaseTag(position: String, positionType: String) {
        // Sets both values. Example: ("home", "top") gives native trace names such as
        // ad_perf_home_top_ADPIE_NATIVE_AOS and position_type top in every bundle.
        this.firebaseTag = position
        this.firebaseType = positionType
    }
    //타입별 타임아웃 설정
    fun setTimeouts(vararg timeouts: Pair<AdType, Int>) {
        // Values are milliseconds, and a later pair for the same type wins. They apply only where
        // an init method reads timeoutMap for the current placement. Example: CAULY to 1500
        // shortens CAULY only in DMN_HOME and DMN_STOCK; elsewhere the SSP preference or 2000
        // applies.
        for ((adType, timeout) in timeouts) {
            timeoutMap[adType] = timeout
        }
    }
    //광고 리프레쉬 주기 초단위
    fun setRefreshSeconds(seconds: Int) {
        // Read only by CAULY; CAULY100 always uses a reload interval of 60.
        adRefreshTime = seconds
    }
    fun setFirebaseAdEventLogger(logger: BannerAdEventLogger) {
        this.firebaseAdEventLogger = logger
    }
    fun setAdTypeInfo(adTypeDetails: Map<AdType, AdTypeInfo>) {
        // Each entry starts from the type's own network and format bundle and adds unit_id, size
        // and purpose, replacing any earlier bundle for that type. A type left out has no unit id,
        // so its init method skips straight to the next entry.
        adTypeDetails.forEach { entry ->
            val type = entry.key
            val value = entry.value
            val bundle = type.getAdInfoBundle()
            bundle.putString("unit_id", value.unitId)
            bundle.putString("size", value.size)

            bundle.addPurpose(value.purpose)

            adInfoBundleMap[type] = bundle
        }
    }
    fun setBackFillBannerUrl(imageUrl: String) {
        backFillBannerUrl = imageUrl
    }
    private fun choiceAd(doInit: Boolean = false) {
        if (context == null) {
            return
        }

        // doInit starts the round at index 0. Every other call advances first, so a callback that
        // fails entry i starts entry i+1.
        if (doInit) {
            adOrderIndex = 0
        } else {
            adOrderIndex++
        }

        try {
            // A null adTypeOrder ends here without telling the listener. An index past the end
            // throws IndexOutOfBoundsException, which the catch below treats as every entry having
            // failed. The try also covers the init call, so the same exception raised inside an
            // init lands there too. Example: order [NIMBUS, CAULY, ADFIT] with no CAULY unit id.
            // NIMBUS at index 0 fails, CAULY at index 1 skips at once, ADFIT at index 2 fails, and
            // index 3 throws.
            val type = adTypeOrder?.get(adOrderIndex) ?: return
            // First-look is logged once per round, for the first entry only, and only for tags
            // listed in isFirstLookFirebaseTag.
            if (adOrderIndex == 0 && isFirstLookFirebaseTag()) {
                firebaseAdEventLogger?.firebaseLogFirstLook(getAdInfoBundle(type))
            }
            // Each init method either starts a request and returns, or calls choiceAd again itself
            // when its unit id is empty, so skipped entries chain synchronously. ETC entries are
            // skipped the same way. IDLE, BACKFILL and DEFAULT start nothing, so the chain stops
            // at them.
            when (type) {
                AdType.CAULY -> initCAULY()
                AdType.CAULY100 -> initCAULY100()
                AdType.ADPIE -> initADPIE()
                AdType.ADPIE100 -> initADPIE100()
                AdType.ADPIE_NATIVE -> initADPIENATIVE()
                AdType.ADPIE_NATIVE_50 -> initADPIENATIVE50()
                AdType.ADPIE_NATIVE24 -> initADPIENATIVE24()
                AdType.EXELBID -> initEXELBID()
                AdType.EXELBID_50 -> initEXELBID50()
                AdType.ADFIT -> initADFIT()
                AdType.ADFIT_NATIVE -> initADFITNATIVE()
                AdType.ADPOPCORN_IMG -> initADPOPCORNIMG()
                AdType.MOMENTO -> initMOMENTO()
                AdType.MOMENTO_NATIVE -> initMOMENTONATIVE()
                AdType.MOMENTO_NATIVE24 -> initMOMENTONATIVE24()
                AdType.MOMENTO_NATIVE_50 -> initMOMENTONATIVE50()
                AdType.MOMENTO_NATIVE_LOW -> initMOMENTONATIVELOW()
                AdType.MOMENTO_NATIVE_POPUP -> initMOMENTONATIVEPOPUP()
                AdType.MOMENTO_NATIVE_PERFORMENTO -> initMOMENTONATIVEPERFORMENTO()
                AdType.COUPANG_SDK_DRAWER -> initCOUPANGSDKDRAWER()
                AdType.COUPANG_SDK_POPUP -> initCOUPANGSDKPOPUP()
                AdType.BIZBOARD -> initBIZBOARD()
                AdType.NIMBUS -> initNIMBUS()
                AdType.ADMIXER -> initADMIXER()
                AdType.ADMOB_NATIVE -> initADMOBNATIVE()
                AdType.ADMOB100 -> initADMOB100()
                AdType.ADMOB -> initADMOB()
                AdType.ETC -> choiceAd()
                else -> {
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            // Every ad in the order has been tried
            adOrderIndex = 0
            // Placements in isAdPlacementWithBackFill (MOCHALL and the MC placements) go on to the
            // backfill image, which can fall back further to the default image or the listener.
            // All other placements clear every view and report Failed.
            addLog("ad_failed_ALL")
            firebaseAdEventLogger?.firebaseLogAllFailed()

            if (adPlacement.isAdPlacementWithBackFill()) {
                initBackFillBannerView()
            } else {
                destroyAll()
                mediationState = MediationState.Failed
                onAdLoadListener?.onAdLoadAllFailed()
            }
        }
    }
    private fun onAdLoadSuccess(adType: String) {
        // Only the step from InProgress to Loaded notifies the listener, so repeated calls in a
        // round are ignored.
        if (mediationState == MediationState.InProgress) {
            mediationState = MediationState.Loaded
            onAdLoadListener?.onAdLoadSuccess()
        }
    }
    private fun onAdLoadFailed(adType: String) {
        // Nothing happens while the default banner is up or when no round is running.
        if (isDefaultBannerLoaded) return
        if (mediationState != MediationState.InProgress) return

        // A failed BACKFILL with a URL reruns loadBackFillBanner and counts as a success:
        // isDefaultBannerLoaded is set, the view goes full width and the round turns Loaded.
        if (adState == AdType.BACKFILL) {
            if (hasBackFillBannerUrl) {
                loadBackFillBanner()
                isDefaultBannerLoaded = true
                definelayoutParams()
                onAdLoadSuccess(AdType.BACKFILL.name)
                return
            }
        }

        // The candidates are the order without IDLE and ETC, with NIMBUS always put first.
        // Example: order [CAULY, ADFIT] gives [NIMBUS, CAULY, ADFIT]. adState CAULY yields ADFIT,
        // adState ADFIT yields null, and an adState outside the list, such as IDLE, yields the
        // first entry, NIMBUS.
        val uniTypes = adTypeOrder.orEmpty().adTypesValidation().toMutableList()
        uniTypes.add(0, AdType.NIMBUS)

        // firstValidItem is adState when it is a candidate, else null.
        val firstValidItem = uniTypes.firstOrNull { it == adState }
        val nextAd = uniTypes.getNextAd(firstValidItem)
        if (nextAd != null) {
            // choiceAd then picks its entry by adOrderIndex, not by this value.
            adState = nextAd
            choiceAd()
        } else {
            // With no candidate left, the listener hears that all failed, and the default image is
            // shown if one is set. onAdLoadSuccess is not called, so mediationState stays
            // InProgress. Without a default image nothing is shown.
            onAdLoadListener?.onAdLoadAllFailed()
            // setDefaultImage sets the color together with the image, so defaultColor is non-null
            // whenever defaultImage is. initDefaultBannerView inside loadDefaultBanner sets
            // adState to DEFAULT, so the width is then made full.
            if (defaultImage != null) {
                loadDefaultBanner(defaultImage!!, defaultColor!!)
                isDefaultBannerLoaded = true
                if (adState != AdType.IDLE) definelayoutParams()
            }
        }
    }
    //커스텀광고로딩 실패시
    private fun loadDefaultBanner(image: Int, color: Int) {
        // A trace is created and started here only when no request trace exists yet; its name is a
        // fixed string. TagType falls back to 01_defaultBanner when no tag is set.
        // initDefaultBannerView reads defaultImage and defaultColor from the fields.
        if (adTrace == null) {
            adTrace = FirebasePerformance.getInstance().newTrace("布費")
            adTrace?.start()
        }
        adTrace?.putAttribute("TagType", firebaseTag ?: "01_defaultBanner")
        adTrace?.putAttribute("AdPlacement", adPlacement.toString())
        initDefaultBannerView()
    }
    private fun loadBackFillBanner() {
        // Trace handling matches loadDefaultBanner, with 01_backFillBanner as the fallback tag.
        // The view is rebuilt only when a non-blank URL is set.
        if (adTrace == null) {
            adTrace = FirebasePerformance.getInstance().newTrace("布費")
            adTrace?.start()
        }
        adTrace?.putAttribute("TagType", firebaseTag ?: "01_backFillBanner")
        adTrace?.putAttribute("AdPlacement", adPlacement.toString())

        if (!backFillBannerUrl.isNullOrBlank()) {
            initBackFillBannerView()
        }
    }
    @SuppressLint("PotentiallyBehavior")
    private fun destroyByAdType(oldState: AdType) {
        // Cancels one network on purpose. Unlike timeOutRunnable, it clears that network's
        // isTimeout flag instead of setting it. It sends Momento native views a destroy event
        // instead of a timeout event, and it removes any pending timeOutRunnable. adState and
        // adOrderIndex are left alone.
        when (oldState) {
            AdType.CAULY -> {
                isTimeoutCAULY = false
                destroyCAULY()
            }

            AdType.CAULY100 -> {
                isTimeoutCAULY100 = false
                destroyCAULY100()
            }

            AdType.ADPIE -> {
                isTimeoutADPIE = false
                destroyADPIE()
            }

            AdType.ADPIE100 -> {
                isTimeoutADPIE100 = false
                destroyADPIE100()
            }

            AdType.ADPIE_NATIVE -> {
                isTimeoutADPIENATIVE = false
                destroyADPIENATIVE()
            }

            AdType.ADPIE_NATIVE_50 -> {
                isTimeoutADPIENATIVE50 = false
                destroyADPIENATIVE50()
            }

            AdType.ADPIE_NATIVE24 -> {
                isTimeoutADPIENATIVE24 = false
                destroyADPIENATIVE24()
            }

            AdType.EXELBID -> {
                isTimeoutEXELBID = false
                destroyEXELBID()
            }

            AdType.EXELBID_50 -> {
                isTimeoutEXELBID50 = false
                destroyEXELBID50()
            }

            AdType.ADFIT -> {
                isTimeoutADFIT = false
                destroyADFIT()
            }

            AdType.ADFIT_NATIVE -> {
                isTimeoutADFITNATIVE = false
                destroyADFITNATIVE()
            }

            AdType.ADPOPCORN_IMG -> {
                isTimeoutADPOPCORNIMG = false
                destroyADPOPCORNIMG()
            }

            AdType.MOMENTO -> {
                isTimeoutMOMENTO = false
                destroyMOMENTO()
            }

            AdType.MOMENTO_NATIVE -> {
                isTimeoutMOMENTONATIVE = false
                momentoNativeView?.sendDestroyEvent()
                destroyMOMENTONATIVE()
            }

            AdType.MOMENTO_NATIVE24 -> {
                isTimeoutMOMENTONATIVE24 = false
                momentoNativeView24?.sendDestroyEvent()
                destroyMOMENTONATIVE24()
            }

            AdType.MOMENTO_NATIVE_50 -> {
                isTimeoutMOMENTONATIVE50 = false
                momentoNativeView50?.sendDestroyEvent()
                destroyMOMENTONATIVE50()
            }

            AdType.MOMENTO_NATIVE_LOW -> {
                isTimeoutMOMENTONATIVELOW = false
                momentoNativeLowView?.sendDestroyEvent()
                destroyMOMENTONATIVELOW()
            }

            AdType.MOMENTO_NATIVE_POPUP -> {
                isTimeoutMOMENTONATIVEPOPUP = false
                momentoNativePopupView?.sendDestroyEvent()
                destroyMOMENTONATIVEPOPUP()
            }

            AdType.MOMENTO_NATIVE_PERFORMENTO -> {
                isTimeoutMOMENTONATIVEPERFORMENTO = false
                momentoNativePerformentoView?.sendDestroyEvent()
                destroyMOMENTONATIVEPERFORMENTO()
            }

            AdType.COUPANG_SDK_DRAWER -> {
                isTimeoutCOUPANGSDKDRAWER = false
                destroyCOUPANGSDKDRAWER()
            }

            AdType.COUPANG_SDK_POPUP -> {
                isTimeoutCOUPANGSDKGPOPUP = false
                destroyCOUPANGSDKPOPUP()
            }

            AdType.BIZBOARD -> {
                isTimeoutBIZBOARD = false
                destroyBIZBOARD()
            }

            AdType.NIMBUS -> {
                isTimeoutNIMBUS = false
                destroyNIMBUS()
            }
            AdType.ADMIXER -> {
                isTimeoutADMIXER = false
                destroyADMIXER()
            }
            AdType.ADMOB_NATIVE -> {
                isTimeoutADMOBNATIVE = false
                destroyADMOBNATIVE()
            }

            AdType.ADMOB100 -> {
                isTimeoutADMOB100 = false
                destroyADMOB100()
            }

            AdType.ADMOB -> {
                isTimeoutADMOB = false
                destroyADMOB()
            }

            else -> {
            }
        }
        timeOutHandler.removeCallbacks(timeOutRunnable)
    }
    /**
     * A fresh copy on every read, for whatever adState holds at that moment.
     */
    val adInfoBundle: Bundle get() = definelayoutParamsWithReturnString(firebaseType)
    fun getAdInfoBundle(adType: AdType): Bundle {
        // Because each call copies, extensions such as addFailReason change only the returned
        // bundle and never adInfoBundleMap.
        return definelayoutParamsWithReturnString(firebaseType, adType)
    }
    /**
     * A copy of what setAdTypeInfo stored for adType (unit id, size, purpose), else of the type's
     * own network and format, with the position type added.
     */
    private fun definelayoutParamsWithReturnString(type: String, adType: AdType = adState): Bundle =
        Bundle(adInfoBundleMap[adType] ?: adType.getAdInfoBundle()).apply { putString("position_type", type) }
    /**
     * The default and backfill banners are full-width images.
     */
    private fun definelayoutParams() = setBottomAdViewWidthParam(ViewGroup.LayoutParams.MATCH_PARENT)
    /**
     * The order without IDLE and ETC, which name no network.
     */
    private fun List<AdType>.adTypesValidation(): List<AdType> = filter { it != AdType.IDLE && it != AdType.ETC }
    /**
     * The entry after item, or the first entry when item is null, as AdValids walks this list.
     */
    private fun List<AdType>.getNextAd(item: AdType?): AdType? = AdValids().run {
        // The list is passed as a single Array argument, which setEnableTypes flattens.
        // offer(item) makes item the current one only if it is in the list.
        setEnableTypes(this@getNextAd.toTypedArray())
        offer(item)
        // Outside AdValids the private overload is not visible, so this call resolves to the
        // public getNextItem(Any?). There, null gives the first entry and an AdType is passed on
        // to the private lookup.
        getNextItem(item)
    }
    /**
     * A small cursor over a list of AdTypes: setEnableTypes fills it, offer marks the current item
     * and getNextItem returns the item after it. getNextAd builds a new one on each call, so no
     * state survives between calls.
     */
    class AdValids : QueueItem {

        /**
         * Null or an entry of adTypes; update() clears it once it is no longer listed.
         */
        var currentItem: AdType? = null

        /**
         * 리스트를 final로 선언하지 않으면, 컬렉션에 대한 참조가 변경될 수 있기 때문에 컬렉션의 상태가 예상치 못하게 변경될 수 있습니다.
         * val로 선언하면 리스트를 재할당할 수 없지만, 요소를 추가, 제거, 수정하는 것은 가능합니다.
         * 다른 소스에서 해당 리스트를 참조하지 않는 이상, val로 선언하는 것이 더 안전하고 명확한 방식이다.
         *
         */
        private val adTypes = ArrayList<AdType>()

        /**
         * Clears first, then takes each argument. Arrays are flattened and every element is cast
         * to AdType, so any other element throws ClassCastException. Single AdTypes are added, and
         * anything else is ignored.
         */
        override fun setEnableTypes(vararg typeArr: Any) {
            adTypes.clear()
            for (type in typeArr) {
                if (type is Array<*>) {
                    type.forEach {
                        adTypes.add(it as AdType)
                    }
                } else if (type is AdType) {
                    adTypes.add(type)
                }
            }
        }

        /**
         * Keeps currentItem only while the list still contains it.
         */
        private fun update() {
            for (type in adTypes) {
                if (type == currentItem) {
                    return
                }
            }
            currentItem = null
        }

        /**
         * An item not in the list leaves currentItem as update left it.
         */
        fun offer(item: AdType?) {
            update()

            for (type in adTypes) {
                if (type == item) {
                    currentItem = item
                    return
                }
            }
        }

        private fun getNextItem(item: AdType?): AdType? {
            update()
            var nextIndex = 0
            // Only the current item has a successor; asking about any other item yields null.
            if (item != currentItem) {
                //현재 요청한 광고가 아니면 무시함.
                return null
            }

            //항목이 순서에 없으면 null이 됨
            nextIndex = adTypes.indexOf(item)
            if (nextIndex == -1) {
                return null
            }

            //마지막 항목이면 null 이 됨
            nextIndex++
            if (adTypes.size == nextIndex) {
                return null
            }

            // Example: list [NIMBUS, CAULY, ADFIT] with item CAULY. indexOf gives 1, the next
            // index is 2, and the result is ADFIT. With item ADFIT the next index is 3, which
            // equals the size, so null comes back.
            return adTypes[nextIndex]


        }

        /**
         * The entry point for callers outside the class. null means start from the first entry, or
         * null when the list is empty. An AdType looks up its successor, and any other value gives
         * null.
         */
        override fun getNextItem(nullSafe: Any?): AdType? {
            return when (nullSafe) {
                null -> {
                    val size = adTypes.size
                    if (size > 0) {
                        adTypes[0]
                    } else {
                        null
                    }
                }
                is AdType -> {
                    getNextItem(nullSafe as AdType?)
                }
                else -> null
            }
        }
    }

    fun start() {
        // With no order there is no round: placements with backfill show the backfill image, and
        // mediationState keeps its value.
        if (adTypeOrder.isNullOrEmpty()) {
            if (adPlacement.isAdPlacementWithBackFill()) {
                initBackFillBannerView()
            }
            return
        }
        // Clearing every timeout flag first stops a flag left over from the previous round from
        // swallowing the first callback of this one.
        initAdFlags()
        mediationState = MediationState.InProgress
        adOrderIndex = 0
        // choiceAd(true) also sets the index to 0 itself.
        choiceAd(true)
    }
    fun startIfNotInProgress() {
        // A running round is left alone. Otherwise the per-round state is reset and start runs.
        // Views still attached from an earlier round are not removed here; the next kept ad
        // removes them through destroyAll.
        if (mediationState == MediationState.InProgress) {
            return
        }
        adState = AdType.IDLE
        adTrace = null
        isDestroyed = false
        isAdfitRefreshRequest = false

        start()
    }
    fun forceStart() {
        // Unlike startIfNotInProgress, a running round is cancelled: both timeouts are removed and
        // every view is destroyed before the restart.
        if (mediationState == MediationState.InProgress) {
            stopTimeout()
            stopTimeoutNimbus()
            destroyAll()
        }

        adState = AdType.IDLE
        adTrace = null
        isDestroyed = false
        isAdfitRefreshRequest = false

        start()
    }
    fun onDestroy() {
        // Both timeouts go first, so that neither can fire into a torn-down view and call
        // choiceAd. mediationState returns to NotStarted, so startIfNotInProgress will start
        // again.
        if (!isDestroyed) {
            isDestroyed = true

            stopTimeout()
            stopTimeoutNimbus()
            destroyAll()
            mediationState = MediationState.NotStarted
        }
    }
    private fun initAdFlags() {
        isTimeoutCAULY = false
        isTimeoutCAULY100 = false
        isTimeoutADPIE = false
        isTimeoutADPIE100 = false
        isTimeoutADPIENATIVE = false
        isTimeoutADPIENATIVE50 = false
        isTimeoutADPIENATIVE24 = false
        isTimeoutEXELBID = false
        isTimeoutEXELBID50 = false
        isTimeoutADFIT = false
        isTimeoutADFITNATIVE = false
        isTimeoutADPOPCORNIMG = false
        isTimeoutMOMENTO = false
        isTimeoutMOMENTONATIVE = false
        isTimeoutMOMENTONATIVE24 = false
        isTimeoutMOMENTONATIVE50 = false
        isTimeoutMOMENTONATIVELOW = false
        isTimeoutMOMENTONATIVEPOPUP = false
        isTimeoutMOMENTONATIVEPERFORMENTO = false
        isTimeoutCOUPANGSDKDRAWER = false
        isTimeoutCOUPANGSDKGPOPUP = false
        isTimeoutBIZBOARD = false
        isTimeoutNIMBUS = false
        isTimeoutADMIXER = false
        isTimeoutADMOBNATIVE = false
        isTimeoutADMOB100 = false
        isTimeoutADMOB = false
    }
    private fun isFirstLookFirebaseTag(): Boolean {
        // True only for these exact tags. Array(8) adds ct_list_1 through ct_list_8 (indices 0 to
        // 7, plus one). A null firebaseTag is never in the list.
        return listOf(
                "stat",
                "news",
                "drawer",
                "weather",
                "tw_tab",
                "ct_rlt",
                *Array(8) { "ct_list_${it + 1}" },
                "ct_ft",
                "ct_chat",
                "ct_chattab",
                "mc_chat",
                "mc_home",
                "mc_chall",
                "mc_tab",
                "cmn",
                "unpa_tab",
                "tmw_tab",
                "hc_tab",
                "hc_record",
                "dmn_home",
                "dmn_stock",
                "home",
                "home_scroll",
                "benefit"
        ).contains(firebaseTag)
    }
    internal fun destroyAll(excludeAdType: AdType? = null) {
        // A non-null excludeAdType marks the success path. The kept ad's impression is logged, the
        // round becomes Loaded, the impression name is set and the listener is told, all before
        // the other types are torn down. With null, it only tears down, including the backfill and
        // default images, and sends no events. It cancels no timeout.
        if (excludeAdType != null) {
            firebaseAdEventLogger?.firebaseLogImpression(getAdInfoBundle(excludeAdType))
            addLog(excludeAdType.name + " : 성공")
            mediationState = MediationState.Loaded
            setCurrentImpressionAdName(excludeAdType.name)
            onAdLoadListener?.onAdLoadSuccess()
        }

        val adList = ArrayList<AdType>()
        // Covers every AdType value, so a new network needs a branch below to be torn down when
        // another ad succeeds. IDLE and ETC fall into the else branch.
        for (it in AdType.values()) {
            if (it != excludeAdType) {
                adList.add(it)
            }
        }

        for (adType in adList) {
            when (adType) {
                AdType.CAULY -> destroyCAULY()
                AdType.CAULY100 -> destroyCAULY100()
                AdType.ADPIE -> destroyADPIE()
                AdType.ADPIE100 -> destroyADPIE100()
                AdType.ADPIE_NATIVE -> destroyADPIENATIVE()
                AdType.ADPIE_NATIVE_50 -> destroyADPIENATIVE50()
                AdType.ADPIE_NATIVE24 -> destroyADPIENATIVE24()
                AdType.EXELBID -> destroyEXELBID()
                AdType.EXELBID_50 -> destroyEXELBID50()
                AdType.ADFIT -> destroyADFIT()
                AdType.ADFIT_NATIVE -> destroyADFITNATIVE()
                AdType.ADPOPCORN_IMG -> destroyADPOPCORNIMG()
                AdType.MOMENTO -> destroyMOMENTO()
                AdType.MOMENTO_NATIVE -> destroyMOMENTONATIVE()
                AdType.MOMENTO_NATIVE24 -> destroyMOMENTONATIVE24()
                AdType.MOMENTO_NATIVE_50 -> destroyMOMENTONATIVE50()
                AdType.MOMENTO_NATIVE_LOW -> destroyMOMENTONATIVELOW()
                AdType.MOMENTO_NATIVE_POPUP -> destroyMOMENTONATIVEPOPUP()
                AdType.MOMENTO_NATIVE_PERFORMENTO -> destroyMOMENTONATIVEPERFORMENTO()
                AdType.COUPANG_SDK_DRAWER -> destroyCOUPANGSDKDRAWER()
                AdType.COUPANG_SDK_POPUP -> destroyCOUPANGSDKPOPUP()
                AdType.BIZBOARD -> destroyBIZBOARD()
                AdType.NIMBUS -> destroyNIMBUS()
                AdType.ADMIXER -> destroyADMIXER()
                AdType.ADMOB_NATIVE -> destroyADMOBNATIVE()
                AdType.ADMOB100 -> destroyADMOB100()
                AdType.ADMOB -> destroyADMOB()
                AdType.BACKFILL -> destroyBackFill()
                AdType.DEFAULT -> destroyDefault()
                else -> {
                    // do nothing
                }
            }
        }
    }
    private fun initCAULY() {
        // Every init method follows this order. Without a unit id, skip to the next entry.
        // Otherwise drop any earlier view of this type, make a trace, pick a timeout, build and
        // load the ad, and then arm the timeout, start the trace, set adState and log the request.
        if (getAdUnitId(AdType.CAULY).isEmpty()) {
            choiceAd()
            return
        }

        destroyCAULY()

        initTrace(AdType.CAULY)

        // In milliseconds. DMN_HOME and DMN_STOCK use the CAULY value from setTimeouts or 2000.
        // Other placements use PREF_BOTTOM_AD_CAULY_TIMEOUT_COUNT, then
        // PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT, then 2000.
        val timeoutMs = when (adPlacement) {
            AdPlacement.DMN_HOME, AdPlacement.DMN_STOCK -> timeoutMap[AdType.CAULY] ?: 2000
            else -> SSP.getInt("PREF_BOTTOM_AD_CAULY_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))
        }

        // Clicks are reported by the view's own click hook, because the listener's onClickAd below
        // is empty.
        caulyView = CustomCaulyView(context).setOnClickListener(CustomCaulyView.OnBannerClick {
            firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.CAULY))
            onClickMomentoListener?.onClick(false)
        })
        // reloadInterval takes adRefreshTime, which is 60 unless setRefreshSeconds changed it.
        val info = CaulyAdInfoBuilder(getAdUnitId(AdType.CAULY))
            .effect("None")
            .enableLock(true)
            .bannerHeight("Fixed_50")
            .reloadInterval(adRefreshTime)
            .dynamicReloadInterval(false).build()

        visibility = VISIBLE
        caulyView?.let {
            it.setAdInfo(info)
            // Attached before any ad arrives, unlike most networks here.
            addAdBannerView(it)
            it.setAdViewListener(object : CaulyAdViewListener {
                override fun onReceiveAd(caulyAdView: CaulyAdView, isChargeable: Boolean) {
                    // Every callback of every network starts with the same checks. A set isTimeout
                    // flag means this request already timed out, so the flag is cleared and
                    // nothing else happens. Otherwise the timeout and trace are stopped. A type
                    // other than adState then means a stale request, which is logged as not
                    // matching and ignored.
                    if (isTimeoutCAULY) {
                        isTimeoutCAULY = false
                        return   // 조치 없음.
                    }
                    stopTimeout()
                    stopTrace("Success")
                    if (adState != AdType.CAULY) {
                        firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.CAULY))
                        return    // 조치 없음.
                    }
                    // Success: adState goes to IDLE first, then destroyAll keeps this view, logs
                    // the impression and removes every other network.
                    adState = AdType.IDLE
                    destroyAll(AdType.CAULY)
                }

                override fun onFailedToReceiveAd(caulyAdView: CaulyAdView, errorCode: Int, errorMessage: String?) {
                    if (isTimeoutCAULY) {
                        isTimeoutCAULY = false
                        return   // 조치 없음.
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if (adState != AdType.CAULY) {
                        firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.CAULY))
                        return    // 조치 없음.
                    }
                    // Known codes get a named log line; other codes get the raw number.
                    when (errorCode) {
                        400 -> addLog("ad_failed_CAULY: INVALID_APP_ID($errorCode)")
                        -200 -> addLog("ad_failed_CAULY: REFRESH_TIME($errorCode)")
                        100 -> addLog("ad_failed_CAULY: FREE_AD($errorCode)")
                        -100 -> addLog("ad_failed_CAULY: SDK_ERROR($errorCode)")
                        200 -> addLog("ad_failed_CAULY: NO_AD($errorCode)")
                        500 -> addLog("ad_failed_CAULY: SERVER_ERROR($errorCode)")
                        else -> addLog("ad_failed_CAULY: $errorCode")
                    }
                    // Only a failure that matches adState advances the chain: the view goes, the
                    // reason is logged and choiceAd starts the next entry.
                    destroyCAULY()
                    adState = AdType.IDLE
                    firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.CAULY).addFailReason(errorCode.toString(), errorMessage))
                    choiceAd()
                }

                override fun onShowLandingScreen(caulyAdView: CaulyAdView) {}
                override fun onCloseLandingScreen(caulyAdView: CaulyAdView) {}
                override fun onClickAd(caulyAdView: CaulyAdView) {}
            })
            startTimeout(timeoutMs)
            adTrace?.start()
            adState = AdType.CAULY
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.CAULY))
        }
    }

    private fun initCAULY100() {
        if (getAdUnitId(AdType.CAULY100).isEmpty()) {
            choiceAd()
            return
        }
        destroyCAULY100()

        initTrace(AdType.CAULY100)
        val delayCount: Int = when (adPlacement) {
            // HOME reads the CAULY100 value from setTimeouts; other placements share CAULY's
            // preference keys.
            AdPlacement.HOME -> timeoutMap[AdType.CAULY100] ?: 2000
            else -> SSP.getInt("PREF_BOTTOM_AD_CAULY_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))
        }
        // destroyCAULY100 above has just cleared the field, so a new view and listener are built
        // on every call.
        if (cauly100View == null) {
            val caulyInfo: CaulyAdInfo = CaulyAdInfoBuilder(getAdUnitId(AdType.CAULY100))
                .banner_interval(false)
                .reloadInterval(60)
                .dynamicReloadInterval(false)
                .enableLock(true)
                .bannerHeight("Fixed")
                .setBannerSize(320, 100)
                .effect("None")
                .build()
            cauly100View = CustomCaulyAdBannerView(context).setOnClickListener(CustomCaulyAdBannerView.OnBannerClick {
                firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.CAULY100))
                onClickMomentoListener?.onClick(false)
            })
            cauly100View?.setAdInfo(caulyInfo)
            cauly100View?.setShowPreExpandableAd(true)
            cauly100View?.setAdViewListener(object : CaulyAdBannerViewListener {
                override fun onReceiveAd(adView: CaulyAdBannerView?, sizeLive: Boolean) {
                    if (isTimeoutCAULY100) {
                        isTimeoutCAULY100 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    if (adState != AdType.CAULY100) {
                        firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.CAULY100))
                        return
                    }
                    // Attached only once an ad is received, and shown after the other networks are
                    // torn down.
                    cauly100View?.let { addAdBannerView(it) }
                    adState = AdType.IDLE
                    destroyAll(AdType.CAULY100)
                    cauly100View?.show()
                }

                override fun onFailedToReceiveAd(overlayLive: CaulyAdBannerView?, errorCode: Int, errorMessage: String?) {
                    if (isTimeoutCAULY100) {
                        isTimeoutCAULY100 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if (adState != AdType.CAULY100) {
                        firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.CAULY100))
                        return
                    }

                    destroyCAULY100()
                    adState = AdType.IDLE
                    firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.CAULY100).addFailReason(errorCode.toString(), errorMessage))
                    choiceAd()
                }

                override fun onShowLandingScreen(overlayLive: CaulyAdBannerView?) {}
                override fun onCloseLandingScreen(overlayLive: CaulyAdBannerView?) {}
                override fun onClickAd(adView: CaulyAdBannerView?) {}
                // Empty; this class's own timeout covers CAULY100.
                override fun onTimeout(overlayLive: CaulyAdBannerView?, sizeLive: String?) {}
            })
        }
        // This view is passed to load as the container argument.
        cauly100View?.load(context, this)
        startTimeout(delayCount)
        adTrace?.start()
        adState = AdType.CAULY100
        firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.CAULY100))
    }
    private fun initADPIE() {
        if (getAdUnitId(AdType.ADPIE).isEmpty()) {
            choiceAd()
            return
        }
        destroyADPIE()

        when (adPlacement) {
            // CT_CHATTAB traces get the _AOS suffix without the position type, and other
            // placements get the plain name. Example with tag home: ad_perf_home_ADPIE_AOS versus
            // ad_perf_home_ADPIE.
            AdPlacement.CT_CHATTAB -> initTrace(AdType.ADPIE, false)
            else -> initTrace(AdType.ADPIE)
        }
        val delayCount: Int = when (adPlacement) {
            AdPlacement.HOME -> timeoutMap[AdType.ADPIE] ?: 2000
            else -> SSP.getInt("PREF_BOTTOM_AD_ADPIE_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))
        }
        // onAdLoaded attaches this local view, whatever adpieAdView holds at that time.
        val adpieView = AdpieBannerAdView(context, getAdUnitId(AdType.ADPIE))
        adpieView.setAdListener(object : AdpieBannerAdView.AdpieBannerAdListener {
            override fun onAdFailedToLoad(code: String) {
                if (isTimeoutADPIE) {
                    isTimeoutADPIE = false
                    return
                }
                stopTimeout()
                stopTrace("Fail")
                if (adState != AdType.ADPIE) {
                    firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.ADPIE))
                    return
                }
                // Known codes get a labeled log line; anything else is logged as the raw code.
                when (code) {
                    "104" -> addLog("ad_failed_ADPIE: 내부오류($code)")
                    "105" -> addLog("ad_failed_ADPIE: SDK초기화오류($code)")
                    "100" -> addLog("ad_failed_ADPIE: 광고없음($code)")
                    "106" -> addLog("ad_failed_ADPIE: 중복요청($code)")
                    "107" -> addLog("ad_failed_ADPIE: 컨텐츠로딩오류($code)")
                    "108" -> addLog("ad_failed_ADPIE: 서버데이터오류($code)")
                    "109" -> addLog("ad_failed_ADPIE: 레이아웃설정오류($code)")
                    "102", "103" -> addLog("ad_failed_ADPIE: 네트워크오류($code)")
                    "110" -> addLog("ad_failed_ADPIE: 타임아웃($code)")
                    else -> addLog("ad_failed_ADPIE: $code")
                }
                destroyADPIE()
                adState = AdType.IDLE
                // The failure reason carries the code with no message.
                firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.ADPIE).addFailReason(code, null))
                choiceAd()
            }
            override fun onAdLoaded() {
                if (isTimeoutADPIE) {
                    isTimeoutADPIE = false
                    return
                }
                stopTimeout()
                stopTrace("Success")
                if (adState != AdType.ADPIE) {
                    firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.ADPIE))
                    return
                }
                adState = AdType.IDLE
                destroyAll(AdType.ADPIE)
                // Attached after destroyAll, which leaves the excluded ADPIE view untouched.
                addAdBannerView(adpieView)
            }

            override fun onAdClicked() {
                firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.ADPIE))
                onClickMomentoListener?.onClick(false)
            }
        })
        adpieAdView = adpieView
        adpieView.loadAd()
        startTimeout(delayCount)
        adTrace?.start()
        adState = AdType.ADPIE
        firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.ADPIE))
    }
    private fun initADPIE100() {
        if (getAdUnitId(AdType.ADPIE100).isEmpty()) {
            choiceAd()
            return
        }
        destroyADPIE100()

        initTrace(AdType.ADPIE100)
        val delayCount: Int = when (adPlacement) {
            // ADVANTAGE reads setTimeouts. Other placements use only the default preference; there
            // is no ADPIE100-specific key.
            AdPlacement.ADVANTAGE -> timeoutMap[AdType.ADPIE100] ?: 2000
            else -> SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)
        }
        adpie100AdView = AdpieBannerAdView(context, getAdUnitId(AdType.ADPIE100))
        adpie100AdView?.setAdListener(object : AdpieBannerAdView.AdpieBannerAdListener {
            override fun onAdFailedToLoad(code: String) {
                if (isTimeoutADPIE100) {
                    isTimeoutADPIE100 = false
                    return
                }
                stopTimeout()
                stopTrace("Fail")
                if (adState != AdType.ADPIE100) {
                    firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.ADPIE100))
                    return
                }
                destroyADPIE100()
                adState = AdType.IDLE
                firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.ADPIE100).addFailReason(code, null))
                choiceAd()
            }
            override fun onAdLoaded() {
                if (isTimeoutADPIE100) {
                    isTimeoutADPIE100 = false
                    return
                }
                stopTimeout()
                stopTrace("Success")
                if (adState != AdType.ADPIE100) {
                    firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.ADPIE100))
                    return
                }
                adState = AdType.IDLE
                // Attached before destroyAll, the reverse of the order ADPIE uses.
                addAdBannerView(adpie100AdView!!)
                destroyAll(AdType.ADPIE100)
            }

            override fun onAdClicked() {
                // Only logged; onClickMomentoListener is not called for ADPIE100.
                firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.ADPIE100))
            }
        })
        val adpie100View = adpie100AdView
        if (adpie100View != null) {
            adpie100View.loadAd()
            startTimeout(delayCount)
            adTrace?.start()
            adState = AdType.ADPIE100
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.ADPIE100))
        }
    }

    private fun initADPIENATIVE() {
        if (getAdUnitId(AdType.ADPIE_NATIVE).isEmpty()) {
            choiceAd()
            return
        }
        destroyADPIENATIVE()

        when(adPlacement) {
            // The chat, MC and CT placements and MC_TAB trace as ad_perf_{tag}_ADPIE_NATIVE_AOS.
            // MOCHALL adds the position type, giving e.g. ad_perf_{tag}_bottom_ADPIE_NATIVE_AOS.
            // Other placements use the plain name.
            AdPlacement.CT_CHATTAB, AdPlacement.MC_HOME, AdPlacement.MC_CHALLENGE, AdPlacement.MC_CHATROOM,
            AdPlacement.CT_FRIEND, AdPlacement.CT_CHATROOM, AdPlacement.MC_TAB -> {
                initTrace(AdType.ADPIE_NATIVE, false)
            }
            AdPlacement.MOCHALL -> {
                initTrace(AdType.ADPIE_NATIVE, true)
            }
            else -> initTrace(AdType.ADPIE_NATIVE)
        }
        // Every listed placement reads the ADPIE_NATIVE value from setTimeouts or 2000 ms. Other
        // placements use the ADPIE preference chain.
        val adTimeout = when(adPlacement) {
            AdPlacement.HOME -> timeoutMap[AdType.ADPIE_NATIVE] ?: 2000
            AdPlacement.DMN_HOME, AdPlacement.DMN_STOCK -> timeoutMap[AdType.ADPIE_NATIVE] ?: 2000
            AdPlacement.ADVANTAGE -> timeoutMap[AdType.ADPIE_NATIVE] ?: 2000
            AdPlacement.MC_CHATROOM, AdPlacement.MC_HOME, AdPlacement.MC_CHALLENGE -> timeoutMap[AdType.ADPIE_NATIVE] ?: 2000
            AdPlacement.MOCHALL -> timeoutMap[AdType.ADPIE_NATIVE] ?: 2000
            AdPlacement.MC_TAB -> timeoutMap[AdType.ADPIE_NATIVE] ?: 2000
            else -> SSP.getInt("PREF_BOTTOM_AD_ADPIE_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))
        }
        // destroyADPIENATIVE above cleared adPieNativeAd, so the loader and its listener are built
        // anew on every call.
        if (adPieNativeAd == null) {
            adPieNativeAd = NativeAd(context, getAdUnitId(AdType.ADPIE_NATIVE), null).apply {
                setSkipDownload(true)
            }
            adPieNativeAd?.setAdListener(object : NativeAd.AdListener{
                override fun onAdLoaded(nativeAdView: NativeAdView?) {
                    // A result arriving after the timeout already fired is ignored
                    if (isTimeoutADPIENATIVE) {
                        isTimeoutADPIENATIVE = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    if (adState != AdType.ADPIE_NATIVE) {
                        firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.ADPIE_NATIVE))
                        return
                    }
                    // The layout depends on the placement: layout_native_banner_185 for WEATHER,
                    // _80 for the MC and CT chat and friend placements, _50 for DMN and
                    // CT_CHATTAB, _32 for MOCHALL and MC_TAB, and _100 otherwise. Each lookup
                    // below tolerates a missing id.
                    adPieNativeView = when(adPlacement) {
                        AdPlacement.WEATHER -> {
                            LayoutInflater.from(context).inflate(R.layout.layout_native_banner_185, null)
                        }
                        AdPlacement.MC_CHATROOM, AdPlacement.MC_HOME, AdPlacement.MC_CHALLENGE, AdPlacement.CT_FRIEND, AdPlacement.CT_CHATROOM -> {
                            LayoutInflater.from(context).inflate(R.layout.layout_native_banner_80, null)
                        }
                        AdPlacement.DMN_HOME, AdPlacement.DMN_STOCK, AdPlacement.CT_CHATTAB -> {
                            LayoutInflater.from(context).inflate(R.layout.layout_native_banner_50, null)
                        }
                        AdPlacement.MOCHALL, AdPlacement.MC_TAB -> {
                            LayoutInflater.from(context).inflate(R.layout.layout_native_banner_32, null)
                        }
                        else -> {
                            LayoutInflater.from(context).inflate(R.layout.layout_native_banner_100, null)
                        }
                    }
                    adPieNativeView?.let {
                        val imageMain = it.findViewById<ImageView?>(R.id.iv_main_image)
                        val imageIcon = it.findViewById<ImageView?>(R.id.iv_icon)
                        val textCTA = it.findViewById<TextView?>(R.id.tv_button)
                        val textTitle = it.findViewById<TextView?>(R.id.tv_title)
                        val textDesc = it.findViewById<TextView?>(R.id.tv_description)
                        // Without nativeAdData nothing is filled or attached.
                        val nativeAdData = nativeAdView?.nativeAdData
                        nativeAdData?.let { ad ->
                            if (context is Activity && (context as Activity).isDestroyed) return
                            // The return above is a non-local return out of onAdLoaded, so with a
                            // destroyed Activity nothing is attached. Images load through
                            // GlideUtil.contextSafeGlide; when it yields null, the image stays
                            // empty.
                            imageMain?.let { imageView -> GlideUtil.contextSafeGlide(context)?.load(ad.mainImageUrl)?.into(imageView) }
                            imageIcon?.let { imageView -> GlideUtil.contextSafeGlide(context)?.load(ad.iconImageUrl)?.into(imageView) }
                            textCTA?.text = ad.callToAction
                            textTitle?.text = ad.title
                            textDesc?.text = ad.description
                            // The views are filled before destroyAll and attachment, and the
                            // impression tracking URLs are reported right after attaching.
                            adState = AdType.IDLE
                            destroyAll(AdType.ADPIE_NATIVE)
                            addAdBannerView(it)
                            ReportUtil.sendReport("NATIVE_IMPRESSION_TAG", ad.trackingImpUrls)
                            it.visible()
                            // A tap opens ad.link, reports the click tracking URLs and calls this
                            // listener's own onAdClicked, which logs the click and tells
                            // onClickMomentoListener.
                            it.setOnClickListener { _ ->
                                OutLink.start(context, ad.link)
                                ReportUtil.sendReport("NATIVE_CLICK_TAG", ad.trackingClkUrls)
                                onAdClicked()
                            }
                        }
                    }
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    if (isTimeoutADPIENATIVE) {
                        isTimeoutADPIENATIVE = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if (adState != AdType.ADPIE_NATIVE) {
                        firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.ADPIE_NATIVE))
                        return
                    }
                    adState = AdType.IDLE
                    firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.ADPIE_NATIVE).addFailReason(errorCode.toString(), null))
                    destroyADPIENATIVE()
                    choiceAd()
                }

                override fun onAdClicked() {
                    firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.ADPIE_NATIVE))
                    onClickMomentoListener?.onClick(false)
                }

                override fun onAdShown() {}
            })
        }
        // Loads through the loader kept in adPieNativeAd, which this call has just rebuilt.
        adPieNativeAd?.loadAd()
        startTimeout(adTimeout)
        adTrace?.start()

        adState = AdType.ADPIE_NATIVE
        firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.ADPIE_NATIVE))
    }
    private fun initADPIENATIVE50() {
        if (getAdUnitId(AdType.ADPIE_NATIVE_50).isEmpty()) {
            choiceAd()
            return
        }
        destroyADPIENATIVE50()
        initTrace(AdType.ADPIE_NATIVE_50)
        // Rebuilt on every call because destroyADPIENATIVE50 has just cleared it. It always uses
        // layout_native_banner_50, whatever the placement.
        if (adPieNativeAd50 == null) {
            adPieNativeAd50 = NativeAd(context, getAdUnitId(AdType.ADPIE_NATIVE_50), null).apply {
                setSkipDownload(true)
            }
            adPieNativeAd50?.setAdListener(object : NativeAd.AdListener{
                override fun onAdLoaded(nativeAdView: NativeAdView?) {
                    // A result arriving after the timeout already fired is ignored
                    if (isTimeoutADPIENATIVE50) {
                        isTimeoutADPIENATIVE50 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    if (adState != AdType.ADPIE_NATIVE_50) {
                        firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.ADPIE_NATIVE_50))
                        return
                    }
                    adPieNativeView50 = LayoutInflater.from(context).inflate(R.layout.layout_native_banner_50, null)
                    adPieNativeView50?.let {
                        val imageMain = it.findViewById<ImageView?>(R.id.iv_main_image)
                        val imageIcon = it.findViewById<ImageView?>(R.id.iv_icon)
                        val textCTA = it.findViewById<TextView?>(R.id.tv_button)
                        val textTitle = it.findViewById<TextView?>(R.id.tv_title)
                        val textDesc = it.findViewById<TextView?>(R.id.tv_description)
                        val nativeAdData = nativeAdView?.nativeAdData
                        nativeAdData?.let { ad ->
                            if (context is Activity && (context as Activity).isDestroyed) return
                            imageMain?.let { imageView -> GlideUtil.contextSafeGlide(context)?.load(ad.mainImageUrl)?.into(imageView) }
                            imageIcon?.let { imageView -> GlideUtil.contextSafeGlide(context)?.load(ad.iconImageUrl)?.into(imageView) }
                            textCTA?.text = ad.callToAction
                            textTitle?.text = ad.title
                            textDesc?.text = ad.description
                            adState = AdType.IDLE
                            destroyAll(AdType.ADPIE_NATIVE_50)
                            addAdBannerView(it)
                            ReportUtil.sendReport("NATIVE_IMPRESSION_TAG", ad.trackingImpUrls)
                            it.visible()
                            it.setOnClickListener { _ ->
                                OutLink.start(context, ad.link)
                                ReportUtil.sendReport("NATIVE_CLICK_TAG", ad.trackingClkUrls)
                                onAdClicked()
                            }
                        }
                    }
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    if (isTimeoutADPIENATIVE50) {
                        isTimeoutADPIENATIVE50 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if (adState != AdType.ADPIE_NATIVE_50) {
                        firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.ADPIE_NATIVE_50))
                        return
                    }
                    addLog("ad_failed_ADPIE_NATIVE_50 $errorCode")
                    adState = AdType.IDLE
                    firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.ADPIE_NATIVE_50).addFailReason(errorCode.toString(), null))
                    destroyADPIENATIVE50()
                    choiceAd()
                }

                override fun onAdClicked() {
                    firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.ADPIE_NATIVE_50))
                    onClickMomentoListener?.onClick(false)
                }

                override fun onAdShown() {}
            })
        }
        adPieNativeAd50?.loadAd()
        // setTimeouts is never read for this type: the ADPIE preference applies first, then the
        // default preference, then 2000 ms.
        startTimeout(SSP.getInt("PREF_BOTTOM_AD_ADPIE_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)))
        adTrace?.start()

        adState = AdType.ADPIE_NATIVE_50
        firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.ADPIE_NATIVE_50))
    }

    private fun initADPIENATIVE24() {
        if(getAdUnitId(AdType.ADPIE_NATIVE24).isEmpty()) {
            choiceAd()
            return
        }
        destroyADPIENATIVE24()
        initTrace(AdType.ADPIE_NATIVE24)
        // Same preference chain as ADPIE_NATIVE_50; setTimeouts is not read.
        val timeout = SSP.getInt("PREF_BOTTOM_AD_ADPIE_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))
        if (adPieNativeAd24 == null) {
            adPieNativeAd24 = NativeAd(context, getAdUnitId(AdType.ADPIE_NATIVE24), null).apply {
                setSkipDownload(true)
            }
            adPieNativeAd24?.setAdListener(object : NativeAd.AdListener {
                override fun onAdLoaded(nativeAdView: NativeAdView?) {
                    if (isTimeoutADPIENATIVE24) {
                        isTimeoutADPIENATIVE24 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    if(adState != AdType.ADPIE_NATIVE24){
                        firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.ADPIE_NATIVE24))
                        return
                    }


                    adPieNativeView24 = LayoutInflater.from(context).inflate(R.layout.layout_native_banner_24, null)
                    adPieNativeView24?.let{view ->
                        val imgMain = view.findViewById<ImageView>(R.id.iv_main_image)
                        val imgIcon = view.findViewById<ImageView>(R.id.iv_icon)
                        val txtTitle = view.findViewById<TextView>(R.id.tv_title)
                        val txtDesc = view.findViewById<TextView>(R.id.tv_description)

                        // return@let leaves only this block, so with a destroyed Activity nothing
                        // is attached, as with the other AdPie natives. This layout has no
                        // call-to-action text.
                        nativeAdView?.nativeAdData?.let { data ->
                            if (context is Activity && (context as Activity).isDestroyed) return@let

                            imgMain?.let {
                                GlideUtil.contextSafeGlide(context)?.load(data.mainImageUrl)?.into(it)
                            }
                            imgIcon?.let {
                                GlideUtil.contextSafeGlide(context)?.load(data.iconImageUrl)?.into(it)
                            }
                            txtTitle?.text = data.title
                            txtDesc?.text = data.description
                            view.setOnClickListener {
                                OutLink.start(
                                    context,
                                    data.link
                                )
                                ReportUtil.sendReport(
                                    "NATIVE_CLICK_TAG",
                                    data.trackingClkUrls
                                )
                                // this is the AdListener object, so its onAdClicked logs the click
                                // and notifies onClickMomentoListener.
                                this.onAdClicked()
                            }

                            adState = AdType.IDLE
                            destroyAll(AdType.ADPIE_NATIVE24)

                            addAdBannerView(view)
                            ReportUtil.sendReport(
                                "NATIVE_IMPRESSION_TAG",
                                data.trackingImpUrls
                            )
                            view.visible()

                        }
                    }
                }

                override fun onAdShown() {
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    if (isTimeoutADPIENATIVE24) {
                        isTimeoutADPIENATIVE24 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")

                    if(adState != AdType.ADPIE_NATIVE24){
                        firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.ADPIE_NATIVE24))
                        return
                    }
                    addLog("ad_failed_ADPIE_NATIVE_24 $errorCode")
                    adState = AdType.IDLE
                    firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.ADPIE_NATIVE24)
                            .addFailReason(errorCode.toString(), null))
                    destroyADPIENATIVE24()
                    choiceAd()
                }
                override fun onAdClicked() {
                    firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.ADPIE_NATIVE24))
                    onClickMomentoListener?.onClick(false)
                }
            })
        }

        adPieNativeAd24?.loadAd()

        startTimeout(timeout)
        adTrace?.start()
        adState = AdType.ADPIE_NATIVE24
        firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.ADPIE_NATIVE24))
    }
    private fun initEXELBID() {
        if (getAdUnitId(AdType.EXELBID).isEmpty()) {
            choiceAd()
            return
        }
        // No destroy runs first. The view built on the first call is reused while exelbidView
        // holds it, and only a destroy clears it.
        initTrace(AdType.EXELBID)
        if (exelbidView == null) {
            exelbidView =
                    ExelbidBannerView(context, getAdUnitId(AdType.EXELBID), object : com.onnuridmc.exelbid.common.OnAdNativeListener {
                        override fun onLoaded() {
                            if (isTimeoutEXELBID) {
                                isTimeoutEXELBID = false
                                return
                            }
                            // The trace stops at load even when the view then turns out not to be
                            // ready.
                            stopTrace("Success")

                            if(adState != AdType.EXELBID){
                                firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.EXELBID))
                                return
                            }

                            exelbidView?.apply {
                                // If the view is not ready, nothing is attached and the timeout,
                                // still running, moves on to the next ad.
                                if (mExelView.isReady) {
                                    stopTimeout()
                                    addAdBannerView(this@apply)
                                    adState = AdType.IDLE
                                    destroyAll(AdType.EXELBID)
                                    mExelView.show()
                                }
                            }
                        }

                        override fun onShow() {}
                        override fun onFailed(error: ExelBidError?, statusCode: Int) {
                            if (isTimeoutEXELBID) {
                                isTimeoutEXELBID = false
                                return
                            }
                            stopTimeout()
                            stopTrace("Fail")

                            if(adState != AdType.EXELBID){
                                firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.EXELBID))
                                return
                            }
                            addLog("ad_failed_EXELBID ${error?.errorMessage ?: statusCode}")
                            destroyEXELBID()
                            adState = AdType.IDLE

                            firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.EXELBID)
                                    .addFailReason(error?.errorCode.toString(), error?.errorMessage))

                            choiceAd()
                        }
                        override fun onClick() {
                            firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.EXELBID))
                            onClickMomentoListener?.onClick(false)
                        }
                    }).apply {
                        // A tap seen by the wrapper is logged as debug data, separately from the
                        // SDK's own onClick.
                        setOnInterceptClickListener {
                            firebaseAdEventLogger?.firebaseLogDebug(getAdInfoBundle(AdType.EXELBID).addDebugData("EXELBID_click_wrapper"))
                        }
                    }
        }
        exelbidView?.loadAd()

        // EXELBID preference, then the default preference, then 2000 ms; setTimeouts is not read.
        startTimeout(SSP.getInt("PREF_BOTTOM_AD_EXELBID_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)))
        adTrace?.start()
        adState = AdType.EXELBID
        firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.EXELBID))
    }
    private fun initEXELBID50() {
        if (getAdUnitId(AdType.EXELBID_50).isEmpty()) {
            choiceAd()
            return
        }
        // Same flow as EXELBID, with its own view, flag and log names; the type is also passed to
        // the view constructor.
        initTrace(AdType.EXELBID_50)
        if (exelbidView50 == null) {
            exelbidView50 =
                    ExelbidBannerView(context, getAdUnitId(AdType.EXELBID_50), AdType.EXELBID_50, object : com.onnuridmc.exelbid.common.OnAdNativeListener {
                        override fun onLoaded() {
                            if (isTimeoutEXELBID50) {
                                isTimeoutEXELBID50 = false
                                return
                            }
                            stopTrace("Success")

                            if(adState != AdType.EXELBID_50){
                                firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.EXELBID_50))
                                return
                            }

                            exelbidView50?.apply {
                                // If the view is not ready, nothing is attached and the timeout,
                                // still running, moves on to the next ad.
                                if (mExelView.isReady) {
                                    stopTimeout()
                                    addAdBannerView(this@apply)
                                    adState = AdType.IDLE
                                    destroyAll(AdType.EXELBID_50)
                                    mExelView.show()
                                }
                            }
                        }

                        override fun onShow() {}
                        override fun onFailed(error: ExelBidError?, statusCode: Int) {
                            if (isTimeoutEXELBID50) {
                                isTimeoutEXELBID50 = false
                                return
                            }
                            stopTimeout()
                            stopTrace("Fail")

                            if(adState != AdType.EXELBID_50){
                                firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.EXELBID_50))
                                return
                            }
                            addLog("ad_failed_EXELBID50 ${error?.errorMessage ?: statusCode}")
                            destroyEXELBID50()
                            adState = AdType.IDLE
                            firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.EXELBID_50)
                                    .addFailReason(error?.errorCode.toString(), error?.errorMessage))
                            choiceAd()
                        }

                        override fun onClick() {
                            firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.EXELBID_50))
                            onClickMomentoListener?.onClick(false)
                        }

                    }).apply {
                        setOnInterceptClickListener {
                            firebaseAdEventLogger?.firebaseLogDebug(getAdInfoBundle(AdType.EXELBID_50).addDebugData("EXELBID_50_click_wrapper"))
                        }
                    }
        }

        exelbidView50?.loadAd()

        startTimeout(SSP.getInt("PREF_BOTTOM_AD_EXELBID_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)))
        adTrace?.start()
        adState = AdType.EXELBID_50
        firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.EXELBID_50))
    }

    private fun initADFIT() {
        if (getAdUnitId(AdType.ADFIT).isEmpty()) {
            choiceAd()
            return
        }
        initTrace(AdType.ADFIT)
        isAdfitRefreshRequest = false

        // A new banner view is built on every call. It is stored in adfitView only after its
        // listener is set, and loading starts at that point.
        BannerAdView(context)
            .apply {
                setClientId(getAdUnitId(AdType.ADFIT))
                setAdListener(object : com.kakao.adfit.ads.AdListener {
                    override fun onAdFailed(errorCode: Int) {
                        if (isTimeoutADFIT) {
                            isTimeoutADFIT = false
                            return
                        }

                        stopTimeout()
                        stopTrace("Fail")

                        if (adState != AdType.ADFIT) {
                            firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.ADFIT))
                            return
                        }

                        // While the flag is set, this callback is also counted as a request before
                        // the failure is logged.
                        if (isAdfitRefreshRequest) {
                            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.ADFIT))
                        }

                        addLog("ad_failed_ADFIT $errorCode")

                        destroyADFIT()
                        adState = AdType.IDLE
                        firebaseAdEventLogger?.firebaseLogFailed(
                            getAdInfoBundle(AdType.ADFIT).addFailReason(
                                errorCode.toString(),
                                null
                            )
                        )
                        choiceAd()
                    }

                    override fun onAdClicked() {
                        firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.ADFIT))
                        onClickMomentoListener?.onClick(false)
                    }

                    override fun onAdLoaded() {
                        if (isTimeoutADFIT) {
                            isTimeoutADFIT = false
                            return
                        }

                        stopTimeout()
                        stopTrace("Success")

                        if (adState != AdType.ADFIT) {
                            firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.ADFIT))
                            return
                        }

                        // The first handled load only sets the flag; a handled load while it is
                        // set logs an extra request.
                        if (isAdfitRefreshRequest) {
                            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.ADFIT))
                        } else
                            isAdfitRefreshRequest = true

                        adState = AdType.IDLE
                        destroyAll(AdType.ADFIT)
                        // this@apply is the banner view; it is attached after destroyAll.
                        addAdBannerView(this@apply)
                    }
                })
            }
            .also {
                adfitView = it
                it.loadAd()
            }

        startTimeout(
            SSP.getInt(
                "PREF_BOTTOM_AD_ADFIT_TIMEOUT_COUNT",
                SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)
            )
        )

        adTrace?.start()
        adState = AdType.ADFIT
        firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.ADFIT))
    }
    private fun initADFITNATIVE() {
        if (getAdUnitId(AdType.ADFIT_NATIVE).isEmpty()) {
            choiceAd()
            return
        }
        initTrace(AdType.ADFIT_NATIVE)



        // A fresh loader on every call. The listener below checks adfitNativeAdLoader for null, so
        // callbacks arriving after destroyADFITNATIVE are dropped.
        adfitNativeAdLoader = AdFitNativeAdLoader.create(context, getAdUnitId(AdType.ADFIT_NATIVE))

        // The ad-info icon goes to the top right, and video does not autoplay.
        val adRequest = AdFitNativeAdRequest.Builder()
            .setAdInfoIconPosition(AdFitAdInfoIconPosition.RIGHT_TOP)
            .setVideoAutoPlayPolicy(AdFitVideoAutoPlayPolicy.NONE)
            .build()
        adfitNativeAdLoader?.loadAd(
            adRequest,
            object : AdFitNativeAdLoader.AdLoadListener {
                override fun onAdLoadError(errorCode: Int) {
                    if (adfitNativeAdLoader == null) {
                        return
                    }
                    // Activity 상태 확인
                    if ((context as? LifecycleOwner)?.lifecycle?.currentState == Lifecycle.State.DESTROYED) {
                        return
                    }

                    // The usual timeout and stale checks run only after both guards above. A guard
                    // that returns leaves the timeout armed, so timeOutRunnable later moves the
                    // chain on.
                    if (isTimeoutADFITNATIVE) {
                        isTimeoutADFITNATIVE = false
                        return
                    }

                    stopTimeout()
                    stopTrace("Fail")

                    if (adState != AdType.ADFIT_NATIVE) {
                        firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.ADFIT_NATIVE))
                        return
                    }

                    adState = AdType.IDLE
                    firebaseAdEventLogger?.firebaseLogFailed(
                        getAdInfoBundle(AdType.ADFIT_NATIVE).addFailReason(
                            errorCode.toString(),
                            null
                        )
                    )
                    destroyADFITNATIVE()
                    choiceAd()
                }

                override fun onAdLoaded(binder: AdFitNativeAdBinder) {
                    if (adfitNativeAdLoader == null) {
                        return
                    }

                    // Activity 상태 확인
                    if ((context as? LifecycleOwner)?.lifecycle?.currentState == Lifecycle.State.DESTROYED) {
                        return
                    }

                    if (isTimeoutADFITNATIVE) {
                        isTimeoutADFITNATIVE = false
                        return
                    }

                    stopTimeout()
                    stopTrace("Success")

                    if (adState != AdType.ADFIT_NATIVE) {
                        firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.ADFIT_NATIVE))
                        return
                    }

                    // The native ad view and layout are built once, on the first load
                    if (adfitNativeAdLayout == null) {
                        // Only WEATHER, CHART and CHATROULETTE get a wrapper with an inflated
                        // layout. For any other placement adfitNativeAdView and
                        // adfitNativeAdLayout stay null, and the bind below does not happen.
                        adfitNativeAdView = when (adPlacement) {
                            AdPlacement.WEATHER, AdPlacement.CHART ->
                                AdClickWrapperView(context).also {
                                    LayoutInflater.from(it.context)
                                        .inflate(
                                            R.layout.layout_native_banner_185_adfit_weather,
                                            null
                                        )
                                        .apply {
                                            it.addView(this)
                                        }
                                }

                            AdPlacement.CHATROULETTE ->
                                AdClickWrapperView(context).also {
                                    LayoutInflater.from(it.context)
                                        .inflate(
                                            R.layout.layout_native_banner_100_adfit_cashtalk,
                                            null
                                        )
                                        .apply {
                                            it.addView(this)
                                        }
                                }

                            else -> null
                        }

                        adfitNativeAdView?.apply {
                            setAdClickWrapperListener(object : AdClickWrapperListener {
                                override fun onClick() {
                                    // Logs the click for whatever type adState names at the moment
                                    // of the tap.
                                    firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(adState))
                                    onClickMomentoListener?.onClick(false)
                                }
                            })
                            addAdBannerView(this)

                            when (adPlacement) {
                                AdPlacement.WEATHER, AdPlacement.CHART -> {
                                    // The builder ties each SDK role to an id in the inflated
                                    // layout; containerView must be an AdFitNativeAdView in it.
                                    adfitNativeAdLayout = AdFitNativeAdLayout.Builder(
                                        findViewById<AdFitNativeAdView>(
                                            R.id.containerView
                                        )
                                    )
                                        .setTitleView(findViewById<TextView>(R.id.tv_title))
                                        .setBodyView(findViewById<TextView>(R.id.tv_description))
                                        .setProfileIconView(findViewById<ImageView>(R.id.iv_icon))
                                        .setMediaView(findViewById<AdFitMediaView>(R.id.iv_main_image))
                                        .setCallToActionButton(findViewById<Button>(R.id.tv_button))
                                        .build()

                                    // Resizes the media view once, on the first pre-draw after
                                    // this banner has a parent and the media view is found. An
                                    // image wider than tall gets 80% width at 1.71:1, otherwise
                                    // 60% at 0.682:1. Example: 600×400 is landscape, and 0×0
                                    // counts as portrait.
                                    viewTreeObserver.addOnPreDrawListener(
                                        object : ViewTreeObserver.OnPreDrawListener {
                                            override fun onPreDraw(): Boolean {
                                                // Returning true lets the frame draw; until the
                                                // banner has a parent, the listener stays
                                                // registered.
                                                if (this@MediationBannerView.parent == null) return true
                                                findViewById<AdFitMediaView>(R.id.iv_main_image)?.let { mainImage ->
                                                    (mainImage.parent as? ConstraintLayout)?.let { root ->
                                                        // Landscape images get a wider frame, portrait ones a narrower one
                                                        when (mainImage.width > mainImage.height) {
                                                            true ->
                                                                ConstraintSet().also { set ->
                                                                    set.clone(root)
                                                                    set.constrainPercentWidth(mainImage.id, 0.8f)
                                                                    set.setDimensionRatio(mainImage.id, "1.71:1")
                                                                    set.applyTo(root)
                                                                }

                                                            false ->
                                                                ConstraintSet().also { set ->
                                                                    set.clone(root)
                                                                    set.constrainPercentWidth(mainImage.id, 0.6f)
                                                                    set.setDimensionRatio(mainImage.id, "0.682:1")
                                                                    set.applyTo(root)
                                                                }
                                                        }
                                                    }

                                                    // Removed once a media view was found, even when its
                                                    // parent is not a ConstraintLayout.
                                                    viewTreeObserver.removeOnPreDrawListener(this)
                                                }
                                                return true
                                            }
                                        }
                                    )
                                }

                                AdPlacement.CHATROULETTE -> {
                                    adfitNativeAdLayout = AdFitNativeAdLayout.Builder(
                                        findViewById<AdFitNativeAdView>(
                                            R.id.containerView
                                        )
                                    )
                                        .setTitleView(findViewById<TextView>(R.id.tv_title))
                                        .setBodyView(findViewById<TextView>(R.id.tv_description))
                                        .setProfileIconView(findViewById<ImageView>(R.id.iv_icon))
                                        .setMediaView(findViewById<AdFitMediaView>(R.id.iv_main_image))
                                        .setCallToActionButton(findViewById<Button>(R.id.tv_button))
                                        .build()
                                }

                                else -> {}
                            }
                        }
                    } else adfitNativeAdBinder?.unbind()
                    // When a layout was kept from earlier, the previous binder was unbound above.
                    // The new binder replaces it and binds after destroyAll has cleared the other
                    // networks.
                    adfitNativeAdBinder = binder
                    adfitNativeAdLayout?.apply {
                        adState = AdType.IDLE
                        destroyAll(AdType.ADFIT_NATIVE)
                        binder.bind(this)
                    }
                }
            })

        // This key has no PREF_ prefix, unlike most timeout keys.
        startTimeout(
            SSP.getInt(
                "BOTTOM_AD_ADFIT_NATIVE_TIMEOUT_COUNT",
                SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)
            )
        )

        adTrace?.start()
        adState = AdType.ADFIT_NATIVE
        firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.ADFIT_NATIVE))
    }

    private fun initADPOPCORNIMG() {
        if (getAdUnitId(AdType.ADPOPCORN_IMG).isEmpty()) {
            choiceAd()
            return
        }

        initTrace(AdType.ADPOPCORN_IMG)

        // The user properties and the banner are set up once, while adPopcornSSPBannerAdImg is
        // null; later calls reuse them.
        if (adPopcornSSPBannerAdImg == null) {

            val gender: Int = when (SSP.getString("GENDER", "")) {
                "m" -> 0
                "f" -> 1
                else -> 2 // 정보 미제공 중 default
            }
            // The year is the first four characters of BIRTHDAY. A value shorter than four
            // characters, or not a number, falls back to 1984. Example: 19900101 gives 1990, and
            // an empty value gives 1984.
            val birthday: Int = try {
               SSP.getString("BIRTHDAY", "").substring(0, 4).toInt()
            } catch (e: Exception) {
                1984
            }

            val adPopcornPropertyBuilder = AdPopcornSSPUserProperties.Builder()
                .gender(gender).yob(birthday).language("KR").country("KO").build()
            AdPopcornSSP.setUserProperties(adPopcornPropertyBuilder)

            adPopcornSSPBannerAdImg = AdPopcornSSPBannerAd(context).apply {
                setPlacementId(getAdUnitId(AdType.ADPOPCORN_IMG))
                setAdSize(AdSize.BANNER_ADAPTIVE_SIZE)
                setBannerEventCallbackListener(object : IBannerEventCallbackListener {
                    override fun OnBannerAdReceiveSuccess() {

                        if (isTimeoutADPOPCORNIMG) {
                            isTimeoutADPOPCORNIMG = false
                            return
                        }

                        stopTimeout()
                        stopTrace("Success")

                        if (adState != AdType.ADPOPCORN_IMG) {
                            firebaseAdEventLogger?.firebaseLogNotMatchLoad(
                                getAdInfoBundle(
                                    AdType.ADPOPCORN_IMG
                                )
                            )
                            return
                        }
                        // The banner was attached before loading, so success needs only
                        // destroyAll.
                        adState = AdType.IDLE

                        destroyAll(AdType.ADPOPCORN_IMG)
                    }

                    override fun OnBannerAdReceiveFailed(error: SSPErrorCode?) {

                        if (isTimeoutADPOPCORNIMG) {
                            isTimeoutADPOPCORNIMG = false
                            return
                        }

                        stopTimeout()
                        stopTrace("Fail")

                        if (adState != AdType.ADPOPCORN_IMG) {
                            firebaseAdEventLogger?.firebaseLogNotMatchFailed(
                                getAdInfoBundle(
                                    AdType.ADPOPCORN_IMG
                                )
                            )
                            return
                        }

                        destroyADPOPCORNIMG()
                        adState = AdType.IDLE
                        firebaseAdEventLogger?.firebaseLogFailed(
                            getAdInfoBundle(
                                AdType.ADPOPCORN_IMG
                            ).addFailReason(error?.errorCode.toString(), error?.errorMessage))
                        choiceAd()
                    }

                    override fun OnBannerAdClicked() {
                        firebaseAdEventLogger?.firebaseLogClick(
                            getAdInfoBundle(
                                AdType.ADPOPCORN_IMG
                            )
                        )

                        onClickMomentoListener?.onClick(false)

                    }
                })
            }
        }

        adPopcornSSPBannerAdImg?.let {
            // Attached first, then loaded; the timeout and request log follow only when the banner
            // exists.
            addAdBannerView(it as View)
            it.loadAd()

            startTimeout(
                SSP.getInt(
                    "PREF_BOTTOM_AD_ADPOPCORN_TIMEOUT_COUNT",
                    SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)
                )
            )
            adTrace?.start()

            adState = AdType.ADPOPCORN_IMG
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.ADPOPCORN_IMG))
        }
    }
    private fun initMOMENTO() {
        if (getAdUnitId(AdType.MOMENTO).isEmpty())
            // return choiceAd() skips to the next entry, just as the other init methods do in two
            // steps.
            return choiceAd()

        when (adPlacement) {
            AdPlacement.CT_CHATTAB -> {
                initTrace(AdType.MOMENTO, false)
            }
            else -> {
                initTrace(AdType.MOMENTO)
            }
        }

        // CT_CHATTAB gets a 320×50 banner and every other placement 320×100. The size is fixed
        // when the view is first built, so a later placement change does not resize a reused view.
        val momentoBannerSize = when(adPlacement) {
            AdPlacement.CT_CHATTAB -> BannerSize.BANNER_320_50
            else -> BannerSize.BANNER_320_100
        }

        if (momentoAdView == null) {
            val simpleMomentoListener: MomentoBannerAdView.MomentoBannerAdListener =
                object : MomentoBannerAdView.MomentoBannerAdListener {
                    override fun onAdLoaded() {
                        if (isTimeoutMOMENTO) {
                            isTimeoutMOMENTO = false
                            return
                        }

                        stopTimeout()
                        stopTrace("Success")
                        if (adState != AdType.MOMENTO) {
                            firebaseAdEventLogger?.firebaseLogNotMatchLoad(
                                getAdInfoBundle(
                                    AdType.MOMENTO
                                )
                            )
                            return
                        }

                        adState = AdType.IDLE

                        addAdBannerView(momentoAdView as View)
                        destroyAll(AdType.MOMENTO)
                    }

                    override fun onAdFailed(code: String, message: String?) {
                        if (isTimeoutMOMENTO) {
                            isTimeoutMOMENTO = false
                            return
                        }

                        stopTimeout()
                        stopTrace("Fail")
                        if (adState != AdType.MOMENTO) {
                            firebaseAdEventLogger?.firebaseLogNotMatchFailed(
                                getAdInfoBundle(
                                    AdType.MOMENTO
                                )
                            )
                            return
                        }

                        destroyMOMENTO()
                        adState = AdType.IDLE

                        firebaseAdEventLogger?.firebaseLogFailed(
                            getAdInfoBundle(
                                AdType.MOMENTO
                            ).addFailReason(code, message))
                        choiceAd()
                    }

                    override fun onAdClicked(requestId: String?) {

                        firebaseAdEventLogger?.firebaseLogClick(
                            getAdInfoBundle(
                                AdType.MOMENTO
                            ).addRequestId(requestId)
                        )

                        onClickMomentoListener?.onClick(true)
                    }
                }

            momentoAdView = MomentoBannerAdView(
                context,
                getAdUnitId(AdType.MOMENTO),
                momentoBannerSize,
                simpleMomentoListener
            ).apply {
                // The log callback stores request ids under MOMENTO for the click log.
                setLogCallback(getMomentoLogCallback(AdType.MOMENTO))
            }
        }

        momentoAdView?.let {
            it.loadAd()

            startTimeout(
                SSP.getInt(
                    "PREF_BOTTOM_AD_MOMENTO_TIMEOUT_COUNT",
                    SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)
                )
            )
            adTrace?.start()

            adState = AdType.MOMENTO
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.MOMENTO))
        }
    }
    private fun initMOMENTONATIVE() {
        if (getAdUnitId(AdType.MOMENTO_NATIVE).isEmpty())
            return choiceAd()

        // In AdPlacement's declaration order, 2, 6, 12, 15 and 16 are TOWNWALK, CT_CHATTAB,
        // MC_TAB, TMW_TAB and HC_TAB, traced with the _AOS suffix. 8 is MOCHALL, which also gets
        // the position type. Reordering or inserting AdPlacement values changes which placements
        // match.
        when (adPlacement.ordinal) {
            2, 6, 12, 15, 16 -> {
                initTrace(AdType.MOMENTO_NATIVE, false)
            }
            8 -> {
                initTrace(AdType.MOMENTO_NATIVE, true)
            }
            else -> {
                initTrace(AdType.MOMENTO_NATIVE)
            }
        }

        // These placements read the MOMENTO_NATIVE value from setTimeouts or 2000 ms; the rest use
        // the MOMENTO_NATIVE preference chain.
        val momentoNativeTimeout =  when(adPlacement) {
            AdPlacement.HOME, AdPlacement.TOWNWALK,
            AdPlacement.DMN_STOCK, AdPlacement.DMN_HOME,
            AdPlacement.MC_HOME, AdPlacement.MC_CHALLENGE,
            AdPlacement.MC_CHATROOM, AdPlacement.MC_TAB,
            AdPlacement.HC_TAB, AdPlacement.TMW_TAB,
            AdPlacement.ADVANTAGE, AdPlacement.MOCHALL -> {
                timeoutMap[AdType.MOMENTO_NATIVE] ?: 2000
            }
            else -> {
                SSP.getInt(
                    "PREF_BOTTOM_AD_MOMENTO_NATIVE_TIMEOUT_COUNT",
                    SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)
                )
            }
        }

        // The view receives adPlacement when it is first built and is reused after that.
        if (momentoNativeView == null) {
            momentoNativeView = MomentoNativeView(
                context,
                getAdUnitId(AdType.MOMENTO_NATIVE),
                adPlacement,
                object : com.veldatra.services.nativead.common.OnAdNativeListener {
                    override fun onLoaded() {
                        if (isTimeoutMOMENTONATIVE) {
                            isTimeoutMOMENTONATIVE = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Success")

                        if (adState != AdType.MOMENTO_NATIVE) {
                            firebaseAdEventLogger?.firebaseLogNotMatchLoad(
                                getAdInfoBundle(
                                    AdType.MOMENTO_NATIVE
                                )
                            )
                            return
                        }
                        adState = AdType.IDLE

                        addAdBannerView(momentoNativeView as View)
                        destroyAll(AdType.MOMENTO_NATIVE)
                    }

                    override fun onFailed(eCode: MomentoError?) {
                        if (isTimeoutMOMENTONATIVE) {
                            isTimeoutMOMENTONATIVE = false
                            return
                        }

                        stopTimeout()
                        stopTrace("Fail")

                        if (adState != AdType.MOMENTO_NATIVE) {
                            firebaseAdEventLogger?.firebaseLogNotMatchFailed(
                                getAdInfoBundle(
                                    AdType.MOMENTO_NATIVE
                                )
                            )
                            return
                        }
                        destroyMOMENTONATIVE()
                        adState = AdType.IDLE

                        firebaseAdEventLogger?.firebaseLogFailed(
                            getAdInfoBundle(
                                AdType.MOMENTO_NATIVE
                            ).addFailReason(eCode?.code.toString(), eCode?.message))

                        choiceAd()
                    }

                    override fun onClick(requestId: String?) {
                        // In TOWNWALK and MOCHALL the click is counted by the wrapper listener
                        // below, so the SDK callback is logged only as debug data.
                        if (adPlacement.isMomentoNativeClickWrapperViewAdPlacement()) {
                            firebaseAdEventLogger?.firebaseLogDebug(
                                getAdInfoBundle(
                                    AdType.MOMENTO_NATIVE
                                ).addRequestId(requestId).addDebugData("ad_click_sdk_callback")
                            )
                        } else {
                            firebaseAdEventLogger?.firebaseLogClick(
                                getAdInfoBundle(
                                    AdType.MOMENTO_NATIVE
                                ).addRequestId(requestId)
                            )

                            onClickMomentoListener?.onClick(true)
                        }
                    }

                    override fun onShow() {

                    }
                }
            )

            // The wrapper click uses the request id that the log callback stored under
            // MOMENTO_NATIVE, or none if no response was logged yet.
            if (adPlacement.isMomentoNativeClickWrapperViewAdPlacement()) {
                momentoNativeView?.setAdClickWrapperListener(object : AdClickWrapperListener {
                    override fun onClick() {
                        val requestId = momentoRequestIdMap["MOMENTO_NATIVE"]

                        firebaseAdEventLogger?.firebaseLogClick(
                            getAdInfoBundle(
                                AdType.MOMENTO_NATIVE
                            ).addRequestId(requestId)
                        )

                        onClickMomentoListener?.onClick(true)
                    }
                })
            }

            momentoNativeView?.setLogCallback(getMomentoLogCallback(AdType.MOMENTO_NATIVE))
        }

        momentoNativeView?.let {
            it.loadAd()

            startTimeout(momentoNativeTimeout)
            adTrace?.start()

            adState = AdType.MOMENTO_NATIVE
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.MOMENTO_NATIVE))
        }
    }

    private fun initMOMENTONATIVE24() {
        if (getAdUnitId(MOMENTO_NATIVE24).isEmpty()) {
            choiceAd()
            return
        }
        initTrace(MOMENTO_NATIVE24)
        // UNPA_TAB reads setTimeouts; other placements share MOMENTO_NATIVE's preference key.
        val timeoutCount = when (adPlacement) {
            AdPlacement.UNPA_TAB -> {
                timeoutMap[AdType.MOMENTO_NATIVE24] ?: 2000
            }

            else -> {
                SSP.getInt("PREF_BOTTOM_AD_MOMENTO_NATIVE_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))
            }
        }
        if (momentoNativeView24 == null) {
            momentoNativeView24 = MomentoNativeView(
                context,
                getAdUnitId(MOMENTO_NATIVE24),
                adPlacement,
                object : com.veldatra.services.nativead.common.OnAdNativeListener {
                    override fun onLoaded() {
                        if (isTimeoutMOMENTONATIVE24) {
                            isTimeoutMOMENTONATIVE24 = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Success")
                        // Momento native views are attached only on a matching load, and then the
                        // other networks are torn down.
                        if (adState != MOMENTO_NATIVE24) {
                            firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(MOMENTO_NATIVE24))
                            return
                        }
                        adState = AdType.IDLE
                        addAdBannerView(momentoNativeView24 as View)
                        destroyAll(MOMENTO_NATIVE24)
                    }

                    override fun onShow() {}

                    override fun onFailed(errorInfo: MomentoError?) {
                        if (isTimeoutMOMENTONATIVE24) {
                            isTimeoutMOMENTONATIVE24 = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Fail")
                        if (adState != MOMENTO_NATIVE24) {
                            firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(MOMENTO_NATIVE24))
                            return
                        }
                        destroyMOMENTONATIVE24()
                        adState = AdType.IDLE
                        firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(MOMENTO_NATIVE24).addFailReason(errorInfo?.code.toString(), errorInfo?.message))
                        choiceAd()
                    }

                    override fun onClick(requestId: String?) {
                        firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(MOMENTO_NATIVE24).addRequestId(requestId))
                        onClickMomentoListener?.onClick(true)
                    }
                },
            ).apply { setLogCallback(getMomentoLogCallback(MOMENTO_NATIVE24)) }
        }
        momentoNativeView24?.let {
            it.loadAd()
            startTimeout(timeoutCount)
            adTrace?.start()
            adState = MOMENTO_NATIVE24
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(MOMENTO_NATIVE24))
        }
    }
    private fun initMOMENTONATIVE50() {
        if (getAdUnitId(MOMENTO_NATIVE_50).isEmpty()) {
            choiceAd()
            return
        }
        // Built with the AdType instead of the placement; its timeout never reads setTimeouts.
        initTrace(MOMENTO_NATIVE_50)
        if (momentoNativeView50 == null) {
            momentoNativeView50 = MomentoNativeView(
                context,
                getAdUnitId(MOMENTO_NATIVE_50),
                MOMENTO_NATIVE_50,
                object : com.veldatra.services.nativead.common.OnAdNativeListener {
                    override fun onLoaded() {
                        if (isTimeoutMOMENTONATIVE50) {
                            isTimeoutMOMENTONATIVE50 = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Success")
                        if (adState != MOMENTO_NATIVE_50) {
                            firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(MOMENTO_NATIVE_50))
                            return
                        }
                        adState = AdType.IDLE
                        addAdBannerView(momentoNativeView50 as View)
                        destroyAll(MOMENTO_NATIVE_50)
                    }

                    override fun onShow() {}

                    override fun onFailed(errorInfo: MomentoError?) {
                        if (isTimeoutMOMENTONATIVE50) {
                            isTimeoutMOMENTONATIVE50 = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Fail")
                        if (adState != MOMENTO_NATIVE_50) {
                            firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(MOMENTO_NATIVE_50))
                            return
                        }
                        destroyMOMENTONATIVE50()
                        adState = AdType.IDLE
                        firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(MOMENTO_NATIVE_50).addFailReason(errorInfo?.code.toString(), errorInfo?.message))
                        choiceAd()
                    }

                    override fun onClick(requestId: String?) {
                        firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(MOMENTO_NATIVE_50).addRequestId(requestId))
                        onClickMomentoListener?.onClick(true)
                    }
                },
            ).apply { setLogCallback(getMomentoLogCallback(MOMENTO_NATIVE_50)) }
        }
        momentoNativeView50?.let {
            it.loadAd()
            startTimeout(SSP.getInt("PREF_BOTTOM_AD_MOMENTO_NATIVE_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)))
            adTrace?.start()
            adState = MOMENTO_NATIVE_50
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(MOMENTO_NATIVE_50))
        }
    }
    private fun initMOMENTONATIVELOW() {
        if (getAdUnitId(MOMENTO_NATIVE_LOW).isEmpty()) {
            choiceAd()
            return
        }
        // Built with neither placement nor type; its timeout key lacks the PREF_ prefix.
        initTrace(MOMENTO_NATIVE_LOW)
        if (momentoNativeLowView == null) {
            momentoNativeLowView = MomentoNativeView(
                context,
                getAdUnitId(MOMENTO_NATIVE_LOW),
                object : com.veldatra.services.nativead.common.OnAdNativeListener {
                    override fun onLoaded() {
                        if (isTimeoutMOMENTONATIVELOW) {
                            isTimeoutMOMENTONATIVELOW = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Success")
                        if (adState != MOMENTO_NATIVE_LOW) {
                            firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(MOMENTO_NATIVE_LOW))
                            return
                        }
                        adState = AdType.IDLE
                        addAdBannerView(momentoNativeLowView as View)
                        destroyAll(MOMENTO_NATIVE_LOW)
                    }

                    override fun onShow() {}

                    override fun onFailed(errorInfo: MomentoError?) {
                        if (isTimeoutMOMENTONATIVELOW) {
                            isTimeoutMOMENTONATIVELOW = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Fail")
                        if (adState != MOMENTO_NATIVE_LOW) {
                            firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(MOMENTO_NATIVE_LOW))
                            return
                        }
                        destroyMOMENTONATIVELOW()
                        adState = AdType.IDLE
                        firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(MOMENTO_NATIVE_LOW).addFailReason(errorInfo?.code.toString(), errorInfo?.message))
                        choiceAd()
                    }

                    override fun onClick(requestId: String?) {
                        firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(MOMENTO_NATIVE_LOW).addRequestId(requestId))
                        onClickMomentoListener?.onClick(true)
                    }
                },
            ).apply { setLogCallback(getMomentoLogCallback(MOMENTO_NATIVE_LOW)) }
        }
        momentoNativeLowView?.let {
            it.loadAd()
            startTimeout(SSP.getInt("BOTTOM_AD_MOMENTO_NATIVE_LOW_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)))
            adTrace?.start()
            adState = MOMENTO_NATIVE_LOW
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(MOMENTO_NATIVE_LOW))
        }
    }
    private fun initMOMENTONATIVEPOPUP() {
        if (getAdUnitId(MOMENTO_NATIVE_POPUP).isEmpty()) {
            choiceAd()
            return
        }
        initTrace(MOMENTO_NATIVE_POPUP)
        // HC_RECORD reads setTimeouts; other placements use the POPUP preference chain.
        val timeoutCount = when (adPlacement) {
            AdPlacement.HC_RECORD -> {
                timeoutMap[AdType.MOMENTO_NATIVE_POPUP] ?: 2000
            }

            else -> {
                SSP.getInt("BOTTOM_AD_MOMENTO_NATIVE_POPUP_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))
            }
        }
        if (momentoNativePopupView == null) {
            momentoNativePopupView = MomentoNativeView(
                context,
                getAdUnitId(MOMENTO_NATIVE_POPUP),
                MOMENTO_NATIVE_POPUP,
                object : com.veldatra.services.nativead.common.OnAdNativeListener {
                    override fun onLoaded() {
                        if (isTimeoutMOMENTONATIVEPOPUP) {
                            isTimeoutMOMENTONATIVEPOPUP = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Success")
                        if (adState != MOMENTO_NATIVE_POPUP) {
                            firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(MOMENTO_NATIVE_POPUP))
                            return
                        }
                        adState = AdType.IDLE
                        addAdBannerView(momentoNativePopupView as View)
                        destroyAll(MOMENTO_NATIVE_POPUP)
                    }

                    override fun onShow() {}

                    override fun onFailed(errorInfo: MomentoError?) {
                        if (isTimeoutMOMENTONATIVEPOPUP) {
                            isTimeoutMOMENTONATIVEPOPUP = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Fail")
                        if (adState != MOMENTO_NATIVE_POPUP) {
                            firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(MOMENTO_NATIVE_POPUP))
                            return
                        }
                        destroyMOMENTONATIVEPOPUP()
                        adState = AdType.IDLE
                        firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(MOMENTO_NATIVE_POPUP).addFailReason(errorInfo?.code.toString(), errorInfo?.message))
                        choiceAd()
                    }

                    override fun onClick(requestId: String?) {
                        firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(MOMENTO_NATIVE_POPUP).addRequestId(requestId))
                        onClickMomentoListener?.onClick(true)
                    }
                },
            ).apply { setLogCallback(getMomentoLogCallback(MOMENTO_NATIVE_POPUP)) }
        }
        momentoNativePopupView?.let {
            it.loadAd()
            startTimeout(timeoutCount)
            adTrace?.start()
            adState = MOMENTO_NATIVE_POPUP
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(MOMENTO_NATIVE_POPUP))
        }
    }

    private fun initMOMENTONATIVEPERFORMENTO() {
        if(getAdUnitId(AdType.MOMENTO_NATIVE_PERFORMENTO).isEmpty()) {
            choiceAd()
            return
        }
        // ADVANTAGE, the MC placements, MOCHALL, HOME and HOME_SCROLL read the PERFORMENTO value
        // from setTimeouts or 2000 ms.
        val timeout: Int = when (adPlacement) {
            AdPlacement.ADVANTAGE->{
                timeoutMap[AdType.MOMENTO_NATIVE_PERFORMENTO]?:2000
            }
            AdPlacement.MC_HOME, AdPlacement.MC_CHALLENGE, AdPlacement.MC_CHATROOM, AdPlacement.MC_TAB, AdPlacement.MOCHALL->{
                timeoutMap[AdType.MOMENTO_NATIVE_PERFORMENTO]?:2000
            }
            AdPlacement.HOME, AdPlacement.HOME_SCROLL ->{
                timeoutMap[AdType.MOMENTO_NATIVE_PERFORMENTO]?:2000
            }
            else -> {
                SSP.getInt("BOTTOM_AD_MOMENTO_NATIVE_PERFORMENTO_TIMEOUT_COUNT",SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))
            }
        }

        // Trace naming depends on the placement's ordinal.
        when (adPlacement.ordinal){
            // In declaration order, 3, 4 and 6 to 12 are CHATROULETTE, CT_CHATROOM, CT_CHATTAB,
            // CT_FRIEND, MOCHALL, MC_CHATROOM, MC_HOME, MC_CHALLENGE and MC_TAB, giving
            // ad_perf_{tag}_{position type}_PERFORMENTO_AOS. 1, 5, 13, 19 and 22 are WEATHER,
            // CT_CHATLIST, CHART, HOME_SCROLL and ADVANTAGE, giving ad_perf_{tag}_PERFORMENTO_AOS.
            // Any other placement uses the plain type name.
            3, 4, 6, 7, 8, 9, 10, 11, 12->
                initCustomNameTrace("PERFORMENTO",true)
            1, 5, 13, 19, 22->
                initCustomNameTrace("PERFORMENTO",false)
            else ->
                initTrace(AdType.MOMENTO_NATIVE_PERFORMENTO)
        }


        if(momentoNativePerformentoView==null){
            momentoNativePerformentoView = MomentoNativeView(context, getAdUnitId(AdType.MOMENTO_NATIVE_PERFORMENTO),adPlacement, object : com.veldatra.services.nativead.common.OnAdNativeListener {
                override fun onLoaded() {
                    if(isTimeoutMOMENTONATIVEPERFORMENTO){
                        isTimeoutMOMENTONATIVEPERFORMENTO = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    if(adState!=AdType.MOMENTO_NATIVE_PERFORMENTO){
                        firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.MOMENTO_NATIVE_PERFORMENTO))
                        return
                    }
                    adState = AdType.IDLE
                    addAdBannerView(momentoNativePerformentoView)
                    destroyAll(AdType.MOMENTO_NATIVE_PERFORMENTO)
                }

                override fun onFailed(error: MomentoError?) {
                    if(isTimeoutMOMENTONATIVEPERFORMENTO){
                        isTimeoutMOMENTONATIVEPERFORMENTO = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if(adState!=AdType.MOMENTO_NATIVE_PERFORMENTO){
                        firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.MOMENTO_NATIVE_PERFORMENTO))
                        return
                    }
                    destroyMOMENTONATIVEPERFORMENTO()
                    adState = AdType.IDLE
                    firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.MOMENTO_NATIVE_PERFORMENTO).addFailReason(error?.code.toString(),error?.message))
                    choiceAd()

                }

                override fun onShow() {

                }

                override fun onClick(requestId: String) {
                    firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.MOMENTO_NATIVE_PERFORMENTO).addRequestId(requestId))
                    onClickMomentoListener?.onClick(true)
                }
            }).apply { setLogCallback(getMomentoLogCallback(AdType.MOMENTO_NATIVE_PERFORMENTO)) }
        }

        momentoNativePerformentoView?.let {
            it.loadAd()
            startTimeout(timeout)
            adTrace?.start()
            adState = AdType.MOMENTO_NATIVE_PERFORMENTO
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.MOMENTO_NATIVE_PERFORMENTO))
        }
    }
    private fun initCOUPANGSDKDRAWER() {
        if(getAdUnitId(AdType.COUPANG_SDK_DRAWER).isEmpty()) {
            choiceAd()
            return
        }
        initTrace(AdType.COUPANG_SDK_DRAWER)
        // Built once while the field is null: attached at once on a white background and bound to
        // its view model with the Activity or Fragment from setParent. Each view gets its own
        // anonymous id.
        if(coupangSdkDrawerView==null){
            AdsBannerView(context).apply {
                coupangSdkDrawerView = this
                setBackgroundColor(ContextCompat.getColor(context,R.color.white))
                addAdBannerView(this)
                bindCoupangAdsViewModel(
                    getAdUnitId(AdType.COUPANG_SDK_DRAWER),
                    AdsCreativeSize._320x100,
                    AdsMode.AUTO,
                    componentActivity,
                    fragment,
                    anonId = AdsContext.generateAnonId()
                )
                setAdsListener(object : com.coupang.ads.impl.AdListener {
                    override fun onAdClicked() {
                        firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.COUPANG_SDK_DRAWER))
                        addLog("ad_click_COUPANG_SDK_DRAWER")
                        onClickMomentoListener?.onClick(false)
                    }

                    override fun onAdFailedToLoad(errorMessage: String?) {
                        if(isTimeoutCOUPANGSDKDRAWER){
                            isTimeoutCOUPANGSDKDRAWER = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Fail")
                        if(adState!=AdType.COUPANG_SDK_DRAWER){
                            firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.COUPANG_SDK_DRAWER))
                            return
                        }
                        addLog("ad_failed_COUPANG_SDK_DRAWER: $errorMessage")
                        firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.COUPANG_SDK_DRAWER).addFailReason(null, errorMessage))
                        adState = AdType.IDLE
                        destroyCOUPANGSDKDRAWER()
                        choiceAd()
                    }

                    override fun onAdLoaded() {
                        if(isTimeoutCOUPANGSDKDRAWER){
                            isTimeoutCOUPANGSDKDRAWER = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Success")
                        if(adState!=AdType.COUPANG_SDK_DRAWER){
                            firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.COUPANG_SDK_DRAWER))
                            return
                        }
                        adState = AdType.IDLE

                        destroyAll(AdType.COUPANG_SDK_DRAWER)
                    }
                })

            }
        }
        // Here adState is set before the load begins. Without a view model nothing loads and no
        // request is logged, but the timeout below is still armed and moves the chain on.
        adState = AdType.COUPANG_SDK_DRAWER
        coupangSdkDrawerView?.viewModel?.let {
            it.loadAdData()
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.COUPANG_SDK_DRAWER))
            addLog("ad_request_COUPANG_SDK_DRAWER")
        }
        // BOTTOM_AD_COUPANG_SDK_LB_TIMEOUT_COUNT applies first, then the default preference, then
        // 2000 ms.
        startTimeout(SSP.getInt("BOTTOM_AD_COUPANG_SDK_LB_TIMEOUT_COUNT",SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)))
        adTrace?.start()
    }
    private fun initCOUPANGSDKPOPUP() {
        if(getAdUnitId(AdType.COUPANG_SDK_POPUP).isEmpty()) {
            choiceAd()
            return
        }
        initTrace(AdType.COUPANG_SDK_POPUP)
        // Same flow as the drawer, with its own view, flag and preference key.
        if(coupangSdkPopupView==null){
            AdsBannerView(context).apply {
                coupangSdkPopupView = this
                setBackgroundColor(ContextCompat.getColor(context,R.color.white))
                addAdBannerView(this)
                bindCoupangAdsViewModel(
                    getAdUnitId(AdType.COUPANG_SDK_POPUP),
                    AdsCreativeSize._320x100,
                    AdsMode.AUTO,
                    componentActivity,
                    fragment,
                    anonId = AdsContext.generateAnonId()
                )
                setAdsListener(object : com.coupang.ads.impl.AdListener {
                    override fun onAdClicked() {
                        firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.COUPANG_SDK_POPUP))
                        addLog("ad_click_COUPANG_SDK_POPUP")
                        onClickMomentoListener?.onClick(false)
                    }

                    override fun onAdFailedToLoad(errorMessage: String?) {
                        if(isTimeoutCOUPANGSDKGPOPUP){
                            isTimeoutCOUPANGSDKGPOPUP = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Fail")
                        if(adState!=AdType.COUPANG_SDK_POPUP){
                            firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.COUPANG_SDK_POPUP))
                            return
                        }
                        addLog("ad_failed_COUPANG_SDK_POPUP: $errorMessage")
                        firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.COUPANG_SDK_POPUP).addFailReason(null, errorMessage))
                        adState = AdType.IDLE
                        destroyCOUPANGSDKPOPUP()
                        choiceAd()
                    }

                    override fun onAdLoaded() {
                        if(isTimeoutCOUPANGSDKGPOPUP){
                            isTimeoutCOUPANGSDKGPOPUP = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Success")
                        if(adState!=AdType.COUPANG_SDK_POPUP){
                            firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.COUPANG_SDK_POPUP))
                            return
                        }
                        adState = AdType.IDLE

                        destroyAll(AdType.COUPANG_SDK_POPUP)
                    }
                })

            }
        }
        adState = AdType.COUPANG_SDK_POPUP
        coupangSdkPopupView?.viewModel?.let {
            it.loadAdData()
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.COUPANG_SDK_POPUP))
            addLog("ad_request_COUPANG_SDK_POPUP")
        }
        startTimeout(SSP.getInt("BOTTOM_AD_COUPANG_SDK_POPUP_TIMEOUT_COUNT",SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)))
        adTrace?.start()
    }

    private fun initBIZBOARD() {
        // 선언이 안되있는 경우 패스
        if (getAdUnitId(AdType.BIZBOARD).isEmpty()) {
            choiceAd()
            return
        }

        initTrace(AdType.BIZBOARD)

        // The MC placements, MOCHALL and HOME_SCROLL read the BIZBOARD value from setTimeouts or
        // 2000 ms.
        var timeout: Int = when (adPlacement) {
            AdPlacement.MC_HOME, AdPlacement.MC_CHALLENGE, AdPlacement.MC_CHATROOM -> {
                timeoutMap[AdType.BIZBOARD] ?: 2000
            }
            AdPlacement.MOCHALL -> {
                timeoutMap[AdType.BIZBOARD] ?: 2000
            }
            AdPlacement.HOME_SCROLL -> {
                timeoutMap[AdType.BIZBOARD] ?: 2000
            }
            else -> {
                SSP.getInt("BOTTOM_AD_BIZBOARD_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))
            }
        }

        // The banner and its click wrapper are built once. The wrapper is what gets attached and
        // what logs clicks, since the banner's onClicked is empty.
        if (bizBoardBannerView == null) {
            bizBoardBannerView = BizBoardBannerView(context, getAdUnitId(AdType.BIZBOARD), adPlacement)
            bizBoardBannerView?.setINativeAdEventCallbackListener(object :
                INativeAdEventCallbackListener {
                override fun onNativeAdLoadSuccess() {
                    // The match is tested first and the stale case is logged in the else branch;
                    // the outcome is the same as for the other networks.
                    if (isTimeoutBIZBOARD) {
                        isTimeoutBIZBOARD = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    // BIZBOARD가 표시되는 경우
                    if (adState == AdType.BIZBOARD) {
                        adState = AdType.IDLE
                        destroyAll(AdType.BIZBOARD)
                    } else {
                        firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.BIZBOARD))
                    }
                }

                override fun onImpression() {}

                override fun onClicked() {}

                override fun onAdHidden() {}

                override fun onNativeAdLoadFailed(error: SSPErrorCode?) {
                    if (isTimeoutBIZBOARD) {
                        isTimeoutBIZBOARD = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    // BIZBOARD가 실패한 경우
                    if (adState == AdType.BIZBOARD) {
                        destroyBIZBOARD()
                        adState = AdType.IDLE
                        firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.BIZBOARD)
                            .addFailReason(
                                code = error?.errorCode.toString(),
                                message = error?.errorMessage
                            )
                        )
                        choiceAd()
                    } else {
                        firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.BIZBOARD))
                    }

                }
            })

            bizBoardClickWrapperView = AdClickWrapperView(context).apply {
                addView(bizBoardBannerView)
                setAdClickWrapperListener(object : AdClickWrapperListener {
                    override fun onClick() {
                        firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.BIZBOARD))
                    }
                })
            }
        }
        bizBoardBannerView?.apply {
            bizBoardClickWrapperView?.let {
                addAdBannerView(it)
                // The wrapper is attached before the load starts.
                loadAd()
                startTimeout(timeout)
                adTrace?.start()
                adState = AdType.BIZBOARD
                firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.BIZBOARD))
            }
        }
    }
    private fun initNIMBUS() {
        // 선언이 안되있는 경우 패스
        if (getAdUnitId(AdType.NIMBUS).isEmpty()) {
            choiceAd()
            return
        }

        // Nimbus 중복 방지
        if (timeOutHandler.hasMessages(NIMBUS_TIMEOUT_WHAT)) {
            // 이미 시작됨
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.NIMBUS).addNimbusDuplicateRequest())
            // A pending Nimbus timeout means a request is still open. The duplicate is logged as a
            // request and as a failure, and nothing else happens: adState and adOrderIndex keep
            // their values, and the open request's callbacks drive the chain.
            firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.NIMBUS).addNimbusDuplicateRequest())
            return
        }

        // 기존 뷰는 바로 삭제
        destroyNIMBUS()

        initTrace(AdType.NIMBUS)

        val adUnitId = getAdUnitId(AdType.NIMBUS)

        // A new manager per request; its result reaches the listener below.
        val adManager = NimbusAdManager()

        // Asks for the 320×50 banner format for this unit id.
        val request = NimbusRequest.forBannerAdWithBidFloor(adUnitId, Format.BANNER_320_50)

        val nimbusManagerListener = object : NimbusAdManager.Listener, AdController.Listener {
            override fun onAdResponse(response: NimbusResponse) {}

            // The controller is kept even for a timed-out request, so that destroyNIMBUS can
            // release it right away.
            override fun onAdRendered(controller: AdController) {
                nimbusController = controller
                if (isTimeoutNIMBUS) {
                    isTimeoutNIMBUS = false
                    destroyNIMBUS()
                    return
                }
                // Registering here is what later delivers the LOADED and CLICKED events.
                controller.listeners.add(this)
                // The rendered view is centered with wrap-content height. Its params must be
                // FrameLayout.LayoutParams for the cast to succeed.
                controller.view?.apply {
                    (layoutParams as FrameLayout.LayoutParams).apply {
                        gravity = Gravity.CENTER_HORIZONTAL
                        height = FrameLayout.LayoutParams.WRAP_CONTENT
                    }.also {
                        layoutParams = it
                    }
                }
            }

            override fun onAdEvent(event: AdEvent) {
                when (event) {
                    // Success comes from the LOADED event, not from rendering. A stale LOADED
                    // still destroys the Nimbus view.
                    AdEvent.LOADED -> {
                        stopTimeoutNimbus()
                        stopTrace("Success")
                        if (adState == AdType.NIMBUS) {
                            adState = AdType.IDLE
                            destroyAll(AdType.NIMBUS)
                        } else {
                            // 현재 광고 타입과 다른 경우
                            firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.NIMBUS))
                            destroyNIMBUS()
                        }
                    }

                    AdEvent.CLICKED -> {
                        firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.NIMBUS))
                    }
                    else -> {}
                }
            }

            override fun onError(error: NimbusError) {
                // The interface's default onError runs first.
                super<NimbusAdManager.Listener>.onError(error)

                if (isTimeoutNIMBUS) {
                    isTimeoutNIMBUS = false
                    return
                }
                stopTimeoutNimbus()
                stopTrace("Fail")

                if (adState == AdType.NIMBUS) {

                    firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.NIMBUS)
                        .addFailReason(
                            code = null,
                            message = error.errorType.name
                        )
                    )

                    adState = AdType.IDLE
                    destroyNIMBUS()
                    choiceAd()
                } else {
                    // 현재 광고 타입과 다른 경우
                    firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.NIMBUS))
                }
            }
        }

        // This view is the container the ad renders into. adState is set right after, and the
        // Nimbus timeout is armed instead of timeOutRunnable.
        adManager.showAd(request, this, nimbusManagerListener)
        adState = AdType.NIMBUS
        // In milliseconds, converted to Long for sendMessageDelayed.
        startTimeoutNimbus(SSP.getInt("BOTTOM_AD_NIMBUS_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)).toLong())
        adTrace?.start()

        firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.NIMBUS))
    }
    private fun initADMIXER() {
        // 선언이 안되있는 경우 패스
        if (getAdUnitId(AdType.ADMIXER).isEmpty()) {
            choiceAd()
            return
        }
        initTrace(AdType.ADMIXER)
        // The view is built once, with retry turned off in its ad info.
        if (admixerNativeView == null) {
            val adInfo: AdInfo = AdInfo.Builder(getAdUnitId(AdType.ADMIXER)).isRetry(false).build()

            val binder = NativeAdViewBinder.Builder(R.layout.layout_native_banner_100_admixer)
                .setIconImageId(R.id.iv_icon)
                .setTitleId(R.id.tv_title)
                .setDescriptionId(R.id.tv_description)
                .setMainViewId(R.id.iv_main)
                .setCtaId(R.id.btn_call_to_action)
                .build()

            // Admixer
            admixerNativeView = AdmixerNoTimeoutNativeAdView(context).apply {
                setAdInfo(adInfo)
                setViewBinder(binder)

                // Every AXAdNativeView added as a child gets a
                // MediationBannerViewAdmixerChildListener that holds this banner and that child.
                setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                    override fun onChildViewAdded(parent: View, child: View) {
                        (child as? AXAdNativeView)?.let {
                            it.setOnHierarchyChangeListener(
                                MediationBannerViewAdmixerChildListener(
                                    this@MediationBannerView,
                                    it
                                )
                            )
                        }
                    }

                    override fun onChildViewRemoved(parent: View, child: View) {}
                })

                setAdViewListener(object :
                    com.nasmedia.admixer.ads.AdListener {
                    // Left empty; this listener does not handle success.
                    override fun onReceivedAd(p0: Any) {
                    }

                    override fun onFailedToReceiveAd(p0: Any, errorCode: Int, errorString: String) {
                        if (isTimeoutADMIXER) {
                            isTimeoutADMIXER = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Fail")
                        if (adState == AdType.ADMIXER) {
                            // 현재 광고 타입과 일치한 경우
                            firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.ADMIXER)
                                .addFailReason(
                                    code = errorCode.toString(),
                                    message = errorString
                                )
                            )

                            destroyADMIXER()
                            adState = AdType.IDLE
                            choiceAd()
                        } else {
                            // 현재 광고 타입과 다른 경우
                            firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.ADMIXER))
                        }
                    }

                    override fun onEventAd(ad: Any, adEvent: com.nasmedia.admixer.ads.AdEvent) {
                        when (adEvent) {
                            com.nasmedia.admixer.ads.AdEvent.CLICK -> {
                                firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(
                                    AdType.ADMIXER))
                                onClickMomentoListener?.onClick(false)
                            }
                            com.nasmedia.admixer.ads.AdEvent.DISPLAYED -> {
                            }
                            else -> {
                            }
                        }
                    }
                })
            }
        }

        // Here the request is logged and the timeout armed before stopAndLoad, and adState is set
        // last. This method does not attach the view.
        startTimeout(SSP.getInt("BOTTOM_AD_ADMIXER_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)))
        adTrace?.start()
        firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.ADMIXER))
        admixerNativeView?.stopAndLoad()
        adState = AdType.ADMIXER
    }

    private fun initADMOBNATIVE() {

        if (getAdUnitId(AdType.ADMOB_NATIVE).isEmpty()) {
            choiceAd()
            return
        }

        // The chat, MC, HC_TAB and TOWNWALK placements trace with _AOS; MOCHALL also adds the
        // position type.
        when (adPlacement) {
            AdPlacement.CT_CHATTAB,
            AdPlacement.MC_HOME,
            AdPlacement.MC_CHALLENGE,
            AdPlacement.MC_CHATROOM,
            AdPlacement.CT_FRIEND,
            AdPlacement.CT_CHATROOM,
            AdPlacement.MC_TAB,
            AdPlacement.HC_TAB,
            AdPlacement.TOWNWALK -> initTrace(AdType.ADMOB_NATIVE, false)

            AdPlacement.MOCHALL -> initTrace(AdType.ADMOB_NATIVE, true)
            else -> initTrace(AdType.ADMOB_NATIVE)
        }
        // The listed placements read the ADMOB_NATIVE value from setTimeouts or 2000 ms; the rest
        // use the ADMOB_NATIVE preference chain.
        val timeout = when (adPlacement) {
            AdPlacement.DMN_HOME,
            AdPlacement.DMN_STOCK -> timeoutMap[AdType.ADMOB_NATIVE] ?: 2000

            AdPlacement.HOME -> timeoutMap[AdType.ADMOB_NATIVE] ?: 2000
            AdPlacement.ADVANTAGE -> timeoutMap[AdType.ADMOB_NATIVE] ?: 2000
            AdPlacement.MC_HOME,
            AdPlacement.MC_CHALLENGE,
            AdPlacement.MC_CHATROOM,
            AdPlacement.MC_TAB,
            AdPlacement.MOCHALL -> timeoutMap[AdType.ADMOB_NATIVE] ?: 2000
            AdPlacement.HC_TAB -> timeoutMap[AdType.ADMOB_NATIVE] ?: 2000
            AdPlacement.TOWNWALK -> timeoutMap[AdType.ADMOB_NATIVE] ?: 2000
            else -> SSP.getInt("BOTTOM_AD_ADMOB_NATIVE_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))
        }

        // HEIGHT_50 for DMN and CT_CHATTAB, HEIGHT_80 for HOME and the chat and MC placements,
        // HEIGHT_32 for MC_TAB, MOCHALL, HC_TAB and TOWNWALK, and HEIGHT_100 otherwise. The size
        // is fixed when the view is first built.
        val size = when (adPlacement) {
            AdPlacement.DMN_HOME,
            AdPlacement.DMN_STOCK,
            AdPlacement.CT_CHATTAB -> AdMobNativeAdView.AdmobNativeSize.HEIGHT_50

            AdPlacement.HOME,
            AdPlacement.MC_HOME,
            AdPlacement.MC_CHALLENGE,
            AdPlacement.MC_CHATROOM,
            AdPlacement.CT_FRIEND,
            AdPlacement.CT_CHATROOM -> AdMobNativeAdView.AdmobNativeSize.HEIGHT_80

            AdPlacement.MC_TAB,
            AdPlacement.MOCHALL,
            AdPlacement.HC_TAB,
            AdPlacement.TOWNWALK -> AdMobNativeAdView.AdmobNativeSize.HEIGHT_32

            else -> AdMobNativeAdView.AdmobNativeSize.HEIGHT_100
        }

        if (adMobNativeAdView == null) {
            adMobNativeAdView = AdMobNativeAdView(context, getAdUnitId(AdType.ADMOB_NATIVE), size = size, listener =
            object : com.google.android.gms.ads.AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // A callback arriving after the timeout fired is ignored once
                    if (isTimeoutADMOBNATIVE) {
                        isTimeoutADMOBNATIVE = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    // !== compares identity, which for enum constants gives the same result as !=.
                    if (adState !== AdType.ADMOB_NATIVE) {
                        firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.ADMOB_NATIVE))
                        return
                    }
                    adState = AdType.IDLE

                    addAdBannerView(adMobNativeAdView as View)
                    destroyAll(AdType.ADMOB_NATIVE)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    if (isTimeoutADMOBNATIVE) {
                        isTimeoutADMOBNATIVE = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if (adState !== AdType.ADMOB_NATIVE) {
                        firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.ADMOB_NATIVE))
                        return
                    }
                    destroyADMOBNATIVE()
                    adState = AdType.IDLE
                    firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.ADMOB_NATIVE).addFailReason(loadAdError.code.toString(), loadAdError.message))
                    choiceAd()
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    // Clicks are only logged; onClickMomentoListener is not called.
                    firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.ADMOB_NATIVE))
                }
            })
            // Only MC_TAB and MOCHALL log missing essential assets as debug data.
            when (adPlacement) {
                AdPlacement.MC_TAB,
                AdPlacement.MOCHALL -> {
                    adMobNativeAdView?.setOnEssentialAssetMissed { assets ->
                        firebaseAdEventLogger?.firebaseLogDebug(assets.addDebugData("native_asset_missing"))
                    }
                }
                else -> {
                }
            }
        }
        adMobNativeAdView?.let { adView ->
            adView.loadAd()
            startTimeout(timeout)
            adTrace?.start()
            adState = AdType.ADMOB_NATIVE
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.ADMOB_NATIVE))
        }
    }
    private fun initADMOB100() {
        if (getAdUnitId(AdType.ADMOB100).isEmpty()) {
            choiceAd()
            return
        }
        initTrace(AdType.ADMOB100)


        // HOME and ADVANTAGE read setTimeouts; other placements use only the default preference.
        val timeout = when (adPlacement) {
            AdPlacement.HOME -> timeoutMap[AdType.ADMOB100] ?: 2000
            AdPlacement.ADVANTAGE -> timeoutMap[AdType.ADMOB100] ?: 2000
            else -> SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)
        }

        // Always HEIGHT_100, and built once while the field is null.
        if (adMob100AdView == null) {
            adMob100AdView = AdMobBannerAdView(context, getAdUnitId(AdType.ADMOB100), AdMobBannerAdView.AdMobBannerSize.HEIGHT_100)
            adMob100AdView?.setAdListener(object : AdMobBannerAdView.AdmobBannerAdListener {
                override fun onAdFailedToLoad(adError: String, adMsg: String) {
                    if (isTimeoutADMOB100) {
                        isTimeoutADMOB100 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if (adState !== AdType.ADMOB100) {
                        firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.ADMOB100))
                        return
                    }
                    destroyADMOB100()
                    adState = AdType.IDLE

                    firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.ADMOB100).addFailReason(adError, adMsg))
                    choiceAd()
                }

                override fun onAdLoaded() {
                    if (isTimeoutADMOB100) {
                        isTimeoutADMOB100 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    if (adState !== AdType.ADMOB100) {
                        firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.ADMOB100))
                        return
                    }
                    adState = AdType.IDLE

                    addAdBannerView(adMob100AdView as View)
                    destroyAll(AdType.ADMOB100)
                }

                override fun onAdClicked() {
                    firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.ADMOB100))
                }
            })
        }
        adMob100AdView?.let { adView ->
            adView.loadAd()
            startTimeout(timeout)
            adTrace?.start()
            adState = AdType.ADMOB100
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.ADMOB100))
        }

    }
    private fun initADMOB() {
        if (getAdUnitId(AdType.ADMOB).isEmpty()) {
            choiceAd()
            return
        }
        when (adPlacement) {
            AdPlacement.CT_CHATTAB,
            AdPlacement.MC_HOME,
            AdPlacement.MC_CHALLENGE,
            AdPlacement.MC_CHATROOM,
            AdPlacement.CT_FRIEND,
            AdPlacement.CT_CHATROOM -> initTrace(AdType.ADMOB, false)
            else -> initTrace(AdType.ADMOB)
        }
        // Only MC_HOME, MC_CHALLENGE and MC_CHATROOM read setTimeouts; other placements use the
        // default preference.
        val timeout = when (adPlacement) {
            AdPlacement.MC_HOME,
            AdPlacement.MC_CHALLENGE,
            AdPlacement.MC_CHATROOM -> timeoutMap[AdType.ADMOB] ?: 2000
            else -> SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)
        }

        // HEIGHT_50 for CT_CHATTAB, HEIGHT_80 for the MC and chat placements, and HEIGHT_100
        // otherwise. The size is fixed when the view is first built.
        val size = when (adPlacement) {
            AdPlacement.CT_CHATTAB -> AdMobBannerAdView.AdMobBannerSize.HEIGHT_50
            AdPlacement.MC_HOME,
            AdPlacement.MC_CHALLENGE,
            AdPlacement.MC_CHATROOM,
            AdPlacement.CT_FRIEND,
            AdPlacement.CT_CHATROOM -> AdMobBannerAdView.AdMobBannerSize.HEIGHT_80
            else -> AdMobBannerAdView.AdMobBannerSize.HEIGHT_100
        }

        if (adMobAdView == null) {
            adMobAdView = AdMobBannerAdView(context, getAdUnitId(AdType.ADMOB), size)
            adMobAdView?.setAdListener(object : AdMobBannerAdView.AdmobBannerAdListener {
                override fun onAdFailedToLoad(adError: String, adMsg: String) {
                    if (isTimeoutADMOB) {
                        isTimeoutADMOB = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if (adState !== AdType.ADMOB) {
                        firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.ADMOB))
                        return
                    }
                    destroyADMOB()
                    adState = AdType.IDLE

                    firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.ADMOB).addFailReason(adError, adMsg))
                    choiceAd()
                }

                override fun onAdLoaded() {
                    if (isTimeoutADMOB) {
                        isTimeoutADMOB = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    if (adState !== AdType.ADMOB) {
                        firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.ADMOB))
                        return
                    }
                    adState = AdType.IDLE

                    addAdBannerView(adMobAdView as View)
                    destroyAll(AdType.ADMOB)
                }

                override fun onAdClicked() {
                    firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.ADMOB))
                }
            })
        }
        adMobAdView?.let { adView ->
            adView.loadAd()
            startTimeout(timeout)
            adTrace?.start()
            adState = AdType.ADMOB
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.ADMOB))
        }
    }

    private fun initBackFillBannerView() {
        // Without a URL, MOCHALL and MC_TAB show the default image, and other placements report
        // that all failed.
        if (!hasBackFillBannerUrl) {
            if(adPlacement.isAdPlacementWithDefault()) {
                initDefaultBannerView()
            } else {
                onAdLoadListener?.onAdLoadAllFailed()
            }
            return
        }
        // Any earlier backfill image is removed first. The new ImageView is attached at once and
        // filled when Glide delivers the image.
        destroyBackFill()

        firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.BACKFILL))
        backFillBannerView = ImageView(context).apply {
            setOnClickListener {
                firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.BACKFILL))
                onBackFillBannerClickListener?.invoke()
            }
            GlideUtil.contextSafeGlide(context)?.load(backFillBannerUrl)
                ?.listener(object : RequestListener<Drawable> {
                    // A failed image falls back as a missing URL does, except that the non-default
                    // path also clears every view.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.BACKFILL))
                        if(adPlacement.isAdPlacementWithDefault()) {
                            initDefaultBannerView()
                        } else {
                            onAdLoadListener?.onAdLoadAllFailed()
                            destroyAll()
                        }
                        // Returning false lets Glide carry on with its usual failure handling for
                        // the target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A ready image makes BACKFILL the kept ad: destroyAll logs its
                        // impression, marks the round Loaded and tells the listener. Returning
                        // false lets Glide set the drawable into the view.
                        adState = AdType.BACKFILL
                        destroyAll(AdType.BACKFILL)
                        return false
                    }
                })?.into(this)
        }

        backFillBannerView?.let { addAdBannerView(it) }
    }
    private fun initDefaultBannerView() {
        // destroyAll also runs destroyDefault, which clears isDefaultBannerLoaded before it is set
        // again below.
        destroyAll()
        defaultBannerView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER

            GlideUtil.contextSafeGlide(context)?.load(defaultImage)?.into(this)
            // defaultColor is a resource id; without setDefaultImage, the fallback color resource
            // is used.
            setBackgroundResource(defaultColor ?: R.color.c_fef1ed)
            // With the flag set, touch and click logging and onAdLoadFailed stop. This method does
            // not mark the round Loaded or tell the listener.
            isDefaultBannerLoaded = true
            adState = AdType.DEFAULT
        }
        defaultBannerView?.let { addAdBannerView(it) }
    }
    /**
     * Every destroy method checks for null and clears its field, so it can run any number of
     * times. Each hides its view, removes it through removeAdView, which resets the impression
     * name if it named this ad, and releases whatever the SDK object offers.
     */
    private fun destroyCAULY() {
        caulyView?.apply {
            visibility = GONE
            removeAdView(this, AdType.CAULY)
            destroy()
            caulyView = null
        }
    }
    private fun destroyCAULY100() {
        cauly100View?.apply {
            gone()
            removeAdView(this, AdType.CAULY100)
            destroy()
            cauly100View = null
        }
    }
    private fun destroyADPIE() {
        adpieAdView?.apply {
            gone()
            removeAdView(this, AdType.ADPIE)
            destroyAd()
            adpieAdView = null
        }
    }
    private fun destroyADPIE100() {
        adpie100AdView?.apply {
            visibility = GONE
            removeAdView(this, AdType.ADPIE100)
            destroyAd()
            adpie100AdView = null
        }
    }
    private fun destroyADPIENATIVE() {
        adPieNativeView?.apply {
            gone()
            removeAdView(this, AdType.ADPIE_NATIVE)
        }
        // The loader is destroyed even when no view was ever inflated.
        adPieNativeAd?.destroy()

        adPieNativeView = null
        adPieNativeAd = null
    }
    private fun destroyADPIENATIVE50() {
        adPieNativeView50?.apply {
            gone()
            removeAdView(this, AdType.ADPIE_NATIVE_50)
        }
        adPieNativeAd50?.destroy()

        adPieNativeView50 = null
        adPieNativeAd50 = null
    }
    private fun destroyADPIENATIVE24() {
        adPieNativeView24?.apply {
            gone()
            removeAdView(this, AdType.ADPIE_NATIVE24)
        }
        adPieNativeAd24?.destroy()

        adPieNativeView24 = null
        adPieNativeAd24 = null

    }
    /**
     * Exelbid views are only hidden and removed; nothing else is released.
     */
    private fun destroyEXELBID() {
        exelbidView?.apply {
            visibility = GONE
            removeAdView(this, AdType.EXELBID)
            exelbidView = null
        }
    }
    private fun destroyEXELBID50() {
        exelbidView50?.apply {
            visibility = GONE
            removeAdView(this, AdType.EXELBID_50)
            exelbidView50 = null
        }
    }
    private fun destroyADFIT() {
        // Also resets the refresh flag, so the next ADFIT load starts counting anew.
        isAdfitRefreshRequest = false
        adfitView?.apply {
            visibility = GONE
            removeAdView(this, AdType.ADFIT)
            destroy()
            adfitView = null
        }
    }
    private fun destroyADFITNATIVE() {
        adfitNativeAdView?.apply {
            visibility = GONE
            removeAdView(this, AdType.ADFIT_NATIVE)
            adfitNativeAdView=null
        }
        // Clearing the loader is what makes pending loader callbacks return early; the layout is
        // rebuilt on the next successful load.
        adfitNativeAdBinder?.unbind()
        adfitNativeAdBinder = null
        adfitNativeAdLoader = null
        adfitNativeAdLayout = null
    }
    private fun destroyADPOPCORNIMG() {
        adPopcornSSPBannerAdImg?.run {
            stopAd()
            gone()
            removeAdView(this, AdType.ADPOPCORN_IMG)
            adPopcornSSPBannerAdImg = null
        }
    }
    private fun destroyMOMENTO() {
        momentoAdView?.apply {
            gone()
            destroyAd()
            removeAdView(this, AdType.MOMENTO)
            momentoAdView = null
        }
    }
    private fun destroyMOMENTONATIVE() {
        // Only removed here. destroyByAdType or timeOutRunnable sends the destroy or timeout event
        // before this runs.
        momentoNativeView?.apply {
            gone()
            removeAdView(this, AdType.MOMENTO_NATIVE)
            momentoNativeView = null
        }
    }
    private fun destroyMOMENTONATIVE24() {
        momentoNativeView24?.apply {
            gone()
            removeAdView(this, AdType.MOMENTO_NATIVE24)
            momentoNativeView24 = null
        }
    }
    private fun destroyMOMENTONATIVE50() {
        momentoNativeView50?.apply {
            gone()
            removeAdView(this, AdType.MOMENTO_NATIVE_50)
            momentoNativeView50 = null
        }
    }
    private fun destroyMOMENTONATIVELOW() {
        momentoNativeLowView?.apply {
            gone()
            removeAdView(this, AdType.MOMENTO_NATIVE_LOW)
            momentoNativeLowView = null
        }
    }
    private fun destroyMOMENTONATIVEPOPUP() {
        momentoNativePopupView?.apply {
            gone()
            removeAdView(this, AdType.MOMENTO_NATIVE_POPUP)
            momentoNativePopupView = null
        }
    }
    private fun destroyMOMENTONATIVEPERFORMENTO() {
        momentoNativePerformentoView?.apply {
            gone()
            removeAdView(this, AdType.MOMENTO_NATIVE_PERFORMENTO)
            momentoNativePerformentoView = null
        }
    }
    private fun destroyCOUPANGSDKDRAWER() {
        coupangSdkDrawerView?.apply {
            // One of the setParent overloads must have been called, since fragment is cast to
            // LifecycleOwner whenever componentActivity is null.
            removeObserves(componentActivity ?: (fragment as LifecycleOwner))
            gone()
            removeAdView(this, AdType.COUPANG_SDK_DRAWER)
            coupangSdkDrawerView = null
        }
    }
    private fun destroyCOUPANGSDKPOPUP() {
        coupangSdkPopupView?.apply {
            removeObserves(componentActivity ?: (fragment as LifecycleOwner))
            gone()
            removeAdView(this, AdType.COUPANG_SDK_POPUP)
            coupangSdkPopupView = null
        }
    }
    private fun destroyBIZBOARD() {
        // The wrapper is removed from this view, and the banner inside it is destroyed.
        bizBoardClickWrapperView?.run {
            gone()
            removeAdView(this, AdType.BIZBOARD)
            bizBoardClickWrapperView = null
        }
        bizBoardBannerView?.run {
            destroy()
            bizBoardBannerView = null
        }
    }
    private fun destroyNIMBUS() {
        // Only a rendered request has a controller. It is stopped, its view is removed, and then
        // it is destroyed.
        nimbusController?.run {
            stop()
            view?.also { removeAdView(it, AdType.NIMBUS) }
            destroy()
            nimbusController = null
        }
    }
    private fun destroyADMIXER() {
        admixerNativeView?.apply {
            gone()
            removeAdView(this, AdType.ADMIXER)
            onDestroy()
            admixerNativeView = null
        }
    }
    private fun destroyADMOBNATIVE() {
        adMobNativeAdView?.apply {
            gone()
            removeAdView(this, AdType.ADMOB_NATIVE)
            destroy()
            adMobNativeAdView = null
        }
    }
    private fun destroyADMOB100() {
        adMob100AdView?.apply {
            gone()
            removeAdView(this, AdType.ADMOB100)
            destroyAd()
            adMob100AdView = null
        }
    }
    private fun destroyADMOB() {
        adMobAdView?.apply {
            gone()
            removeAdView(this, AdType.ADMOB)
            destroyAd()
            adMobAdView = null
        }
    }
    private fun destroyBackFill() {
        backFillBannerView?.apply {
            visibility = GONE
            removeAdView(this, AdType.BACKFILL)
            backFillBannerView = null
        }
    }
    private fun destroyDefault() {
        // isDefaultBannerLoaded is cleared only when a default view existed.
        defaultBannerView?.apply {
            visibility = GONE
            removeAdView(this, AdType.DEFAULT)
            defaultBannerView = null
            isDefaultBannerLoaded = false
        }
    }

    // 레이아웃에 추가되는 타입
    enum class AdType {
        /**
         * IDLE means nothing is requested. ETC is an unknown name from stringToAdTypeArray, which
         * choiceAd skips. BACKFILL and DEFAULT are the fallback images. Each other value is one
         * network request with its own init and destroy methods.
         */
        IDLE,
        ETC,
        BACKFILL,
        DEFAULT,
        CAULY,
        CAULY100,
        ADPIE,
        ADPIE100,
        ADPIE_NATIVE,
        ADPIE_NATIVE_50,
        ADPIE_NATIVE24,
        EXELBID,
        EXELBID_50,
        ADFIT,
        ADFIT_NATIVE,
        ADPOPCORN_IMG,
        MOMENTO,
        MOMENTO_NATIVE,
        MOMENTO_NATIVE24,
        MOMENTO_NATIVE_50,
        MOMENTO_NATIVE_LOW,
        MOMENTO_NATIVE_POPUP,
        MOMENTO_NATIVE_PERFORMENTO,
        COUPANG_SDK_DRAWER, // coupang 드로워 광고 sdk용
        COUPANG_SDK_POPUP,  // coupang 팝업 광고 sdk용
        BIZBOARD,
        NIMBUS,
        ADMIXER,
        ADMOB_NATIVE,
        ADMOB100,
        ADMOB;

        /**
         * The analytics base for each type: the network and format, with IDLE, ETC and DEFAULT
         * empty. Several types share one bundle, e.g. CAULY and CAULY100, or all MOMENTO_NATIVE
         * variants. setAdTypeInfo adds unit_id, size and purpose on top.
         */
        fun getAdInfoBundle(): Bundle = when (this) {
            AdType.IDLE -> bundleOf()
            AdType.ETC, AdType.DEFAULT -> bundleOf()
            AdType.BACKFILL -> FirebaseEventUtils.createAdParams("BACKFILL", format = "BANNER")
            AdType.CAULY, AdType.CAULY100 -> FirebaseEventUtils.createAdParams("CAULY", format = "BANNER")
            AdType.ADPIE -> FirebaseEventUtils.createAdParams("ADPIE", format = "BANNER")
            AdType.ADPIE100 -> FirebaseEventUtils.createAdParams("ADPIE", format = "BANNER")
            AdType.ADPIE_NATIVE -> FirebaseEventUtils.createAdParams("ADPIE", format = "NATIVE")
            AdType.ADPIE_NATIVE_50 -> FirebaseEventUtils.createAdParams("ADPIE", format = "NATIVE")
            AdType.ADPIE_NATIVE24 -> FirebaseEventUtils.createAdParams("ADPIE", format = "NATIVE")
            AdType.EXELBID -> FirebaseEventUtils.createAdParams("EXELBID", format = "NATIVE")
            AdType.EXELBID_50 -> FirebaseEventUtils.createAdParams("EXELBID", format = "NATIVE")
            AdType.ADFIT -> FirebaseEventUtils.createAdParams("ADFIT", format = "BANNER")
            AdType.ADFIT_NATIVE -> FirebaseEventUtils.createAdParams("ADFIT", format = "NATIVE")
            AdType.ADPOPCORN_IMG -> FirebaseEventUtils.createAdParams("ADPOPCORN", format = "BANNER")
            AdType.MOMENTO -> FirebaseEventUtils.createAdParams("MOMENTO", format = "BANNER")
            AdType.MOMENTO_NATIVE -> FirebaseEventUtils.createAdParams("MOMENTO", format = "NATIVE")
            AdType.MOMENTO_NATIVE24 -> FirebaseEventUtils.createAdParams("MOMENTO", format = "NATIVE")
            AdType.MOMENTO_NATIVE_50 -> FirebaseEventUtils.createAdParams("MOMENTO", format = "NATIVE")
            AdType.MOMENTO_NATIVE_LOW -> FirebaseEventUtils.createAdParams("MOMENTO", format = "NATIVE")
            AdType.MOMENTO_NATIVE_POPUP -> FirebaseEventUtils.createAdParams("MOMENTO", format = "NATIVE")
            AdType.MOMENTO_NATIVE_PERFORMENTO -> FirebaseEventUtils.createAdParams("MOMENTO", format = "NATIVE")
            AdType.COUPANG_SDK_DRAWER -> FirebaseEventUtils.createAdParams("COUPANG", format = "BANNER")
            AdType.COUPANG_SDK_POPUP -> FirebaseEventUtils.createAdParams("COUPANG", format = "BANNER")
            AdType.BIZBOARD -> FirebaseEventUtils.createAdParams("ADPOPCORN", format = "NATIVE")
            AdType.NIMBUS -> FirebaseEventUtils.createAdParams("NIMBUS", format = "BANNER")
            AdType.ADMIXER -> FirebaseEventUtils.createAdParams("ADMIXER", format = "NATIVE")
            AdType.ADMOB_NATIVE -> FirebaseEventUtils.createAdParams("ADMOB", format = "NATIVE")
            AdType.ADMOB100 -> FirebaseEventUtils.createAdParams("ADMOB", format = "BANNER")
            AdType.ADMOB -> FirebaseEventUtils.createAdParams("ADMOB", format = "BANNER")
        }
    }
    enum class AdPlacement {
        /**
         * The declaration order matters: initMOMENTONATIVE and initMOMENTONATIVEPERFORMENTO choose
         * trace names by ordinal, with IDLE at 0 and ADVANTAGE at 22.
         */
        IDLE, WEATHER, // 날씨
        TOWNWALK, // 타운워크직업
        CHATROULETTE, // 채팅룰렛
        CT_CHATROOM, // 채팅 목록 > 채팅방
        CT_CHATLIST, // 채팅 목록 > 채팅 리스트
        CT_CHATTAB, // 채팅 목록 > 채팅 목록 탭
        CT_FRIEND, // 채팅 목록 > 친구 탭
        MOCHALL, // 모두의챌린지 탭
        MC_CHATROOM, // 채팅 목록 > 내가 만든 챌린지
        MC_HOME, // 홈 > 내가 만든 챌린지
        MC_CHALLENGE, // 챌린지 상세
        MC_TAB, // 내가 만든 챌린지 탭

        CHART, // 금융 > 차트
        UNPA_TAB,  // 금융 > 금융 리스트 (언팔)
        TMW_TAB,  // 금융 > 금융 리스트 (텐만원)
        HC_TAB,  // 금융 > 금융 리스트 (추천)
        HC_RECORD,  // 금융 > 투자 내역

        HOME,  // (구)홈 > 리워드 우측 상단 배너용
        HOME_SCROLL,  // 홈 리워드 스크롤 배너용
        DMN_HOME,  // dmn - 리워드 배너용
        DMN_STOCK,  // dmn - 금융 주식 배너용
        ADVANTAGE;  // 어드밴티지 타운워크 용

        // 모모엔토 클릭 체크를 위한 Wrapper View가 필요한 광고인지 여부
        fun isMomentoNativeClickWrapperViewAdPlacement(): Boolean {
            val momentoNativeClickWrapperViewAdPlacement = listOf(TOWNWALK, MOCHALL)

            return momentoNativeClickWrapperViewAdPlacement.contains(this)
        }

        fun isTrackingClickPosition(): Boolean {
            // 초 or 노출 영향의 터치 포인트 X,Y를 추적할 광고인지
            val trackingClickPositionAdPlacement = listOf(MOCHALL, MC_TAB)

            return trackingClickPositionAdPlacement.contains(this)
        }

        fun isAdPlacementWithDefault(): Boolean {
            // 기본 광고 노출이 가능한 위치인지
            val adPlacementWithDefault = listOf(MOCHALL, MC_TAB)

            return adPlacementWithDefault.contains(this)
        }

        fun isAdPlacementWithBackFill(): Boolean {
            // backFill 대체 광고 노출이 가능한 위치인지
            val adPlacementWithBackFill = listOf(MOCHALL, MC_CHATROOM, MC_HOME, MC_CHALLENGE, MC_TAB)

            // A placement in both this list and the default list (MOCHALL, MC_TAB) can end on the
            // backfill image and then on the default one. The other MC placements end on backfill
            // or on the all-failed listener.
            return adPlacementWithBackFill.contains(this)
        }
    }
    internal fun addAdBannerView(adBannerView: View?) {
        // Makes this view visible and adds the child only once; a child already attached is left
        // in place. AdsBannerView children get wrap-content width and all others full width. Any
        // exception is recorded to Crashlytics instead of thrown.
        try {
            if (adBannerView != null) {
                visibility = View.VISIBLE
                if (indexOfChild(adBannerView) == -1) {
                    if (adBannerView is AdsBannerView) {
                        setBottomAdViewWidthParam(ViewGroup.LayoutParams.WRAP_CONTENT)
                    } else {
                        setBottomAdViewWidthParam(ViewGroup.LayoutParams.MATCH_PARENT)
                    }
                    addView(adBannerView)

                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
    private fun setBottomAdViewWidthParam(value:Int) {
        // Changes this view's own width, and reassigning layoutParams makes the change take
        // effect. Before a parent has given this view params, nothing happens.
        if(layoutParams ==null)return
        layoutParams =(layoutParams as ViewGroup.LayoutParams).apply {
            width = value
        }
    }
    private fun removeAdView(adBannerView: View, adType: AdType) {
        // The impression name is reset first, then the child is removed; errors go to Crashlytics.
        try {
            resetImpressionAdName(adType.name)
            removeView(adBannerView)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
    private fun resetImpressionAdName(adName: String) {
        // Resets the name only when it belongs to the ad being removed.
        if (impressionAdName == adName) {
            setDefaultImpressionAdName()
        }
    }
    private fun startTimeout(timeoutTerm: Int) {
        // In milliseconds. Each call posts another copy, and stopTimeout removes all pending
        // copies at once.
        timeOutHandler.postDelayed(timeOutRunnable, timeoutTerm.toLong())
    }
    internal fun stopTimeout() {
        timeOutHandler.removeCallbacks(timeOutRunnable)
    }
    private fun startTimeoutNimbus(nimbusTerm: Long) {
        // Message.obtain with the runnable as callback makes it run like a post, while its what
        // lets hasMessages find it; removeCallbacks with the runnable removes it as well.
        val msg = Message.obtain(timeOutHandler, nimbusTimeoutRunnable)
        msg.what = NIMBUS_TIMEOUT_WHAT
        timeOutHandler.sendMessageDelayed(msg, nimbusTerm)
    }
    private fun stopTimeoutNimbus() {
        timeOutHandler.removeCallbacks(nimbusTimeoutRunnable)
    }
    private fun initTrace(adType: AdType) {
        // The trace name is ad_perf_{tag}_{TYPE}, e.g. ad_perf_home_CAULY. The trace is null for
        // users that isPerformer does not pick, and the init method starts it later.
        adTrace = if (isPerformer()) {
            FirebasePerformance.getInstance().newTrace("ad_perf_${firebaseTag}_${adType.name}")
                .apply {
                    putAttribute("CODE", userInviteCode)
                }
        } else {
            null
        }
    }
    private fun initTrace(adType: AdType, isNative: Boolean) {
        adTrace = if (isPerformer()) {
            // Adds _AOS and, when isNative, the position type. Example: tag home, firebaseType
            // bottom, ADPIE_NATIVE and true give ad_perf_home_bottom_ADPIE_NATIVE_AOS; false gives
            // ad_perf_home_ADPIE_NATIVE_AOS.
            val traceNativePrefix = if (isNative) {
                "_$firebaseType"
            } else {
                ""
            }
            FirebasePerformance.getInstance().newTrace("ad_perf_${firebaseTag}${traceNativePrefix}_${adType.name}_AOS")
                .apply {
                    putAttribute("CODE", userInviteCode)
                }
        } else {
            null
        }
    }
    private fun initCustomNameTrace(traceNamePrefix: String, isNative: Boolean) {
        adTrace = if (isPerformer()) {
            // Same as above, with a fixed prefix in place of the type name, e.g.
            // ad_perf_home_PERFORMENTO_AOS.
            val traceNativePrefix = if (isNative) {
                "_$firebaseType"
            } else {
                ""
            }
            FirebasePerformance.getInstance()
                .newTrace("ad_perf_${firebaseTag}${traceNativePrefix}_${traceNamePrefix}_AOS")
                .apply {
                    putAttribute("CODE", userInviteCode)
                }
        } else {
            null
        }
    }
    internal fun stopTrace(result : String) {
        // Records the result and stops the trace; does nothing while adTrace is null.
        adTrace?.putAttribute("Result", result)
        adTrace?.stop()
    }
    private fun isPerformer() : Boolean {
        // Samples users by key: only keys whose integer value is a multiple of 100 get traces,
        // e.g. 1200 yes and 1234 no. The key must parse as an Int.
        return (getUserKey().toInt() % 100 == 0)
    }
    private fun getUserKey(): String {
        // Cached after the first call.
        userCreateKey?.let {
            return it
        }
        userCreateKey = Utils.getUserKey()

        return userCreateKey!!
    }
    private fun getAdUnitId(adType: AdType): String {
        // The unit_id stored by setAdTypeInfo, or an empty string when the type has no entry. An
        // empty id makes the init method skip to the next entry.
        return adInfoBundleMap[adType]?.getString("unit_id").orEmpty()
    }
    private fun addLog(log: String) {
        // Appends to the on-screen log and writes to CLog. Any exception is swallowed, and a
        // failure in the first step skips CLog as well.
        try {
            logTextView?.text = logTextView?.text as String + "\n" + log
            CLog.d(log)
        } catch (e: Exception) {
        }
    }
    private fun initAds() {
        // Called from init. Each SDK is initialized only if it is not already, so many banner
        // views share one setup. Momento gets its debug mode from the build and its browser
        // preferences by package name.
        if (!Momento.isInitialized()) {
            Momento.setDebugMode(Utils.isDebug())

            Momento.initialize(
                context,
                MomentoInitializeOption.Builder()
                    .setTargetBrowser(
                        "com.android.chrome",
                        "com.sec.android.app.sbrowser"
                    )
                    .setIgnoredBrowser("com.nhn.android.search")
                    .build()
            )
        }

        if (!AdPopcornSSP.isInitialized(context)) {
            AdPopcornSSP.init(context)
        }
    }
    fun logVImpression(adName: String) {
        // An unknown adName is ignored instead of throwing, unlike in onTouchDown.
        runCatching {
            AdType.valueOf(adName)

        }.onSuccess {
            firebaseAdEventLogger?.firebaseLogDebug(getAdInfoBundle(it).addDebugData("ad_impression_50_1second_banner"))

        }
    }
    override fun getView(): View {
        return this
    }
    override fun dispose() {
        // PlatformView disposal releases everything through onDestroy, which also cancels both
        // timeouts.
        onDestroy()
    }
    fun onPause() {}
    fun onResume() {}
}
