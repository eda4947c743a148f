/*
 * Copies all four GenietPutPoint fields unchanged into a GenietPutPointRequest; the return type is
 * inferred from that constructor.
 */
@file:JvmName("GenietPutPointKt")

package com.dalritix.dalritix.v2.data.model.geniet.record

import com.dalritix.dalritix.v2.data.api.geniet.request.record.GenietPutPointRequest

fun GenietPutPoint.toGenietPutPointRequest() =
    GenietPutPointRequest(
        date = this.date,
        type = this.type,
        detailType = this.detailType,
        point = this.point
    )
