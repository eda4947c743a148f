/*
 * Stores a new buffer step value and emits the repository's Int result; CalculateSensorUseCase
 * counts any result above 0 as success.
 */
package com.dalritix.wear_core.domain.usecase.step

import com.dalritix.wear_core.domain.repository.step.StepRepository

import io.reactivex.Single

typealias UpdateBufferStepBaseUseCase = (Int) -> Single<Int>

class UpdateBufferStepUseCase(
    private val stepRepository: StepRepository
) : UpdateBufferStepBaseUseCase {

    override fun invoke(param: Int): Single<Int> =
        stepRepository.updateBufferStepCount(param)
}
