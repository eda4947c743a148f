/*
 * Holds one category entry: id, title, path, visibility flag, description and sort order.
 */
package com.dalritix.dalritix.v2.data.model.geniet.user

data class GenietWebCategoryInfo(
    val id: Int,
    val title: String,
    val path: String,
    val show: Boolean,
    val desc: String,
    val order: Int,
)
