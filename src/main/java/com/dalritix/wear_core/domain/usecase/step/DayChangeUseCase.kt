/*
 * Starts a new day: it inserts the given step record and resets coins to 0 in parallel, emitting
 * the step only when both report success.
 */
package com.dalritix.wear_core.domain.usecase.step

import com.dalritix.wear_core.base.exception.RoomDataUpdateException
import com.dalritix.wear_core.domain.model.Step
import com.dalritix.wear_core.domain.usecase.coin.UpdateCoinUseCase

import io.reactivex.Single

typealias DayChangeBaseUseCase = (Step) -> Single<Step>

class DayChangeUseCase(
    private val updateCoinUseCase: UpdateCoinUseCase,
    private val insertStepEntityUseCase: InsertStepEntityUseCase
) : DayChangeBaseUseCase {
    override fun invoke(step: Step): Single<Step> =
        Single.zip(
            insertStepEntityUseCase.invoke(step),
            updateCoinUseCase.invoke(0)
        ) { isDefaultInsert, isCoinClear ->
            if (isDefaultInsert && isCoinClear) {
                step
            } else {
                // Throwing inside the zip function turns the result into an error; an error from
                // either source also fails the zip.
                throw RoomDataUpdateException("Day Change - Room Data Reset Error")
            }
        }
}
