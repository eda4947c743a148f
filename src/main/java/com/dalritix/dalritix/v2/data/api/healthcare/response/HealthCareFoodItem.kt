/*
 * Holds one food entry as Gson parses it from a healthcare response, with every field nullable so
 * that absent keys stay null; the toFood extension then fills in defaults.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.google.gson.annotations.SerializedName

/**
 * Gson accepts "foodId" for id and "kcal" for calories as well as the primary keys.
 */
data class HealthCareFoodItem(
    @SerializedName(value = "id", alternate = ["foodId"])
    var id : Int?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("brandName")
    var brandName: String?,
    @SerializedName("approved")
    var approved: Boolean?,
    @SerializedName(value = "calories", alternate = ["kcal"])
    var calories: Float?,
    @SerializedName("servingAmountKor")
    var servingAmountKor: Float?,
    @SerializedName("servingUnitKor")
    var servingUnitKor: String?,
    @SerializedName("servingAmount")
    var servingAmount: Float?,
    @SerializedName("servingUnit")
    var servingUnit: String?,
    @SerializedName("ratio")
    var ratio: Float?,
)
