/*
 * Reports a tapped category's list position together with its tap value.
 */
package com.dalritix.dalritix.v2.view.running.view.main.plan.category

interface OnClickCategoryListener {
    fun onClickCategory(currentPosition: Int, tap: Int)
}
