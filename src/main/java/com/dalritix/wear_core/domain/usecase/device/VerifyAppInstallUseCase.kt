/*
 * Asks the Wearable capability API whether the peer app for a capability name is present, emitting
 * the first node's nearby flag or an error.
 */
package com.dalritix.wear_core.domain.usecase.device

import com.dalritix.wear_core.base.exception.WearableAppNotInstallException
import com.dalritix.wear_core.base.exception.WearableServiceTimeOutException
import com.google.android.gms.wearable.CapabilityClient
import io.ashdavies.rx.rxtasks.toSingle
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class VerifyAppInstallUseCase(
    private val capabilityClient: CapabilityClient
) : (String) -> Single<Boolean> {

    /**
     * FILTER_ALL also lists unreachable nodes, and only the first one is read. An empty set raises
     * WearableAppNotInstallException, and a distant node yields false rather than an error. No
     * answer within 2 seconds gives WearableServiceTimeOutException.
     */
    override fun invoke(appType: String): Single<Boolean> =
        capabilityClient
            .getCapability(appType, CapabilityClient.FILTER_ALL)
            .toSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .timeout(2L, TimeUnit.SECONDS, Single.error(WearableServiceTimeOutException("Capability Api TimeOut")))
            .map { capabilityInfo ->
                capabilityInfo.nodes.firstOrNull()?.isNearby ?: throw WearableAppNotInstallException(
                    "Android App Not Install"
                )
            }
}
