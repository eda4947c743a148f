/*
 * Turns a nullable nutrition detail response into the FoodNutritionDetail model and gives every
 * missing scalar a fixed fallback. toFoodNutritionDetail is the entry point. It calls
 * toNutritionFact, which calls toNutrient, toFat and toExtra, and toExtra calls toServing for each
 * kept item. JvmName fixes the class name Java callers use for these top-level functions.
 */
@file:JvmName("HealthCareDailyFoodNutritionDetailResponseKt")

package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.dalritix.v2.data.model.healthcare.FoodNutritionDetail

/**
 * A null receiver or null result still yields a model with id -1, empty strings, 0f amounts and
 * isFavorite false. nutritionFact, though, stays null when the response has none, because of the
 * safe call before toNutritionFact.
 */
fun HealthCareDailyFoodNutritionDetailResponse?.toFoodNutritionDetail(): FoodNutritionDetail {
    val result = this?.result
    return FoodNutritionDetail(
        id = result?.id ?: -1,
        name = result?.name ?: "",
        brandName = result?.brandName ?: "",
        isFavorite = result?.isFavorite ?: false,
        servingAmount = result?.servingAmount ?: 0f,
        servingUnit = result?.servingUnit ?: "",
        servingAmountKor = result?.servingAmountKor ?: 0f,
        servingUnitKor = result?.servingUnitKor ?: "",
        calorie = result?.calorie ?: 0f,
        nutritionFact = result?.nutritionFact?.toNutritionFact()
    )
}

/**
 * Absent nutrients stay null, but extra is always a list because toExtra is called on the nullable
 * value itself.
 */
fun HealthCareDailyFoodNutritionDetailResponse.NutritionFact?.toNutritionFact(): FoodNutritionDetail.NutritionFact =
    FoodNutritionDetail.NutritionFact(
        carbohydrate = this?.carbohydrate?.toNutrient(),
        protein = this?.protein?.toNutrient(),
        fat = this?.fat?.toFat(),
        cholesterol = this?.cholesterol?.toNutrient(),
        sodium = this?.sodium?.toNutrient(),
        extra = this?.extra.toExtra()
    )

fun HealthCareDailyFoodNutritionDetailResponse.Serving.toServing(): FoodNutritionDetail.Serving =
    FoodNutritionDetail.Serving(
        amount = amount,
        unit = unit
    )

fun List<HealthCareDailyFoodNutritionDetailResponse.Extra>?.toExtra(): List<FoodNutritionDetail.Extra> {
    if (this.isNullOrEmpty()) return emptyList()
    return this.mapNotNull {
        val name = it.korName
        val serving = it.serving
        // Items with a null or empty Kor name, or no serving, are dropped. For example, three
        // items with one nameless give two.
        if (name.isNullOrEmpty() || serving == null) return@mapNotNull null
        FoodNutritionDetail.Extra(
            korName = name,
            serving = serving.toServing()
        )
    }
}

/**
 * Sugar is mapped recursively with the same 0f and empty-unit fallbacks.
 */
fun HealthCareDailyFoodNutritionDetailResponse.Nutrient?.toNutrient(): FoodNutritionDetail.Nutrient =
    FoodNutritionDetail.Nutrient(
        amount = this?.amount ?: 0f,
        unit = this?.unit ?: "",
        sugar = this?.sugar?.toNutrient()
    )

/**
 * Each sub-fat goes through toNutrient and stays null when absent.
 */
fun HealthCareDailyFoodNutritionDetailResponse.Fat?.toFat(): FoodNutritionDetail.Fat =
    FoodNutritionDetail.Fat(
        amount = this?.amount ?: 0f,
        unit = this?.unit ?: "",
        saturatedFat = this?.saturatedFat?.toNutrient(),
        transFat = this?.transFat?.toNutrient(),
        monounsaturatedFat = this?.monounsaturatedFat?.toNutrient(),
        polyunsaturatedFat = this?.polyunsaturatedFat?.toNutrient()
    )
