/*
 * Three progress stages of a training: not started, in progress, complete.
 */
package com.dalritix.cashhomt.domain.training.model

enum class TrainingState {
    NOT_STARTED,
    IN_PROGRESS,
    COMPLETE
}
