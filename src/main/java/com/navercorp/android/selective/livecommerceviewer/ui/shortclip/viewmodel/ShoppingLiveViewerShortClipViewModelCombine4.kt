/*
 * Combines nullable Boolean flows into one Boolean flow that is true only when every source's
 * latest value passes isTrue and the UI config flag isContentLayerRightEnable is also set. The
 * suppression permits use of the internal combineInternal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

@JvmSuppressWildcards
class ShoppingLiveViewerShortClipViewModelCombine4(
    private val flows: Array<out Flow<Boolean?>>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        return collector.combineInternal(
            flows, { arrayOfNulls(flows.size) },
            { values ->
                val b =
                    values.all { it.isTrue() } && ShoppingLiveViewerSdkUiConfigsManager.isContentLayerRightEnable
                emit(b)
            })
    }
}
