/*
 * Describes one plan category, with separate on and off icon resources.
 */
package com.dalritix.dalritix.v2.view.running.model

data class PlanCategoryItem(
    val onIconRes: Int,
    val offIconRes: Int,
    val categoryTitle: String,
    val tap: Int
)
