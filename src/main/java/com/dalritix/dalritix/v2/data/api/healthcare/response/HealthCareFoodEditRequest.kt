/*
 * One edit entry, which pairs a diet id with its approved flag.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.response

data class HealthCareFoodEditRequest(
    val dietId: Int,
    val approved: Boolean
)
