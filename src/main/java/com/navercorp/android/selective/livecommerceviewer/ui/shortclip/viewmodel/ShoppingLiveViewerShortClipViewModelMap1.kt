package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A Flow transformer that maps Flow<Boolean> to Flow<Unit?>.
 * This transformer emits Unit when the boolean value is false,
 * Null when the boolean value is true
 */
@JvmSuppressWildcards
class ShoppingLiveViewerShortClipViewModelMap1(private val source: Flow<Boolean>) :
    Flow<Unit?> {
    override suspend fun collect(collector: FlowCollector<Unit?>) {
        source.collect { value: Boolean ->
            val unitFlow: Unit? = if (value) {
                null
            } else {
                Unit
            }
            // Every source value is forwarded, including repeats, so collectors see one emission
            // per source emission.
            collector.emit(unitFlow)
        }
    }
}
