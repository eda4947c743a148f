/*
 * Flow collector that routes every Effect from the flow to the fragment's handleEffect, calling it
 * with the fragment as the receiver of with.
 */
package com.dalritix.dalritix.v2.view.main.home

import com.dalritix.dalritix.v2.base.viewmodel.effect.Effect

import kotlinx.coroutines.flow.FlowCollector

class HomeFragment2InitObserve3Collector(
    private val fragment: HomeFragment2
) : FlowCollector<Effect> {
    override suspend fun emit(value: Effect) = with(fragment){
        handleEffect(value)
    }
}
