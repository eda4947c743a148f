/*
 * Asks the view model to loadTabBottomAdInfo each time this is invoked.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

class LoadTabBottomAdInfoAction(
    private val viewModel: HealthCareViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.loadTabBottomAdInfo()
    }
}
