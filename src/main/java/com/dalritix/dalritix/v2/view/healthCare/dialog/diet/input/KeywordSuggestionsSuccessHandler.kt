/*
 * Maps a page of keyword suggestion food records into spinner diet items in the view model's items
 * flow. Each record is copied field by field into DailyFoodDetail.Info. The handler then stores
 * the page's next cursor and clears the loading flag.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.diet.input

import com.dalritix.dalritix.v2.data.model.healthcare.DailyFoodDetail
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecordList
import com.dalritix.dalritix.v2.view.healthCare.component.SpinnerItem
import kotlinx.coroutines.flow.update

class KeywordSuggestionsSuccessHandler(private val viewModel: DietInputViewModel) {
    operator fun invoke(result: FoodRecordList, cursor: String?) {
        // A first page (asked without a cursor) replaces the whole item list. Otherwise this page is appended to the
        // current items.
        if(cursor == null) {
            viewModel._itemsFlow.update {
                // Builds the list from this page alone, so earlier items are dropped, and an empty
                // page leaves the flow empty.
                result.list.map { record ->
                    SpinnerItem.DietItem(DailyFoodDetail.Info(
                        record.id,
                        record.name,
                        record.calories,
                        record.servingAmount,
                        record.servingAmountKor,
                        record.servingUnit,
                        record.servingUnit,
                        record.approved,
                        record.ratio,
                        record.brandName
                    ))
                }.toList()
            }
        } else {
            viewModel._itemsFlow.update {
                val list = result.list.map { record ->
                    SpinnerItem.DietItem(DailyFoodDetail.Info(
                        record.id,
                        record.name,
                        record.calories,
                        record.servingAmount,
                        record.servingAmountKor,
                        record.servingUnit,
                        record.servingUnit,
                        record.approved,
                        record.ratio,
                        record.brandName
                    ))
                }.toList()

                // Copies the current items and appends the new page after them, so 20 existing
                // items plus 10 new ones give 30 in page order. The flow's update reruns this
                // block if the value changed concurrently.
                it.toMutableList().apply {
                    addAll(list)
                }
            }
        }
        // Both branches store result.nextCursor unchanged, so a null here leaves
        // viewModel.nextCursor null.
        if(result.nextCursor == null) {
            viewModel.nextCursor = null
        } else {
            viewModel.nextCursor = result.nextCursor
        }
        // Cleared last, once the items and cursor are already in place.
        viewModel.nextLoading.set(false)
    }
}
