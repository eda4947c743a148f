/*
 * Shows the home screen's top ad in a RecyclerView that always has one item. A constructor flag
 * picks one of two paths: a Mediation object that draws into vMediationAdView, or the
 * MediationBannerView mbv, which is configured from HomeAdInfo. Callers ask for a load through
 * setAdBannerInfo or setMediationModule. Each call sets isAdLoaded and rebinds position 0, and
 * onBindViewHolder clears that flag, so each request starts at most one load. The adapter keeps
 * the last holder it created so that destroyAd can release that holder's banner view.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.adbanner.hometop

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemMainHomeTopAdBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.mediationad.AdTypeInfo
import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.v2.data.model.home.HomeAdInfo
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLoggerImpl
import com.dalritix.dalritix.v2.util.mediation.MediationAdEventLogger
import com.dalritix.dalritix.v2.util.mediation.MediationAdTrace
import com.dalritix.dalritix.view.lockscreen.news.ad.OnAdLoadListener
import com.dalritix.mediation.ad.mediation.Mediation
import com.dalritix.mediation.ad.mediation.MediationCallback
import kotlinx.coroutines.launch

class HomeTopAdBannerAdapter(
    private val useMediationModule: Boolean,
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<HomeTopAdBannerAdapter.AdBannerViewHolder>() {

    /**
     * Starts with the default top-ad info and is replaced only by non-empty info from
     * setAdBannerInfo.
     */
    private var adInfo: HomeAdInfo = HomeAdInfo.getDefaultHomeTopAdInfo()
    /**
     * One-shot flag that gates loading. Only the two setters set it, and the next bind clears it,
     * so rebinds caused by scrolling or layout do not load the ad again.
     */
    private var isAdLoaded = false
    /**
     * Only the most recently created holder is kept, so destroyAd reaches that one alone.
     */
    private var viewHolder: AdBannerViewHolder? = null

    fun setAdBannerInfo(homeAdInfo: HomeAdInfo) {
        // Empty info is dropped: the previous adInfo stays in place and no rebind is requested.
        if (!homeAdInfo.isEmpty()) {
            adInfo = homeAdInfo
            isAdLoaded = true
            notifyItemChanged(0)
        }
    }

    /**
     * Requests a load without touching adInfo. On the mediation path, bind does not read adInfo.
     */
    fun setMediationModule() {
        isAdLoaded = true
        notifyItemChanged(0)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // At most one recycled ad holder is cached in the shared pool for this view type.
        recyclerView.recycledViewPool.setMaxRecycledViews(AD_VIEW_TYPE, 1)
    }

    companion object {
        private const val AD_VIEW_TYPE = 2000
    }

    override fun getItemViewType(position: Int): Int {
        return AD_VIEW_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdBannerViewHolder {
        val binding = ListitemMainHomeTopAdBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Hides the skeleton placeholder on success and also after every ad source has failed, so
        // it never stays visible after loading ends.
        val listener = object : OnAdLoadListener {
            override fun onAdLoadSuccess() {
                binding.lavBannerSkeleton.gone()
            }

            override fun onAdLoadAllFailed() {
                binding.lavBannerSkeleton.gone()
            }
        }
        viewHolder = AdBannerViewHolder(binding, listener, useMediationModule, lifecycleOwner)
        return viewHolder!!
    }

    /**
     * When the flag is false the holder is left as it is, and it keeps showing whatever it loaded
     * before.
     */
    override fun onBindViewHolder(holder: AdBannerViewHolder, position: Int) {
        if (isAdLoaded) {
            isAdLoaded = false
            holder.bind(adInfo)
        }
    }

    /**
     * Reaches only mbv.onDestroy. Nothing is called on the Mediation object here.
     */
    fun destroyAd() {
        viewHolder?.destroyAd()
    }

    override fun getItemCount(): Int = 1

    class AdBannerViewHolder(
        private val binding: ListitemMainHomeTopAdBinding,
        private val listener: OnAdLoadListener,
        private val useMediationModule: Boolean,
        private val lifecycleOwner: LifecycleOwner
    ) : RecyclerView.ViewHolder(binding.root) {

        private val context = binding.root.context

        /**
         * Lazy, so the Mediation object is created and initialized on the first bind that uses the
         * mediation path. Later binds of the same holder reuse it.
         */
        private val topMediation: Mediation by lazy {
            createAndInitializeMediation()
        }

        /**
         * Each path hides the other path's view. The mediation path also hides the skeleton,
         * because Mediation shows its own loading animation.
         */
        fun bind(adInfo: HomeAdInfo) {
            if (useMediationModule) {
                startMediationModule()
                binding.lavBannerSkeleton.gone()
                binding.mbv.gone()
            } else {
                startMediationBannerView(adInfo)
                binding.vMediationAdView.gone()
            }
        }

        /**
         * The callback ignores load results and only forwards external link clicks to OutLink. The
         * loading animation fills the width and is LOADING_ANIMATION_SIZE_DP high, for example 80
         * dp passed through Utils.dpToPx.
         */
        private fun createAndInitializeMediation(): Mediation {
            return Mediation().apply {
                val callback = object : MediationCallback {
                    override fun onAdLoaded() {}
                    override fun onAllAdsFailed() {}
                    override fun onExternalLinkClick(url: String) {
                        OutLink.start(context, url)
                    }
                }

                initialize(
                    context,
                    lifecycleOwner,
                    context.getString(R.string.home_top_inventory_id),
                    binding.vMediationAdView,
                    MediationAdEventLogger(),
                    MediationAdTrace(),
                    callback
                )
                showLoadingAnimation(
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        Utils.dpToPx(LOADING_ANIMATION_SIZE_DP)
                    )
                )
            }
        }

        /**
         * Sets the ad order from adInfo.ads and spreads the adInfo.timeout array into setTimeouts.
         * Each ad type is mapped to a unit id from resources plus format strings. The listener is
         * set first so that load results reach the skeleton.
         */
        private fun startMediationBannerView(adInfo: HomeAdInfo) {
            binding.mbv.apply {
                setAdLoadListener(listener)
                setAdTypeOrder(adInfo.ads)
                setFirebaseTag("home", "top")
                setAdPlacement(MediationBannerView.AdPlacement.HOME)
                setTimeouts(*adInfo.timeout)
                setFirebaseAdEventLogger(BannerAdEventLoggerImpl("DALRITIX", "HOME", "TOP"))
                setAdTypeInfo(
                    mapOf(
                        MediationBannerView.AdType.MOMENTO_NATIVE to AdTypeInfo(
                            context.getString(R.string.momento_home_top_unit_id),
                            "NATIVE", "DEFAULT"
                        ),
                        MediationBannerView.AdType.MOMENTO_NATIVE_PERFORMENTO to AdTypeInfo(
                            context.getString(R.string.momento_native_performento_home_top_unit_id),
                            "NATIVE", "TEST_PERFORMENTO"
                        ),
                        MediationBannerView.AdType.ADMOB_NATIVE to AdTypeInfo(
                            context.getString(R.string.admob_native_home_top),
                            "320_80"
                        ),
                        MediationBannerView.AdType.ADPIE_NATIVE to AdTypeInfo(
                            context.getString(R.string.adpie_home_top_native_id),
                            "320_100"
                        ),
                        MediationBannerView.AdType.ADPIE to AdTypeInfo(
                            context.getString(R.string.adpie_home_top_100_id),
                            "320_100"
                        ),
                        MediationBannerView.AdType.CAULY100 to AdTypeInfo(
                            context.getString(R.string.cauly_100_home_top_ad_id),
                            "320_100"
                        ),
                        MediationBannerView.AdType.ADMOB100 to AdTypeInfo(
                            context.getString(R.string.admob_banner_home_top_unit_id),
                            "320_100"
                        )
                    )
                )
            }
            // Called only after every setting above has been applied to mbv.
            binding.mbv.startIfNotInProgress()
        }


        /**
         * The coroutine runs only when the view's context is itself a LifecycleOwner; otherwise no
         * ad is loaded. It uses that context's scope, not the lifecycleOwner passed to the
         * constructor.
         */
        private fun startMediationModule() {
            (context as? LifecycleOwner)?.lifecycleScope?.launch {
                topMediation.loadAd()
            }
        }

        /**
         * Releases only the banner view, not the Mediation object.
         */
        fun destroyAd() {
            binding.mbv.onDestroy()
        }

        companion object {
            private const val LOADING_ANIMATION_SIZE_DP = 80
        }
    }
}
