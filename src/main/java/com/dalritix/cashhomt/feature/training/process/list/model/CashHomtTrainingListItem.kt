/*
 * Holds one row of the training list: its step, title, duration, image path and current/rest
 * flags.
 */
package com.dalritix.cashhomt.feature.training.process.list.model

data class CashHomtTrainingListItem(
    val isCurrent: Boolean,
    val trainingId: Long,
    val title: String,
    val duration: Int,
    val actionImagePath: String,
    val isRest: Boolean,
)
