/*
 * Carries one optional weight as a Double, which is null when absent.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.dalritix.v2.base.BaseResponse

data class HealthCareWeightResponse(
    val weight: Double? = null
): BaseResponse()
