/*
 * Runs the connected-node check and the capability check for an app type together, producing
 * NormalState only when both report a nearby peer.
 */
package com.dalritix.wear_core.domain.usecase.device

import com.dalritix.wear_core.base.exception.DeviceDisConnectException
import com.dalritix.wear_core.base.util.DeviceState
import io.reactivex.Single

class VerifyDeviceStateUseCase(
    private val verifyDeviceNodeUseCase: VerifyDeviceNodeUseCase,
    private val verifyAppInstallUseCase: VerifyAppInstallUseCase
) : (String) -> Single<DeviceState> {
    override fun invoke(appType: String): Single<DeviceState> {
        val connectedNodeResult = verifyDeviceNodeUseCase.invoke()
        val appInstallResult = verifyAppInstallUseCase.invoke(appType)
        // zip fails as soon as either source errors. The second value is the capability node's
        // nearby flag, so false there throws DeviceDisConnectException.
        return Single.zip(connectedNodeResult, appInstallResult) { connectNode, isNodesEmpty ->
            if (connectNode.isNearby && isNodesEmpty)
                DeviceState.NormalState
            else throw DeviceDisConnectException("Wear -> Android DisConnect")
        }
    }
}
