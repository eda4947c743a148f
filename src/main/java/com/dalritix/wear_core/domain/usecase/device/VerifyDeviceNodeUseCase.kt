/*
 * Fetches the connected wearable nodes and resolves to the first one, failing with an exception
 * unless that node exists and is nearby.
 */
package com.dalritix.wear_core.domain.usecase.device

import com.dalritix.wear_core.base.exception.NodesEmptyException
import com.dalritix.wear_core.base.exception.WearableServiceTimeOutException
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.NodeClient
import io.ashdavies.rx.rxtasks.toSingle
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class VerifyDeviceNodeUseCase(
    private val nodeClient: NodeClient
) : () -> Single<Node> {

    /**
     * There are three failures: WearableServiceTimeOutException after 2 seconds,
     * NodesEmptyException for an empty list, and NodesEmptyException for a first node that isn't
     * nearby. So a successful value is always a nearby node.
     */
    override fun invoke(): Single<Node> =
        nodeClient
            .connectedNodes
            .toSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .timeout(2L, TimeUnit.SECONDS, Single.error(WearableServiceTimeOutException("Connected Node Api TimeOut")))
            .map { it.firstOrNull() ?: throw NodesEmptyException("Message Send Node Null") }
            .map { if (it.isNearby.not()) throw NodesEmptyException("Not Found is Node") else it }
}
