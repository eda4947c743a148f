/*
 * Works out the device state shown by a user-information view and a coin view, and exposes each as
 * LiveData. Both views get their state from onDeviceLockScreenCheckAndWearableConnect, which
 * combines token, wearable-connection and lock-screen streams into one DeviceState. Only a
 * NormalState is checked further by verifyDeviceStateUseCase. The user-information path checks
 * permission first. The coin path keeps a harvesting state from being overwritten by a normal one.
 * A warning LiveData copies the user-information state when asked and can be reset to normal.
 * Every subscription is added to the base class's compositeDisposable.
 */
package com.dalritix.wear_core.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.wear_core.base.exception.WearableAppNotInstallException
import com.dalritix.wear_core.base.util.DeviceState
import com.dalritix.wear_core.common.Event
import com.dalritix.wear_core.domain.usecase.account.ReadFlowableDeviceConnectStatusUseCase
import com.dalritix.wear_core.domain.usecase.account.ReadLockScreenStatusUseCase
import com.dalritix.wear_core.domain.usecase.device.VerifyDeviceStateUseCase
import com.dalritix.wear_core.domain.usecase.device.VerifyPermissionDeniedUseCase
import com.dalritix.wear_core.domain.usecase.token.ReadFlowableAccessTokenUseCase
import com.dalritix.wear_core.presentation.BaseViewModel
import com.dalritix.wear_core.presentation.function.DeviceStatusViewModelListener
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class DevicesStatusViewModel(
    private val verifyPermissionDeniedUseCase : VerifyPermissionDeniedUseCase,
    private val verifyDeviceStateUseCase: VerifyDeviceStateUseCase,
    private val readFlowableAccessTokenUseCase: ReadFlowableAccessTokenUseCase,
    private val readFlowableDeviceConnectStatusUseCase: ReadFlowableDeviceConnectStatusUseCase,
    private val readLockScreenStatusUseCase: ReadLockScreenStatusUseCase
) : BaseViewModel(), DeviceStatusViewModelListener {

    /**
     * Both views start out normal until the first combined state arrives.
     */
    private val _userInformationViewDeviceState = MutableLiveData<DeviceState>(DeviceState.NormalState)
    val userInformationViewDeviceState : LiveData<DeviceState> = _userInformationViewDeviceState
    
    private val _coinViewDeviceState = MutableLiveData<DeviceState>(DeviceState.NormalState)
    val coinViewDeviceState : LiveData<DeviceState> = _coinViewDeviceState

    private val _warringViewEvent = MutableLiveData<DeviceState>(DeviceState.NormalState)
    val warringViewEvent: LiveData<DeviceState> = _warringViewEvent

    private val _settingResultEvent = MutableLiveData<Event<Boolean?>>(Event(null))
    val settingResultEvent: LiveData<Event<Boolean?>> = _settingResultEvent

    fun onSettingResultEvent(isGranted: Boolean) {
        _settingResultEvent.value = Event(isGranted)
    }

    override fun onUserInformationWarringViewEvent() {
        // Takes a copy at call time; later changes to the user-information state reach the warning
        // only if this is called again.
        _warringViewEvent.value = userInformationViewDeviceState.value
    }

    fun resetPermissionRequestState() {
        _warringViewEvent.value = DeviceState.NormalState
    }

    fun updateCoinViewDeviceStateToHarvestingState() {
        _coinViewDeviceState.value = DeviceState.CoinHarvestingState
    }

    fun updateCoinViewDeviceStateToNormalState() {
        _coinViewDeviceState.value = DeviceState.NormalState
    }

    /**
     * Each call adds another subscription. An error ends that stream:
     * WearableAppNotInstallException shows AppNotInstall, any other error shows DisConnectState,
     * and no further states come until this is called again.
     */
    override fun onCoinViewStatusSubscribe()  {
       onDeviceLockScreenCheckAndWearableConnect()
            .subscribeBy(
                onError = {
                    if(it is WearableAppNotInstallException)
                        _coinViewDeviceState.value = DeviceState.AppNotInstall
                    else _coinViewDeviceState.value = DeviceState.DisConnectState
                },
                onNext = {
                    if(coinViewDeviceState.value == DeviceState.CoinHarvestingState
                        && it == DeviceState.NormalState ) {
                        // While the coin view is harvesting, an incoming NormalState is ignored so
                        // the harvesting state stays. Any other state, such as DisConnectState,
                        // replaces it. updateCoinViewDeviceStateToNormalState is the explicit way
                        // back to normal.
                        return@subscribeBy
                    }
                    _coinViewDeviceState.value = it
                }
            ).addTo(compositeDisposable)
    }

    override fun onUserInformationViewStatusSubscribe() {

        // Runs the check off the main thread; if permission is denied, the
        // connection stream is never subscribed.
        verifyPermissionDeniedUseCase.invoke()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = { isDenied ->
                if(isDenied) {
                    _userInformationViewDeviceState.value = DeviceState.PermissionDeniedState
                }else {
                    // Unlike the coin view, any error here shows DisConnectState, whatever its
                    // type.
                    onDeviceLockScreenCheckAndWearableConnect()
                        .subscribeBy(
                            onError = {
                                _userInformationViewDeviceState.value = DeviceState.DisConnectState
                            },
                            onNext = {
                                _userInformationViewDeviceState.value = it
                            }
                        ).addTo(compositeDisposable)
                }
            }).addTo(compositeDisposable)
    }

    /**
     * Work runs on the io scheduler and results arrive on the main thread, so subscribers can set
     * LiveData values directly. combineLatest emits nothing until each of the three sources has
     * emitted at least once.
     */
    override fun onDeviceLockScreenCheckAndWearableConnect(): Flowable<DeviceState> {
        // combineLatest uses the latest emission of each source, so a new state comes out whenever
        // any of the three emits.
        return Flowable.combineLatest(
            readFlowableAccessTokenUseCase.invoke().map { it.isNotEmpty() },
            readFlowableDeviceConnectStatusUseCase.invoke(),
            readLockScreenStatusUseCase.invoke()
        ) { isToken: Boolean, isDeviceConnect: Boolean, isLockScreen: Boolean ->
                when{
                    // A non-empty token with a connected device lets the lock screen decide: off
                    // gives OffLockScreenState and on gives NormalState. A missing token or a lost
                    // connection gives DisConnectState, whatever the lock-screen state.
                    isToken && isDeviceConnect -> {
                        when(isLockScreen) {
                            false -> DeviceState.OffLockScreenState
                            true -> DeviceState.NormalState
                        }
                    }
                    else -> DeviceState.DisConnectState
                }
        }.flatMapSingle {
            // Every inner Single is subscribed as states arrive, so a slow check of an earlier
            // NormalState can finish after a later state and overwrite it downstream.
            when(it) {
                //현재 완벽하게 정상일때만 패키지명 조회
                DeviceState.NormalState -> verifyDeviceStateUseCase.invoke("dalritix_android_app")
                else -> Single.just(it)
            } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
