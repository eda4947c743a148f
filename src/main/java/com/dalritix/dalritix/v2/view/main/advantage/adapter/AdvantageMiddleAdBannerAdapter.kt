/*
 * Shows one mediation banner ad as the only row of a list. setAdBannerInfo stores non-empty ad
 * info, raises a one-shot flag and asks row 0 to rebind. onBindViewHolder clears that flag and
 * hands the info to the holder, which configures the banner view and starts the load. The adapter
 * keeps the one holder it created so that destroyAd can reach the banner. The skeleton placeholder
 * in the layout is hidden once a load succeeds or once every ad type has failed.
 */
package com.dalritix.dalritix.v2.view.main.advantage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemMainAdvantageMiddleAdBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.util.mediationad.AdTypeInfo
import com.dalritix.dalritix.util.mediationad.MediationBannerView.AdPlacement
import com.dalritix.dalritix.util.mediationad.MediationBannerView.AdType.ADMOB100
import com.dalritix.dalritix.util.mediationad.MediationBannerView.AdType.ADMOB_NATIVE
import com.dalritix.dalritix.util.mediationad.MediationBannerView.AdType.ADPIE100
import com.dalritix.dalritix.util.mediationad.MediationBannerView.AdType.ADPIE_NATIVE
import com.dalritix.dalritix.util.mediationad.MediationBannerView.AdType.MOMENTO_NATIVE
import com.dalritix.dalritix.util.mediationad.MediationBannerView.AdType.MOMENTO_NATIVE_PERFORMENTO
import com.dalritix.dalritix.v2.data.model.advantage.AdvantageAdInfo
import com.dalritix.dalritix.v2.util.ad.BannerAdEventWithAdGroupLoggerImpl
import com.dalritix.dalritix.view.lockscreen.news.ad.OnAdLoadListener

class AdvantageMiddleAdBannerAdapter :
    RecyclerView.Adapter<AdvantageMiddleAdBannerAdapter.AdBannerViewHolder>() {

    /**
     * Caches the single holder so later onCreateViewHolder calls reuse it and destroyAd can reach
     * its banner; it stays null until the list first creates a view.
     */
    private var viewHolder: AdBannerViewHolder? = null
    /**
     * One-shot flag: setAdBannerInfo sets it and the next bind clears it, so each info update
     * starts at most one load, and later rebinds (for example after scrolling back) leave the
     * running banner alone.
     */
    private var isAdLoaded = false
    /**
     * Holds the default middle-ad info at first, but onBindViewHolder binds nothing until a
     * non-empty update has set the flag.
     */
    private var adInfo: AdvantageAdInfo = AdvantageAdInfo.getDefaultAdvantageMiddleAdInfo()

    fun setAdBannerInfo(advantageAdInfo: AdvantageAdInfo) {
        // Empty info is ignored: the earlier info and flag stay as they were and no rebind is
        // requested.
        if (advantageAdInfo.isEmpty().not()) {
            adInfo = advantageAdInfo
            isAdLoaded = true
            notifyItemChanged(0)
        }
    }

    /**
     * The list always has exactly one row, position 0, which is the row notifyItemChanged(0)
     * targets.
     */
    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): AdBannerViewHolder {
        // Returns the cached holder when there is one, so a repeated create call hands back the
        // same views instead of inflating new ones.
        val holder = viewHolder ?: run {
            val binding = ListitemMainAdvantageMiddleAdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Both callbacks only hide the skeleton, so its loading animation stops whether the ad
            // loads or all ad types fail.
            val onAdLoadListener = object: OnAdLoadListener {
                override fun onAdLoadSuccess() {
                    binding.lavBannerSkeleton.gone()
                }

                override fun onAdLoadAllFailed() {
                    binding.lavBannerSkeleton.gone()
                }
            }

            AdBannerViewHolder(binding, onAdLoadListener)
        }
        viewHolder = holder
        return holder
    }

    override fun onBindViewHolder(
        holder: AdBannerViewHolder,
        position: Int,
    ) {
        // A bind before any update, or a second bind after an update, only shows the skeleton and
        // does not touch the banner.
        if (isAdLoaded) {
            isAdLoaded = false
            holder.bind(adInfo)
        }
    }

    fun destroyAd() {
        viewHolder?.destroyAd()
    }

    class AdBannerViewHolder(private val binding: ListitemMainAdvantageMiddleAdBinding, private val listener: OnAdLoadListener):
        RecyclerView.ViewHolder(binding.root) {


        /**
         * Sets the listener, ad type order, tags, placement, timeouts, event logger and per-type
         * unit info first, and starts the banner only after all of them are in place.
         */
        fun bind(adInfo: AdvantageAdInfo) {
            val context = binding.root.context

            binding.mbv.apply {
                setAdLoadListener(listener)
                setAdTypeOrder(adInfo.ads)
                setFirebaseTag("benefit", "middle")
                setAdPlacement(AdPlacement.ADVANTAGE)
                // The info's timeout array is passed to the varargs parameter with the spread
                // operator.
                setTimeouts(*adInfo.timeout)
                setFirebaseAdEventLogger(
                    BannerAdEventWithAdGroupLoggerImpl(
                        adInfo.ads,
                        "DALRITIX", "BENEFIT", "MIDDLE"
                    )
                )
                // Each ad type gets its unit id from a string resource plus the "320_100" value;
                // the performento entry also passes a third argument.
                setAdTypeInfo(
                    mapOf(
                        ADMOB100 to AdTypeInfo(context.getString(R.string.admob_banner_advantage_middle), "320_100"),
                        ADMOB_NATIVE to AdTypeInfo(context.getString(R.string.admob_native_advantage_middle), "320_100"),
                        MOMENTO_NATIVE to AdTypeInfo(context.getString(R.string.momento_native_100_advantage_middle), "320_100"),
                        ADPIE_NATIVE to AdTypeInfo(context.getString(R.string.adpie_native_100_advantage_middle), "320_100"),
                        ADPIE100 to AdTypeInfo(context.getString(R.string.adpie_100_advantage_middle), "320_100"),
                        MOMENTO_NATIVE_PERFORMENTO to AdTypeInfo(context.getString(R.string.momento_native_performento_advantage_middle_unit_id), "320_100", "TEST_PERFORMENTO")
                    )
                )
                startIfNotInProgress()
            }
        }

        /**
         * Releases the banner view through onDestroy; the adapter's destroyAd only reaches this
         * when a holder has been created.
         */
        fun destroyAd() {
            binding.mbv.onDestroy()
        }
    }
}
