package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.config.ShoppingLiveInitConfigurationResult

/**
 * Decides whether the solution watermark is shown, as a five-argument function object that
 * combines an SDK-wide UI config flag with the live status and caller-supplied booleans.
 */
internal object IsWatermarkVisibleCalc :
    (ShoppingLiveInitConfigurationResult?, ShoppingLiveStatus?, Boolean, Boolean, Boolean) -> Boolean {
    override fun invoke(
        result: ShoppingLiveInitConfigurationResult?,
        status: ShoppingLiveStatus?,
        isActive: Boolean,
        isBlocked: Boolean,
        isAllowed: Boolean
    ): Boolean {
        // True only when every check holds. A null status gives null == true, which is false. For
        // example, config on, status visible, active, not blocked and allowed gives true; flipping
        // isBlocked gives false.
        return ShoppingLiveViewerSdkUiConfigsManager.isSolutionWatermarkShow &&
                status?.isWatermarkVisibleLive() == true &&
                isActive && !isBlocked && isAllowed
    }
}
