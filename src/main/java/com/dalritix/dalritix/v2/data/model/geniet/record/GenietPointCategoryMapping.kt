/*
 * Copies a GenietPointCategory field for field into the API request; the JvmName gives Java
 * callers GenietPointCategoryKt.
 */
@file:JvmName("GenietPointCategoryKt")

package com.dalritix.dalritix.v2.data.model.geniet.record

import com.dalritix.dalritix.v2.data.api.geniet.request.record.GenietPointCategoryRequest

fun GenietPointCategory.toGenietPointCategoryRequest(): GenietPointCategoryRequest =
    GenietPointCategoryRequest(
        date = this.date,
        detailType = this.detailType
    )
