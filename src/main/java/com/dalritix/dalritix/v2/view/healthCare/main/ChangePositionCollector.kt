/*
 * Passes each page a flow emits to the view model's changePosition, one call per emission.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import kotlinx.coroutines.flow.FlowCollector

class ChangePositionCollector(
    private val viewModel: HealthCareViewModel
) : FlowCollector<HealthCarePage> {

    override suspend fun emit(value: HealthCarePage) {
        viewModel.changePosition(value)
    }
}
