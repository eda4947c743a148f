/*
 * Asks the controller to restart banner rolling.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner

/**
 * Returns whatever restartRolling returns.
 */
internal suspend fun handleRestartRolling(
    controller: ShoppingLiveViewerRollingBannerViewController
) = controller.restartRolling()
