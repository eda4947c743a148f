/*
 * Converts both ways between the BMI request and its non-null model.
 */
package com.dalritix.dalritix.v2.data.model.geniet.record

import com.dalritix.dalritix.v2.data.api.geniet.request.record.GenietBmiRequest

/**
 * A null date becomes empty, and a null height or weight becomes 0.0.
 */
fun GenietBmiRequest.toGenietBmi() =
    GenietBmi(
        date = date.orEmpty(),
        height = height ?: 0.0,
        weight = weight ?: 0.0
    )

/**
 * Copies fields unchanged, so a request that had nulls returns as empty and 0.0.
 */
fun GenietBmi.toGenietBmiRequest() =
    GenietBmiRequest(
        date = date,
        height = height,
        weight = weight
    )
