/*
 * Supplies a RecyclerView with one bottom banner row and runs a small state machine that decides
 * when that row starts a mediation ad load. showBottomBannerAd stores the ad info, sets the state
 * to Requested and rebinds position 0. onBindViewHolder then starts the load, and the listener
 * built in onCreateViewHolder records Loaded or Failed and toggles the skeleton and divider line.
 * resetAdState prepares the next request, and destroyAd forwards teardown to the most recently
 * created holder.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.adbanner.last

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemMainHomeBottomAdBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.mediationad.AdTypeInfo
import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.v2.data.model.home.HomeAdInfo
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLoggerImpl
import com.dalritix.dalritix.view.lockscreen.news.ad.OnAdLoadListener

class HomeBottomAdBannerAdapter : RecyclerView.Adapter<HomeBottomAdBannerAdapter.AdBannerViewHolder>() {
    /**
     * Idle and Reset accept a new request. Requested means the next bind starts loading. Only the
     * load listener sets Loaded and Failed.
     */
    sealed interface BannerState {
        data object Idle : BannerState
        data object Requested : BannerState
        data object Loaded : BannerState
        data object Failed : BannerState
        data object Reset : BannerState
    }

    /**
     * Holds the latest holder from onCreateViewHolder, so showBottomBannerAd and destroyAd can
     * reach the banner without waiting for a bind. It stays null until the first row is created.
     */
    private var viewHolder: AdBannerViewHolder? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Limits the recycled pool for this view type to a single spare banner holder.
        recyclerView.recycledViewPool.setMaxRecycledViews(VIEW_TYPE, 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdBannerViewHolder {
        val binding = ListitemMainHomeBottomAdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The listener writes the adapter's bannerState, so load results reach the state machine
        // no matter which bind started the load.
        val adLoadListener = object : OnAdLoadListener {
            override fun onAdLoadSuccess() {
                binding.lavBannerSkeleton.gone()
                binding.vAdLine.visible()
                bannerState = BannerState.Loaded
            }

            override fun onAdLoadAllFailed() {
                binding.lavBannerSkeleton.gone()
                binding.vAdLine.gone()
                bannerState = BannerState.Failed
            }
        }
        viewHolder = AdBannerViewHolder(binding, adLoadListener)
        return viewHolder!!
    }

    override fun getItemCount(): Int = 1

    override fun getItemViewType(position: Int): Int = VIEW_TYPE
    override fun onBindViewHolder(holder: AdBannerViewHolder, position: Int) {
        // Example: after showBottomBannerAd the state is Requested, so every rebind calls bind
        // again, which relies on startIfNotInProgress. In Idle, Loaded or Failed, a rebind leaves
        // the banner as it is.
        when (bannerState) {
            is BannerState.Requested -> {
                holder.bind(adInfo)
            }
            is BannerState.Reset -> {
                // Reset is used up on one bind. The skeleton comes back and the state drops to
                // Idle, so later binds do nothing until a new request.
                holder.resetSkeleton()
                bannerState = BannerState.Idle
            }
            else -> {}
        }
    }

    fun showBottomBannerAd(adInfo: HomeAdInfo) {
        // Requests are accepted only from Idle or Reset, so repeated calls are ignored until resetAdState
        // returns the state to Idle or Reset.
        if (adInfo.isEmpty() || (bannerState !is BannerState.Idle && bannerState !is BannerState.Reset)) return
        // A Reset that no bind consumed yet restores the skeleton here.
        if (bannerState is BannerState.Reset) viewHolder?.resetSkeleton()
        bannerState = BannerState.Requested
        this.adInfo = adInfo
        // Position 0 is the only row, so this rebind is what carries the request into
        // onBindViewHolder.
        notifyItemChanged(0)
    }

    class AdBannerViewHolder(private val binding: ListitemMainHomeBottomAdBinding, private val adLoadListener: OnAdLoadListener) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Sets up the mediation view with the ad order and timeouts from adInfo plus fixed unit
         * ids, then starts it. The outcome arrives through adLoadListener.
         */
        fun bind(adInfo: HomeAdInfo) {
            binding.mbv.apply {
                setAdLoadListener(this@AdBannerViewHolder.adLoadListener)
                setAdTypeOrder(adInfo.ads)
                setFirebaseTag("home_scroll")
                setAdPlacement(MediationBannerView.AdPlacement.HOME_SCROLL)
                setTimeouts(*adInfo.timeout)
                firebaseAdEventLogger = BannerAdEventLoggerImpl("DALRITIX", "HOME", "BOTTOM")
                setAdTypeInfo(mapOf(MediationBannerView.AdType.BIZBOARD to AdTypeInfo(context.getString(R.string.bizboard_home_scroll_bottom_id), "NATIVE"), MediationBannerView.AdType.MOMENTO_NATIVE_PERFORMENTO to AdTypeInfo(context.getString(R.string.momento_native_performento_home_scroll_bottom_unit_id), "320_80", "TEST_PERFORMENTO")))
                startIfNotInProgress()
            }
        }

        fun resetSkeleton() {
            binding.apply {
                lavBannerSkeleton.visible()
                vAdLine.gone()
            }
        }

        fun destroyAd() {
            binding.mbv.onDestroy()
        }
    }

    private var adInfo: HomeAdInfo = HomeAdInfo()
    private var bannerState: BannerState = BannerState.Idle

    // A failed or pending reset banner shows its skeleton again on the next bind
    fun resetAdState() {
        // Example: Failed becomes Reset, so the next bind shows the skeleton again. Loaded,
        // Requested or Idle become Idle, and the views are left unchanged.
        if (bannerState in listOf(BannerState.Failed, BannerState.Reset)) bannerState = BannerState.Reset
        else bannerState = BannerState.Idle
    }

    fun destroyAd() {
        viewHolder?.destroyAd()
    }

    companion object {
        const val VIEW_TYPE = 11000
    }
}
