/*
 * Pairs a template type with its index; isSelected changes in place.
 */
package com.dalritix.cashhomt.feature.timestamp.model

data class CashHomtTimeStampTemplateItem(
    val index: Int,
    val templateType: CashHomtTimeStampTemplateType,
    var isSelected: Boolean = false,
)
