/*
 * Wraps an AdMob native ad in a FrameLayout that callers show directly, for four fixed sizes.
 * newInstance checks the configuration and size, and the constructor inflates the layout for that
 * size and builds the AdLoader. loadAd then sends one request and starts the timeout, a request
 * event and a trace. The delivered NativeAd is bound into the inflated NativeAdView, and the
 * listener reports success or failure to the callback. The isDestroyed flag and
 * timeoutJob.hasTimedOut make callbacks that arrive after destroyAd or a timeout do nothing, so
 * the callback hears at most one outcome from the listener or the timeout.
 */
package com.dalritix.mediation.ad.adapter.admob

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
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
import com.dalritix.mediation.domain.model.AdSize
import com.dalritix.mediation.domain.model.MediationAdException
import com.dalritix.mediation.utils.AdBundleExtensions.toBundle
import com.dalritix.mediation.utils.AdBundleExtensions.toClickEventBundle
import com.dalritix.mediation.utils.AdBundleExtensions.toFailedEventBundle
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * The constructor is private, so an instance can only come from newInstance after its size and
 * validity checks.
 */
internal class AdMobNativeAdapter private constructor(
    private val context: Context,
    override val adConfiguration: AdConfiguration,
    private val logger: AdEventLogger,
    private val trace: AdTrace,
    private val callback: AdapterCallback,
) : FrameLayout(context), AdAdapter {

    companion object {
        fun newInstance(
            context: Context,
            adConfiguration: AdConfiguration,
            logger: AdEventLogger,
            trace: AdTrace,
            callback: AdapterCallback,
        ): Result<AdMobNativeAdapter> {
            // These are the same four sizes getLayoutId maps to a layout, so an adapter built here
            // always has a layout id.
            val supportedSizes = listOf(
                AdSize.SIZE_320_32,
                AdSize.SIZE_320_80,
                AdSize.SIZE_320_100,
                AdSize.SIZE_320_50,
            )
            if (adConfiguration.isValid && adConfiguration.size in supportedSizes) {
                return Result.success(AdMobNativeAdapter(context, adConfiguration, logger, trace, callback))
            } else {
                return Result.failure(MediationAdException(AdError.InvalidAdConfigurationError()))
            }
        }
    }

    private var adView: NativeAdView? = null
    private var adLoader: AdLoader? = null
    private var nativeAd: NativeAd? = null
    private var isDestroyed = false
    /**
     * On timeout the ad is destroyed first, so a later forNativeAd sees isDestroyed and onAdLoaded
     * or onAdFailedToLoad see hasTimedOut and return before reporting a second result.
     */
    private val timeoutJob = MediationAdTimeoutJob(adConfiguration.timeout) {
        destroyAd()
        logger.logEvent(AdEvent.TIMEOUT, adConfiguration.toBundle())
        trace.stopTrace(adConfiguration.trace, AdTraceResult.TIMEOUT)
        callback.onFailure(AdError.InternalTimeoutError())
    }

    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        val layoutId = getLayoutId()
        // Without a layout id neither the view nor the loader exists, so loadAd sends no request
        // and only the timeout can end the load.
        if (layoutId != null) {
            // Inflating with attachToRoot false still takes layout params from this FrameLayout;
            // addView attaches it afterwards.
            adView = layoutInflater?.inflate(layoutId, this, false) as? NativeAdView
            initAdLoader()
            addView(adView)
        }
    }

    private fun initAdLoader() {
        adLoader = AdLoader.Builder(context, adConfiguration.unitId)
            .forNativeAd {
                // An ad that arrives after destroyAd is released at once instead of being bound to
                // a view that no longer exists.
                if (isDestroyed) {
                    it.destroy()
                    return@forNativeAd
                }
                // Releases any earlier ad before keeping the new one, so only one NativeAd is held
                // at a time.
                nativeAd?.destroy()
                nativeAd = it
                bindAdView(it)
            }
            .withAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    // Success is reported only once and only while the adapter is alive; stopping
                    // the timeout first keeps it from also firing a failure.
                    if (timeoutJob.hasTimedOut || isDestroyed) {
                        return
                    }

                    timeoutJob.stop()
                    logger.logEvent(AdEvent.IMPRESSION, adConfiguration.toBundle())
                    trace.stopTrace(adConfiguration.trace, AdTraceResult.SUCCESS)
                    callback.onSuccess(this@AdMobNativeAdapter)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    // A failure after the timeout has already reported one is ignored.
                    if (timeoutJob.hasTimedOut) {
                        return
                    }

                    timeoutJob.stop()
                    // Hides the view and releases the loader and any ad before the failure is
                    // logged and passed on.
                    destroyAd()
                    val adError = AdError.AdLoadFailureError(error.code, error.message)
                    logger.logEvent(
                        AdEvent.FAILED,
                        adConfiguration.toFailedEventBundle(adError),
                    )
                    trace.stopTrace(adConfiguration.trace, AdTraceResult.FAIL)
                    callback.onFailure(adError)
                }

                override fun onAdClicked() {
                    logger.logEvent(AdEvent.CLICK, adConfiguration.toClickEventBundle())

                }
            }).apply {
                // Only the 50 and 32 sizes set options; for the other sizes the SDK's default
                // options apply.
                getNativeAdOptions()?.let {
                    withNativeAdOptions(it)
                }
            }.build()
    }

    /**
     * Each asset view is found by id, filled and registered on the NativeAdView; setNativeAd comes
     * last, after every view is assigned. A view missing from the layout is simply left unset.
     */
    private fun bindAdView(nativeAd: NativeAd) {
        adView?.apply {
            val iconImageView = this.findViewById<ImageView>(R.id.iv_icon)
            iconImageView?.setImageDrawable(nativeAd.icon?.drawable)
            this.iconView = iconImageView

            val ctaLayout = this.findViewById<FrameLayout>(R.id.fl_cta)
            ctaLayout?.findViewById<TextView>(R.id.tv_button)?.text = nativeAd.callToAction
            this.callToActionView = ctaLayout

            this.mediaView = this.findViewById<MediaView>(R.id.mv_main_image)
            // The MediaView adds its own children when the ad is set, so this listener adjusts
            // them as they appear: image children keep their aspect ratio and every child gets a
            // right margin of 1 pixel.
            this.mediaView?.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View?, child: View?) {
                    (child as? ImageView)?.adjustViewBounds = true
                    if (child != null) {
                        val params = child.layoutParams as FrameLayout.LayoutParams
                        params.rightMargin = 1
                        child.layoutParams = params
                    }
                }

                override fun onChildViewRemoved(parent: View?, child: View?) {
                    // do nothing
                }

            })

            val titleView = this.findViewById<TextView>(R.id.tv_title)
            titleView?.text = nativeAd.headline
            this.headlineView = titleView

            val descriptionView = this.findViewById<TextView>(R.id.tv_description)
            descriptionView?.text = nativeAd.body
            this.bodyView = descriptionView

            setNativeAd(nativeAd)
        }
    }

    /**
     * The adapter is itself the container that holds the NativeAdView, so callers add this object
     * to their layout.
     */
    override val view: View get() = this

    override fun loadAd() {
        adLoader?.loadAd(AdRequest.Builder().build())
        // The timeout starts after the request is sent and is stopped by whichever listener
        // callback or destroyAd comes first.
        timeoutJob.start()
        logger.logEvent(AdEvent.REQUEST, adConfiguration.toBundle())
        trace.startTrace(adConfiguration.trace)
    }

    /**
     * Stopping the timeout first keeps it from firing after teardown. Setting isDestroyed makes
     * later loads drop their ads, and clearing adLoader makes a later loadAd send no request.
     */
    override fun destroyAd() {
        timeoutJob.stop()
        visibility = GONE
        isDestroyed = true
        adLoader = null
        nativeAd?.let {
            it.destroy()
            nativeAd = null
        }
        adView?.let {
            it.destroy()
            adView = null
        }
    }

    @LayoutRes
    private fun getLayoutId(): Int? = when(adConfiguration.size) {
        AdSize.SIZE_320_100 -> R.layout.layout_admob_native_100
        AdSize.SIZE_320_80 -> R.layout.layout_admob_native_80
        AdSize.SIZE_320_50 -> R.layout.layout_admob_native_50
        AdSize.SIZE_320_32 -> R.layout.layout_admob_native_32
        else -> null
    }

    /**
     * For the two smallest layouts the AdChoices icon is placed in the bottom-right corner.
     */
    private fun getNativeAdOptions(): NativeAdOptions? = when (adConfiguration.size) {
        AdSize.SIZE_320_50, AdSize.SIZE_320_32 -> {
            NativeAdOptions.Builder()
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_RIGHT)
                .build()
        }
        else -> null
    }
}
