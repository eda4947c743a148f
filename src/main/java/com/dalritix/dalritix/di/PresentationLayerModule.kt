/*
 * Declares the Koin presentation module: four ViewModels and one service model, each assembled
 * from use cases and repositories resolved from the container. ViewModel definitions are held per
 * ViewModelStore owner, so callers sharing an owner reuse one instance across configuration
 * changes. StepSensorServiceModel is a plain factory, so every request builds a new one. The step
 * and coin repositories come from the data module's factories, so each ViewModel that takes one
 * receives its own repository instance.
 */
package com.dalritix.dalritix.di

import android.hardware.SensorManager
import com.dalritix.wear_core.domain.repository.coin.CoinRepository
import com.dalritix.wear_core.domain.repository.step.StepRepository
import com.dalritix.wear_core.domain.usecase.account.ReadFlowableDeviceConnectStatusUseCase
import com.dalritix.wear_core.domain.usecase.account.ReadLockScreenStatusUseCase
import com.dalritix.wear_core.domain.usecase.coin.CalculateTakeCoinUseCase
import com.dalritix.wear_core.domain.usecase.coin.ReadFlowableCoinUseCase
import com.dalritix.wear_core.domain.usecase.coin.UpdateBufferCoinUseCase
import com.dalritix.wear_core.domain.usecase.device.ReadSystemSoundVolumeUseCase
import com.dalritix.wear_core.domain.usecase.device.VerifyDeviceStateUseCase
import com.dalritix.wear_core.domain.usecase.device.VerifyPermissionDeniedUseCase
import com.dalritix.wear_core.domain.usecase.step.CalculateSensorUseCase
import com.dalritix.wear_core.domain.usecase.step.ReadFlowableStepUseCase
import com.dalritix.wear_core.domain.usecase.token.ReadFlowableAccessTokenUseCase
import com.dalritix.wear_core.presentation.servicemodel.StepSensorServiceModel
import com.dalritix.wear_core.presentation.viewmodel.DevicesStatusViewModel
import com.dalritix.wear_core.presentation.viewmodel.SoundViewModel
import com.dalritix.wear_core.presentation.viewmodel.StepCountViewModel
import com.dalritix.wear_core.presentation.viewmodel.coin.CoinViewModel
import com.dalritix.wear_core.projects.koreacashwalk.harvestBlockManager.HarvestBlockManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val presentationLayerModule: Module = module {
    /** ViewModel **/
    viewModel<DevicesStatusViewModel> {
        // None of these five use cases is defined in this module or in the data module, so another
        // loaded module must provide them before the first request for this ViewModel.
        DevicesStatusViewModel(
            get<VerifyPermissionDeniedUseCase>(),
            get<VerifyDeviceStateUseCase>(),
            get<ReadFlowableAccessTokenUseCase>(),
            get<ReadFlowableDeviceConnectStatusUseCase>(),
            get<ReadLockScreenStatusUseCase>(),
        )
    }

    viewModel<StepCountViewModel> {
        StepCountViewModel(
            get<ReadFlowableStepUseCase>(),
            get<StepRepository>()
        )
    }

    // CoinViewModel is the only definition here that needs HarvestBlockManager, and Koin resolves
    // it by type alone.
    viewModel<CoinViewModel> {
        CoinViewModel(
            get<ReadFlowableCoinUseCase>(),
            get<CalculateTakeCoinUseCase>(),
            get<UpdateBufferCoinUseCase>(),
            get<CoinRepository>(),
            get<HarvestBlockManager>()
        )
    }

    viewModel<SoundViewModel> {
        SoundViewModel(
            get<ReadSystemSoundVolumeUseCase>()

        )
    }

    // Without a type argument, Koin binds this definition under its concrete class. Callers must
    // ask for StepSensorServiceModel itself, not a supertype. SensorManager is an Android system
    // service, so whatever module provides it needs access to a Context.
    factory {
        StepSensorServiceModel(
            get<SensorManager>(),
            get<CalculateSensorUseCase>()
        )
    }
}
