/*
 * Wraps a nullable list of report reasons, each holding one nullable reason string.
 */
package com.dalritix.util.network.model

data class ReportReasonData(
        val result: List<ReportReasonResultItem>?
)
