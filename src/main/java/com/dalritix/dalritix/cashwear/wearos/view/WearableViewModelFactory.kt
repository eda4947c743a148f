/*
 * Builds WearableViewModel instances for ViewModelProvider, passing through the Wear OS node and
 * capability clients plus the work-request and Play Store use cases it was given. The factory
 * holds these dependencies unchanged and hands the same instances to every ViewModel it creates;
 * any other requested class is rejected.
 */
package com.dalritix.dalritix.cashwear.wearos.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalritix.dalritix.cashwear.wearos.usecase.general.RemotePlayStoreStartUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.AccessTokenWorkRequestBaseUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.CoinHarvestPreventTimeWorkRequestBaseUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.LockScreenStatusWorkRequestBaseUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.ReferralCodeWorkRequestBaseUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.WearableConnectStatusWorkRequestBaseUseCase
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.NodeClient

class WearableViewModelFactory(
    private val nodeClient: NodeClient,
    private val capabilityClient: CapabilityClient,
    private val accessTokenWorkRequestUseCase: AccessTokenWorkRequestBaseUseCase,
    private val referralCodeWorkRequestUseCase: ReferralCodeWorkRequestBaseUseCase,
    private val wearableConnectStatusWorkRequestUseCase: WearableConnectStatusWorkRequestBaseUseCase,
    private val lockScreenStatusWorkRequestUseCase: LockScreenStatusWorkRequestBaseUseCase,
    private val coinHarvestPreventTimeWorkRequestUseCase: CoinHarvestPreventTimeWorkRequestBaseUseCase,
    private val remotePlayStoreStartUseCase: RemotePlayStoreStartUseCase,
) : ViewModelProvider.Factory {
    /**
     * Checks that the requested class is WearableViewModel or one of its supertypes, which is what
     * makes the unchecked cast to T hold; ViewModelProvider only calls this when its store has no
     * instance yet.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(WearableViewModel::class.java)) {
            WearableViewModel(
                nodeClient,
                capabilityClient,
                accessTokenWorkRequestUseCase,
                referralCodeWorkRequestUseCase,
                wearableConnectStatusWorkRequestUseCase,
                lockScreenStatusWorkRequestUseCase,
                coinHarvestPreventTimeWorkRequestUseCase,
                remotePlayStoreStartUseCase,
            ) as T
        } else {
            // Any other class, for example an unrelated ViewModel requested through this factory,
            // fails fast here.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
