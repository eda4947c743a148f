/*
 * Decides on the phone side whether a paired Wear OS watch is usable, and keeps a connect toggle
 * in step with that result. isConnectWearableDevice reads the saved node id and zips a capability
 * lookup with a connected-nodes lookup, each with a two-second timeout. Only when both succeed
 * does it enqueue the referral-code work and set the repository's connect flag to true; any error
 * is posted for a disconnect popup and sets the flag to false. The saved node id in the repository
 * is shared state: selectWearable, resetWearable and checkNodeId write it, and both lookups read
 * it.
 */
package com.dalritix.dalritix.cashwear.wearos.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.cashwear.wearos.common.asLiveData
import com.dalritix.dalritix.cashwear.wearos.usecase.general.RemotePlayStoreStartUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.AccessTokenWorkRequestBaseUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.CoinHarvestPreventTimeWorkRequestBaseUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.LockScreenStatusWorkRequestBaseUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.ReferralCodeWorkRequestBaseUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.WearableConnectStatusWorkRequestBaseUseCase
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.repository.wearos.WearOsRepository
import com.dalritix.dalritix.v2.data.repository.wearos.WearOsRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.wear_core.base.exception.NodesEmptyException
import com.dalritix.wear_core.base.exception.WearableAppNotInstallException
import com.dalritix.wear_core.base.exception.WearableServiceTimeOutException
import com.dalritix.wear_core.common.Event
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.NodeClient
import io.ashdavies.rx.rxtasks.toSingle
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WearableViewModel(
    private val nodeClient: NodeClient,
    private val capabilityClient: CapabilityClient,
    private val accessTokenWorkRequestUseCase: AccessTokenWorkRequestBaseUseCase,
    private val referralCodeWorkRequestUseCase: ReferralCodeWorkRequestBaseUseCase,
    private val wearableConnectStatusWorkRequestUseCase: WearableConnectStatusWorkRequestBaseUseCase,
    private val lockScreenStatusWorkRequestUseCase: LockScreenStatusWorkRequestBaseUseCase,
    private val coinHarvestPreventTimeWorkRequestUseCase: CoinHarvestPreventTimeWorkRequestBaseUseCase,
    private val remotePlayStoreStartUseCase: RemotePlayStoreStartUseCase,
) :
    BaseViewModel() {

    /**
     * Holds the zip subscription made in isConnectWearableDevice so that onCleared can dispose of
     * it.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * The initializer of isWearableConnect reads this, so the lazy repository is created while the
     * view model is being constructed.
     */
    private val wearOsRepository: WearOsRepository by lazy { WearOsRepositoryImpl() }

    val isWearableConnect: LiveData<Boolean> = wearOsRepository.isWearableConnect().asLiveData()

    /**
     * Starts as Event(false) so observers get a non-null first value; it is set to Event(true)
     * only when the toggle is pressed while disconnected.
     */
    private val _isWearableConnectClick = MutableLiveData<Event<Boolean>>(Event(false))
    val isWearableConnectClick: LiveData<Event<Boolean>>
        get() = _isWearableConnectClick

    /**
     * Receives the throwable from whichever lookup failed first, such as a timeout or a missing
     * app or node.
     */
    private val _isDisconnectPopup = MutableLiveData<Throwable>()
    val isDisconnectPopup: LiveData<Throwable>
        get() = _isDisconnectPopup

    val lockScreenEnabledState: Long
        get() = wearOsRepository.lockScreenStatus

    fun isWearableConnectOff() {
        wearOsRepository.setIsWearableConnect(false)
    }

    /**
     * When disconnected, the toggle only signals the view to start the connect flow; when
     * connected, it clears the flag directly. Both branches emit SyncToggleButtonClicked.
     */
    fun onWearableConnectClick() {
        when (wearOsRepository.getIsWearableConnect()) {
            false -> {
                _isWearableConnectClick.value = Event(true)
                viewEvent(WearableEvent.SyncToggleButtonClicked)
            }
            true -> {
                wearOsRepository.setIsWearableConnect(false)
                viewEvent(WearableEvent.SyncToggleButtonClicked)
            }
        }
    }

    fun isConnectWearableDevice() {
        // The node id is read on IO, while the subscription is made on Main; observeOn(mainThread)
        // keeps the .value write in onError on the main thread.
        launch(Dispatchers.IO) {
            val connectedWearableNodeId = wearOsRepository.connectedWearableNodeId
            withContext(Dispatchers.Main) {
                // Zip emits only if both checks succeed, and it fails with the first error. The
                // paired results are discarded as Unit.
                Single.zip(
                    getWearableAppCheck(connectedWearableNodeId),
                    getConnectNodesCheck(connectedWearableNodeId),
                    { t1, t2 -> Unit }
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onSuccess = {
                        referralCodeWorkRequestUseCase.workOneTimeReferralCode()
                        wearOsRepository.setIsWearableConnect(true)
                        CLog.d("Android -> Wear isConnect True")
                    }, onError = {
                        _isDisconnectPopup.value = it
                        wearOsRepository.setIsWearableConnect(false)
                        CLog.e(it.message)
                    }).addTo(compositeDisposable)
            }
        }
    }

    /**
     * Traced example with nearby capable nodes A and B: a saved id of B yields [B]; a saved id of
     * C throws WearableAppNotInstallException; an empty saved id yields [A, B]. A timeout after
     * two seconds becomes WearableServiceTimeOutException.
     */
    private fun getWearableAppCheck(nodeId: String): Single<List<Node>> = capabilityClient
        .getCapability(
            "dalritix_wear_app",
            CapabilityClient.FILTER_ALL
        )
        .toSingle()
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .timeout(2L, TimeUnit.SECONDS, Single.error(WearableServiceTimeOutException("Capability Api TimeOut")))
        .map { capabilityInfo ->
            val isIdCheck = capabilityInfo.nodes.filter { it.isNearby }
                .map { it.id }.contains(nodeId)

            // Keep only the saved node if it is nearby; with no saved node every nearby node qualifies
            capabilityInfo.nodes.filter { it.isNearby }
                .filter {
                    when (isIdCheck) {
                        true -> {
                            it.id == nodeId
                        }
                        // A saved id that is not among the nearby capable nodes throws inside the
                        // filter lambda, and map turns that into an error of the Single.
                        false -> when (nodeId.isNotEmpty()) {
                            true -> throw WearableAppNotInstallException("Wear App Not Install")
                            false -> true
                        }
                    }
                }
        }
        .map {
            // If no node is nearby and capable, the filter lambda never runs and so never throws;
            // this check covers that empty case.
            when (it.isEmpty()) {
                true -> {
                    throw WearableAppNotInstallException("Wear App Not Install")
                }
                else -> it
            }
        }

    /**
     * Unlike the capability check, an unknown saved id is not an error here. For example, with
     * connected nodes [A, B] and saved id C, the filter keeps [A, B] and A is emitted.
     */
    private fun getConnectNodesCheck(nodeId: String): Single<Node> = nodeClient
        .connectedNodes
        .toSingle()
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .timeout(2L, TimeUnit.SECONDS, Single.error(WearableServiceTimeOutException("Connect Nodes Api TimeOut")))
        .map { nodes ->
            val idCheck = nodes.map { it.id }.contains(nodeId)
            nodes
                .filter {
                    when (idCheck) {
                        true -> it.id == nodeId
                        false -> true
                    }
                }
        }
        .map {
            // An empty connected list means no watch is reachable, so the Single fails with
            // NodesEmptyException; otherwise the first node left after filtering is emitted.
            when (it.isEmpty()) {
                true -> {
                    throw NodesEmptyException("Node is Null")
                }
                else -> it.first() ?: throw NodesEmptyException("Node is Null")
            }
        }

    fun onSendDeviceData() {
        accessTokenWorkRequestUseCase.workOneTimeAccessToken()
        wearableConnectStatusWorkRequestUseCase.workOneTimeWearableConnectStatus()
        lockScreenStatusWorkRequestUseCase.workOneTimeLockScreenStatus()
        coinHarvestPreventTimeWorkRequestUseCase.workOneTimeCoinHarvestPreventTime()
    }

    /**
     * Supplies the raw connected list with the same two-second timeout. It is not subscribed here,
     * so the caller owns the subscription and its disposal.
     */
    fun getConnectNodes() = nodeClient
        .connectedNodes
        .toSingle()
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .timeout(2L, TimeUnit.SECONDS, Single.error(WearableServiceTimeOutException("Connect Nodes Api TimeOut")))
        .map {
            when {
                it.isEmpty() -> emptyList()
                else -> it
            }
        }

    fun resetWearable() {
        // An empty id means no saved watch, so the capability check accepts any nearby capable
        // node and the node check accepts any connected node.
        wearOsRepository.connectedWearableNodeId = ""
    }

    /**
     * The choice is stored before the toggle runs. If the flag is already true, selecting a watch
     * therefore switches the connection off rather than on.
     */
    fun selectWearable(nodeId: String) {
        wearOsRepository.connectedWearableNodeId = nodeId
        onWearableConnectClick()
    }

    /**
     * The saved id is cleared when no node in the list has it. The callback still receives the old
     * id, so with list [A, B] and saved id C it gets (false, "C").
     */
    fun checkNodeId(
        list: List<Node>,
        onNodeChecked: ((Boolean, String) -> Unit)
    ) {
        val connectedWearableNodeId = wearOsRepository.connectedWearableNodeId
        val isDuplicate = list.map { it.id }.contains(connectedWearableNodeId)
        when (isDuplicate) {
            false -> {
                wearOsRepository.connectedWearableNodeId = ""
            }
            else -> {}
        }
        onNodeChecked(isDuplicate, connectedWearableNodeId)
    }

    fun getConnectedNodeId(onGetNodeId: ((String) -> Unit)) {
        // The callback is invoked inside launch(Dispatchers.IO).
        launch(Dispatchers.IO) {
            onGetNodeId(wearOsRepository.connectedWearableNodeId)
        }
    }

    fun updateLockScreenStatusToEnableAndWearData() {
        // Stores 0 as lockScreenStatus, which lockScreenEnabledState reads, and does so before
        // enqueuing the lock-screen work request.
        wearOsRepository.lockScreenStatus = 0
        lockScreenStatusWorkRequestUseCase.workOneTimeLockScreenStatus()
    }

    /**
     * Passes the saved node id unchanged to the store request, including an empty id when no watch
     * is saved.
     */
    fun openWearAppStore() {
        getConnectedNodeId {
            remotePlayStoreStartUseCase.invoke(nodeId = it)
        }
    }

    override fun onCleared() {
        // Disposes any pending zip subscription so its callbacks cannot write LiveData after the
        // view model is cleared.
        compositeDisposable.clear()
        super.onCleared()
    }
}
