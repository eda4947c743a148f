/*
 * Hands each MainEffect a collected flow emits to the activity's effect handler, in emission
 * order.
 */
package com.dalritix.dalritix.v2.view.main

import kotlinx.coroutines.flow.FlowCollector

internal class MainActivity2InitObserveEffectCollector(
    private val activity: MainActivity2
) : FlowCollector<MainEffect> {
    override suspend fun emit(value: MainEffect) {
        activity.handleEffect(value)
    }
}
