/*
 * Describes one ad placement order: its target, timeout, refresh seconds, the ad types in order
 * and per-network settings.
 */
package com.dalritix.dalritix.v2.data.model.everymain

import com.dalritix.dalritix.util.mediationad.MediationBannerView

data class EveryMainAdOrder(
    val os: String,
    val type: String,
    val position: String,
    val timeout: Int,
    val refreshSeconds: Int,
    val adOrder: ArrayList<MediationBannerView.AdType>,
    val setting: EveryMainAdSetting
) {
    companion object {
        /**
         * The default has blank strings, timeout 2000, refreshSeconds 10, an empty ad list and
         * fully default settings.
         */
        fun getDefaultEveryMainAdOrder() =
            EveryMainAdOrder("", "", "", 2000, 10, ArrayList<MediationBannerView.AdType>(), EveryMainAdSetting.getDefaultAdSetting())
    }
}
