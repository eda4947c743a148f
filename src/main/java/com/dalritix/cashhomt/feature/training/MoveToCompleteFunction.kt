/*
 * Wraps the view model's moveToComplete call as a plain no-argument function value.
 */
package com.dalritix.cashhomt.feature.training

internal class MoveToCompleteFunction(private val receiver: CashHomtTrainingViewModel) : () -> Unit {
    override fun invoke(): Unit = receiver.moveToComplete()
}
