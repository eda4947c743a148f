/*
 * Declares device-status view model callbacks, where only the lock-screen and wearable-connect
 * check returns a value, a Flowable of DeviceState.
 */
package com.dalritix.wear_core.presentation.function

import com.dalritix.wear_core.base.util.DeviceState

import io.reactivex.Flowable

interface DeviceStatusViewModelListener {
    fun onCoinViewStatusSubscribe()
    fun onUserInformationViewStatusSubscribe()
    fun onUserInformationWarringViewEvent()
    fun onDeviceLockScreenCheckAndWearableConnect(): Flowable<DeviceState>
}
