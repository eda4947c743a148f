/*
 * Holds shop search filter choices: category options and cash-threshold options, each with a
 * mutable isSelected flag and an isDefault marker.
 */
package com.dalritix.dalritix.v2.data.model.shop

data class MoreSearchFilter(
    val category: List<CategoryFilter>,
    val cashFilter: List<CashFilter>
) {
    data class CategoryFilter(
        val id: String = "",
        val title: String,
        var isSelected: Boolean = false,
        val isDefault: Boolean = false
    )

    data class CashFilter(
        val cash: Int = -1,
        val thresholdType: String = "",
        val cashFilterName: String,
        var isSelected: Boolean = false,
        val isDefault: Boolean = false
    )
}
