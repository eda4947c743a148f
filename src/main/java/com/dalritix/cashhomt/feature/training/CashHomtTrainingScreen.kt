/*
 * The three stages of a training flow, in order: begin, process, complete.
 */
package com.dalritix.cashhomt.feature.training

/**
 * 학습 프로세스
 */
enum class CashHomtTrainingScreen {
    BEGIN, PROCESS, COMPLETE
}
