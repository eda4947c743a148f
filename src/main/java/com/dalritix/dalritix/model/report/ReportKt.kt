/*
 * Converts ReportReasonData into a Report; a null result gives no reasons, and each null reason
 * becomes an empty string.
 */
@file:JvmName("ReportKt")

package com.dalritix.dalritix.model.report

import com.dalritix.util.network.model.ReportReasonData

fun ReportReasonData.toReasons(): Report {
    val reasons = this.result?.map {
        it.reason.orEmpty()
    } ?: emptyList()
    return Report(reasons)
}
