/*
 * Builds a step tile's data by running five reads together and merging them into one TileData.
 * Every read except the connection-status read falls back to a default on error, so the tile can
 * still render with partial data.
 */
package com.dalritix.wear_core.domain.usecase.tile

import com.dalritix.wear_core.base.util.DeviceState
import com.dalritix.wear_core.domain.model.Step
import com.dalritix.wear_core.domain.model.TileData
import com.dalritix.wear_core.domain.usecase.account.ReadSingleDeviceConnectStatusUseCase
import com.dalritix.wear_core.domain.usecase.coin.ReadSingleCoinUseCase
import com.dalritix.wear_core.domain.usecase.device.VerifyDeviceStateUseCase
import com.dalritix.wear_core.domain.usecase.device.VerifyPermissionDeniedUseCase
import com.dalritix.wear_core.domain.usecase.step.DayChangeUseCase
import com.dalritix.wear_core.domain.usecase.step.ReadSingleStepUseCase

import io.reactivex.Single

class StepTileServiceUseCase(
    private val readSingleStepUseCase: ReadSingleStepUseCase,
    private val verifyDeviceStateUseCase: VerifyDeviceStateUseCase,
    private val readSingleCoinUseCase: ReadSingleCoinUseCase,
    private val verifyPermissionDeniedUseCase: VerifyPermissionDeniedUseCase,
    private val readSingleDeviceConnectStatusUseCase: ReadSingleDeviceConnectStatusUseCase,
    private val dayChangeUseCase: DayChangeUseCase
) : () -> Single<TileData> {

    override fun invoke(): Single<TileData> {
        // Single.zip emits only after all five sources succeed. The connection-status read has no
        // fallback, so an error from it fails the whole result.
        return Single.zip(
            verifyDeviceStateUseCase("dalritix_android_app").onErrorReturn { DeviceState.DisConnectState },
            readSingleCoinUseCase().onErrorReturn { 0 },
            readSingleStepUseCase()
                .onErrorResumeNext {
                    // If reading the step fails, the day-change use case runs with a default Step
                    // built from 0, and the Step it emits is used instead.
                    dayChangeUseCase(Step.createDefaultStepEntity(0))
                },
            verifyPermissionDeniedUseCase().onErrorReturn { false },
            readSingleDeviceConnectStatusUseCase()
        ) { deviceState: DeviceState, coin: Int, stepEntity: Step, isPermissionDenied: Boolean, isDeviceConnected: Boolean ->

            val todayStepCount = stepEntity.value.sum()

            // Either signal alone marks the tile disconnected: for example, a connected device
            // state with a false connect status still gives true.
            val isDeviceDisconnect = deviceState == DeviceState.DisConnectState || !isDeviceConnected

            // The coin count fills the box field, and a Step value of [120, 300] gives step = 420.
            TileData(
                step = todayStepCount,
                box = coin,
                isPermissionDenied = isPermissionDenied,
                isDisConnect = isDeviceDisconnect
            )
        }
    }
}
