/*
 * Pairs an ordered list of banner ad types with a refresh interval value.
 */
package com.dalritix.dalritix.v2.data.model.community

import com.dalritix.dalritix.util.mediationad.MediationBannerView

data class CommunityAdOrder(
    val adOrder : ArrayList<MediationBannerView.AdType>,
    val refreshSeconds : Int
)
