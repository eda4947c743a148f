/*
 * Carries the sound id to report, held as a String.
 */
package com.dalritix.dalritix.v2.data.model.mindkey.player

data class ReportInfo(
    val soundId: String,
)
