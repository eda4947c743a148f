/*
 * Models the JSON reply for one food's nutrition detail as nested data classes that Gson fills by
 * the names in each SerializedName annotation. The outer class holds a status code and a Result,
 * and Result carries the food's identity, its serving amounts and units in two forms, the calorie
 * value and a NutritionFact tree. In that tree, carbohydrate, protein, cholesterol and sodium use
 * Nutrient, fat uses Fat with its subtypes, and extra is a list of Extra entries that each pair a
 * Serving with a korName. Every property is nullable, so any key missing from the JSON leaves its
 * property null, and readers must null-check at each level.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The class adds code and result on top of BaseResponse, and result is null when the reply has no
 * result object. Nutrient refers to itself through sugar, so a nutrient such as carbohydrate can
 * hold a nested sugar entry of the same shape.
 */
data class HealthCareDailyFoodNutritionDetailResponse(
    @SerializedName("code")
    val code: Int?,

    @SerializedName("result")
    val result: Result?
) : BaseResponse() {

    /**
     * Top-level result payload.
     */
    data class Result(
        @SerializedName("id")
        val id: Int?,

        @SerializedName("name")
        val name: String?,

        @SerializedName("brandName")
        val brandName: String?,

        @SerializedName("isFavorite")
        val isFavorite: Boolean?,

        @SerializedName("servingAmount")
        val servingAmount: Float?,

        @SerializedName("servingUnit")
        val servingUnit: String?,

        @SerializedName("servingAmountKor")
        val servingAmountKor: Float?,

        @SerializedName("servingUnitKor")
        val servingUnitKor: String?,

        @SerializedName("calorie")
        val calorie: Float?,

        @SerializedName("nutritionFact")
        val nutritionFact: NutritionFact?
    )

    /**
     * Nutrition facts for the food.
     */
    data class NutritionFact(
        @SerializedName("carbohydrate")
        val carbohydrate: Nutrient?,

        @SerializedName("protein")
        val protein: Nutrient?,

        @SerializedName("fat")
        val fat: Fat?,

        @SerializedName("cholesterol")
        val cholesterol: Nutrient?,

        @SerializedName("sodium")
        val sodium: Nutrient?,

        @SerializedName("extra")
        val extra: List<Extra>?
    )

    /**
     * Generic nutrient representation.
     */
    data class Nutrient(
        @SerializedName("amount")
        val amount: Float?,

        @SerializedName("unit")
        val unit: String?,

        @SerializedName("sugar")
        val sugar: Nutrient? = null
    )

    /**
     * Fat nutrients contain detailed fat breakdown.
     */
    data class Fat(
        @SerializedName("amount")
        val amount: Float?,

        @SerializedName("unit")
        val unit: String?,

        @SerializedName("saturatedFat")
        val saturatedFat: Nutrient?,

        @SerializedName("transFat")
        val transFat: Nutrient?,

        @SerializedName("monounsaturatedFat")
        val monounsaturatedFat: Nutrient?,

        @SerializedName("polyunsaturatedFat")
        val polyunsaturatedFat: Nutrient?
    )

    /**
     * Serving information.
     */
    data class Serving(
        @SerializedName("amount")
        val amount: Float?,

        @SerializedName("unit")
        val unit: String?
    )

    /**
     * Extra field with Korean name and serving info.
     */
    data class Extra(
        @SerializedName("serving")
        val serving: Serving?,

        @SerializedName("korName")
        val korName: String?
    )

    /**
     * Food category info.
     */
    data class Category(
        @SerializedName("id")
        val id: Int?,

        @SerializedName("name")
        val name: String?
    )
}
