/*
 * Shows a Nimbus banner inside this FrameLayout and reports the result through AdapterCallback.
 * The request is built lazily as a 320x50 banner whose bid floor comes from the configuration
 * cache, truncated to cents. loadAd hands the request to NimbusAdManager with this view as the
 * container and listener, then starts a timeout job. onAdRendered keeps the controller and either
 * discards it, if the timeout or destroyAd came first, or subscribes to its events. A LOADED event
 * reports success and a CLICKED event is logged; onError reports failure unless the timeout
 * already has.
 */
package com.dalritix.mediation.ad.adapter.nimbus

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import com.adsbynimbus.NimbusAdManager
import com.adsbynimbus.NimbusError
import com.adsbynimbus.openrtb.request.Format
import com.adsbynimbus.render.AdController
import com.adsbynimbus.request.NimbusRequest
import com.adsbynimbus.request.NimbusResponse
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
import com.dalritix.mediation.domain.model.MediationAdException
import com.dalritix.mediation.domain.repository.AdConfigurationCache
import com.dalritix.mediation.utils.AdBundleExtensions.toBundle
import com.dalritix.mediation.utils.AdBundleExtensions.toClickEventBundle
import com.dalritix.mediation.utils.AdBundleExtensions.toFailedEventBundle

@SuppressLint("ViewConstructor")
class NimbusBannerAdapter private constructor(
    private val context: Context,
    override val adConfiguration: AdConfiguration,
    private val logger: AdEventLogger,
    private val trace: AdTrace,
    private val callback: AdapterCallback,
    private val adConfigurationCache: AdConfigurationCache = AdConfigurationCacheImpl()
) : FrameLayout(context), AdAdapter, NimbusAdManager.Listener, AdController.Listener {

    /**
     * On expiry this destroys the ad, logs TIMEOUT, ends the trace as TIMEOUT and reports
     * InternalTimeoutError.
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

    private var nimbusController: AdController? = null
    /**
     * Set by destroyAd so a controller rendered afterwards is torn down in onAdRendered instead of
     * shown.
     */
    private var isDestroyed: Boolean = false

    /**
     * Read once at construction, with 0.3 passed to the cache as the default.
     */
    private val bidFloor = adConfigurationCache.getNimbusBidFloor(NIMBUS_BIDFLOOR_DEFAULT)

    private val request: NimbusRequest by lazy {
        NimbusRequest.forBannerAd(adConfiguration.unitId, Format.BANNER_320_50).also {
            it.setBannerFloor(bidFloor)
        }
    }

    private fun NimbusRequest.getBannerFloor(): Float {
        // Reads the floor from the first impression's banner and gives 0 when that impression has
        // no banner.
        return request.imp[0].banner?.bidfloor ?: 0F
    }

    private fun NimbusRequest.setBannerFloor(floor: Float) {
        // 센트 단위로 버림
        request.imp[0].banner?.bidfloor = (floor * 100).toInt() / 100.0f
    }

    companion object {
        private const val NIMBUS_BIDFLOOR_DEFAULT = 0.3f

        fun newInstance(
            context: Context,
            adConfiguration: AdConfiguration,
            logger: AdEventLogger,
            trace: AdTrace,
            callback: AdapterCallback
        ): Result<NimbusBannerAdapter> {
            return if (adConfiguration.isValid) {
                Result.success(
                    NimbusBannerAdapter(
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

    @get:SuppressLint("PotentialBehaviorOverride")
    override val view: View get() = this

    override fun loadAd() {
        // This adapter is both the ViewGroup the banner renders into and the listener for its
        // response, render and error.
        NimbusAdManager().showAd(request, this, this)
        timeoutJob.start()
        logger.logEvent(AdEvent.REQUEST, adConfiguration.toBundle())
        trace.startTrace(adConfiguration.trace)
    }

    override fun destroyAd() {
        timeoutJob.stop()
        visibility = View.GONE
        // The controller is stopped, hidden and destroyed, then dropped so a second call does
        // nothing to it.
        nimbusController?.also {
            it.stop()
            it.view?.visibility = View.GONE
            it.destroy()
            nimbusController = null
        }
        isDestroyed = true
    }

    override fun onAdEvent(adEvent: com.adsbynimbus.render.AdEvent) {
        // Events other than LOADED and CLICKED are ignored.
        if (adEvent == com.adsbynimbus.render.AdEvent.LOADED) {
            // loaded
            timeoutJob.stop()
            logger.logEvent(AdEvent.IMPRESSION, adConfiguration.toBundle())
            trace.stopTrace(adConfiguration.trace, AdTraceResult.SUCCESS)
            callback.onSuccess(this)
        } else if (adEvent == com.adsbynimbus.render.AdEvent.CLICKED) {
            // click
            logger.logEvent(AdEvent.CLICK, adConfiguration.toClickEventBundle())
        }
    }

    override fun onAdRendered(controller: AdController) {
        // Stored before the check so that destroyAd below can stop and destroy this controller.
        nimbusController = controller
        if (timeoutJob.hasTimedOut || isDestroyed) {
            // timeout 또는 destroy 이후 렌더링이 완료된 경우 정리
            destroyAd()
            return
        }
        // Registering here is what routes LOADED and CLICKED to onAdEvent, so a controller
        // discarded above never reports success.
        controller.listeners.add(this)
        // Centers the banner horizontally and lets its height follow its content inside this
        // FrameLayout.
        controller.view?.updateLayoutParams<LayoutParams> {
            gravity = Gravity.CENTER_HORIZONTAL
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    override fun onAdResponse(nimbusResponse: NimbusResponse) {
        // do nothing
    }

    override fun onError(error: NimbusError) {
        // Runs the listener interface's own onError before the adapter's handling.
        super<NimbusAdManager.Listener>.onError(error)
        if (timeoutJob.hasTimedOut) {
            return
        }

        // onFailure
        timeoutJob.stop()
        destroyAd()
        // Only the message is kept; the error code is reported as null.
        val adError = AdError.AdLoadFailureError(null, error.message)

        logger.logEvent(AdEvent.FAILED, adConfiguration.toFailedEventBundle(adError))
        trace.stopTrace(adConfiguration.trace, AdTraceResult.FAIL)
        callback.onFailure(adError)
    }
}
