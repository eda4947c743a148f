package com.dalritix.dalritix.v2.data.model.healthcare

/**
 * nutritionFact is nullable, so a food can carry only its calorie and serving values with no
 * breakdown.
 */
data class FoodNutritionDetail(
    val id: Int, // 음식 ID
    val name: String, // 음식명
    val brandName: String, // 브랜드명
    val isFavorite: Boolean, // 즐겨찾기 여부
    val servingAmount: Float, // 제공량
    val servingUnit: String, // 제공량 단위
    val servingAmountKor: Float,
    val servingUnitKor: String,
    val calorie: Float, // 칼로리
    val nutritionFact: NutritionFact?, // 영양 정보
) {
    /**
     * Each nutrient may be null on its own, while extra is never null but may be empty.
     */
    data class NutritionFact(
        val carbohydrate: Nutrient?, // 탄수화물
        val protein: Nutrient?, // 단백질
        val fat: Fat?, // 지방
        val cholesterol: Nutrient?, // 콜레스테롤
        val sodium: Nutrient?, // 나트륨
        val extra: List<Extra>, // 추가 정보

        )

    /**
     * Nutrient nests itself through sugar, which defaults to null, so only nutrients that carry
     * sugar need to pass it.
     */
    data class Nutrient(
        val amount: Float?, // 양
        val unit: String?, // 단위
        val sugar: Nutrient? = null, // 당류
    )

    data class Fat(
        val amount: Float?, // 양
        val unit: String?, // 단위
        val saturatedFat: Nutrient?, // 포화 지방
        val transFat: Nutrient?, // 트랜스 지방
        val monounsaturatedFat: Nutrient?, // 단일 불포화 지방
        val polyunsaturatedFat: Nutrient?, // 다중 불포화 지방
    )

    data class Extra(
        val serving: Serving?, // 제공량
        val korName: String, // 한국어 명
    )

    data class Serving(
        val amount: Float?, // 양
        val unit: String?, // 단위
    )

    data class Category(
        val id: Int, // 카테고리 ID
        val name: String, // 카테고리명
    )
}
