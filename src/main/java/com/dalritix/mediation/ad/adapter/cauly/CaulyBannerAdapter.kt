/*
 * Adapts a Cauly banner to the mediation AdAdapter contract as a FrameLayout that the host can
 * place. Construction builds a CaulyAdBannerView subclass that logs clicks, ad info for a fixed
 * 320x100 banner, and a listener that turns SDK results into callback reports. loadAd passes this
 * layout to the banner's load call and starts a timeout job, a REQUEST log and a trace. The
 * listener's onReceiveAd or onFailedToReceiveAd, or the timeout, ends the trace and reports the
 * outcome. Both listener methods check hasTimedOut first, so a late SDK result is dropped once the
 * timeout has reported.
 */
package com.dalritix.mediation.ad.adapter.cauly

import android.content.Context
import android.view.View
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
import com.fsn.cauly.CaulyAdBannerView
import com.fsn.cauly.CaulyAdBannerViewListener
import com.fsn.cauly.CaulyAdInfoBuilder

/**
 * The private constructor forces creation through newInstance, and the view property returns this
 * layout itself.
 */
internal class CaulyBannerAdapter private constructor(
    private val context: Context,
    override val adConfiguration: AdConfiguration,
    private val logger: AdEventLogger,
    private val trace: AdTrace,
    private val callback: AdapterCallback
) : FrameLayout(context), AdAdapter {
    companion object {
        fun newInstance(
            context: Context,
            adConfiguration: AdConfiguration,
            logger: AdEventLogger,
            trace: AdTrace,
            callback: AdapterCallback
        ): Result<AdAdapter> {
            // An invalid configuration comes back as a failed Result carrying
            // InvalidAdConfigurationError, so no banner is built.
            return if (adConfiguration.isValid) {
                Result.success(
                    CaulyBannerAdapter(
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

    override val view: View
        get() = this

    /**
     * Both are created in initView and set to null by destroyAd, so every later use goes through a
     * safe call.
     */
    private var adView: CaulyAdBannerView? = null
    private var listener: CaulyAdBannerViewListener? = null
    /**
     * Unless a listener result stops it within adConfiguration.timeout milliseconds, it tears down
     * the banner, logs TIMEOUT, ends the trace with TIMEOUT and reports InternalTimeoutError.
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
        // Clicks are logged by overriding the view's onClickAd after calling super, since the
        // listener's onClickAd is a no-op.
        adView = object : CaulyAdBannerView(context) {
            override fun onClickAd() {
                super.onClickAd()
                logger.logEvent(AdEvent.CLICK, adConfiguration.toClickEventBundle(null))
            }
        }
        // Requests a fixed 320x100 banner with no effect; the interval, reload and lock values go
        // to the SDK as given.
        val adInfo = CaulyAdInfoBuilder(adConfiguration.unitId).apply {
            banner_interval(false)
            reloadInterval(60)
            dynamicReloadInterval(false)
            enableLock(true)
            bannerHeight("Fixed")
            setBannerSize(320, 100)
            effect("None")
        }.build()
        listener = object : CaulyAdBannerViewListener {

            override fun onReceiveAd(adView: CaulyAdBannerView?, isChargeableAd: Boolean) {
                // A result that arrives after the timeout has fired is dropped, so the host does
                // not hear of success after the timeout failure.
                if (timeoutJob.hasTimedOut) return
                timeoutJob.stop()
                logger.logEvent(AdEvent.IMPRESSION, adConfiguration.toBundle())
                trace.stopTrace(adConfiguration.trace, AdTraceResult.SUCCESS)
                // The host is told of success before the banner is shown through the view the SDK
                // passed in.
                callback.onSuccess(this@CaulyBannerAdapter)
                adView?.show()
            }

            override fun onFailedToReceiveAd(adView: CaulyAdBannerView?, errorCode: Int, errorMessage: String?) {
                if (timeoutJob.hasTimedOut) return
                timeoutJob.stop()
                // The banner is torn down before the failure is logged and reported.
                destroyAd()
                val adError = AdError.AdLoadFailureError(errorCode, errorMessage)
                logger.logEvent(AdEvent.FAILED, adConfiguration.toFailedEventBundle(adError))
                trace.stopTrace(adConfiguration.trace, AdTraceResult.FAIL)
                callback.onFailure(adError)
            }

            // These SDK events are no-ops, including the SDK's own onTimeout; load timeouts are
            // handled by timeoutJob.
            override fun onCloseLandingScreen(adView: CaulyAdBannerView?) = Unit

            override fun onClickAd(adView: CaulyAdBannerView?) = Unit

            override fun onShowLandingScreen(adView: CaulyAdBannerView?) = Unit

            override fun onTimeout(adView: CaulyAdBannerView?, message: String?) = Unit
        }
        adView?.apply {
            setAdInfo(adInfo)
            setShowPreExpandableAd(true)
            setAdViewListener(listener)
        }
    }

    override fun loadAd() {
        // Passes this layout to the SDK load call; each call also starts the timer, logs REQUEST
        // and starts the trace that a listener result or the timeout ends.
        adView?.load(context, this)
        timeoutJob.start()
        logger.logEvent(AdEvent.REQUEST, adConfiguration.toBundle())
        trace.startTrace(adConfiguration.trace)
    }

    /**
     * Stops the timer, hides this layout and releases the banner; adView becomes null, so a
     * repeated call does not destroy it again.
     */
    override fun destroyAd() {
        timeoutJob.stop()
        visibility = GONE
        adView?.destroy()
        adView = null
        listener = null
    }
}
