/*
 * Compares today's step array received from the watch with the phone's stored step rows, and
 * returns the stored rows updated to the larger value in each slot. The stored rows are read when
 * the Single is subscribed. They are then checked in a fixed order: date conversion, date match,
 * coin field, equality, all-zero, and finally a per-index max merge. Each rejected case reaches
 * subscribers as a distinct exception on the Single's error path.
 */
package com.dalritix.dalritix.cashwear.wearos.usecase.general

import com.dalritix.dalritix.cashwear.wearos.changeDateFormatWearToDalriTix
import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.util.model.StepsTableModel
import com.dalritix.dalritix.v2.data.repository.wearos.WearOsRepository
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.wear_core.base.StepChannelModel
import com.dalritix.wear_core.base.exception.CoinReceivedException
import com.dalritix.wear_core.base.exception.CompareStepArrayEmptyException
import com.dalritix.wear_core.base.exception.StepArrayDateChangeException
import com.dalritix.wear_core.base.exception.StepArrayEqualsException
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.math.max

class CompareStepArrayUseCase(
    private val wearOsRepository: WearOsRepository,
) : (StepChannelModel) -> Single<ArrayList<StepsTableModel>> {
    override fun invoke(step: StepChannelModel): Single<ArrayList<StepsTableModel>> =
        Single.defer {
            // Defer reads the repository only at subscription time, so each subscriber sees the
            // current rows; that read is scheduled on the Android main thread.
            Single.just(wearOsRepository.applicationTodaySteps)
                .subscribeOn(AndroidSchedulers.mainThread())
        }.map { localStep ->
            val day = changeDateFormatWearToDalriTix(step.date) ?: throw StepArrayDateChangeException(
                "한캐,웨어 날짜 포멧 변환 중 에러 발생"
            )
            val receiveStepCount = step.value
            when {
                // Only the first stored row's createAt is compared, so the stored list must not be
                // empty; first() throws NoSuchElementException otherwise.
                day != localStep.first().createAt -> throw StepArrayDateChangeException("비교하려는 Step Array 날짜가 다름")
                step.coin != null -> throw CoinReceivedException("Coin Count is Not Null Received")
                // Equality is tested before the all-zero case. Two all-zero arrays of the same
                // length therefore take the equal branch, and only all-zero arrays of different
                // lengths reach the next one.
                localStep.map { it.steps } == receiveStepCount -> stepCountEqualListener(
                    step.isTimeoutRecovery,
                    localStep,
                    receiveStepCount
                )

                localStep.all { it.steps == 0 } && receiveStepCount.all { it == 0 } -> throw CompareStepArrayEmptyException(
                    "Local Step or Receive Step Array = all 0 "
                )

                else -> getMergedStepsMax(localStep, receiveStepCount)
            }
        }

    /**
     * @throws StepArrayEqualsException 타임 아웃 복구가 아닌데 배열이 같으면. 어차피 복구는 맥스 걸음수라서 변경 사항이 없음
     * */
    private fun stepCountEqualListener(
        isTimeOutRecovery: Boolean,
        localStep: ArrayList<StepsTableModel>,
        receiveStepCount: List<Int>,
    ): ArrayList<StepsTableModel> =
        if (!isTimeOutRecovery) {
            throw StepArrayEqualsException("Wear -> Android 걸음 수 동일함")
        } else {
            // Example: stored [3, 10, 0] and received [5, 8, 0] merge to [5, 10, 0]. The stored
            // row objects are changed in place and returned, and a received array shorter than the
            // stored one throws IndexOutOfBoundsException.
            getMergedStepsMax(localStep, receiveStepCount)
        }

    /**
     * 로컬과 수신 걸음 수 중 큰 값으로 병합
     * */
    private fun getMergedStepsMax(
        localStep: ArrayList<StepsTableModel>,
        receiveStepCount: List<Int>,
    ): ArrayList<StepsTableModel> =
        localStep
            .map { it.steps }
            .mapIndexed { index, local ->
                max(local, receiveStepCount[index])
            }
            .mapIndexed { index, items ->
                localStep[index].also { it.steps = items }
            }.toArrayList().also {
                CLog.d("휴대폰 변환된 걸음 : ${it.map { i -> i.steps }}")
            }
}
