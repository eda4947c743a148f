/*
 * Maps GenietWeight to GenietWeightRequest via toGenietWaterRequest, copying date and weight
 * unchanged.
 */
@file:JvmName("GenietWeightKt")

package com.dalritix.dalritix.v2.data.model.geniet.record

import com.dalritix.dalritix.v2.data.api.geniet.request.record.GenietWeightRequest

fun GenietWeight.toGenietWaterRequest(): GenietWeightRequest =
    GenietWeightRequest(
        date = this.date,
        weight = this.weight
    )
