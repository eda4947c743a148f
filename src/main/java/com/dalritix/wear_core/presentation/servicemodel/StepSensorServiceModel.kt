/*
 * Takes raw step counts from onSystemStepPublish and, once started, runs them through a buffered,
 * throttled pipeline into CalculateSensorUseCase. The subscription sits in a composite so
 * stepSubscribeEnd can stop it. Because a PublishProcessor keeps nothing, counts sent before a
 * start or after an end are lost.
 */
package com.dalritix.wear_core.presentation.servicemodel

import android.hardware.SensorManager
import android.util.Log
import com.dalritix.wear_core.common.WearLog
import com.dalritix.wear_core.domain.usecase.step.CalculateSensorUseCase
import com.dalritix.wear_core.presentation.model.StepSensorLiveData
import io.reactivex.BackpressureOverflowStrategy
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class StepSensorServiceModel (
    private val sensorManager: SensorManager,
    private val calculateSensorUseCase: CalculateSensorUseCase
) {
    private val systemStepPublish: PublishProcessor<Int> = PublishProcessor.create()
    val sensorLiveData: StepSensorLiveData = StepSensorLiveData(sensorManager)

    private val serviceModelComposite = CompositeDisposable()


    fun onSystemStepPublish(step: Int) {
        systemStepPublish.onNext(step)
    }

    fun stepSubscribeStart() {
        // Keeps a single pipeline: while one is subscribed, another start does nothing.
        if(systemStepPublish.hasSubscribers()) {
            return
        }
        onStepCalculate()
    }

    fun stepSubscribeEnd() {
        // Clearing the composite disposes current subscriptions and still accepts later ones.
        serviceModelComposite.clear()
    }

    /**
     * An error ends the pipeline and is only logged; the processor then has no subscriber, so the
     * next stepSubscribeStart builds a new one.
     */
    private fun onStepCalculate() : Disposable {
        // Of the counts arriving in each 750 ms window, only the first passes on. flatMapSingle
        // runs the use case for each count that passes and does not wait for earlier calls, so
        // results come in completion order.
        return systemStepPublish.observeOn(Schedulers.trampoline())
            .onBackpressureBuffer(128L, {
                WearLog.d("Step Sensor Buffer Max")
            }, BackpressureOverflowStrategy.DROP_OLDEST)
            .throttleFirst(750L, TimeUnit.MILLISECONDS)
            .flatMapSingle { calculateSensorUseCase.invoke(it) }
            .subscribeBy(
            onError = { WearLog.e(it.message) },
            onNext = {
                Log.d("PedometerTest", "걸음수 수집 종료 $it")
            }

        ).addTo(serviceModelComposite)
    }
}
