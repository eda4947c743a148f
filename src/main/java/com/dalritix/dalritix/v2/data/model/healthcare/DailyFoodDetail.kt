/*
 * Models a day's foods as four meal lists plus a daily calorie total. Each entry is a parcelable
 * Info that builds its own description, scaling amounts and calories by ratio.
 */
package com.dalritix.dalritix.v2.data.model.healthcare

import android.os.Parcelable

import com.dalritix.dalritix.util.Utils

import java.text.DecimalFormat

import kotlinx.parcelize.Parcelize

data class DailyFoodDetail(
    val breakfast: List<Info>,
    val lunch: List<Info>,
    val dinner: List<Info>,
    val other: List<Info>,
    val dailyKcal: Float
) {
    
    fun isEmpty(): Boolean {
        // True only when all four lists are empty; dailyKcal is not checked.
        return breakfast.isEmpty() && lunch.isEmpty() && dinner.isEmpty() && other.isEmpty()
    }
    
    @Parcelize
    data class Info(
        val id: Int? = null,
        var name: String = "",
        val kcal: Float = 0f,
        val servingAmount: Float? = 1f,
        val servingAmountKor: Float? = 1f,
        val servingUnit: String? = "",
        val servingUnitKor: String? = "",
        val approved: Boolean = true,
        val ratio: Float = 1f,
        val brandName: String = "",
        var hint: String = "",
        var inputState: Boolean = false
    ): Parcelable {
        /**
         * An entry counts as search data if it has an id, a brand, or positive calories; a name
         * alone does not.
         */
        val isSearchData get() = (id != null || brandName.isNotEmpty() || kcal > 0f)
        
        fun getFoodDescription(): String {
            val decimalFormat = DecimalFormat("#.##")
            val description = StringBuilder()
            if (brandName.isNotEmpty()) description.append("$brandName·")
            if ((servingAmountKor?: 0f) > 0f) description.append("${decimalFormat.format(ratio * (servingAmountKor?: 0f))}${servingUnitKor?:""}")
            
            // A null servingAmount formats as 0.
            val gramServingAmount = decimalFormat.format(servingAmount?.let { it * ratio }?: 0f)
            // E.g. ratio 2, servingAmountKor 0.5, servingAmount 100 and servingUnit "g" give
            // "1…(200g)".
            if ((servingAmountKor?: 0f) > 0f) description.append("(${gramServingAmount}${servingUnit?:""})")
            else description.append("${gramServingAmount}${servingUnit?:""}")
            // Calories are scaled by ratio and truncated to Int.
            if (kcal > 0f) description.append("·${Utils.numberFormat((kcal * ratio).toInt())}kcal")
            return description.toString()
        }
    }
}
