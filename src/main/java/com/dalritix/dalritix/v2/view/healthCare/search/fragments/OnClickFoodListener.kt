/*
 * Row callbacks for a food: a selection toggle, nutrition detail, a count change, and a
 * direct-registration click that does nothing unless overridden.
 */
package com.dalritix.dalritix.v2.view.healthCare.search.fragments

import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecord

interface OnClickFoodListener {
    fun selectItem(food: FoodRecord, isChecked: Boolean)
    fun clickNutritionDetail(food: FoodRecord)
    fun countChanged(food: FoodRecord, count: Float)
    //직접 등록 클릭시
    fun clickDirectRegistration(tag: String? = null) {}
}
