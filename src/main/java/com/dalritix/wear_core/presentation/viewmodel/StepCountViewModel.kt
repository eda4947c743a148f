/*
 * Keeps the daily step total as LiveData for the UI, fed from two sources: a continuous stream
 * from the read use case and a one-shot read from the step repository. Both paths read on the IO
 * scheduler, sum the mapped step values and write the result on the main thread into the same
 * field, so the most recent write wins. Their subscriptions are collected in the inherited
 * compositeDisposable.
 */
package com.dalritix.wear_core.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dalritix.wear_core.common.WearLog
import com.dalritix.wear_core.domain.repository.step.StepRepository
import com.dalritix.wear_core.domain.usecase.step.ReadFlowableStepUseCase
import com.dalritix.wear_core.presentation.BaseViewModel
import com.dalritix.wear_core.presentation.function.StepCountListener
import com.dalritix.wear_core.presentation.mapper.toMapper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class StepCountViewModel(
    private val readFlowableStepUseCase: ReadFlowableStepUseCase,
    private val stepRepository: StepRepository
) : BaseViewModel(), StepCountListener {

    /**
     * Starts at 0, so observers see 0 before any read finishes.
     */
    private val _stepDailyCount = MutableLiveData(0)
    val stepDailyCount: LiveData<Int> get() = _stepDailyCount

    override fun readStepCount() {
        // Each emitted step record is mapped and its values are summed. An error is logged and
        // ends this stream. Every call adds another subscription.
        readFlowableStepUseCase()
            .map { step ->
                step.toMapper().value.sum()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy (
                onError = {
                    WearLog.e(it.message)
                },
                onNext = {
                    _stepDailyCount.value = it
                }
            )
            .addTo(compositeDisposable)
    }

    /** 현재 걸음수를 한 번 읽어 반영하고, 데이터가 없으면 0으로 만드는 함수 */
    fun updateStepDailyCountOneTime() {
        stepRepository
            .readNowTimeStepEntity()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { step ->
                   step?.let {
                       // A null step leaves the current count unchanged.
                       _stepDailyCount.value = step.toMapper().value.sum()
                   }
                },
                {
                  WearLog.e(it.message)
                },
                {
                    // Runs on the main thread, like the other branches, because the LiveData value
                    // may only be set there.
                    _stepDailyCount.value = 0
                }
            )
            .addTo(compositeDisposable)
    }
}
