/*
 * Describes an ad mediation setup as an ordered list of ad types plus a table of per-type
 * timeouts, with factory methods for defaults. The main and stock-detail factories build the same
 * data: the same three types in the same order, each with DEFAULT_TIMEOUT. getDefaultAdInfo
 * returns an empty setup.
 */
package com.dalritix.dalritix.v2.data.model.domino

import com.dalritix.dalritix.util.mediationad.MediationBannerView

/**
 * Since adTimeout is an Array, the generated equals and hashCode compare it by reference, so two
 * instances from the same factory are not equal.
 */
data class DominoAdInfo(
    val adOrder: ArrayList<MediationBannerView.AdType> = ArrayList(),
    val adTimeout: Array<Pair<MediationBannerView.AdType, Int>> = arrayOf()
) {
    /**
     * True when either part is empty, so an order without timeouts counts as empty.
     */
    fun isEmpty() = adOrder.isEmpty() || adTimeout.isEmpty()

    companion object {
        const val DEFAULT_TIMEOUT = 2000
        fun getMainDefaultAdInfo(): DominoAdInfo {
            return DominoAdInfo(
                arrayListOf(
                    MediationBannerView.AdType.MOMENTO_NATIVE,
                    MediationBannerView.AdType.ADPIE_NATIVE,
                    MediationBannerView.AdType.CAULY,
                ),
                arrayOf(
                    Pair(MediationBannerView.AdType.MOMENTO_NATIVE, DEFAULT_TIMEOUT),
                    Pair(MediationBannerView.AdType.ADPIE_NATIVE, DEFAULT_TIMEOUT),
                    Pair(MediationBannerView.AdType.CAULY, DEFAULT_TIMEOUT),
                )
            )
        }

        fun getStockDetailDefaultAdInfo(): DominoAdInfo {
            return DominoAdInfo(
                arrayListOf(
                    MediationBannerView.AdType.MOMENTO_NATIVE,
                    MediationBannerView.AdType.ADPIE_NATIVE,
                    MediationBannerView.AdType.CAULY,
                ),
                arrayOf(
                    Pair(MediationBannerView.AdType.MOMENTO_NATIVE, DEFAULT_TIMEOUT),
                    Pair(MediationBannerView.AdType.ADPIE_NATIVE, DEFAULT_TIMEOUT),
                    Pair(MediationBannerView.AdType.CAULY, DEFAULT_TIMEOUT),
                )
            )
        }

        // Both fields take their empty defaults, so isEmpty() on the result is true.
        fun getDefaultAdInfo(): DominoAdInfo {
            return DominoAdInfo()
        }
    }
}
