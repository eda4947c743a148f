/*
 * Wraps an Admixer native ad view in a FrameLayout adapter that the mediation layer can load, show
 * and destroy. Construction builds a view binder from layout ids, creates the SDK view with its
 * own load timer disabled, and registers this class as the SDK listener. loadAd starts the SDK
 * load, the adapter's own timeout job, a REQUEST log and a trace. Success is not taken from
 * onReceivedAd: it is detected when the inflated native layout is added inside the SDK's view.
 * Failure, timeout and success each end the trace, and the hasTimedOut checks keep a late SDK
 * callback from reporting a second result.
 */
package com.dalritix.mediation.ad.adapter.admixer

import android.content.Context
import android.view.View
import android.view.ViewGroup.OnHierarchyChangeListener
import android.widget.FrameLayout
import com.dalritix.mediation.R
import com.dalritix.mediation.ad.adapter.core.AdAdapter
import com.dalritix.mediation.ad.adapter.core.AdapterCallback
import com.dalritix.mediation.ad.mediation.MediationAdTimeoutJob
import com.dalritix.mediation.analytics.AdEvent
import com.dalritix.mediation.analytics.AdEventLogger
import com.dalritix.mediation.analytics.AdTrace
import com.dalritix.mediation.analytics.AdTraceResult
import com.dalritix.mediation.domain.model.AdConfiguration
import com.dalritix.mediation.domain.model.AdError
import com.dalritix.mediation.domain.model.MediationAdException
import com.dalritix.mediation.utils.AdBundleExtensions.toBundle
import com.dalritix.mediation.utils.AdBundleExtensions.toClickEventBundle
import com.dalritix.mediation.utils.AdBundleExtensions.toFailedEventBundle
import com.nasmedia.admixer.ads.AdInfo
import com.nasmedia.admixer.ads.AdListener
import com.nasmedia.admixer.common.AdMixer
import com.nasmedia.admixer.common.core.AXAdNativeView
import com.nasmedia.admixer.common.nativeads.NativeAdViewBinder

/**
 * Private so that instances come only from newInstance, which rejects invalid configurations
 * first.
 */
class AdmixerNativeAdapter private constructor(
    private val context: Context,
    override val adConfiguration: AdConfiguration,
    private val logger: AdEventLogger,
    private val trace: AdTrace,
    private val callback: AdapterCallback,
) : FrameLayout(context), AdAdapter, AdListener {
    /**
     * On timeout this reports failure without destroying the view; any later SDK failure or load
     * detection then returns early because hasTimedOut is set.
     */
    private val timeoutJob: MediationAdTimeoutJob = MediationAdTimeoutJob(
        timeoutMillis = adConfiguration.timeout,
        onTimeout = {
            logger.logEvent(AdEvent.TIMEOUT, adConfiguration.toBundle())
            trace.stopTrace(adConfiguration.trace, AdTraceResult.TIMEOUT)
            callback.onFailure(AdError.InternalTimeoutError())
        }
    )

    /**
     * Set in initAd and cleared in destroyAd; callers use ?. so SDK calls are skipped after
     * destruction.
     */
    private var adView: AdmixerNoTimeoutNativeAdView? = null
    private var viewBinder: NativeAdViewBinder? = null

    init {
        initAdViews()
    }

    private fun getLayoutResId(): Int = R.layout.layout_admixer_native_100

    /**
     * Order matters: viewBinder must exist before initAd passes it to the SDK view, and addView
     * needs the adView that initAd creates.
     */
    private fun initAdViews() {
        viewBinder = NativeAdViewBinder.Builder(getLayoutResId())
            .setIconImageId(R.id.iv_icon)
            .setTitleId(R.id.tv_title)
            .setDescriptionId(R.id.tv_description)
            .setMainViewId(R.id.iv_main)
            .setCtaId(R.id.btn_call_to_action)
            .build()

        initAd()
        addView(adView)
    }

    override val view: View get() = this

    private fun initAd() {
        // The unit id is registered with the AdMixer singleton before the AdInfo for the same unit
        // is built.
        AdMixer.getInstance().setAdUnit(adConfiguration.unitId)
        val admixerAdInfo = AdInfo.Builder(adConfiguration.unitId).isRetry(false).build()
        adView = AdmixerNoTimeoutNativeAdView(context).apply {
            setAdInfo(admixerAdInfo)
            setViewBinder(viewBinder)
            setAdViewListener(this@AdmixerNativeAdapter)
            // Two-level listener: the outer one waits for the SDK to add an AXAdNativeView child
            // and ignores any other child, then installs an inner listener on it; the inner one
            // treats the arrival of the child with id cl_admixer_native as the rendered ad and
            // calls onAdLoaded.
            setOnHierarchyChangeListener(object : OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View?, child: View?) {
                    ((child as? AXAdNativeView) ?: return).setOnHierarchyChangeListener(object :
                        OnHierarchyChangeListener {
                        override fun onChildViewAdded(parent: View?, child: View?) {
                            @Suppress("KotlinConstantConditions")
                            if ((child != null) && (child.id == R.id.cl_admixer_native)) {
                                onAdLoaded()
                            }
                        }

                        override fun onChildViewRemoved(parent: View?, child: View?) = Unit
                    })
                }

                override fun onChildViewRemoved(parent: View?, child: View?) = Unit
            })
        }
    }

    /**
     * stopAndLoad cancels any load in progress before requesting again; the timer starts only
     * after the request is issued.
     */
    override fun loadAd() {
        adView?.stopAndLoad()
        timeoutJob.start()
        logger.logEvent(AdEvent.REQUEST, adConfiguration.toBundle())
        trace.startTrace(adConfiguration.trace)
    }

    /**
     * Also used on the failure path. It hides the adapter and releases the SDK view but leaves the
     * adapter attached to its parent.
     */
    override fun destroyAd() {
        timeoutJob.stop()
        visibility = GONE
        adView?.onDestroy()
        adView = null
        viewBinder = null
    }

    /**
     * Ignored because success is signalled by the hierarchy listener once the layout is actually
     * added.
     */
    override fun onReceivedAd(obj: Any?) = Unit
    override fun onFailedToReceiveAd(obj: Any?, code: Int, message: String?) {
        // After a timeout, failure has already been reported, so a late SDK failure is dropped.
        if (timeoutJob.hasTimedOut) return

        timeoutJob.stop()
        // The view is released before the failure is logged and passed to the callback.
        destroyAd()
        val error = AdError.AdLoadFailureError(code, message)
        logger.logEvent(
            AdEvent.FAILED,
            adConfiguration.toFailedEventBundle(error)
        )
        trace.stopTrace(adConfiguration.trace, AdTraceResult.FAIL)
        callback.onFailure(error)
    }

    /**
     * Only CLICK is logged; every other SDK event, and a null event, is ignored.
     */
    override fun onEventAd(obj: Any?, adEvent: com.nasmedia.admixer.ads.AdEvent?) {
        if (adEvent == com.nasmedia.admixer.ads.AdEvent.CLICK) {
            logger.logEvent(
                AdEvent.CLICK,
                adConfiguration.toClickEventBundle(null)
            )
        }
    }

    /**
     * Reached from the inner hierarchy listener; it reports success once the ad layout appears,
     * unless the timeout has already fired.
     */
    internal fun onAdLoaded() {
        if (timeoutJob.hasTimedOut) return

        timeoutJob.stop()
        logger.logEvent(AdEvent.IMPRESSION, adConfiguration.toBundle())
        trace.stopTrace(adConfiguration.trace, AdTraceResult.SUCCESS)
        callback.onSuccess(this@AdmixerNativeAdapter)
    }

    companion object {
        /**
         * Returns a failed Result and creates no view when the configuration is invalid.
         */
        fun newInstance(
            context: Context,
            adConfiguration: AdConfiguration,
            logger: AdEventLogger,
            trace: AdTrace,
            callback: AdapterCallback,
        ): Result<AdmixerNativeAdapter> =
            if (!adConfiguration.isValid) {
                Result.failure(MediationAdException(AdError.InvalidAdConfigurationError()))
            } else {
                Result.success(
                    AdmixerNativeAdapter(
                        context = context,
                        adConfiguration = adConfiguration,
                        logger = logger,
                        trace = trace,
                        callback = callback,
                    )
                )
            }
    }
}
