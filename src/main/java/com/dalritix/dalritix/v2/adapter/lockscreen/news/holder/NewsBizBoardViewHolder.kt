/*
 * A list item that shows one of three native banner ads in a news list, chosen by view type, with
 * Firebase logging of requests, touches, impressions and failures. Construction sets padding,
 * registers the touch and ad listeners, and copies the ad view's measured height onto an empty
 * placeholder. loadAd sends a single request per bind cycle, and resetBizBoard restores the
 * placeholder and padding and reopens the request gate. A load result hides the placeholder. On
 * failure the padding is also removed, and the placeholder is not shown again until the next
 * reset.
 */
package com.dalritix.dalritix.v2.adapter.lockscreen.news.holder

import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemNewsTypeBizBoardBinding
import com.dalritix.dalritix.extensions.addFailReason
import com.dalritix.dalritix.extensions.addPurpose
import com.dalritix.dalritix.extensions.addTouchAction
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLoggerImpl
import com.dalritix.dalritix.view.lockscreen.main.ClickPosition
import com.dalritix.dalritix.view.lockscreen.main.TouchEventListener
import com.dalritix.preference.SSP
import com.dalritix.util.network.model.BannerList
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.binder.AdFitViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import com.brilalio.core.extentions.isNotNullOrNotEmpty

class NewsBizBoardViewHolder(
    private val binding: ListitemNewsTypeBizBoardBinding,
    private val bannerList: HashMap<Int, BannerList.Result>,
    viewType: Int
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Any view type other than these three leaves adType null. That makes placementId null, so
     * initBizBoard registers nothing.
     */
    private val adType: AdType? = when (viewType) {
        414 -> AdType.BIZBOARD_1
        415 -> AdType.BIZBOARD_2
        416 -> AdType.BIZBOARD_3
        else -> null
    }

    private val placementId = when (adType) {
        AdType.BIZBOARD_1 -> DalriTixApp.string(R.string.bizboard_lock_drawer_news1_id)
        AdType.BIZBOARD_2 -> DalriTixApp.string(R.string.bizboard_lock_drawer_news2_id)
        AdType.BIZBOARD_3 -> DalriTixApp.string(R.string.bizboard_lock_drawer_news3_id)
        else -> null
    }
    private var adViewHeight = 0
    private var isRequestLoadAd = false
    private val firebaseAdEventLogger = BannerAdEventLoggerImpl("DALRITIX", "DRAWER", "MIDDLE")
    private var trace: Trace? = null

    init {
        initVerticalPadding()
        initBizBoard()

        // Runs after the item is laid out, so the measured height of the ad view is available. The
        // placeholder then takes the same height while no ad has loaded.
        itemView.post {
            adViewHeight = binding.adpopcornNativeAd.height
            binding.vEmptyAd.updateLayoutParams<FrameLayout.LayoutParams> {
                height = adViewHeight
            }
        }
    }

    /**
     * Lets a recycled holder start over: the placeholder reappears, padding and listeners are
     * re-applied, and loadAd may request again.
     */
    fun resetBizBoard() {
        setEmptyAdViewVisibility(true)
        initVerticalPadding()
        initBizBoard()
        isRequestLoadAd = false
    }

    private fun initVerticalPadding() {
        binding.flParents.apply {
            val height = Utils.dpToPx(8)
            when (adType) {
                AdType.BIZBOARD_1 -> {
                    setPadding(0, height, 0, 0)
                }

                // The bottom padding is dropped when bannerList has a non-empty image at key 404;
                // the top padding is always 8dp.
                AdType.BIZBOARD_2 -> {
                    val topBannerUrl = bannerList[402]?.image
                    val hasTopBanner = topBannerUrl.isNotNullOrNotEmpty()
                    val bottomBannerUrl = bannerList[404]?.image
                    val hasBottomBanner = bottomBannerUrl.isNotNullOrNotEmpty()
                    setPadding(0, height, 0, if (hasBottomBanner) 0 else height)
                }

                AdType.BIZBOARD_3 -> {
                    setPadding(0, height, 0, height)
                }
                else -> {}
            }
        }
    }

    private fun removeVerticalPadding() {
        binding.flParents.setPadding(0, 0, 0, 0)
    }

    private fun setEmptyAdViewVisibility(isVisible: Boolean) {
        binding.vEmptyAd.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Samples users by key: only keys divisible by 100 start a performance trace.
     */
    private fun isPerformer(): Boolean = Utils.getUserKey().toInt() % 100 == 0

    private fun startTrace() {
        if (isPerformer()) {
            // The trace name includes the enum name, for example ad_perf_drawer_BIZBOARD_2.
            trace = FirebasePerformance.getInstance().newTrace("ad_perf_drawer_$adType").apply {
                putAttribute("CODE", SSP.getString("CODE", ""))
                start()
            }
        }
    }

    /**
     * Does nothing when startTrace skipped the trace for this user.
     */
    private fun stopTrace(isSuccess: Boolean) {
        trace?.let {
            it.putAttribute("Result", if (isSuccess) "Success" else "Fail")
            it.stop()
        }
    }

    private fun initBizBoard() {
        placementId?.let { placeId ->
            binding.adFrameLayout.setOnTouchEventListener(object : TouchEventListener {
                override fun onClick(adName: String) {
                }

                override fun onClickedAtPosition(position: ClickPosition) {}

                // On touch down and up the logger receives the ad info bundle tagged "DOWN" or
                // "UP", or an empty bundle when adType is null.
                override fun onTouchDown(adName: String) {
                    val touchDownBundle = adType?.adInfoBundle?.addTouchAction("DOWN")
                        ?: bundleOf()
                    firebaseAdEventLogger.firebaseLogTouch(touchDownBundle)
                }

                override fun onTouchUp(adName: String) {
                    val touchUpBundle = adType?.adInfoBundle?.addTouchAction("UP")
                        ?: bundleOf()
                    firebaseAdEventLogger.firebaseLogTouch(touchUpBundle)
                }
            })

            binding.adpopcornNativeAd.apply {
                setPlacementId(placeId)
                // The binder points at the adFitNativeAdView layout id and marks the ad as
                // bizboard.
                setAdFitViewBinder(
                    AdFitViewBinder.Builder(R.id.adFitNativeAdView)
                        .bizBoardAd(true)
                        .build()
                )
                setNativeAdEventCallbackListener(object : INativeAdEventCallbackListener {
                    override fun onImpression() {
                    }

                    override fun onClicked() {
                    }

                    override fun onAdHidden() {
                    }

                    override fun onNativeAdLoadSuccess() {
                        val resultBundle = adType?.adInfoBundle ?: bundleOf()
                        firebaseAdEventLogger.firebaseLogImpression(resultBundle)
                        stopTrace(true)
                        setEmptyAdViewVisibility(false)
                    }

                    // The SSP error code and message are attached as the fail reason. The slot
                    // then collapses: the placeholder is hidden and the padding is zeroed.
                    override fun onNativeAdLoadFailed(errorCode: SSPErrorCode) {
                        val resultBundle = adType?.adInfoBundle?.addFailReason(
                            errorCode.errorCode.toString(),
                            errorCode.errorMessage
                        ) ?: bundleOf()
                        firebaseAdEventLogger.firebaseLogFailed(resultBundle)
                        stopTrace(false)
                        setEmptyAdViewVisibility(false)
                        removeVerticalPadding()
                    }
                })
            }
        }
    }

    fun loadAd() {
        // The flag ensures repeated binds produce only one request, trace and request log until
        // resetBizBoard clears it.
        if (isRequestLoadAd.not()) {
            isRequestLoadAd = true
            binding.adpopcornNativeAd.let {
                val requestBundle = adType?.adInfoBundle ?: bundleOf()
                firebaseAdEventLogger.firebaseLogRequest(requestBundle)
                startTrace()
                it.loadAd()
            }
        }
    }

    enum class AdType {
        BIZBOARD_1,
        BIZBOARD_2,
        BIZBOARD_3;

        /**
         * Because this is a getter, createAdParams is called on every access; the purpose value
         * "1", "2" or "3" follows the enum.
         */
        val adInfoBundle
            get() = when (this) {
                BIZBOARD_1 -> FirebaseEventUtils.createAdParams(
                    "ADPOPCORN",
                    DalriTixApp.string(R.string.bizboard_lock_drawer_news1_id),
                    "NATIVE",
                    "NATIVE"
                ).addPurpose("1")

                BIZBOARD_2 -> FirebaseEventUtils.createAdParams(
                    "ADPOPCORN",
                    DalriTixApp.string(R.string.bizboard_lock_drawer_news2_id),
                    "NATIVE",
                    "NATIVE"
                ).addPurpose("2")

                BIZBOARD_3 -> FirebaseEventUtils.createAdParams(
                    "ADPOPCORN",
                    DalriTixApp.string(R.string.bizboard_lock_drawer_news3_id),
                    "NATIVE",
                    "NATIVE"
                ).addPurpose("3")
            }
    }
}
