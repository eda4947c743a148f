/*
 * Returns the current step record, first creating a zero-valued default day when none exists for
 * the current time.
 */
package com.dalritix.wear_core.domain.usecase.step

import com.dalritix.wear_core.domain.model.Step
import com.dalritix.wear_core.domain.repository.step.StepRepository

import io.reactivex.Single

typealias ReadSingleStepBaseUseCase = () -> Single<Step>

class ReadSingleStepUseCase(
    private val stepRepository: StepRepository,
    private val dayChangeUseCase: DayChangeUseCase
) : ReadSingleStepBaseUseCase {

    override fun invoke(): Single<Step> =
        stepRepository.readNowTimeStepEntity().isEmpty().flatMap {
            if (it) {
                // Emits the default record that was passed to DayChangeUseCase, not one read back
                // from storage.
                dayChangeUseCase.invoke(Step.createDefaultStepEntity(0))
            } else {
                stepRepository.readSingleStepEntity()
            }
        }
}
