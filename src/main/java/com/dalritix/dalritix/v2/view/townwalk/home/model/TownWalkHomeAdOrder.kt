/*
 * Carries the banner ad types in display order and the refresh interval in seconds.
 */
package com.dalritix.dalritix.v2.view.townwalk.home.model

import com.dalritix.dalritix.util.mediationad.MediationBannerView

data class TownWalkHomeAdOrder(
    val adOrder: ArrayList<MediationBannerView.AdType>,
    val refreshSeconds: Int
)
