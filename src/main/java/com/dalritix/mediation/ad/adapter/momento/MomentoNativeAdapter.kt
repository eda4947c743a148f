/*
 * Wraps a MomentoNative ad in a FrameLayout so it can serve as an AdAdapter. The factory accepts
 * only valid configurations with one of five 320-wide sizes. Construction inflates the layout for
 * that size, builds a view binder over it, creates the native ad with that binder and adds the
 * layout as a child. loadAd asks the ad to load, starts a timeout job, logs a request event and
 * starts a trace. onLoaded, onFailed and the timeout each report to the callback, and load results
 * that arrive after the timeout are ignored.
 */
package com.dalritix.mediation.ad.adapter.momento

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.dalritix.mediation.R
import com.dalritix.mediation.ad.adapter.core.AdAdapter
import com.dalritix.mediation.ad.adapter.core.AdapterCallback
import com.dalritix.mediation.ad.mediation.MediationAdTimeoutJob
import com.dalritix.mediation.analytics.AdEvent
import com.dalritix.mediation.analytics.AdEventLogger
import com.dalritix.mediation.analytics.AdTrace
import com.dalritix.mediation.analytics.AdTraceResult
import com.dalritix.mediation.data.local.AdConfigurationCacheImpl
import com.dalritix.mediation.domain.model.AdConfiguration
import com.dalritix.mediation.domain.model.AdError
import com.dalritix.mediation.domain.model.AdSize
import com.dalritix.mediation.domain.model.MediationAdException
import com.dalritix.mediation.domain.repository.AdConfigurationCache
import com.dalritix.mediation.utils.AdBundleExtensions.toBundle
import com.dalritix.mediation.utils.AdBundleExtensions.toClickEventBundle
import com.dalritix.mediation.utils.AdBundleExtensions.toFailedEventBundle
import com.veldatra.ads.MomentoLogCallback
import com.veldatra.services.common.MomentoError
import com.veldatra.services.nativead.MomentoNative
import com.veldatra.services.nativead.common.NativeViewBinder
import com.veldatra.services.nativead.common.OnAdNativeListener

@SuppressLint("ViewConstructor")
class MomentoNativeAdapter private constructor(
    private val context: Context,
    override val adConfiguration: AdConfiguration,
    private val logger: AdEventLogger,
    private val trace: AdTrace,
    private val callback: AdapterCallback,
    private val adConfigurationCache: AdConfigurationCache = AdConfigurationCacheImpl()
) : FrameLayout(context), AdAdapter, OnAdNativeListener {

    private var nativeAd: MomentoNative? = null
    private var binder: NativeViewBinder? = null
    /**
     * If no load result arrives in adConfiguration.timeout, this tears the ad down, logs TIMEOUT,
     * ends the trace as TIMEOUT and reports InternalTimeoutError; onLoaded and onFailed check
     * hasTimedOut so the callback does not hear from them after this.
     */
    private val timeoutJob: MediationAdTimeoutJob = MediationAdTimeoutJob(
        adConfiguration.timeout,
        {
            destroyAd()
            logger.logEvent(AdEvent.TIMEOUT, adConfiguration.toBundle())
            trace.stopTrace(adConfiguration.trace, AdTraceResult.TIMEOUT)
            callback.onFailure(AdError.InternalTimeoutError())
        }
    )

    /**
     * Set from the SDK's log callback, not from onClick, and readable from outside the adapter.
     */
    var requestId: String? = null
        private set
    private val logCallback = object : MomentoLogCallback {
        override fun onDebugEvent(eventName: String?, bundle: Bundle?, suffix: String?) {
            // do nothing
        }

        override fun onAdLogging(bundle: Bundle?, adLocation: String?) {
            bundle?.apply {
                // A missing event_name falls back to an empty string, so such bundles match no
                // branch.
                when (getString("event_name", "")) {
                    "mmt_ad_response" -> {
                        // Only the mmt_ad_response event updates requestId; if that bundle has no
                        // request_id the value becomes an empty string rather than null.
                        requestId = bundle.getString("request_id", "")
                    }
                }
            }
        }
    }

    /**
     * Read from the cache on first access, which is initAd during construction.
     */
    private val useGlide: Boolean by lazy {
        adConfigurationCache.momentoUseGlide
    }

    companion object {
        fun newInstance(
            context: Context,
            adConfiguration: AdConfiguration,
            logger: AdEventLogger,
            trace: AdTrace,
            callback: AdapterCallback
        ): Result<MomentoNativeAdapter> {
            // Any other size, or an invalid configuration, gives a failed Result with
            // InvalidAdConfigurationError and no view is created.
            val validSizes = listOf(
                AdSize.SIZE_320_24,
                AdSize.SIZE_320_32,
                AdSize.SIZE_320_50,
                AdSize.SIZE_320_80,
                AdSize.SIZE_320_100
            )
            return if (adConfiguration.isValid && adConfiguration.size in validSizes) {
                Result.success(
                    MomentoNativeAdapter(
                        context,
                        adConfiguration,
                        logger,
                        trace,
                        callback
                    )
                )
            } else {
                Result.failure(MediationAdException(AdError.InvalidAdConfigurationError()))
            }
        }
    }

    init {
        initAdViews()
    }

    private fun initAdViews() {
        // If the inflater cannot be obtained, nothing is inflated, no binder or native ad is
        // created and the view stays empty.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        getLayoutResId()?.also { layoutResId ->
            val adContainer = inflater?.inflate(layoutResId, this, false)
            adContainer?.let {
                val builder = NativeViewBinder.Builder(adContainer)
                    .titleTextViewId(R.id.tv_title)
                    .logoImageId(R.id.iv_icon)
                    .mainImageId(R.id.iv_main_image)
                    .textTextViewId(R.id.tv_description)
                    .adInfoImageId(R.id.iv_info)

                // Only the 50, 80 and 100 sizes bind a call-to-action button; the 24 and 32
                // layouts get no button binding.
                if (hasCTAButton(adConfiguration.size)) {
                    builder.callToActionButtonId(R.id.tv_button)
                }

                binder = builder.build()
                // Must run after binder is assigned, because initAd passes the binder to the new
                // ad.
                initAd()
                addView(adContainer)
            }
        }
    }

    @LayoutRes
    private fun getLayoutResId(): Int? {
        return when (adConfiguration.size) {
            AdSize.SIZE_320_24 -> {
                R.layout.layout_momento_native_24
            }

            AdSize.SIZE_320_32 -> {
                R.layout.layout_momento_native_32
            }

            AdSize.SIZE_320_50 -> {
                R.layout.layout_momento_native_50
            }

            AdSize.SIZE_320_80 -> {
                R.layout.layout_momento_native_80
            }

            AdSize.SIZE_320_100 -> {
                R.layout.layout_momento_native_100
            }
        }
    }

    private fun hasCTAButton(size: AdSize): Boolean {
        return listOf(AdSize.SIZE_320_50, AdSize.SIZE_320_80, AdSize.SIZE_320_100).contains(size)
    }

    @get:SuppressLint("PotentialBehaviorOverride")
    override val view: View get() = this

    override fun loadAd() {
        // Does nothing if nativeAd is null, for example after destroyAd.
        nativeAd?.loadAd()

        // request
        timeoutJob.start()
        logger.logEvent(AdEvent.REQUEST, adConfiguration.toBundle())
        trace.startTrace(adConfiguration.trace)
    }

    /**
     * Stopping the timeout first keeps the timeout action from firing after the ad is gone; the
     * view is hidden and the ad released.
     */
    override fun destroyAd() {
        timeoutJob.stop()
        visibility = View.GONE
        nativeAd?.destroy()
        nativeAd = null
    }

    private fun initAd() {
        nativeAd = MomentoNative(
            context,
            adConfiguration.unitId,
            this,
            null
        ).apply {
            setLogCallback(logCallback)
            setUseGlide(useGlide)
            // The binder is null only when no layout was inflated.
            binder?.also { setNativeViewBinder(it) }
        }
    }

    override fun onLoaded() {
        // timeout 이후에 호출된 경우 무시
        if (timeoutJob.hasTimedOut) {
            return
        }

        // onSuccess
        timeoutJob.stop()
        logger.logEvent(AdEvent.IMPRESSION, adConfiguration.toBundle())
        trace.stopTrace(adConfiguration.trace, AdTraceResult.SUCCESS)
        callback.onSuccess(this)
    }

    /**
     * Tears the ad down before reporting, so the view is hidden when the callback runs.
     */
    override fun onFailed(error: MomentoError?) {
        // timeout 이후에 호출된 경우 무시
        if (timeoutJob.hasTimedOut) {
            return
        }

        // onFailure
        timeoutJob.stop()
        destroyAd()
        // A null SDK error yields a failure error whose code and message are both null.
        val adError = AdError.AdLoadFailureError(error?.code, error?.message)

        logger.logEvent(AdEvent.FAILED, adConfiguration.toFailedEventBundle(adError))
        trace.stopTrace(adConfiguration.trace, AdTraceResult.FAIL)
        callback.onFailure(adError)
    }

    /**
     * Uses the id the SDK passes with the click, not the requestId captured from the log callback.
     */
    override fun onClick(requestId: String?) {
        logger.logEvent(AdEvent.CLICK, adConfiguration.toClickEventBundle(requestId))
    }

    override fun onShow() {
        // do nothing
    }
}
