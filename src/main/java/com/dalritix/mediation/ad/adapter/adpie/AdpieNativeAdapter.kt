/*
 * Shows an AdPie native ad inside a FrameLayout by inflating one of three size-specific layouts
 * and filling its image and text views from the SDK's NativeAdData. newInstance rejects invalid
 * configurations and unsupported sizes, and init inflates the layout, finds the child views and
 * creates the NativeAd with this adapter as listener. loadAd starts the request, timer, REQUEST
 * log and trace. onAdLoaded binds the data and reports success, while onAdFailedToLoad or the
 * timeout block destroys the ad and reports failure.
 */
package com.dalritix.mediation.ad.adapter.adpie

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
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
import com.dalritix.mediation.domain.model.AdSize
import com.dalritix.mediation.domain.model.MediationAdException
import com.dalritix.mediation.utils.AdBundleExtensions.toBundle
import com.dalritix.mediation.utils.AdBundleExtensions.toClickEventBundle
import com.dalritix.mediation.utils.AdBundleExtensions.toFailedEventBundle
import com.dalritix.mediation.utils.GlideUtils.contextSafeGlide
import com.gomfactory.adpie.sdk.AdPieError
import com.gomfactory.adpie.sdk.NativeAd
import com.gomfactory.adpie.sdk.nativeads.NativeAdData
import com.gomfactory.adpie.sdk.nativeads.NativeAdView
import com.gomfactory.adpie.sdk.util.ReportUtil

@SuppressLint("ViewConstructor")
internal class AdpieNativeAdapter private constructor(
    context: Context,
    override val adConfiguration: AdConfiguration,
    private val logger: AdEventLogger,
    private val trace: AdTrace,
    private val callback: AdapterCallback,
) : FrameLayout(context), AdAdapter, NativeAd.AdListener {
    private var nativeAd: NativeAd? = null

    /**
     * These fields sit above the init block so their null initializers run first; declared below
     * it, they would wipe the views found by initAdViews.
     */
    private var mainImageView: ImageView? = null
    private var iconView: ImageView? = null
    private var titleView: TextView? = null
    private var descriptionView: TextView? = null

    override val view: View
        get() = this
    /**
     * The timeout path matches a load failure: destroy, log TIMEOUT, end the trace and report
     * InternalTimeoutError.
     */
    private val timeoutJob: MediationAdTimeoutJob = MediationAdTimeoutJob(adConfiguration.timeout) {
        destroyAd()
        logger.logEvent(AdEvent.TIMEOUT, adConfiguration.toBundle())
        trace.stopTrace(adConfiguration.trace, AdTraceResult.TIMEOUT)
        callback.onFailure(AdError.InternalTimeoutError())
    }

    init {
        initAdViews()
    }

    private fun initAdViews() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        // If the size has no layout or no inflater is found, initAd never runs and nativeAd stays
        // null, so the request call in loadAd does nothing.
        val layoutResId = getLayoutResId() ?: return
        // The layout is inflated with this as parent for its layout params but is attached only
        // after the views are found and the NativeAd is created.
        inflater
            ?.inflate(layoutResId, this, false)
            ?.also { view ->
                mainImageView = view.findViewById(R.id.iv_main_image)
                iconView = view.findViewById(R.id.iv_icon)
                titleView = view.findViewById(R.id.tv_title)
                descriptionView = view.findViewById(R.id.tv_description)
                initAd()
                addView(view)
            }
    }

    private fun getLayoutResId(): Int? {
        // Example: SIZE_320_50 selects layout_momento_native_50, and any size outside the three
        // branches yields null.
        return when (adConfiguration.size) {
            AdSize.SIZE_320_50 -> {
                R.layout.layout_momento_native_50
            }

            AdSize.SIZE_320_24 -> {
                R.layout.layout_momento_native_24
            }

            AdSize.SIZE_320_100 -> {
                R.layout.layout_momento_native_100
            }

            else -> {
                null
            }
        }
    }

    private fun initAd() {
        nativeAd =
            NativeAd(context, adConfiguration.unitId, null).apply {
                setSkipDownload(true)
                setAdListener(this@AdpieNativeAdapter)
            }
    }

    override fun loadAd() {
        nativeAd?.loadAd()

        timeoutJob.start()
        logger.logEvent(AdEvent.REQUEST, adConfiguration.toBundle())
        trace.startTrace(adConfiguration.trace)
    }

    override fun destroyAd() {
        timeoutJob.stop()
        setVisibility(GONE)
        nativeAd?.destroy()
        nativeAd = null
    }

    override fun onAdLoaded(nativeAdView: NativeAdView?) {
        // A result arriving after the timeout is ignored so the callback is told only once.
        if (timeoutJob.hasTimedOut) return

        timeoutJob.stop()

        // If the SDK passes no view or no data, nothing is bound but success is still logged and
        // reported.
        nativeAdView?.nativeAdData?.also {
            bindAd(adData = it)
        }

        logger.logEvent(AdEvent.IMPRESSION, adConfiguration.toBundle())
        trace.stopTrace(adConfiguration.trace, AdTraceResult.SUCCESS)

        callback.onSuccess(this)
    }

    override fun onAdFailedToLoad(code: Int) {
        if (timeoutJob.hasTimedOut) return

        timeoutJob.stop()

        // The ad is destroyed and the adapter hidden before AdLoadFailureError is built from the
        // AdPie code and its message.
        destroyAd()

        val error = AdError.AdLoadFailureError(code, AdPieError.getMessage(code))

        logger.logEvent(AdEvent.FAILED, adConfiguration.toFailedEventBundle(error))
        trace.stopTrace(adConfiguration.trace, AdTraceResult.FAIL)

        callback.onFailure(error)
    }

    override fun onAdShown() {
    }

    /**
     * Also called from the click listener set in bindAd.
     */
    override fun onAdClicked() {
        logger.logEvent(AdEvent.CLICK, adConfiguration.toClickEventBundle())
    }

    private fun bindAd(adData: NativeAdData) {
        // Images are fetched with Glide from the URLs in the ad data; when contextSafeGlide
        // returns null the image view is left unchanged.
        mainImageView?.also { imageView ->
            context.contextSafeGlide()
                ?.load(adData.mainImageUrl)
                ?.into(imageView)
        }

        iconView?.also { imageView ->
            context.contextSafeGlide()
                ?.load(adData.iconImageUrl)
                ?.into(imageView)
        }

        titleView?.text = adData.title

        descriptionView?.text = adData.description

        // Impression tracking URLs are sent each time data is bound, right after the views are
        // filled.
        ReportUtil.sendReport("NATIVE_IMPRESSION_TAG", adData.trackingImpUrls)

        // The whole adapter is the click target: each tap passes the ad link to the callback,
        // sends the click tracking URLs and logs CLICK.
        setOnClickListener {
            callback.onExternalLinkClick(url = adData.link)
            ReportUtil.sendReport("NATIVE_CLICK_TAG", adData.trackingClkUrls)
            onAdClicked()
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
            // These are exactly the sizes getLayoutResId maps to a layout, so an adapter built
            // here always gets its views; both lists must change together.
            val sizes = listOf(AdSize.SIZE_320_24, AdSize.SIZE_320_50, AdSize.SIZE_320_100)
            if (!adConfiguration.isValid || adConfiguration.size !in sizes) {
                return Result
                    .failure(MediationAdException(AdError.InvalidAdConfigurationError()))
            }

            return Result
                .success(
                    AdpieNativeAdapter(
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
