/*
 * Inserts a step record through the repository and emits the repository's success flag unchanged;
 * DayChangeUseCase treats false as a failed day reset.
 */
package com.dalritix.wear_core.domain.usecase.step

import com.dalritix.wear_core.domain.model.Step
import com.dalritix.wear_core.domain.repository.step.StepRepository

import io.reactivex.Single

typealias InsertStepEntityBaseUseCase = (Step) -> Single<Boolean>

class InsertStepEntityUseCase(
    private val stepRepository: StepRepository
) : InsertStepEntityBaseUseCase {

    override fun invoke(step: Step): Single<Boolean> =
        stepRepository.insertStepEntity(step)
}
