/*
 * Ties WorkManager results to sending over Wearable channels. onCreate gets the channel, node and
 * work clients before calling workerDataInit, so that hook can already use workRequestEvent and
 * sendData. sendData chains a node lookup, opening a channel and writing the JSON bytes into one
 * Single that the caller subscribes to.
 */
package com.dalritix.wear_core.base.service

import androidx.lifecycle.LifecycleService
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dalritix.wear_core.base.StepChannelModel
import com.dalritix.wear_core.base.exception.ChannelClientSendException
import com.dalritix.wear_core.base.exception.NodesEmptyException
import com.dalritix.wear_core.base.exception.WearableServiceTimeOutException
import com.dalritix.wear_core.base.exception.WorkManagerSendException
import com.google.android.gms.wearable.ChannelClient
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.NodeClient
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import io.ashdavies.rx.rxtasks.toSingle
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Sends step data to the other device through a channel when a WorkManager job reaches a state.
 */
abstract class BaseSendingDataService : LifecycleService() {

    val compositeDisposable = CompositeDisposable()

    private lateinit var channelClient: ChannelClient
    private lateinit var nodeClient: NodeClient
    private lateinit var workManager: WorkManager

    override fun onCreate() {
        super.onCreate()
        channelClient = Wearable.getChannelClient(applicationContext)
        nodeClient = Wearable.getNodeClient(applicationContext)
        workManager = WorkManager.getInstance(applicationContext)
        workerDataInit()
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    /**
     * Calls event with the output of the unique work tag when it reaches state, and error when it
     * fails.
     */
    protected fun workRequestEvent(tag: String, state: WorkInfo.State, event: (outputData: Data) -> Unit, error: (Throwable) -> Unit) {
        // Uses this service as the lifecycle owner, so the callbacks stop once it is destroyed.
        // Each change looks only at the first WorkInfo, and an empty list is ignored.
        workManager.getWorkInfosForUniqueWorkLiveData(tag).observe(this) { workInfos ->
            val workInfo = workInfos.firstOrNull() ?: return@observe
            when (workInfo.state) {
                // The requested state is checked before FAILED, so passing FAILED as state sends
                // failures to event, not error.
                state -> event(workInfo.outputData)
                WorkInfo.State.FAILED -> error(WorkManagerSendException("$tag Failed"))
                else -> Unit
            }
        }
    }

    /**
     * Writes the model as JSON into a channel at path on the node (the first nearby one when
     * nodeId is empty or not connected).
     */
    protected fun sendData(path: String, nodeId: String = "", data: StepChannelModel): Single<Unit> =
        connectedNode(nodeId)
            .flatMap { node -> channelClient.openChannel(node.id, path).toSingle() }
            .flatMap { channel ->
                channelClient.getOutputStream(channel).toSingle().map { output ->
                    try {
                        // The finally closes the channel even if the write throws, and by then use
                        // has already closed the stream.
                        output.use { it.write(encodeChannelData(data)) }
                    } finally {
                        channelClient.close(channel)
                    }
                    Unit
                }
            }
            .onErrorResumeNext { e: Throwable ->
                Single.error(if (e is Exception && e !is NodesEmptyException && e !is WearableServiceTimeOutException) ChannelClientSendException(e) else e)
            }

    /**
     * Picks the node whose id equals a non-empty nodeId, else the first node in the list. It
     * throws NodesEmptyException if there are no nodes or the chosen node isn't nearby, and the
     * whole lookup gets two seconds before WearableServiceTimeOutException. Example: with nodeId
     * "" and nodes [A, B], A is chosen, and the call fails if A isn't nearby even when B is.
     */
    private fun connectedNode(nodeId: String): Single<Node> =
        nodeClient.connectedNodes.toSingle()
            .subscribeOn(Schedulers.io())
            .timeout(2L, TimeUnit.SECONDS, Single.error(WearableServiceTimeOutException("Connected Node Api TimeOut")))
            .map { nodes ->
                nodes.firstOrNull { it.id == nodeId && nodeId.isNotEmpty() } ?: nodes.firstOrNull()
                    ?: throw NodesEmptyException("Channel Send Node Null")
            }
            .map { if (it.isNearby) it else throw NodesEmptyException("Not Found is Node") }

    abstract fun workerDataInit()

    companion object {
        private val gson = Gson()

        /** What goes over the channel: the model as JSON, in UTF-8. */
        fun encodeChannelData(data: StepChannelModel): ByteArray = gson.toJson(data).toByteArray(Charsets.UTF_8)
    }
}
