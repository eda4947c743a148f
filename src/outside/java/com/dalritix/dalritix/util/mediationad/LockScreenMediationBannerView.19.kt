package com.dalritix.dalritix.util.mediationad

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.adsbynimbus.render.AdController
import com.applovin.adview.AppLovinAdView
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.dalritix.dalritix.extensions.addNudgeLogI
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.view.AdMobNativeAdView
import com.dalritix.dalritix.util.view.MomentoNativeView
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.dalritix.workmanager.LockScreenInfoWorker
import com.dalritix.preference.SSP
import com.coupang.ads.view.banner.AdsBannerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.veldatra.services.banner.ads.view.BannerView
import com.veldatra.services.banner.ads.view.MediationBannerView
import org.joda.time.DateTime

class LockScreenMediationBannerView : AdFrameLayout {
    private var activity: Activity? = null
    private var nimbusController: AdController? = null
    private var momentoBannerView: BannerView? = null
    private var momento100BannerView: BannerView? = null
    private var momentoMetaView: BannerView? = null
    private var momentoMediationBannerView: MediationBannerView? = null
    private var maxAdView50View: MaxAdView? = null
    private var appLovin50View: AppLovinAdView? = null
    private var admixerNativeView: AdmixerNoTimeoutNativeAdView? = null
    private var admixer50View: AdmixerNoTimeoutBannerAdView? = null
    private var admobNativeView: AdMobNativeAdView? = null
    private var admobNativeV2View: AdMobNativeAdView? = null
    private var momentoNativeView: MomentoNativeView? = null
    private var momentoNoPMPView: MomentoNativeView? = null
    private var momentoNativePerformentoView: MomentoNativeView? = null
    private var momentoNativePAView: MomentoNativeView? = null
    private var momentoNativeLowView: MomentoNativeView? = null
    private var momentoNativeBackFillView: MomentoNativeView? = null
    private var adOrder: ArrayList<String> = ArrayList()
    private var coupangSdkLbView: AdsBannerView? = null

    private var onAdLogEventListener: OnAdLogEventListener? = null
    private var onMomentoBannerClick: OnMomentoBannerClick? = null
    private var userCreateKey: String? = null

    interface OnAdLogEventListener {
        fun onEvent(msg: String?)
    }

    interface OnMomentoBannerClick {
        fun onClick(isMomentoClick: Boolean)
    }

    /**
     * Each teardown hides the view, detaches it, clears a matching impression name, destroys it,
     * and nulls the field, so a second call does nothing.
     */
    private fun destroyAPPLOVIN50() {
        addLog("DESTROY : destroyAPPLOVIN50")
        if (appLovin50View != null) {
            gone(appLovin50View as AppLovinAdView)
            removeAdView(appLovin50View as AppLovinAdView, ADState.APPLOVIN50)
            appLovin50View!!.destroy()
            appLovin50View = null
        }
    }

    private fun destroyMOMENTO() {
        addLog("DESTROY : destroyMOMENTO")
        if (momentoBannerView != null) {
            gone(momentoBannerView as BannerView)
            removeAdView(momentoBannerView as BannerView, ADState.MOMENTO)
            momentoBannerView!!.destroy()
            momentoBannerView = null
        }
    }

    private fun destroyMOMENTO100() {
        addLog("DESTROY : destroyMOMENTO100")
        if (momento100BannerView != null) {
            gone(momento100BannerView as BannerView)
            removeAdView(momento100BannerView as BannerView, ADState.MOMENTO100)
            momento100BannerView!!.destroy()
            momento100BannerView = null
        }
    }

    private fun destroyMEDMOMENTO() {
        addLog("DESTROY : destroyMEDMOMENTO")
        if (momentoMediationBannerView != null) {
            gone(momentoMediationBannerView as MediationBannerView)
            removeAdView(momentoMediationBannerView as MediationBannerView, ADState.MOMENTO_MED)
            momentoMediationBannerView!!.destroy()
            momentoMediationBannerView = null
        }
    }

    private fun destroyMOMENTOMETA() {
        addLog("DESTROY : destroyMOMENTOMETA")
        if (momentoMetaView != null) {
            gone(momentoMetaView as BannerView)
            removeAdView(momentoMetaView as BannerView, ADState.MOMENTO_META)
            momentoMetaView!!.destroy()
            momentoMetaView = null
        }
    }

    private fun destroyMOMENTONATIVE() {
        addLog("DESTROY : destroyMOMENTONATIVE")
        if (momentoNativeView != null) {
            gone(momentoNativeView as MomentoNativeView)
            removeAdView(momentoNativeView as MomentoNativeView, ADState.MOMENTO_NATIVE)
            momentoNativeView = null
        }
    }

    private fun destroyMOMENTONATIVELOW() {
        addLog("DESTROY : destroyMOMENTONATIVELOW")
        if (momentoNativeLowView != null) {
            gone(momentoNativeLowView as MomentoNativeView)
            removeAdView(momentoNativeLowView as MomentoNativeView, ADState.MOMENTO_NATIVE_LOW)
            momentoNativeLowView = null
        }
    }

    private fun destroyMOMENTONATIVEBACKFILL() {
        addLog("DESTROY : destroyMOMENTONATIVEBACKFILL")
        if (momentoNativeBackFillView != null) {
            // The backfill view is destroyed only when the remote flag is on, which defaults to
            // off. The other native views are only detached.
            if (SSP.getBoolean(
                    "REMOTE_MOMENTO_USE_DESTROY",
                    false
                )
            ) momentoNativeBackFillView!!.destroy()
            gone(momentoNativeBackFillView as MomentoNativeView)
            removeAdView(
                momentoNativeBackFillView as MomentoNativeView,
                ADState.MOMENTO_NATIVE_BACKFILL
            )
            momentoNativeBackFillView = null
        }
    }

    private fun destroyMOMENTONOPMP() {
        addLog("DESTROY : destroyMOMENTONOPMP")
        if (momentoNoPMPView != null) {
            gone(momentoNoPMPView as MomentoNativeView)
            removeAdView(momentoNoPMPView as MomentoNativeView, ADState.MOMENTO_NOPMP)
            momentoNoPMPView = null
        }
    }

    private fun destroyMOMENTONATIVEPERFORMENTO() {
        addLog("DESTROY : destroyMOMENTOPERFORMENTO")
        if (momentoNativePerformentoView != null) {
            gone(momentoNativePerformentoView as MomentoNativeView)
            removeAdView(
                momentoNativePerformentoView as MomentoNativeView,
                ADState.MOMENTO_NATIVE_PERFORMENTO
            )
            momentoNativePerformentoView = null
        }
    }

    private fun destroyMOMENTONATIVEPA() {
        addLog("DESTROY : destroyMOMENTONATIVEPA")
        if (momentoNativePAView != null) {
            gone(momentoNativePAView as MomentoNativeView)
            removeAdView(momentoNativePAView as MomentoNativeView, ADState.MOMENTO_NATIVE_PA)
            momentoNativePAView = null
        }
    }

    private fun destroyNIMBUS() {
        // Safe to call when nothing is loaded. stop() runs before the view is read and removed,
        // and destroy() runs after removal.
        if (nimbusController == null) return
        nimbusController!!.stop()
        val view = nimbusController!!.view
        if (view != null) {
            addLog("destroyNIMBUS, removeAdView, $childCount")
            removeAdView(view, ADState.NIMBUS)
        }
        nimbusController!!.destroy()
        nimbusController = null
    }

    private fun destroyADMIXER() {
        if (admixerNativeView != null) {
            gone(admixerNativeView as AdmixerNoTimeoutNativeAdView)
            removeAdView(admixerNativeView as AdmixerNoTimeoutNativeAdView, ADState.ADMIXER)
            admixerNativeView!!.onDestroy()
            admixerNativeView = null
        }
    }

    private fun destroyADMIXER50() {
        if (admixer50View != null) {
            gone(admixer50View as AdmixerNoTimeoutBannerAdView)
            removeAdView(admixer50View as AdmixerNoTimeoutBannerAdView, ADState.ADMIXER50)
            // Paused before it is destroyed.
            admixer50View!!.onPause()
            admixer50View!!.onDestroy()
            admixer50View = null
        }
    }

    private fun destroyADMOBNATIVE() {
        if (admobNativeView != null) {
            gone(admobNativeView as AdMobNativeAdView)
            removeAdView(admobNativeView as AdMobNativeAdView, ADState.ADMOB_NATIVE)
            admobNativeView!!.destroy()
            admobNativeView = null
        }
    }

    private fun destroyADMOBNATIVEV2() {
        if (admobNativeV2View != null) {
            gone(admobNativeV2View as AdMobNativeAdView)
            removeAdView(admobNativeV2View as AdMobNativeAdView, ADState.ADMOB_NATIVE_V2)
            admobNativeV2View!!.destroy()
            admobNativeV2View = null
        }
    }

    /**
     * A null view is ignored. A view that is already a child is not re-added and keeps its layout,
     * but the container is still made visible.
     */
    private fun addAdBannerView(v: View?) {
        try {
            if (v == null) return
            visible(this)
            if (indexOfChild(v) == -1) {
                // Matches by equality against the current fields; a field that is null never
                // matches a non-null view, so such a view falls to the default branch.
                when (v) {
                    appLovin50View -> {
                        // Fixed 320dp width, height 90dp on tablets and 50dp otherwise.
                        v.layoutParams = FrameLayout.LayoutParams(
                            Utils.dpToPx(320),
                            AppLovinSdkUtils.dpToPx(
                                activity,
                                if (AppLovinSdkUtils.isTablet(activity)) 90 else 50
                            )
                        ).apply {
                            gravity = Gravity.CENTER_HORIZONTAL
                        }
                    }

                    admixer50View -> {
                        v.layoutParams = FrameLayout.LayoutParams(
                            Utils.dpToPx(320),
                            Utils.dpToPx(50)
                        ).apply {
                            gravity = Gravity.CENTER_HORIZONTAL
                        }
                    }

                    maxAdView50View -> {
                        v.layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            AppLovinSdkUtils.dpToPx(
                                activity,
                                if (AppLovinSdkUtils.isTablet(activity)) 90 else 50
                            )
                        )
                        v.setBackgroundColor(Color.TRANSPARENT)
                    }

                    coupangSdkLbView -> {
                        // This resizes the container, not the ad view: Coupang wraps its content,
                        // while every other unmatched view gets full width.
                        setBottomAdViewWidthParam(LayoutParams.WRAP_CONTENT)
                    }

                    else -> {
                        setBottomAdViewWidthParam(LayoutParams.MATCH_PARENT)
                    }
                }
                addView(v)
            }
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Needs the container to already have layout params; reassigning them makes the new width take
     * effect.
     */
    private fun setBottomAdViewWidthParam(width: Int) {
        val params = layoutParams
        params.width = width
        layoutParams = params
    }

    private fun removeAdView(view: View, state: ADState) {
        try {
            // The impression name is cleared only when it belongs to the state being removed.
            // Failures are recorded, not rethrown.
            resetImpressionAdName(state.name)
            removeView(view)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun resetImpressionAdName(name: String) {
        if (impressionAdName == name) setDefaultImpressionAdName()
    }

    // Refreshes the bottom ad info once the stored request time has passed.
    private fun loadBottomAdInfo() {
        // A missing value defaults to 0, the epoch, which is always in the past, so the first run
        // always enqueues.
        val requestTime = SSP.getLong("PREF_BOTTOM_AD_INFO_REQUEST_TIME", 0L)
        if (DateTime(requestTime).isBeforeNow) {
            val request = OneTimeWorkRequest.Builder(LockScreenInfoWorker::class.java)
                .addTag("WORKER_TAG_LOCK_INFO_REFRESH").build()
            // Pending work with the same tag is cancelled before enqueueing, so at most one
            // refresh worker is queued from here.
            WorkManager.getInstance(context).cancelAllWorkByTag("WORKER_TAG_LOCK_INFO_REFRESH")
            WorkManager.getInstance(context).enqueue(request)
        }
    }

    private val userKey: String
        get() {
            // Cached after the first read so Utils.getUserKey() is called once per view, as long
            // as it returns non-null.
            if (userCreateKey == null) userCreateKey = Utils.getUserKey()
            return userCreateKey!!
        }

    // Only users whose key is a multiple of 100 are sampled for performance traces.
    private val isPerformer: Boolean
        get() = userKey.toInt() % 100 == 0

    /**
     * Runs when the Nimbus timeout fires; if no container was attached by then, the pending view
     * is torn down and Nimbus is reported as failed so the waterfall moves on.
     */
    private val nimbusRunnable = Runnable {
        nimbusController?.let { nimbusController ->
            if (nimbusController.adContainerView == null) {
                if (nimbusController.view != null) destroyAd(nimbusController.view as ViewGroup)
                onLoadFailed(ADState.NIMBUS)
            }
        }
    }

    /**
     * Bound to the main looper, so both timeout runnables run on the UI thread and may touch child
     * views directly.
     */
    private val mMasterHandler = Handler(Looper.getMainLooper())

    /**
     * Timeout fallback for the waterfall: each state maps to the source tried next when the
     * current one has not answered in time. States not listed do nothing.
     */
    private val mMasterRunnable = Runnable {
        when (currentAdState) {
            ADState.ADMOB -> setMomentoBannerView()
            ADState.CP -> setMomentoBannerView100()
            ADState.MOMENTO50 -> setCwFanBannerView()
            ADState.ADMIXER -> setAdmobNativeView()
            ADState.NIMBUS -> setAdmobNativeView()
            ADState.MOMENTO_META -> setCwFanBannerView()
            ADState.MOMENTO_MED -> setCWMediationBannerView()
            ADState.MOMENTO_NATIVE50_KKOBBY -> setMomentoNativeBanner50View()
            ADState.MOMENTO_NATIVE, ADState.MOMENTO_NATIVE_TOSS -> {
                setMomentoNativeLowView()
            }

            ADState.MOMENTO_NATIVE_LOW -> {
                setCoupangSdkLbView()
            }

            ADState.MOMENTO_NATIVE_BACKFILL -> setCoupangSdkLbView()
            // With the popup-link flag on and a switch link present, the Coupang banner stays and
            // no further fallback is started.
            ADState.COUPANG_SDK_LB -> {
                if (SSP.getBoolean(
                        "REMOTE_COUPANG_BANNER_USE_POPUP_LINK",
                        false
                    ) && currentSwitchLink.isNotEmpty()
                ) return@Runnable

                if (admixer50Active()) setAdmixer50View()
                else setAPPLOVIN50View()
            }

            ADState.MOMENTO_NATIVE_PERFORMENTO -> setCwFanBannerView()
            ADState.MOMENTO_NATIVE_PA -> setCwFanBannerView()
            ADState.NONE -> {
                setAdsKkoabBottomSheetNotice()
            }

            else -> {}
        }
    }

    private fun addLog(msg: String?) {
        onAdLogEventListener?.onEvent(msg)
        addNudgeLogI(msg)
    }

    fun getAdOrderBundle(): Bundle = bundleOf("ad_group" to adOrderParamValue)

    private val adOrderParamValue: String
        get() {
            // Example: ["A", "B", "C"] becomes "A, B, C" here and "A-B-C" below. An empty list
            // gives "-". Brackets or ", " inside an entry are rewritten as well.
            val valueStr = adOrder.toString().replace("[", "").replace("]", "")
            return if (TextUtils.isEmpty(valueStr)) "-"
            else substring(valueStr.replace(", ", "-"))
        }

    /**
     * Caps the value at 99 characters; a 150-character string keeps its first 99, and shorter
     * strings are returned unchanged.
     */
    private fun substring(src: String): String {
        var result = src
        if (src.length > 99) result = src.substring(0, 99)
        return result
    }

    private fun setMomentoClick(isMomento: Boolean) {
        onMomentoBannerClick?.onClick(isMomento)
    }

    /**
     * Generated once when the view is built and attached to every trace it starts.
     */
    private val userInviteCode: String = Utils.generatorRecommendCode()

    /**
     * Posts the one shared mMasterRunnable instance; calling this twice without stopTimeout queues
     * two firings, and one stopTimeout removes both.
     */
    private fun startTimeout(delayMillis: Long) {
        mMasterHandler.postDelayed(mMasterRunnable, delayMillis)
    }

    private fun stopTimeout() {
        mMasterHandler.removeCallbacks(mMasterRunnable)
    }

    private fun startTimeoutNimbus(delayMillis: Long) {
        // The message carries nimbusRunnable as its callback, so stopTimeoutNimbus removes it by
        // matching the runnable, whatever the what value is.
        val msg = Message.obtain(mMasterHandler, nimbusRunnable)
        msg.what = 532
        mMasterHandler.sendMessageDelayed(msg, delayMillis)
    }

    private fun stopTimeoutNimbus() {
        mMasterHandler.removeCallbacks(nimbusRunnable)
    }

    private var adTrace: Trace? = null

    private fun initTrace(traceKey: String) {
        // Cleared first so stopTrace does nothing for users who are not sampled.
        adTrace = null
        if (isPerformer) {
            adTrace = FirebasePerformance.getInstance().newTrace(traceKey)
            adTrace?.putAttribute("CODE", userInviteCode)
        }
    }

    private fun stopTrace(result: String) {
        adTrace?.putAttribute("Result", result)
        adTrace?.stop()
    }
}
