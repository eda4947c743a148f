/*
 * Registers the wear domain use cases with Koin so callers can obtain them by type. Every entry is
 * a factory, so each resolution builds a new use case instance and nothing is cached in this
 * module. Leaf use cases wrap a single repository, a Wearable client or the Android context.
 * Composite ones, such as the tile, coin-sending and referral use cases, are assembled from other
 * entries here, and Koin resolves the whole chain at lookup time. The repository and Wearable
 * client types must be resolvable from the same Koin graph, or resolution fails when the first
 * dependent use case is requested.
 */
package com.dalritix.dalritix.di

import com.dalritix.wear_core.domain.repository.account.AccountRepository
import com.dalritix.wear_core.domain.repository.coin.CoinRepository
import com.dalritix.wear_core.domain.repository.step.StepRepository
import com.dalritix.wear_core.domain.repository.token.TokenRepository
import com.dalritix.wear_core.domain.usecase.account.ReadAccountReferralUseCase
import com.dalritix.wear_core.domain.usecase.account.ReadFlowableDeviceConnectStatusUseCase
import com.dalritix.wear_core.domain.usecase.account.ReadLockScreenStatusUseCase
import com.dalritix.wear_core.domain.usecase.account.ReadSingleDeviceConnectStatusUseCase
import com.dalritix.wear_core.domain.usecase.account.UpdateAccountReferralUseCase
import com.dalritix.wear_core.domain.usecase.account.UpdateDeviceConnectStatusUseCase
import com.dalritix.wear_core.domain.usecase.account.UpdateLockScreenStatusUseCase
import com.dalritix.wear_core.domain.usecase.account.VerifyUserReferralCodeUseCase
import com.dalritix.wear_core.domain.usecase.coin.CalculateTakeCoinUseCase
import com.dalritix.wear_core.domain.usecase.coin.ReadBufferCoinUseCase
import com.dalritix.wear_core.domain.usecase.coin.ReadFlowableBufferCoinUseCase
import com.dalritix.wear_core.domain.usecase.coin.ReadFlowableCoinUseCase
import com.dalritix.wear_core.domain.usecase.coin.ReadSingleCoinUseCase
import com.dalritix.wear_core.domain.usecase.coin.SendFailedUpdateCoinUseCase
import com.dalritix.wear_core.domain.usecase.coin.SendTakeCoinUseCase
import com.dalritix.wear_core.domain.usecase.coin.SetCoinCollectPreventTimeUseCase
import com.dalritix.wear_core.domain.usecase.coin.SetPhoneCoinCollectedDateTimeUseCase
import com.dalritix.wear_core.domain.usecase.coin.UpdateBufferCoinUseCase
import com.dalritix.wear_core.domain.usecase.coin.UpdateCoinUseCase
import com.dalritix.wear_core.domain.usecase.device.ReadSystemSoundVolumeUseCase
import com.dalritix.wear_core.domain.usecase.device.SendMessageUseCase
import com.dalritix.wear_core.domain.usecase.device.VerifyAppInstallUseCase
import com.dalritix.wear_core.domain.usecase.device.VerifyDeviceNodeUseCase
import com.dalritix.wear_core.domain.usecase.device.VerifyDeviceStateUseCase
import com.dalritix.wear_core.domain.usecase.device.VerifyPermissionDeniedUseCase
import com.dalritix.wear_core.domain.usecase.logout.LogoutUseCase
import com.dalritix.wear_core.domain.usecase.step.CalculateSensorUseCase
import com.dalritix.wear_core.domain.usecase.step.CompareStepUseCase
import com.dalritix.wear_core.domain.usecase.step.DayChangeUseCase
import com.dalritix.wear_core.domain.usecase.step.InsertStepEntityUseCase
import com.dalritix.wear_core.domain.usecase.step.ReadFlowableStepUseCase
import com.dalritix.wear_core.domain.usecase.step.ReadSingleStepUseCase
import com.dalritix.wear_core.domain.usecase.step.UpdateBufferStepUseCase
import com.dalritix.wear_core.domain.usecase.step.UpdateStepCountingUseCase
import com.dalritix.wear_core.domain.usecase.tile.StepTileServiceUseCase
import com.dalritix.wear_core.domain.usecase.token.ReadFlowableAccessTokenUseCase
import com.dalritix.wear_core.domain.usecase.token.ReadSingleAccessTokenUseCase
import com.dalritix.wear_core.domain.usecase.token.UpdateAccessTokenUseCase
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.NodeClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Declaration order inside this block does not matter, because each get is evaluated only when the
 * owning factory runs. That is why entries can depend on ones declared further down, such as
 * DayChangeUseCase here and ReadSingleDeviceConnectStatusUseCase under the tile entry.
 */
val domainLayerModule = module {
    // step
    factory {
        // These positional arguments must follow the constructor's parameter order. The
        // single-repository entries below use named arguments, which removes that coupling.
        ReadSingleStepUseCase(
            get<StepRepository>(),
            get<DayChangeUseCase>()
        )
    }

    factory {
        UpdateStepCountingUseCase(
            get<StepRepository>(),
            get<DayChangeUseCase>()
        )
    }

    factory {
        UpdateBufferStepUseCase(
            stepRepository = get<StepRepository>()
        )
    }

    factory {
        ReadFlowableStepUseCase(
            stepRepository = get<StepRepository>()
        )
    }

    factory {
        CompareStepUseCase(
            get<StepRepository>(),
            get<DayChangeUseCase>()
        )
    }

    // Resolving this builds a fresh UpdateStepCountingUseCase, which builds its own
    // DayChangeUseCase. That in turn builds its own UpdateCoinUseCase and InsertStepEntityUseCase,
    // so one request here creates a small tree of new objects every time.
    factory {
        CalculateSensorUseCase(
            get<StepRepository>(),
            get<UpdateStepCountingUseCase>(),
            get<UpdateBufferStepUseCase>()
        )
    }

    factory {
        // DayChangeUseCase depends only on entries that need nothing but a repository, so there is
        // no cycle even though several step and tile use cases depend on it. Adding a dependency
        // from it back to any of those would create a circular resolution.
        DayChangeUseCase(
            get<UpdateCoinUseCase>(),
            get<InsertStepEntityUseCase>()
        )
    }

    factory {
        InsertStepEntityUseCase(
            stepRepository = get<StepRepository>()
        )
    }

    // token
    factory {
        ReadSingleAccessTokenUseCase(
            tokenRepository = get<TokenRepository>()
        )
    }

    factory {
        UpdateAccessTokenUseCase(
            tokenRepository = get<TokenRepository>()
        )
    }

    factory {
        ReadFlowableAccessTokenUseCase(
            tokenRepository = get<TokenRepository>()
        )
    }

    factory {
        LogoutUseCase(
            get<AccountRepository>(),
            get<StepRepository>()
        )
    }

    // coin
    factory {
        ReadSingleCoinUseCase(
            coinRepository = get<CoinRepository>()
        )
    }

    factory {
        UpdateCoinUseCase(
            coinRepository = get<CoinRepository>()
        )
    }

    factory {
        // The parameter here is named cacheCoinRepository, unlike its siblings, but it receives
        // the same CoinRepository binding as every other coin entry.
        ReadFlowableCoinUseCase(
            cacheCoinRepository = get<CoinRepository>()
        )
    }

    factory {
        CalculateTakeCoinUseCase(
            coinRepository = get<CoinRepository>()
        )
    }

    factory {
        SendFailedUpdateCoinUseCase(
            coinRepository = get<CoinRepository>()
        )
    }

    factory {
        UpdateBufferCoinUseCase(
            coinRepository = get<CoinRepository>()
        )
    }

    factory {
        ReadBufferCoinUseCase(
            coinRepository = get<CoinRepository>()
        )
    }

    factory {
        ReadFlowableBufferCoinUseCase(
            coinRepository = get<CoinRepository>()
        )
    }

    factory {
        // Six collaborators, all from this module, are passed positionally. Because they are
        // factories, this instance gets its own copies, which are not shared with other consumers
        // of the same use case types.
        SendTakeCoinUseCase(
            get<ReadFlowableBufferCoinUseCase>(),
            get<ReadBufferCoinUseCase>(),
            get<UpdateBufferCoinUseCase>(),
            get<SendFailedUpdateCoinUseCase>(),
            get<VerifyDeviceNodeUseCase>(),
            get<SendMessageUseCase>()
        )
    }

    factory {
        SetPhoneCoinCollectedDateTimeUseCase(
            coinRepository = get<CoinRepository>()
        )
    }

    factory {
        SetCoinCollectPreventTimeUseCase(
            coinRepository = get<CoinRepository>()
        )
    }

    // device
    factory {
        // Device state is checked through two sub-use cases, one backed by NodeClient and one by
        // CapabilityClient, and both are built fresh for this instance.
        VerifyDeviceStateUseCase(
            get<VerifyDeviceNodeUseCase>(),
            get<VerifyAppInstallUseCase>()
        )
    }

    factory {
        VerifyAppInstallUseCase(
            get<CapabilityClient>()
        )
    }

    factory {
        VerifyDeviceNodeUseCase(
            get<NodeClient>()
        )
    }

    factory {
        // androidContext() returns the Context supplied to Koin at startup, so this factory fails
        // if the Koin application was started without one.
        VerifyPermissionDeniedUseCase(
            context = androidContext()
        )
    }

    factory {
        ReadSystemSoundVolumeUseCase(
            context = androidContext() // androidContext()를 사용
        )
    }

    factory {
        SendMessageUseCase(
            messageClient = get<MessageClient>()
        )
    }

    factory {
        // The tile use case takes six use cases: step, device-state, coin, permission,
        // connect-status and day-change. Resolving it therefore also builds the node and
        // capability checks under VerifyDeviceStateUseCase and the coin and step writers under
        // DayChangeUseCase.
        StepTileServiceUseCase(
            get<ReadSingleStepUseCase>(),
            get<VerifyDeviceStateUseCase>(),
            get<ReadSingleCoinUseCase>(),
            get<VerifyPermissionDeniedUseCase>(),
            get<ReadSingleDeviceConnectStatusUseCase>(),
            get<DayChangeUseCase>()
        )
    }

    // account
    factory {
        ReadAccountReferralUseCase(
            accountRepository = get<AccountRepository>()
        )
    }

    factory {
        UpdateAccountReferralUseCase(
            accountRepository = get<AccountRepository>()
        )
    }

    factory {
        // From here on, the account entries pass AccountRepository under the name
        // accountDataRepository, matching those constructors' parameter names rather than the
        // accountRepository used above.
        ReadLockScreenStatusUseCase(
            accountDataRepository = get<AccountRepository>()
        )
    }


    factory {
        UpdateLockScreenStatusUseCase(
            accountDataRepository = get<AccountRepository>()
        )
    }


    factory {
        ReadFlowableDeviceConnectStatusUseCase(
            accountDataRepository = get<AccountRepository>()
        )
    }

    factory {
        UpdateDeviceConnectStatusUseCase(
            accountDataRepository = get<AccountRepository>()
        )
    }

    factory {
        ReadSingleDeviceConnectStatusUseCase(
            accountDataRepository = get<AccountRepository>()
        )
    }

    factory {
        // Referral verification combines the read and update referral use cases with the node
        // check and the message sender. It receives the same pair of node check and message sender
        // that SendTakeCoinUseCase gets, each as a separate new instance.
        VerifyUserReferralCodeUseCase(
            get<ReadAccountReferralUseCase>(),
            get<UpdateAccountReferralUseCase>(),
            get<VerifyDeviceNodeUseCase>(),
            get<SendMessageUseCase>()
        )
    }


}
