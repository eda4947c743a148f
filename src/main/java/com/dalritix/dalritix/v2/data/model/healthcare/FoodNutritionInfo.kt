/*
 * Turns an optional nutrition-fact object into a flat list of labelled rows, each with an amount,
 * a unit and optional nested sub-rows, and formats each amount for display. convert builds the
 * rows in a fixed order and nests sugar under carbohydrate and the fat kinds under fat. kcalStr
 * renders each row's amount through formatFloat.
 */
package com.dalritix.dalritix.v2.data.model.healthcare

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat

/**
 * convert fills extras only for the carbohydrate and fat rows, and every row it nests keeps the
 * empty default.
 */
data class FoodNutritionInfo (val korName: String, val amount: Float, val unit: String, var extras: List<FoodNutritionInfo> = listOf() ) {

    /**
     * Zero, including the 0f that convert uses for a missing amount, shows as "-". A positive
     * amount below 0.05 still rounds to 0 and shows as "0" plus the unit.
     */
    val kcalStr : String
        get() = if (amount > 0f) formatFloat(amount) + unit else "-"

    private fun formatFloat(f: Float): String {
        // The float is widened to a double and rounded half-up to one decimal place, so 12.34
        // becomes 12.3 and 1234.96 becomes 1235.0.
        val rounded = BigDecimal(f.toDouble()).setScale(1, RoundingMode.HALF_UP).toFloat()

        return if (rounded == 0f) {
            "0"
        } else if (rounded % 1 == 0f) {
            // A whole result such as 1235.0 prints with no fraction, using the default locale's
            // integer format and grouping.
            NumberFormat.getIntegerInstance().format(rounded.toInt())
        } else {
            // Fractional results keep one digit. The value is already rounded, so the formatter's
            // own rounding leaves 12.3 as "12.3" in a locale with a dot separator.
            val formatter: NumberFormat = NumberFormat.getNumberInstance()
            formatter.isGroupingUsed = true
            formatter.minimumFractionDigits = 0
            formatter.maximumFractionDigits = 1
            formatter.format(rounded)
        }
    }

    companion object {
        /**
         * Returns an empty list for a null input. Otherwise each row is added only if its source
         * field is non-null, in this order: carbohydrate, protein, fat, cholesterol, sodium, then
         * one row per extra entry.
         */
        fun convert(nutritionFact: FoodNutritionDetail.NutritionFact?): List<FoodNutritionInfo> {
            val result: MutableList<FoodNutritionInfo> = mutableListOf()

            nutritionFact?.let {
                // 탄수화물, 단백질, 지방, 콜레스테롤, 나트륨
                it.carbohydrate?.let { carbohydrate ->

                    val sugarList = carbohydrate.sugar?.let { sugar ->
                        listOf(
                            FoodNutritionInfo(
                                korName = "당류",
                                amount = sugar.amount ?: 0f,
                                unit = sugar.unit ?: ""
                            )
                        )
                    } ?: emptyList()

                    // The carbohydrate row is added even without sugar, and its extras are then
                    // empty.
                    result.add(
                        FoodNutritionInfo(
                            korName = "탄수화물",
                            amount = carbohydrate.amount ?: 0f,
                            unit = carbohydrate.unit ?: "",
                            extras = sugarList
                        )
                    )
                }
                it.protein?.let { protein ->
                    result.add(
                        FoodNutritionInfo(
                            korName = "단백질",
                            amount = protein.amount ?: 0f,
                            unit = protein.unit ?: ""
                        )
                    )
                }
                it.fat?.let { fat ->
                    val fatList: MutableList<FoodNutritionInfo> = mutableListOf()
                    // Fat sub-rows follow a fixed order (saturated, trans, monounsaturated,
                    // polyunsaturated), and absent kinds are skipped rather than shown as zero.
                    fat.saturatedFat?.let { saturatedFat ->
                        fatList.add(FoodNutritionInfo(
                            korName = "포화지방",
                            amount = saturatedFat.amount ?: 0f,
                            unit = saturatedFat.unit ?: ""
                        ))
                    }
                    fat.transFat?.let { transFat ->
                        fatList.add(FoodNutritionInfo(
                            korName = "트랜스지방",
                            amount = transFat.amount ?: 0f,
                            unit = transFat.unit ?: ""
                        ))
                    }
                    fat.monounsaturatedFat?.let { monounsaturatedFat ->
                        fatList.add(FoodNutritionInfo(
                            korName = "단일 불포화",
                            amount = monounsaturatedFat.amount ?: 0f,
                            unit = monounsaturatedFat.unit ?: ""
                        ))
                    }
                    fat.polyunsaturatedFat?.let { polyunsaturatedFat ->
                        fatList.add(FoodNutritionInfo(
                            korName = "다중 불포화",
                            amount = polyunsaturatedFat.amount ?: 0f,
                            unit = polyunsaturatedFat.unit ?: ""
                        ))
                    }

                    result.add(
                        FoodNutritionInfo(
                            korName = "지방",
                            amount = fat.amount ?: 0f,
                            unit = fat.unit ?: "",
                            extras = fatList
                        )
                    )
                }
                it.cholesterol?.let { cholesterol ->
                    result.add(
                        FoodNutritionInfo(
                            korName = "콜레스테롤",
                            amount = cholesterol.amount ?: 0f,
                            unit = cholesterol.unit ?: ""
                        )
                    )
                }
                it.sodium?.let { sodium ->
                    result.add(
                        FoodNutritionInfo(
                            korName = "나트륨",
                            amount = sodium.amount ?: 0f,
                            unit = sodium.unit ?: ""
                        )
                    )
                }
                // extra 항목 추가
                val extraList = it.extra.map { extra ->
                    FoodNutritionInfo(
                        korName = extra.korName,
                        amount = extra.serving?.amount ?: 0f,
                        unit = extra.serving?.unit ?: ""
                    )
                }
                // Extra entries read amount and unit from serving and fall back to 0f and "" when
                // serving is null. They are appended after the fixed rows without nesting.
                result.addAll(extraList)
            }

            return result
        }
    }
}
