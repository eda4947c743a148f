package com.dalritix.dalritix.util.mediationad

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.dalritix.dalritix.extensions.addDebugData
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.coupang.ads.view.banner.AdsBannerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.igaworks.ssp.AdPopcornSSP
import com.veldatra.ads.Momento
import com.veldatra.ads.MomentoInitializeOption
import io.flutter.plugin.platform.PlatformView
import java.util.EnumMap

class MediationBannerView @JvmOverloads constructor(
    context: Context
) : AdFrameLayout(context), PlatformView {

    companion object {

        // String 배열을 AdType배열로 변환
        @JvmStatic
        fun stringToAdTypeArray(l: ArrayList<String>): ArrayList<AdType> {
            // Keeps input order and duplicates. Any name not listed, including IDLE, BACKFILL and
            // DEFAULT, becomes ETC. Empty input gives an empty list.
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

    interface OnClickMomentoListener {
        fun onClick(isMomentoClick: Boolean)
    }

    // 레이아웃에 추가되는 타입
    enum class AdType {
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
         * Several types share one network and format for analytics: CAULY100 reports as CAULY,
         * BIZBOARD as ADPOPCORN NATIVE. IDLE, ETC and DEFAULT log no ad parameters.
         */
        fun getAdInfoBundle(): Bundle = when (this) {
            AdType.IDLE -> bundleOf()
            AdType.ETC, AdType.DEFAULT -> bundleOf()
            AdType.BACKFILL -> FirebaseEventUtils.createAdParams("BACKFILL", adFormat = "BANNER")
            AdType.CAULY, AdType.CAULY100 -> FirebaseEventUtils.createAdParams("CAULY", adFormat = "BANNER")
            AdType.ADPIE -> FirebaseEventUtils.createAdParams("ADPIE", adFormat = "BANNER")
            AdType.ADPIE100 -> FirebaseEventUtils.createAdParams("ADPIE", adFormat = "BANNER")
            AdType.ADPIE_NATIVE -> FirebaseEventUtils.createAdParams("ADPIE", adFormat = "NATIVE")
            AdType.ADPIE_NATIVE_50 -> FirebaseEventUtils.createAdParams("ADPIE", adFormat = "NATIVE")
            AdType.ADPIE_NATIVE24 -> FirebaseEventUtils.createAdParams("ADPIE", adFormat = "NATIVE")
            AdType.EXELBID -> FirebaseEventUtils.createAdParams("EXELBID", adFormat = "NATIVE")
            AdType.EXELBID_50 -> FirebaseEventUtils.createAdParams("EXELBID", adFormat = "NATIVE")
            AdType.ADFIT -> FirebaseEventUtils.createAdParams("ADFIT", adFormat = "BANNER")
            AdType.ADFIT_NATIVE -> FirebaseEventUtils.createAdParams("ADFIT", adFormat = "NATIVE")
            AdType.ADPOPCORN_IMG -> FirebaseEventUtils.createAdParams("ADPOPCORN", adFormat = "BANNER")
            AdType.MOMENTO -> FirebaseEventUtils.createAdParams("MOMENTO", adFormat = "BANNER")
            AdType.MOMENTO_NATIVE -> FirebaseEventUtils.createAdParams("MOMENTO", adFormat = "NATIVE")
            AdType.MOMENTO_NATIVE24 -> FirebaseEventUtils.createAdParams("MOMENTO", adFormat = "NATIVE")
            AdType.MOMENTO_NATIVE_50 -> FirebaseEventUtils.createAdParams("MOMENTO", adFormat = "NATIVE")
            AdType.MOMENTO_NATIVE_LOW -> FirebaseEventUtils.createAdParams("MOMENTO", adFormat = "NATIVE")
            AdType.MOMENTO_NATIVE_POPUP -> FirebaseEventUtils.createAdParams("MOMENTO", adFormat = "NATIVE")
            AdType.MOMENTO_NATIVE_PERFORMENTO -> FirebaseEventUtils.createAdParams("MOMENTO", adFormat = "NATIVE")
            AdType.COUPANG_SDK_DRAWER -> FirebaseEventUtils.createAdParams("COUPANG", adFormat = "BANNER")
            AdType.COUPANG_SDK_POPUP -> FirebaseEventUtils.createAdParams("COUPANG", adFormat = "BANNER")
            AdType.BIZBOARD -> FirebaseEventUtils.createAdParams("ADPOPCORN", adFormat = "NATIVE")
            AdType.NIMBUS -> FirebaseEventUtils.createAdParams("NIMBUS", adFormat = "BANNER")
            AdType.ADMIXER -> FirebaseEventUtils.createAdParams("ADMIXER", adFormat = "NATIVE")
            AdType.ADMOB_NATIVE -> FirebaseEventUtils.createAdParams("ADMOB", adFormat = "NATIVE")
            AdType.ADMOB100 -> FirebaseEventUtils.createAdParams("ADMOB", adFormat = "BANNER")
            AdType.ADMOB -> FirebaseEventUtils.createAdParams("ADMOB", adFormat = "BANNER")
        }
    }

    enum class AdPlacement {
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
            // TOWNWALK and MOCHALL are the placements that need a wrapper view to detect Momento
            // native clicks.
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

            return adPlacementWithBackFill.contains(this)
        }
    }

    private var logTextView: TextView? = null

    private var userCreateKey: String? = null
    private lateinit var userInviteCode: String
    private var firebaseTag: String? = null
    private lateinit var timeOutRunnable: Runnable
    private lateinit var nimbusTimeoutRunnable: Runnable

    private lateinit var timeOutHandler: Handler

    private var firebaseType: String? = null
    private var adTrace: Trace? = null
    private lateinit var adInfoBundleMap: EnumMap<AdType, Bundle>
    internal var firebaseAdEventLogger: BannerAdEventLogger? = null
    internal fun addAdBannerView(adBannerView: View?) {
        try {
            if (adBannerView != null) {
                visibility = View.VISIBLE
                // The same view is never added twice. The width is set before addView so the new
                // child is laid out with it.
                if (indexOfChild(adBannerView) == -1) {
                    // AdsBannerView gets WRAP_CONTENT width. Every other banner fills the parent.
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
        // Does nothing until layout params exist, i.e. before the view has been given any.
        if(layoutParams ==null)return
        // Reassigning layoutParams, rather than only mutating the width, requests a new layout.
        layoutParams =(layoutParams as ViewGroup.LayoutParams).apply {
            width = value
        }
    }

    private fun removeAdView(adBannerView: View, adType: AdType) {
        try {
            // The impression name is reset only if it still names this ad type, so removing a
            // stale view leaves a newer ad's name in place.
            resetImpressionAdName(adType.name)
            removeView(adBannerView)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun resetImpressionAdName(adName: String) {
        if (impressionAdName == adName) {
            setDefaultImpressionAdName()
        }
    }

    private fun startTimeout(timeoutTerm: Int) {
        // timeoutTerm is in milliseconds. timeOutHandler and timeOutRunnable must be initialized
        // first, as they are lateinit.
        timeOutHandler.postDelayed(timeOutRunnable, timeoutTerm.toLong())
    }

    internal fun stopTimeout() {
        // Removes only pending posts of timeOutRunnable. The Nimbus timeout is cancelled
        // separately.
        timeOutHandler.removeCallbacks(timeOutRunnable)
    }

    private fun startTimeoutNimbus(nimbusTerm: Long) {
        // The runnable becomes the message callback, so stopTimeoutNimbus cancels it by runnable
        // alone and the what value plays no part in cancelling.
        val msg = Message.obtain(timeOutHandler, nimbusTimeoutRunnable)
        msg.what = 532
        timeOutHandler.sendMessageDelayed(msg, nimbusTerm)
    }

    private fun stopTimeoutNimbus() {
        timeOutHandler.removeCallbacks(nimbusTimeoutRunnable)
    }

    private fun initTrace(adType: AdType) {
        // Only sampled users get a trace. For others adTrace stays null and stopTrace does
        // nothing. The trace is created here but not started.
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
            val traceNativePrefix = if (isNative) {
                "_$firebaseType"
            } else {
                ""
            }
            // Example: firebaseTag "HOME", ADMOB, not native gives "ad_perf_HOME_ADMOB_AOS". When
            // native, "_" plus firebaseType follows the tag. Unlike the one-argument overload,
            // this name ends in "_AOS".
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
            val traceNativePrefix = if (isNative) {
                "_$firebaseType"
            } else {
                ""
            }
            // Same naming as initTrace, with a caller-supplied name in place of the ad type name.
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
        // Result is set before stop, because attributes added after stop are not recorded.
        adTrace?.putAttribute("Result", result)
        adTrace?.stop()
    }

    private fun isPerformer() : Boolean {
        // Samples about one user in a hundred: a key of "4200" is traced, "4201" is not. The key
        // must parse as an Int, or toInt() throws.
        return (getUserKey().toInt() % 100 == 0)
    }

    private fun getUserKey(): String {
        // The user key is fetched once and cached for later sampling checks.
        userCreateKey?.let {
            return it
        }
        userCreateKey = Utils.getUserKey()

        return userCreateKey!!
    }

    internal fun getAdInfoBundle(adType: AdType): Bundle {
        // Returns a deep copy so callers such as logVImpression can add debug data without
        // changing the stored bundle. Types with no entry get an empty bundle.
        return adInfoBundleMap[adType]?.deepCopy() ?: bundleOf()
    }

    private fun getAdUnitId(adType: AdType): String {
        // Empty string when the type has no bundle or the bundle has no unit_id.
        return adInfoBundleMap[adType]?.getString("unit_id").orEmpty()
    }

    private fun addLog(log: String) {
        // Logging failures are swallowed so debug output never interrupts ad loading.
        try {
            logTextView?.text = logTextView?.text as String + "\n" + log
            CLog.d(log)
        } catch (e: Exception) {
        }
    }

    private fun initAds() {
        // Each SDK is initialized only once. Momento's debug mode is set before initialize so that
        // it applies from the start.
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
        // Names that do not match an AdType are ignored, since valueOf throws and runCatching
        // discards the failure.
        runCatching {
            AdType.valueOf(adName)

        }.onSuccess {
            firebaseAdEventLogger?.firebaseLogDebug(getAdInfoBundle(it).addDebugData("ad_impression_50_1second_banner"))

        }
    }

    override fun getView(): View {
        return this
    }

    /**
     * Flutter calls this when the platform view is removed, and all cleanup goes through
     * onDestroy.
     */
    override fun dispose() {
        onDestroy()
    }

    fun onPause() {}

    fun onResume() {}
}
