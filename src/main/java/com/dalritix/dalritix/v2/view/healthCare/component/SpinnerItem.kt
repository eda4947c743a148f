/*
 * Wraps either a daily food detail entry or a pair of strings as one closed spinner item type.
 */
package com.dalritix.dalritix.v2.view.healthCare.component

import com.dalritix.dalritix.v2.data.model.healthcare.DailyFoodDetail

sealed interface SpinnerItem {
    data class DietItem(val item: DailyFoodDetail.Info) : SpinnerItem
    data class BrandItem(val item: Pair<String, String>) : SpinnerItem
}
