/*
 * A description text paired with an integer order value.
 */
package com.dalritix.cashhomt.domain.training.model

data class CashHomtTrainingWay(
    val description: String,
    val order: Int
)
