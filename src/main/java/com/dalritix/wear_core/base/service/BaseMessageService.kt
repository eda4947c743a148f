/*
 * Base lifecycle service that receives Wearable messages, decodes each payload according to its
 * path and passes the value to abstract callbacks that a subclass implements. onCreate creates the
 * node client, the message client and WorkManager, then runs the subclass's workerDataInit, and
 * only after that registers the message listener. onDestroy disposes the shared Rx subscriptions
 * and removes the listener. Subclasses call getConnectNodes to choose a reachable node as an
 * RxJava Single. They use the two workRequestEvent helpers to watch a unique WorkManager job
 * through LiveData bound to this service's lifecycle.
 */
package com.dalritix.wear_core.base.service

import androidx.lifecycle.LifecycleService
import androidx.lifecycle.Observer
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.dalritix.wear_core.base.exception.NodesEmptyException
import com.dalritix.wear_core.base.exception.WearableServiceTimeOutException
import com.dalritix.wear_core.base.util.byteArrayToInt
import com.dalritix.wear_core.base.util.byteArrayToString
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.NodeClient
import com.google.android.gms.wearable.Wearable

import io.ashdavies.rx.rxtasks.toSingle
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

abstract class BaseMessageService : LifecycleService() {

    /**
     * Shared by subclasses for their Rx subscriptions and disposed once in onDestroy; anything
     * added after that is disposed immediately by RxJava.
     */
    val compositeDisposable = CompositeDisposable()

    /**
     * Assigned only in initDependency; reading these before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var messageClient: MessageClient
    private lateinit var nodeClient: NodeClient
    private lateinit var workManager: WorkManager

    override fun onCreate() {
        super.onCreate()
        initDependency()
        // Runs after initDependency, so workerDataInit can already use the WorkManager-backed
        // helpers.
        workerDataInit()
        // The listener is registered last, so no message reaches a callback before workerDataInit
        // has finished.
        messageClient.addListener(messageReceivedListener)
    }

    /**
     * The same instance is passed to addListener and removeListener; a fresh lambda would not be
     * removed.
     */
    private val messageReceivedListener = MessageClient.OnMessageReceivedListener { messageEvent ->

        val eventData: ByteArray = messageEvent.data

        // Paths must match exactly; any other path, including a different case, goes to the else
        // branch.
        when (messageEvent.path) {

            "/wear-message-referral" -> {

                val userReferralCode = byteArrayToString(eventData)
                onUserReferralCodeReceived(userReferralCode)
            }

            "/wear-message-wearable-connect-status" -> {

                // Only the value 1 gives true; 0 or any other integer gives false.
                val enabledStatus = byteArrayToInt(eventData) == 1
                onWearableConnectStatus(enabledStatus)
            }

            "/android-referral-error" -> {

                // Also true only for 1.
                val growthBookKey = byteArrayToInt(eventData) == 1
                onReferralCountLimitError(growthBookKey)
            }

            "/wear-message-received" -> {

                val token = byteArrayToString(eventData)
                onTokenReceived(token)
            }

            "/wear-message-lockscreen-status" -> {

                // The raw integer is passed through, and the subclass decides what each value
                // means.
                val lockState = byteArrayToInt(eventData)
                onLockScreenStatusReceived(lockState)
            }

            "/coin-collect-error" -> {

                val errorMessage = byteArrayToString(eventData)
                onCoinCollectError(errorMessage)
            }

            "/android-coin-collecting-received" -> {

                val count = byteArrayToInt(eventData)
                onCoinCollectingReceived(count)
            }

            "/wear-phone-harvesting-event" -> {
                // The payload is ignored for this path and for logout.
                onPhoneHarvestingEvent()
            }

            "/wear-message-logout" -> {

                onLogout()
            }

            "/wear-error-message" -> {

                val errorMessage = byteArrayToString(eventData)
                onErrorMessage(errorMessage)
            }

            "/wear-coin_collect-prevent-time" -> {

                val preventTime = byteArrayToInt(eventData)
                onCoinCollectPreventTimeReceived(preventTime)
            }

            else -> {
                val singleData = "Message Received Error \nPath : ${messageEvent.path} \nData :$eventData"
                onMessageReceivedElseError(singleData)
            }
        }
    }

    private fun initDependency() {
        nodeClient = Wearable.getNodeClient(applicationContext)
        workManager = WorkManager.getInstance(applicationContext)
        messageClient = Wearable.getMessageClient(applicationContext)
    }

    override fun onDestroy() {

        // Subscriptions are disposed first, so Rx work stops before the listener is removed and
        // the service is torn down.
        compositeDisposable.dispose()
        messageClient.removeListener(messageReceivedListener)
        super.onDestroy()
    }

    /**
     * Connect Node Api listen and Filter
     *
     * @param nodeId Auto Filter, use if needed
     */
    protected fun getConnectNodes(nodeId: String = ""): Single<Node> {
        // Turns the connectedNodes Task into a Single on the io scheduler. If there is no result
        // within 2 seconds it fails with WearableServiceTimeOutException, and subscribers receive
        // the result on an io thread.
        return nodeClient.connectedNodes
            .toSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .timeout(2L, TimeUnit.SECONDS, Single.error(WearableServiceTimeOutException("Connected Node Api TimeOut")))
            .map { nodes ->

                if (nodes.map { it.id }.contains(nodeId) && nodeId.isNotEmpty()) {
                    // Example: for nodes [A, B], the nodeId "B" picks B. The nodeId "" or "C"
                    // falls through and picks A.
                    nodes.first { it.id == nodeId }
                } else {

                    val node = nodes.firstOrNull()

                    // An empty node list fails the Single with NodesEmptyException.
                    node ?: throw NodesEmptyException("Message Send Node Null")
                }
            }
            .map { node ->

                if (node.isNearby) {
                    node
                } else {
                    // Only the chosen node is checked, so the Single fails if it is not nearby
                    // even when another node in the list is.
                    throw NodesEmptyException("Not Found is Node")
                }
            }
    }

    protected fun workRequestEventWithErrorCode(tag: String, state : WorkInfo.State, event: (outputData: Data) -> Unit, error: (errorCode: Int) -> Unit) {

        // Each call adds another observer bound to this service. LiveData can deliver the same
        // state again, so event or error may fire more than once.
        workManager.getWorkInfosForUniqueWorkLiveData(tag).observe(this@BaseMessageService, Observer { workStatus ->

            workStatus.firstOrNull()?.let { workInfo: WorkInfo ->

                val workData          = workInfo.outputData
                val workState : WorkInfo.State = workInfo.state

                when(workState) {

                    // If the caller passes FAILED as state, this branch wins and error is never
                    // called.
                    state -> {

                        event.invoke(workData)
                    }

                    WorkInfo.State.FAILED -> {

                        // Reads the integer output "ERROR_CODE" and defaults to 1 when the worker
                        // did not set it.
                        val errorCode = workData.getInt("ERROR_CODE", 1)
                        error.invoke(errorCode)
                    }
                    else -> {
                    }
                }
            }
        })
    }

    protected fun workRequestEventWithData(tag: String, state : WorkInfo.State, event: (outputData: Data) -> Unit, error: (outputData: Data) -> Unit) {

        // Same flow as workRequestEventWithErrorCode, but on failure it passes the whole output
        // Data instead of one code.
        workManager.getWorkInfosForUniqueWorkLiveData(tag).observe(this@BaseMessageService, Observer { workStatus ->

            workStatus.firstOrNull()?.let { workInfo: WorkInfo ->

                val workData          = workInfo.outputData
                val workState : WorkInfo.State = workInfo.state

                when(workState) {

                    state -> {

                        event.invoke(workData)
                    }

                    // Other states, such as RUNNING or ENQUEUED, are ignored.
                    WorkInfo.State.FAILED -> {

                        error.invoke(workData)
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * Called once from onCreate, after the clients exist and before messages are delivered.
     */
    abstract fun workerDataInit()

    abstract fun onWearableConnectStatus(isConnect: Boolean)

    abstract fun onReferralCountLimitError(verifyReferralCode: Boolean)

    abstract fun onUserReferralCodeReceived(id : String)

    abstract fun onTokenReceived(token: String)

    abstract fun onLockScreenStatusReceived(status: Int)

    abstract fun onCoinCollectingReceived(count: Int)

    abstract fun onPhoneHarvestingEvent()

    abstract fun onCoinCollectError(message: String)

    abstract fun onMessageReceivedElseError(message: String)

    abstract fun onLogout()

    abstract fun onErrorMessage(message: String)

    abstract fun onCoinCollectPreventTimeReceived(preventTime: Int)
}
