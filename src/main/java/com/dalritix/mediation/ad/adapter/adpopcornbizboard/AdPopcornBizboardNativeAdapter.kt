/*
 * Wraps an AdPopcorn SSP native ad, set to bizboard mode, as a mediation adapter view.
 * Construction inflates a layout, finds the native ad view in it, and binds the placement, this
 * listener and an AdFit binder to it. loadAd sends the SDK request and starts a timeout job, a
 * REQUEST log and a trace. The SDK success or failure callback, or the timeout, then stops the
 * trace and reports to the AdapterCallback. The timeout job's hasTimedOut flag is shared state
 * that stops a late SDK callback from reporting after a timeout.
 */
package com.dalritix.mediation.ad.adapter.adpopcornbizboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.LayoutRes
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
import com.dalritix.mediation.utils.AdClickWrapperLayout
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.binder.AdFitViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener

/**
 * The adapter is both the view handed to the host (view returns this) and its own SDK listener,
 * and the private constructor forces creation through newInstance.
 */
internal class AdPopcornBizboardNativeAdapter private constructor(
    private val context: Context,
    override val adConfiguration: AdConfiguration,
    private val logger: AdEventLogger,
    private val trace: AdTrace,
    private val callback: AdapterCallback
) :
    AdClickWrapperLayout(context), AdAdapter, INativeAdEventCallbackListener {
    companion object {
        fun newInstance(
            context: Context,
            adConfiguration: AdConfiguration,
            logger: AdEventLogger,
            trace: AdTrace,
            callback: AdapterCallback
        ): Result<AdAdapter> {
            // An invalid configuration returns a failed Result holding InvalidAdConfigurationError
            // instead of throwing, so no view is built and no request is made.
            return if (adConfiguration.isValid) {
                Result.success(
                    AdPopcornBizboardNativeAdapter(
                        context = context,
                        adConfiguration = adConfiguration,
                        logger = logger,
                        trace = trace,
                        callback = callback
                    )
                )
            } else {
                Result.failure(MediationAdException(AdError.InvalidAdConfigurationError()))
            }
        }
    }

    /**
     * Both are null before initView succeeds and after destroyAd, so every use goes through a safe
     * call.
     */
    private var adView: AdPopcornSSPNativeAd? = null
    private var bizboardBinder: AdFitViewBinder? = null

    /**
     * Fires unless an SDK callback stops it within adConfiguration.timeout milliseconds; it tears
     * the ad down first, then logs TIMEOUT, ends the trace with TIMEOUT and reports
     * InternalTimeoutError.
     */
    private val timeoutJob: MediationAdTimeoutJob = MediationAdTimeoutJob(
        timeoutMillis = adConfiguration.timeout,
        onTimeout = {
            destroyAd()
            logger.logEvent(AdEvent.TIMEOUT, adConfiguration.toBundle())
            trace.stopTrace(adConfiguration.trace, AdTraceResult.TIMEOUT)
            callback.onFailure(AdError.InternalTimeoutError())
        }
    )

    init {
        initView()
    }

    private fun initView() {
        // The safe cast and the safe call on inflate mean a missing inflater leaves the adapter
        // empty, with adView null, instead of throwing.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        inflater?.inflate(getLayoutResId(), this, false)?.let { layout ->
            adView = layout.findViewById(R.id.adpopcornNativeAd) as? AdPopcornSSPNativeAd
            // initAd runs right after the lookup and before the layout is attached; if no
            // AdPopcornSSPNativeAd was found, it only creates the binder.
            initAd()
            addView(layout)
        }
    }

    @LayoutRes
    private fun getLayoutResId(): Int = R.layout.layout_adpopcorn_bizboard_native_100

    private fun initAd() {
        // The binder targets the adFitNativeAdView child and marks the ad as bizboard.
        bizboardBinder = AdFitViewBinder.Builder(R.id.adFitNativeAdView)
            .bizBoardAd(true)
            .build()
        adView?.apply {
            setPlacementId(adConfiguration.unitId)
            // Registering this adapter routes SDK load results to onNativeAdLoadSuccess and
            // onNativeAdLoadFailed below.
            setNativeAdEventCallbackListener(this@AdPopcornBizboardNativeAdapter)
            setAdFitViewBinder(bizboardBinder)
        }
    }

    override val view: View
        get() = this

    /**
     * Each call sends a request, arms the timeout, logs REQUEST and starts the trace that one of
     * the outcomes below then ends.
     */
    override fun loadAd() {
        adView?.loadAd()
        timeoutJob.start()
        logger.logEvent(AdEvent.REQUEST, adConfiguration.toBundle())
        trace.startTrace(adConfiguration.trace)
    }

    /**
     * Hides the view, cancels the timer and releases the SDK view; adView is released once and
     * then null, so a repeated call skips the SDK destroy.
     */
    override fun destroyAd() {
        visibility = GONE
        timeoutJob.stop()
        adView?.destroy()
        bizboardBinder = null
        adView = null
    }

    override fun onNativeAdLoadSuccess() {
        // A result that arrives after the timeout has already reported failure is ignored, so the
        // host does not get a success after that failure.
        if (timeoutJob.hasTimedOut) return
        timeoutJob.stop()
        // Success is logged as IMPRESSION at load time, while the SDK's own onImpression stays a
        // no-op.
        logger.logEvent(AdEvent.IMPRESSION, adConfiguration.toBundle())
        trace.stopTrace(adConfiguration.trace, AdTraceResult.SUCCESS)
        callback.onSuccess(this)
    }

    override fun onNativeAdLoadFailed(error: SSPErrorCode?) {
        if (timeoutJob.hasTimedOut) return
        timeoutJob.stop()
        // The ad is torn down before reporting, so the host receives the failure with this view
        // already hidden.
        destroyAd()
        // A null SSPErrorCode gives an error with a null code and message.
        val adError = AdError.AdLoadFailureError(
            code = error?.errorCode,
            message = error?.errorMessage
        )
        logger.logEvent(AdEvent.FAILED, adConfiguration.toFailedEventBundle(adError))
        trace.stopTrace(adConfiguration.trace, AdTraceResult.FAIL)
        callback.onFailure(adError)
    }

    /**
     * These SDK events are no-ops; clicks are counted in onClickWrapperClicked instead.
     */
    override fun onAdHidden() = Unit

    override fun onClicked() = Unit

    override fun onImpression() = Unit

    /**
     * Logs CLICK, building the click bundle with a null argument.
     */
    override fun onClickWrapperClicked() {
        logger.logEvent(AdEvent.CLICK, adConfiguration.toClickEventBundle(null))
    }
}
