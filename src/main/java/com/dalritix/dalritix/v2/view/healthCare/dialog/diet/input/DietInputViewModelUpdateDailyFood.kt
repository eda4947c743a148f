/*
 * Saves the diet rows for the current date and category, creating the record on the first save and
 * updating it later, then either awards points or sends a save event.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.diet.input

import com.dalritix.dalritix.v2.data.model.healthcare.DailyFoodDetail

suspend fun DietInputViewModel.updateDailyFoodRecord(foodList: List<DailyFoodDetail.Info>, isChanged: Boolean) {
        // Skip rows that have neither an id nor a name
        val records = foodList.filter { (it.id != null || it.name.isNotEmpty()) }.toMutableList()
        val category = foodCategory ?: return
        // A changed list is saved even when empty; an unchanged empty list is skipped.
        if (date.isNullOrEmpty() || (!isChanged && records.isEmpty())) {
            return
        }

        if (isEmptyRecord) {
            postDailyFoodDetail(date!!, category, records)
        } else {
            putDailyFood(date!!, category, records)
        }

        if (rewardPoint > 0) {
            postUserRandomPoint(isEmptyRecord, category.type)
        } else {
            sendSaveRecordEvent(isEmptyRecord, rewardPoint)
        }

        // Reset last, so the reward step above still sees that this was a first save.
        isEmptyRecord = false
    }
