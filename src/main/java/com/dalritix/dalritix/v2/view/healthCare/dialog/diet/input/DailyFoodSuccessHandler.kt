/*
 * Applies a fetched day's food record to the diet input view model. It picks the current meal's
 * list, sends it to the view, picks the save button type, disables the button, and then asks for
 * the popup.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.diet.input

import com.dalritix.dalritix.v2.data.model.healthcare.ButtonType
import com.dalritix.dalritix.v2.data.model.healthcare.DailyFoodDetail
import com.dalritix.dalritix.v2.view.healthCare.dialog.diet.FoodCategory

class DailyFoodSuccessHandler(
        private val viewModel: DietInputViewModel,
        private val rewardPoint: Int,
        private val date: String
) {
    operator fun invoke(result: DailyFoodDetail) {
        // Any category other than breakfast, lunch or dinner falls back to the other list.
        val foodList = when(viewModel.foodCategory) {
            FoodCategory.BREAKFAST -> result.breakfast
            FoodCategory.LUNCH -> result.lunch
            FoodCategory.DINNER -> result.dinner
            else -> result.other
        }.toMutableList()

        // This must be set before the button choice below, which reads it.
        viewModel.isEmptyRecord = foodList.isEmpty()
        viewModel.checkDefaultInputInfo(foodList)
        viewModel.viewEvent(DietInputViewModel.Event.SetFoodList(foodList))
        // A positive reward takes priority over the record state: with rewardPoint 10 an existing
        // record still gives EARN_POINT, while with 0 an empty list gives SAVE.
        val buttonType = when {
            rewardPoint > 0 -> ButtonType.EARN_POINT
            viewModel.isEmptyRecord -> ButtonType.SAVE
            else -> ButtonType.UPDATE
        }
        viewModel.viewEvent(DietInputViewModel.Event.InitSaveButton(buttonType))
        viewModel.sendButtonEnabledState(false)
        // The first flag is true only when the requested date equals viewModel.now.
        viewModel.sendPopupShowEvent(date == viewModel.now, viewModel.isEmptyRecord.not(), rewardPoint)
    }
}
