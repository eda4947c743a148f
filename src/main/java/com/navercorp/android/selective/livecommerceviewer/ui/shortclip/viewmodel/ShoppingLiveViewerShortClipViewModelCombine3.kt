/*
 * Reduces an array of nullable Boolean flows to one Boolean flow that is true only while all
 * latest source values pass isTrue. The suppression allows access to the internal combineInternal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

@JvmSuppressWildcards
class ShoppingLiveViewerShortClipViewModelCombine3(private val flows: Array<out Flow<Boolean?>>) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        return collector.combineInternal(
            flows, { arrayOfNulls(flows.size) },
            { values ->
                val b: Boolean =
                    values.all { it.isTrue() }
                emit(b)
            })
    }
}
