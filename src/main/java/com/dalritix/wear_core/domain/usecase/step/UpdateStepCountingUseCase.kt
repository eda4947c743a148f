/*
 * Adds a step gap to the current day's count, creating a default day first if there is no current
 * entity.
 */
package com.dalritix.wear_core.domain.usecase.step

import com.dalritix.wear_core.base.exception.RoomDataUpdateException
import com.dalritix.wear_core.domain.model.Step
import com.dalritix.wear_core.domain.repository.step.StepRepository

import io.reactivex.Single

typealias UpdateStepCountingBaseUseCase = (Int) -> Single<Boolean>

class UpdateStepCountingUseCase(
    private val stepRepository: StepRepository,
    private val dayChangeUseCase: DayChangeUseCase
) : UpdateStepCountingBaseUseCase {

    // The day-change result is ignored except for its success; if it fails, its error ends the
    // chain before the count update runs.
    override fun invoke(param: Int): Single<Boolean> =
        stepRepository.readNowTimeStepEntity().isEmpty()
            .flatMap { isEmptyStepEntity ->
                if (isEmptyStepEntity) {
                    // With no current entity, a default day is created and param is then added to it.
                    dayChangeUseCase.invoke(Step.createDefaultStepEntity(0))
                        .flatMap { stepRepository.updateStepCounting(param) }
                } else {
                    stepRepository.updateStepCounting(param)
                }
            }
            .map {
                // A false from the repository becomes a RoomDataUpdateException, so this Single
                // emits only true or an error.
                if (it)
                    true
                else
                    throw RoomDataUpdateException("Step Data Update Or Insert Exception")
            }
}
