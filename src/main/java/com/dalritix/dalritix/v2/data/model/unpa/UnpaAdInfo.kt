/*
 * Describes one mediation banner placement: position and type labels, a timeout, the ordered list
 * of ad types and per-type settings.
 */
package com.dalritix.dalritix.v2.data.model.unpa

import com.dalritix.dalritix.util.mediationad.MediationBannerView

data class UnpaAdInfo(
    val position: String,
    val type: String,
    val timeout: Int,
    val adOrder: ArrayList<MediationBannerView.AdType>,
    val setting: UnpaAdSetting
) {
    companion object {
        /**
         * Fallback placement for the bottom of the tab: a timeout of 2 * 1000 = 2000, a single ad
         * type and the default settings.
         */
        fun getDefaultUnpaTabBottomAdInfo(): UnpaAdInfo =
            UnpaAdInfo(
                position = "UNPA_TAB",
                type = "BOTTOM",
                timeout = 2 * 1000,
                adOrder = arrayListOf(MediationBannerView.AdType.MOMENTO_NATIVE24),
                setting = UnpaAdSetting.getDefaultUnpaAdSetting()
            )
    }
}
