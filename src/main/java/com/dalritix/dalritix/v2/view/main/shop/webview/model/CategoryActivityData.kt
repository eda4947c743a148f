/*
 * Carries a nullable category id as a plain data holder.
 */
package com.dalritix.dalritix.v2.view.main.shop.webview.model

data class CategoryActivityData(
    val categoryId: String?,
)
