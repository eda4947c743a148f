/*
 * Holds report reason strings, empty when none are given.
 */
package com.dalritix.dalritix.model.report

data class Report(
    val reasons: List<String> = listOf()
)
