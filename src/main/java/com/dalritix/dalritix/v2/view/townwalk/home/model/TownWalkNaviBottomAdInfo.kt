/*
 * Holds an ordered list of banner ad types and a timeout value paired with each ad type.
 */
package com.dalritix.dalritix.v2.view.townwalk.home.model

import com.dalritix.dalritix.util.mediationad.MediationBannerView

import kotlin.Pair

data class TownWalkNaviBottomAdInfo(
    val adOrder: ArrayList<MediationBannerView.AdType>,
    val adTimeout: List<Pair<MediationBannerView.AdType, Int>>
)
