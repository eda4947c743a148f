/*
 * Reconciles a received step record with the stored one for the same date, keeping the larger
 * value at each index. Mismatched dates, or records that are both all zeros, end in errors.
 * Identical arrays leave storage untouched and emit false. A missing stored record instead starts
 * a new day from the received record and emits true.
 */
package com.dalritix.wear_core.domain.usecase.step

import android.util.Log

import com.dalritix.wear_core.base.exception.CompareStepArrayEmptyException
import com.dalritix.wear_core.base.exception.RoomStepDataNullPointerException
import com.dalritix.wear_core.base.exception.StepArrayDateChangeException
import com.dalritix.wear_core.common.WearLog
import com.dalritix.wear_core.domain.model.Step
import com.dalritix.wear_core.domain.repository.step.StepRepository

import io.reactivex.Single

class CompareStepUseCase(
    private val stepRepository: StepRepository,
    private val dayChangeUseCase: DayChangeUseCase
) : CompareStepBaseUseCase {

    override fun invoke(receiveStep: Step): Single<Boolean> {
        return stepRepository.readSingleStepEntity().flatMap { localStep ->
            val receiveStepCount = receiveStep.value
            when {
                localStep.date != receiveStep.date -> {

                    Single.error(StepArrayDateChangeException("비교하려는 StepEntity 날짜가 다름"))
                }
                // Errors only when both arrays are all zeros; if just one side is all zeros, it
                // still gets merged.
                localStep.value.all { it == 0 } && receiveStepCount.all { it == 0 } -> {
                    Single.error(
                        CompareStepArrayEmptyException(
                            "Local Step or Receive Step Array = all 0"
                        )
                    )
                }
                localStep.value == receiveStepCount -> {
                    Single.just(false)
                }
                else -> {//각 인덱스 값 비교하여 큰 값으로 교체
                    // Maps over the stored array, so the received array needs at least as many
                    // entries. For example, stored [3,0,5] and received [1,4,5] become [3,4,5].
                    val convertedStep = Step(localStep.date, localStep.datetime, localStep.value.mapIndexed { i, o ->
                        maxOf(o, receiveStepCount[i])
                    })
                    WearLog.d("\n휴대폰 걸음 : $receiveStep\n시계 걸음 $localStep\n변환된 걸음 : $convertedStep")
                    stepRepository.updateStepEntity(convertedStep)
                }
            }
        }.onErrorResumeNext { exception ->
            Log.e("WearCoreTest", "CompareStepCase : $exception")
            // This handler sees errors from the read, from the checks above and from the update.
            // Only the missing-record error is recovered; all others pass through.
            if (exception is RoomStepDataNullPointerException) {
                dayChangeUseCase.invoke(receiveStep).map {
                    true
                }
            } else {
                Single.error(exception)
            }
        }
    }

}
