/*
 * One report reason entry; the text is nullable, so readers must handle its absence.
 */
package com.dalritix.util.network.model

data class ReportReasonResultItem(
        val reason: String?
)
