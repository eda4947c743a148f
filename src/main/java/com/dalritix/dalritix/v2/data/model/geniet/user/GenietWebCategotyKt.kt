/*
 * Builds lists of GenietWebCategoryInfo from two sources whose fields may be null, a
 * GenietWebCategoryResponse and a list of GenietWebCategory items, replacing each missing field
 * with 0, an empty string or false.
 */
@file:JvmName("GenietWebCategotyKt")

package com.dalritix.dalritix.v2.data.model.geniet.user

import com.dalritix.dalritix.v2.data.api.geniet.response.GenietWebCategoryResponse
import com.dalritix.util.network.model.GenietWebCategoryResult

fun GenietWebCategoryResponse.toGenietWebCategory(): ArrayList<GenietWebCategoryInfo> {
    val ret = ArrayList<GenietWebCategoryInfo>()
    // A null result list gives an empty list, never null.
    this.result?.let { results ->
        for (item in results) {
            // Null entries are skipped, so the output can be shorter than the input; items keep
            // input order and are not sorted by order.
            item?.let {
                val category = GenietWebCategoryInfo(
                    id = item.id ?: 0,
                    title = item.title ?: "",
                    path = item.path ?: "",
                    show = item.show ?: false,
                    desc = item.desc ?: "",
                    order = item.order ?: 0
                )
                ret.add(category)
            }
        }
    }
    return ret
}

/**
 * Uses the same field defaults, but entries are not null-checked, so each input item yields
 * exactly one output item.
 */
fun ArrayList<GenietWebCategoryResult.GenietWebCategory>.toGenietWebCategory(): ArrayList<GenietWebCategoryInfo> {
    val ret = ArrayList<GenietWebCategoryInfo>()
    this.let { results ->
        for (item in results) {
            val category = GenietWebCategoryInfo(
                id = item.id ?: 0,
                title = item.title ?: "",
                path = item.path ?: "",
                show = item.show ?: false,
                desc = item.desc ?: "",
                order = item.order ?: 0
            )
            ret.add(category)
        }
    }
    return ret
}
