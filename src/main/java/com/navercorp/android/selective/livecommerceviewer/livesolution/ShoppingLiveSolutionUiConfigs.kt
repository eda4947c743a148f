/*
 * Overrides the inherited viewer UI settings: the logo is off, dark mode is off, the service-logo
 * click callback is on, and the reward and rebate heads-up notices are in the hide list.
 */
package com.navercorp.android.selective.livecommerceviewer.livesolution

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerNaverUiConfigs
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveHeadsUpLayer

open class ShoppingLiveSolutionUiConfigs : ShoppingLiveViewerNaverUiConfigs() {

    override val hasNaverLogo = false

    override val headsUpLayerHideList =
        listOf(ShoppingLiveHeadsUpLayer.RewardNotice::class.java, ShoppingLiveHeadsUpLayer.RebateNotice::class.java)

    override val needToOnClickServiceLogoCallback = true
    override val useDarkMode = false
}
