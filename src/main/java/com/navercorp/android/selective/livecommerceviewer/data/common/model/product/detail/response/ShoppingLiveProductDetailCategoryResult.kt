/*
 * Carries a product's category data: a direct id and name, four numbered id-and-name levels, and
 * optional whole-category, validity, receipt and exceptional-type fields.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailExceptionalCategoryType

/**
 * Only the last five fields default to null, so every constructor call must pass the first ten,
 * though any of them may be null.
 */
data class ShoppingLiveProductDetailCategoryResult(
    val categoryId: String?,
    val categoryName: String?,
    val category1Id: String?,
    val category2Id: String?,
    val category3Id: String?,
    val category4Id: String?,
    val category1Name: String?,
    val category2Name: String?,
    val category3Name: String?,
    val category4Name: String?,
    val wholeCategoryId: String? = null,
    val wholeCategoryName: String? = null,
    val validCategory: Boolean? = null,
    val receiptIssue: Boolean? = null,
    val exceptionalCategoryTypes: List<ShoppingLiveProductDetailExceptionalCategoryType>? = null,
)
