/*
 * Describes which banner ad types to try for a home placement and a timeout for each. It also
 * supplies ready-made defaults for the top slot and the scroll-bottom slot, and isEmpty lets
 * callers tell when either list is missing.
 */
package com.dalritix.dalritix.v2.data.model.home

import com.dalritix.dalritix.util.mediationad.MediationBannerView

data class HomeAdInfo(
    val ads: ArrayList<MediationBannerView.AdType> = arrayListOf(),
    val timeout: Array<Pair<MediationBannerView.AdType, Int>> = arrayOf()
) {

    companion object {
        /**
         * Shared by every pair in both default configurations.
         */
        const val DEFAULT_TIMEOUT = 2000

        fun getDefaultHomeTopAdInfo(): HomeAdInfo {
            return HomeAdInfo(
                ads = arrayListOf(
                    MediationBannerView.AdType.MOMENTO_NATIVE,
                    MediationBannerView.AdType.ADPIE_NATIVE
                ),
                timeout = arrayOf(
                    Pair(
                        MediationBannerView.AdType.MOMENTO_NATIVE,
                        DEFAULT_TIMEOUT
                    ),
                    Pair(
                        MediationBannerView.AdType.ADPIE_NATIVE,
                        DEFAULT_TIMEOUT
                    )
                )
            )
        }

        fun getDefaultHomeScrollBottomInfo(): HomeAdInfo {
            return HomeAdInfo(
                ads = arrayListOf(
                    MediationBannerView.AdType.BIZBOARD
                ),
                timeout = arrayOf(
                    Pair(
                        MediationBannerView.AdType.BIZBOARD,
                        DEFAULT_TIMEOUT
                    )
                )
            )
        }
    }

    /**
     * True when either array is empty, so ads with no timeout entries, or timeouts with no ads,
     * both count as empty.
     */
    fun isEmpty(): Boolean {
        return ads.isEmpty() || timeout.isEmpty()
    }
}
