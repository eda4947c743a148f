/*
 * Checks that a watch node is reachable and has the wear app capability, and emits
 * DeviceState.NormalState on success. Two independent Wearable API queries are made: one for the
 * connected node list and one for the capability lookup. Each runs on the IO scheduler with a
 * two-second timeout. They are combined with zip, so the first error from either becomes the
 * result's error, and success needs both. Either query may select a node other than nodeId when
 * that id is absent.
 */
package com.dalritix.dalritix.cashwear.wearos.usecase.general

import com.dalritix.wear_core.base.exception.DeviceDisConnectException
import com.dalritix.wear_core.base.exception.NodesEmptyException
import com.dalritix.wear_core.base.exception.WearableAppNotInstallException
import com.dalritix.wear_core.base.exception.WearableServiceTimeOutException
import com.dalritix.wear_core.base.util.DeviceState
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.NodeClient
import io.ashdavies.rx.rxtasks.toSingle
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class VerifyDeviceConnectUseCase(
    private val nodeClient: NodeClient,
    private val capabilityClient: CapabilityClient,
) : (String, String) -> Single<DeviceState> {
    override fun invoke(
        appType: String,
        nodeId: String,
    ): Single<DeviceState> =
        Single
            .zip(
                getVerifyDeviceNode(nodeId),
                isWearAppInstalledOnNode(appType, nodeId),
            ) { connectNode, isNodesEmpty ->
                if (connectNode.isNearby && isNodesEmpty) {
                    DeviceState.NormalState
                } else {
                    throw DeviceDisConnectException("Wear -> Android DisConnect")
                }
            }

    /**
     * 검증할 디바이스 노드 획득
     *
     * @param nodeId now Wear Node Id
     * @throws NodesEmptyException 연결된 노드가 없거나 노드가 가까이 없음
     * @throws WearableServiceTimeOutException 타임 아웃
     * @return 연결된 노드 중 nodeId와 일치하는 노드, 일치하는 게 없으면 첫 번째 노드
     * */
    private fun getVerifyDeviceNode(nodeId: String): Single<Node> =
        nodeClient
            .connectedNodes
            .toSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .timeout(
                2L,
                TimeUnit.SECONDS,
                Single.error(WearableServiceTimeOutException("Connected Node Api TimeOut")),
            ).map { nodes ->
                val isSameCurrentNodeId = nodes.map { it.id }.contains(nodeId)
                // The node whose id equals nodeId is chosen; when no id matches, find takes the
                // first connected node. For nodes [A far, B near] and nodeId C, A is picked and
                // then fails the nearby check below.
                nodes.find {
                    when (isSameCurrentNodeId) {
                        true -> it.id == nodeId
                        else -> true
                    }
                } ?: throw NodesEmptyException(
                    "Message Send Node Null",
                )
            }.map {
                if (it.isNearby) {
                    it
                } else {
                    throw NodesEmptyException("Cannot find Node")
                }
            }

    /**
     * 검증할 앱 노드 획득
     *
     * @param nodeId now Wear Node Id
     * @throws WearableAppNotInstallException 앱 노드 없음
     * @throws WearableServiceTimeOutException 시간초과
     * @return 앱이 설치된 가까운 노드가 있으면 true
     * */
    private fun isWearAppInstalledOnNode(
        appType: String,
        nodeId: String,
    ): Single<Boolean> =
        capabilityClient
            .getCapability(appType, CapabilityClient.FILTER_ALL)
            .toSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .timeout(
                2L,
                TimeUnit.SECONDS,
                Single.error(WearableServiceTimeOutException("Capability Api TimeOut")),
            ).map { info ->
                val isSameCurrentNodeId =
                    info.nodes
                        .filter { it.isNearby }
                        .map { it.id }
                        .contains(nodeId)
                // Only nearby nodes count. If nodeId is among them, only that node is kept.
                // Otherwise, all nearby nodes are kept when nodeId is empty, and none are kept
                // when it is some other id. With nearby [A, B], nodeId C gives an empty list and
                // WearableAppNotInstallException, while an empty nodeId passes.
                val nodesData =
                    info.nodes
                        .filter { it.isNearby }
                        .filter {
                            when (isSameCurrentNodeId) {
                                true -> it.id == nodeId
                                else -> nodeId.isEmpty()
                            }
                        }
                nodesData
            }.map {
                it.ifEmpty {
                    throw WearableAppNotInstallException("Wear App Not Install")
                }
            }.map { true }
}
