/*
 * Shows an ExelBid native ad at 320x50 or 320x100 inside a FrameLayout that the mediation layer
 * treats as an AdAdapter. newInstance checks the configuration. Construction then inflates the
 * layout for that size and binds its views to an ExelBidNative object. loadAd starts the SDK
 * request, the timeout, the REQUEST log and the trace. The SDK callbacks onLoaded and onFailed, or
 * the timeout block, then report exactly one success or failure. timeoutJob's hasTimedOut flag is
 * the shared state that lets the SDK callbacks ignore a result arriving after the timeout has
 * already reported failure.
 */
package com.dalritix.mediation.ad.adapter.exelbid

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
import com.dalritix.mediation.utils.AdBundleExtensions.toDebugEventBundle
import com.dalritix.mediation.utils.AdBundleExtensions.toFailedEventBundle
import com.onnuridmc.exelbid.ExelBidNative
import com.onnuridmc.exelbid.common.ExelBidError
import com.onnuridmc.exelbid.common.NativeAsset
import com.onnuridmc.exelbid.common.NativeViewBinder
import com.onnuridmc.exelbid.common.OnAdNativeListener

/**
 * ExelBid NativeAd Adapter
 */
class ExelBidNativeAdapter private constructor(
    private val context: Context,
    override val adConfiguration: AdConfiguration,
    private val logger: AdEventLogger,
    private val trace: AdTrace,
    private val callback: AdapterCallback,
) :
    FrameLayout(context), AdAdapter, OnAdNativeListener {

    companion object {
        /**
         * This is the only way to build the adapter. A valid configuration with SIZE_320_100
         * yields success, while SIZE_320_50 with an invalid configuration, or any other size,
         * yields a failure wrapping InvalidAdConfigurationError.
         */
        fun newInstance(
            context: Context,
            adConfiguration: AdConfiguration,
            logger: AdEventLogger,
            trace: AdTrace,
            callback: AdapterCallback
        ): Result<ExelBidNativeAdapter> {
            val supportedSizes = listOf(AdSize.SIZE_320_50, AdSize.SIZE_320_100)

            return if (adConfiguration.isValid && supportedSizes.contains(adConfiguration.size)) {
                Result.success(
                    ExelBidNativeAdapter(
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

    /**
     * These are assigned only when the inflated root is a ClickInterceptorLayout, and bindAd reads
     * them right after.
     */
    private lateinit var ivIcon: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvDescription: TextView
    private lateinit var ivMainImage: ImageView
    private lateinit var tvButton: TextView

    /**
     * This is null before bindAd and after destroyAd, so every SDK call goes through ?. and is
     * skipped in those states.
     */
    private var nativeAdView: ExelBidNative? = null

    /**
     * Runs only if the timeout elapses before stop() is called. It tears down the view, logs
     * TIMEOUT, closes the trace and reports InternalTimeoutError.
     */
    private val timeoutJob = MediationAdTimeoutJob(adConfiguration.timeout) {
        destroyAd()
        logger.logEvent(AdEvent.TIMEOUT, adConfiguration.toBundle())
        trace.stopTrace(adConfiguration.trace, AdTraceResult.TIMEOUT)
        callback.onFailure(AdError.InternalTimeoutError())
    }

    /**
     * Logs a debug event, and is wired through the layout's intercept hook so it runs after the
     * layout's own click listener.
     */
    private val clickListener: OnClickListener? by lazy {
        OnClickListener {
            logger.logEvent(AdEvent.DEBUG, adConfiguration.toDebugEventBundle("EXELBID_50_click_wrapper"))
        }
    }

    init {
        // timeoutJob is declared above this block, so it already exists when the view is built
        // here.
        initAdView()
    }

    private fun initAdView() {
        val inflater: LayoutInflater? =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater

        val layoutResId = getLayoutResId()
        if (layoutResId != null) {
            // The view is inflated with attachToRoot set to false and added by hand at the end,
            // only after binding succeeded.
            val adView: View? = inflater?.inflate(
                layoutResId,
                this,
                false
            )
            (adView as? ClickInterceptorLayout)?.let { nativeAdLayout ->
                nativeAdLayout.setOnInterceptClickListener { clickListener?.onClick(it) }

                // 아이콘
                ivIcon = nativeAdLayout.findViewById(R.id.ivIcon)
                // 광고 제목
                tvTitle = nativeAdLayout.findViewById(R.id.tvTitle)
                // 광고 설명
                tvDescription = nativeAdLayout.findViewById(R.id.tvDescription)
                // 메인 이미지
                ivMainImage = nativeAdLayout.findViewById(R.id.ivMainImage)
                // Click To Action
                tvButton = nativeAdLayout.findViewById(R.id.tvButton)

                // 광고 바인딩
                bindAd(nativeAdLayout)

                addView(nativeAdLayout)
            }
        }
    }

    private fun bindAd(view: View) {
        // The adapter itself is the SDK listener, which is how onLoaded, onFailed and onClick get
        // called.
        val exelBidNative = ExelBidNative(context, adConfiguration.unitId, this@ExelBidNativeAdapter)
        // Maps the SDK's asset slots to the IDs of the views found in the inflated layout.
        val nativeViewBinder = NativeViewBinder.Builder(view)
            .titleTextViewId(tvTitle.id)
            .iconImageId(ivIcon.id)
            .mainImageId(ivMainImage.id)
            .textTextViewId(tvDescription.id)
            .callToActionButtonId(tvButton.id)
            .build()
        exelBidNative.setNativeViewBinder(nativeViewBinder)
        exelBidNative.setRequiredAsset(
            arrayOf(
                NativeAsset.TITLE,
                NativeAsset.MAINIMAGE,
                NativeAsset.CTATEXT,
                NativeAsset.ICON,
                NativeAsset.MAINIMAGE,
                NativeAsset.DESC
            )
        )
        // Stored only after the binder and required assets are set, so loadAd always acts on a
        // configured object.
        nativeAdView = exelBidNative
    }

    override val view: View get() = this


    /**
     * 광고 로딩
     */
    override fun loadAd() {
        // The timeout starts right after the request, so its window covers the SDK's whole answer.
        nativeAdView?.loadAd()

        timeoutJob.start()
        logger.logEvent(AdEvent.REQUEST, adConfiguration.toBundle())
        trace.startTrace(adConfiguration.trace)
    }

    /**
     * 광고 사라진 후
     */
    override fun destroyAd() {
        // Stopping the timer first keeps its block from firing again once the adapter has been
        // torn down.
        timeoutJob.stop()
        visibility = GONE
        nativeAdView?.onDestroy()
        nativeAdView = null
    }

    override fun onLoaded() {
        // apply timeout
        if (timeoutJob.hasTimedOut) {
            return
        }
        nativeAdView?.apply {
            // Reached only when the SDK answers before the timeout. An ad that is not ready leaves
            // the timeout running, so the load still ends in a failure.
            if (isReady()) {
                timeoutJob.stop()
                logger.logEvent(
                    AdEvent.IMPRESSION, adConfiguration.toBundle()
                )
                trace.stopTrace(adConfiguration.trace, AdTraceResult.SUCCESS)
                callback.onSuccess(this@ExelBidNativeAdapter)

                // Shown only after the caller has been told of success.
                show()
            }
        }
    }

    /**
     * 광고 보여줌
     */
    override fun onShow() {
    }

    override fun onFailed(error: ExelBidError?, statusCode: Int) {
        // apply timeout
        if (timeoutJob.hasTimedOut) {
            return
        }
        timeoutJob.stop()

        destroyAd()

        // The SDK status code is always kept, while the message is null when the SDK passes no
        // error.
        val errorResult = AdError.AdLoadFailureError(
            code = statusCode,
            message = error?.errorMessage
        )
        logger.logEvent(
            AdEvent.FAILED, adConfiguration.toFailedEventBundle(errorResult)
        )
        trace.stopTrace(adConfiguration.trace, AdTraceResult.FAIL)
        callback.onFailure(errorResult)
    }

    override fun onClick() {
        // The SDK's click callback, which is separate from the debug click logged by
        // clickListener.
        logger.logEvent(AdEvent.CLICK, adConfiguration.toClickEventBundle())
    }

    /**
     * 광고 유닛 종류에 따른 레이아웃 사이즈 세팅
     */
    private fun getLayoutResId(): Int? {
        // 광고 사이즈에 따라 뷰사이즈 정해줌(320x50, 320x100)
        val resId = when (adConfiguration.size) {
            // This mapping mirrors the sizes accepted in newInstance, so the null branch is not
            // reached through that factory.
            AdSize.SIZE_320_50 -> {
                R.layout.layout_exelbid_native_50
            }
            AdSize.SIZE_320_100 -> {
                R.layout.layout_exelbid_native_100
            }
            else -> {
                null
            }
        }

        return resId
    }
}
