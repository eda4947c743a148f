/*
 * Turns the device step-counter sensor into LiveData: a listener is registered while the LiveData
 * has active observers and removed when it goes inactive. Each sensor event publishes its first
 * reading as an Int.
 */
package com.dalritix.wear_core.presentation.model

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.lifecycle.LiveData

class StepSensorLiveData(private val sensorManager: SensorManager) : LiveData<Int>() {

    private val sensorEvent : SensorEventListener = object : SensorEventListener {

        override fun onSensorChanged(event: SensorEvent) {
            value = getSystemStepCount(event.values)
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }
    }

    //최초 리스너 등록
    override fun onActive() {
        super.onActive()
        // Removing any earlier registration first leaves this listener registered at most once,
        // even if activation repeats.
        sensorManager.unregisterListener(sensorEvent)
        val stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
        sensorManager.registerListener(sensorEvent, stepSensor, SensorManager.SENSOR_DELAY_FASTEST)
    }

    //종료시에 해제
    override fun onInactive() {
        super.onInactive()
        sensorManager.unregisterListener(sensorEvent)
    }

    private fun getSystemStepCount(values: FloatArray) : Int {
        // An empty array gives 0; otherwise the first reading is truncated to an Int, so 1234.9
        // becomes 1234.
        return values.takeIf { it.isNotEmpty() }?.firstOrNull()?.toInt() ?: 0
    }


}
