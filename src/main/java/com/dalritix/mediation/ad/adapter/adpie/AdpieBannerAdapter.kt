/*
 * Wraps an AdPie banner AdView in a FrameLayout that the mediation layer uses as an AdAdapter.
 * newInstance checks the configuration and builds the adapter, and its init creates the AdView and
 * adds it as a child. loadAd starts the SDK request, the timeout job, the REQUEST log and the
 * trace. The SDK listener callbacks or the timeout block then end the trace and report to the
 * AdapterCallback, and the listener callbacks do nothing once timeoutJob.hasTimedOut is true.
 */
package com.dalritix.mediation.ad.adapter.adpie

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewParent
import android.widget.FrameLayout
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
import com.gomfactory.adpie.sdk.AdPieError
import com.gomfactory.adpie.sdk.AdView

/**
 * This class is banner ad implementation with adpie
 */

@SuppressLint("ViewConstructor")
class AdpieBannerAdapter private constructor(
    context: Context,
    override val adConfiguration: AdConfiguration,
    private val logger: AdEventLogger,
    private val trace: AdTrace,
    private val callback: AdapterCallback,
) : FrameLayout(context), AdAdapter, AdView.AdListener {
    /**
     * Declared above the init block so its null initializer runs before initView assigns it;
     * declared below init, the initializer would reset it to null after the view was created.
     * destroyAd clears it, after which load and destroy calls on it do nothing.
     */
    private var adView: AdView? = null
    override val view: View
        get() = this
    /**
     * Null means no RecyclerView ancestor has been found; it is only ever set to true, so an
     * adapter outside a RecyclerView searches again on every attach.
     */
    private var isInRecyclerView: Boolean? = null
    /**
     * Timeout path: the ad is destroyed first, then TIMEOUT is logged, the trace ends with TIMEOUT
     * and the callback gets InternalTimeoutError.
     */
    private val timeoutJob: MediationAdTimeoutJob = MediationAdTimeoutJob(adConfiguration.timeout) {
        destroyAd()
        logger.logEvent(AdEvent.TIMEOUT, adConfiguration.toBundle())
        trace.stopTrace(adConfiguration.trace, AdTraceResult.TIMEOUT)
        callback.onFailure(AdError.InternalTimeoutError())
    }

    init {
        initView()
    }

    private fun initView() {
        adView = AdView(context).apply {
            setSlotId(adConfiguration.unitId)
            setScaleUp(true)
            setAdListener(this@AdpieBannerAdapter)
        }.also {
            addView(it)
        }
    }

    override fun loadAd() {
        adView?.load()
        timeoutJob.start()
        logger.logEvent(AdEvent.REQUEST, adConfiguration.toBundle())
        trace.startTrace(adConfiguration.trace)
    }

    override fun destroyAd() {
        timeoutJob.stop()
        setVisibility(GONE)
        adView?.destroy()
        adView = null
    }

    override fun onAdLoaded() {
        // An SDK result arriving after the timeout is dropped so the callback is not told a second
        // time.
        if (timeoutJob.hasTimedOut) return

        timeoutJob.stop()

        logger.logEvent(AdEvent.IMPRESSION, adConfiguration.toBundle())
        trace.stopTrace(adConfiguration.trace, AdTraceResult.SUCCESS)

        callback.onSuccess(this)
    }

    override fun onAdFailedToLoad(code: Int) {
        if (timeoutJob.hasTimedOut) return

        timeoutJob.stop()

        // The banner is hidden and its AdView released before the failure is reported; the AdPie
        // code is turned into a message for AdLoadFailureError.
        destroyAd()

        val error = AdError.AdLoadFailureError(code, AdPieError.getMessage(code))

        logger.logEvent(AdEvent.FAILED, adConfiguration.toFailedEventBundle(error))
        trace.stopTrace(adConfiguration.trace, AdTraceResult.FAIL)

        callback.onFailure(error)
    }

    /**
     * Clicks are only logged; no AdapterCallback method is called here.
     */
    override fun onAdClicked() {
        logger.logEvent(AdEvent.CLICK, adConfiguration.toClickEventBundle())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInRecyclerView == null) {
            setIsInRecyclerView()
        }
    }

    // Tells the AdPie view when one of its ancestors is a RecyclerView
    private fun setIsInRecyclerView() {
        var parentView: ViewParent? = parent
        while (parentView != null) {
            // Matches by simple class name only, so a RecyclerView subclass with another name is
            // not detected; the walk stops at the first match.
            if (parentView::class.java.simpleName == "RecyclerView") {
                isInRecyclerView = true
                adView?.setInRecyclerView(true)
                break
            }
            parentView = parentView.parent
        }
    }

    companion object {
        fun newInstance(
            context: Context,
            adConfiguration: AdConfiguration,
            logger: AdEventLogger,
            trace: AdTrace,
            callback: AdapterCallback,
        ): Result<AdAdapter> {
            // The constructor is private, so this check guards every instance; an invalid
            // configuration yields a failed Result instead of an adapter.
            if (!adConfiguration.isValid) {
                return Result
                    .failure(MediationAdException(AdError.InvalidAdConfigurationError()))
            }

            return Result
                .success(
                    AdpieBannerAdapter(
                        context = context,
                        adConfiguration = adConfiguration,
                        logger = logger,
                        trace = trace,
                        callback = callback,
                    ),
                )
        }
    }
}
