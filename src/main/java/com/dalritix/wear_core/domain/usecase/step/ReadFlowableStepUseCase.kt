/*
 * Exposes the repository's step stream as it is, with no filtering or mapping applied to the
 * emitted records.
 */
package com.dalritix.wear_core.domain.usecase.step

import com.dalritix.wear_core.domain.model.Step
import com.dalritix.wear_core.domain.repository.step.StepRepository

import io.reactivex.Flowable

typealias ReadFlowableStepBaseUseCase = () -> Flowable<Step>

class ReadFlowableStepUseCase(
    private val stepRepository: StepRepository
) : ReadFlowableStepBaseUseCase {

    override fun invoke(): Flowable<Step> =
        stepRepository.readFlowableStep()
}
