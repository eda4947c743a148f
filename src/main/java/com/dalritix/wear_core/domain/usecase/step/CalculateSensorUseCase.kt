/*
 * Turns a raw sensor step total into a step increase. It subtracts the stored buffer value, adds
 * any positive gap to the day's count, and then stores the raw total as the new buffer.
 */
package com.dalritix.wear_core.domain.usecase.step

import com.dalritix.wear_core.common.WearLog
import com.dalritix.wear_core.domain.repository.step.StepRepository

import io.reactivex.Single

class CalculateSensorUseCase(
    private val stepRepository: StepRepository,
    private val updateStepCountingUseCase: UpdateStepCountingUseCase,
    private val updateBufferStepUseCase: UpdateBufferStepUseCase
) : CalculateSensorBaseUseCase {

    override fun invoke(param: Int): Single<Boolean> =
        stepRepository.calculateBufferStep(param).map { bufferStep ->
            WearLog.d("System Step Value : $param Buffer Step Value : $bufferStep")
            // Example: param 1200 with buffer 1150 gives a gap of 50, while param 1100 gives -50,
            // which skips counting and emits false.
            param - bufferStep
        }.flatMap { stepGap ->
            if (stepGap > 0) {
                updateStepCountingUseCase.invoke(stepGap)
            }else{
                Single.just(false)
            }
        }.map {
            // The && short-circuits, so the buffer is updated only after a successful count
            // update. That update runs synchronously here and must return more than 0 for the
            // result to be true.
            it && updateBufferStepUseCase.invoke(param).blockingGet() > 0
        }
}
