/*
 * Describes an ordered list of banner ad types to try, plus a pairing of each type with a timeout
 * value, and supplies prebuilt defaults.
 */
package com.dalritix.dalritix.v2.data.model.healthcare

import com.dalritix.dalritix.util.mediationad.MediationBannerView

data class HealthCareAdInfo(
    val adOrder: ArrayList<MediationBannerView.AdType>,
    val adTimeout: Array<Pair<MediationBannerView.AdType, Int>>
) {
    /**
     * Counts as empty when either collection has no entries, so defaultAdInfo is always empty.
     */
    fun isEmpty() = adOrder.isEmpty() || adTimeout.isEmpty()

    companion object {
        const val DEFAULT_TIMEOUT = 2000

        // Each getter builds a new instance on every access, so a caller that changes the returned
        // ArrayList does not alter later defaults.
        val defaultAdInfo: HealthCareAdInfo
            get() = HealthCareAdInfo(
                arrayListOf(),
                arrayOf()
            )

        // The tab and popup defaults each hold one native ad type paired with DEFAULT_TIMEOUT.
        val defaultTabBottomAdInfo: HealthCareAdInfo
            get() = HealthCareAdInfo(
                arrayListOf(MediationBannerView.AdType.MOMENTO_NATIVE),
                arrayOf(Pair(MediationBannerView.AdType.MOMENTO_NATIVE, DEFAULT_TIMEOUT))
            )

        val defaultPopupBottomAdInfo: HealthCareAdInfo
            get() = HealthCareAdInfo(
                arrayListOf(MediationBannerView.AdType.MOMENTO_NATIVE_POPUP),
                arrayOf(Pair(MediationBannerView.AdType.MOMENTO_NATIVE_POPUP, DEFAULT_TIMEOUT))
            )
    }
}
