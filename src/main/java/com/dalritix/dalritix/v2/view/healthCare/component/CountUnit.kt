/*
 * Diet quantity units, each carrying the string resource id of its label.
 */
package com.dalritix.dalritix.v2.view.healthCare.component

import com.dalritix.dalritix.R

/** 식단 수량 단위 */
enum class CountUnit(val unit: Int) {
    GRAM(R.string.diet_gram_unit),
    MILLILITER(R.string.diet_milliliter_unit)
}
