/*
 * Loads attendance through the view model, using its bearer token.
 */
package com.dalritix.dalritix.v2.view.main.advantage

class LoadAttendanceFetcher(
    private val viewModel: AdvantageViewModel
) {
    suspend operator fun invoke() = viewModel.getAttendance(viewModel.bearerToken)

}
