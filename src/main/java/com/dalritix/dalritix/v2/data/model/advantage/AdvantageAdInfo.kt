/*
 * Lists the mediation banner ad types to try and a timeout for each type. A companion object
 * supplies a fixed default setup.
 */
package com.dalritix.dalritix.v2.data.model.advantage

import com.dalritix.dalritix.util.mediationad.MediationBannerView

data class AdvantageAdInfo(
    val ads: ArrayList<MediationBannerView.AdType> = ArrayList<MediationBannerView.AdType>(),
    val timeout: Array<Pair<MediationBannerView.AdType, Int>> = emptyArray()
) {
    /**
     * Returns true when either the ad list or the timeout array has no entries, so having only one
     * of the two still counts as empty.
     */
    fun isEmpty(): Boolean {
        return ads.isEmpty() || timeout.isEmpty()
    }

    companion object {
        const val DEFAULT_TIMEOUT: Int = 2000

        /**
         * Builds the default: two native ad types in list order, each paired with DEFAULT_TIMEOUT
         * of 2000.
         */
        fun getDefaultAdvantageMiddleAdInfo(): AdvantageAdInfo {
            return AdvantageAdInfo(
                ads = arrayListOf(
                    MediationBannerView.AdType.MOMENTO_NATIVE,
                    MediationBannerView.AdType.ADPIE_NATIVE
                ),
                timeout = arrayOf(
                    Pair(MediationBannerView.AdType.MOMENTO_NATIVE, DEFAULT_TIMEOUT),
                    Pair(MediationBannerView.AdType.ADPIE_NATIVE, DEFAULT_TIMEOUT)
                )
            )
        }
    }
}
