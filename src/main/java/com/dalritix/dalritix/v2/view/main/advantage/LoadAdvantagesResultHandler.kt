/*
 * Decides what a returned advantages list means for the view model.
 */
package com.dalritix.dalritix.v2.view.main.advantage

import com.dalritix.dalritix.v2.data.model.advantage.AdvantageCategory

class LoadAdvantagesResultHandler(
    private val viewModel: AdvantageViewModel
) {
    suspend operator fun invoke(list: List<AdvantageCategory>) {
        // An empty list counts as a failure, not an empty success, so the error path runs.
        if (list.isEmpty()) {
            viewModel.handleGetAdvantagesErrorResult()
        } else {
            viewModel.handleGetAdvantagesSuccessResult(list)
        }
    }

}
