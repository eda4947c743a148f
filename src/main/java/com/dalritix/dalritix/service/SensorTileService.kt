/*
 * Ties a tile service's lifetime to step-count updates. On create, if the device reports a step
 * counter, it stores an observer in ObserverManager, starts the step subscription and observes the
 * model's sensorLiveData. On destroy it undoes these steps in reverse order. Each published count
 * is passed back to the model through onSystemStepPublish.
 */
package com.dalritix.dalritix.service

import android.content.pm.PackageManager
import androidx.lifecycle.Observer
import com.dalritix.dalritix.util.ObserverManager
import com.dalritix.wear_core.common.WearLog
import com.dalritix.wear_core.presentation.servicemodel.StepSensorServiceModel
import org.koin.android.ext.android.inject
import org.koin.core.KoinComponent

abstract class SensorTileService : LifeCycleTileService(), KoinComponent {

    private val stepSensorModel by inject<StepSensorServiceModel>()

    override fun onCreate() {
        super.onCreate()
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER)) {
            setStepObserver()
            startStepObserve()
        } else {
            WearLog.e("TYPE_STEP_COUNTER Sensor is Null")
        }
    }

    override fun onDestroy() {
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER)) {
            // endStepObserve must run before clearStepObserver, because it reads the shared
            // observer from ObserverManager to remove it; clearing first would leave the observer
            // registered forever.
            endStepObserve()
            clearStepObserver()
        }
        super.onDestroy()
    }

    private fun setStepObserver() {
        ObserverManager.stepObserverTileService = Observer { stepCount ->
            stepSensorModel.onSystemStepPublish(stepCount)
        }
    }

    private fun clearStepObserver() {
        ObserverManager.stepObserverTileService = null
    }

    private fun startStepObserve() {
        stepSensorModel.stepSubscribeStart()
        ObserverManager.stepObserverTileService?.let { stepObserverTileService ->
            stepSensorModel.sensorLiveData.observeForever(stepObserverTileService)
        }
    }

    private fun endStepObserve() {
        stepSensorModel.stepSubscribeEnd()
        ObserverManager.stepObserverTileService?.let { stepObserverTileService ->
            stepSensorModel.sensorLiveData.removeObserver(stepObserverTileService)
        }
    }
}
