/*
 * Bridges phone-side events to the paired wearable over the Wearable MessageClient and handles the
 * hook methods that BaseMessageService declares for the wearable link. workerDataInit registers a
 * callback for each WorkManager tag; on success or failure, each callback either logs or sends one
 * message. Every outgoing message takes the same route: checkConnectedNode reads the stored node
 * id on the main dispatcher, getConnectNodes turns it into a Node, and sendMessageUseCase sends to
 * that node's id under a fixed path, subscribed on the io scheduler. Every subscription is added
 * to compositeDisposable. The repository and use cases are lazy fields shared by all of these
 * paths.
 */
package com.dalritix.dalritix.cashwear.wearos.service

import android.content.Intent
import android.os.Binder
import android.os.IBinder

import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.dalritix.dalritix.R
import com.dalritix.dalritix.cashwear.wearos.adapter.convertKoreaDalriTixLockScreenOffStateToWearOS
import com.dalritix.dalritix.cashwear.wearos.usecase.general.GetCapturableCoinCountUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.general.SendMessageUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.CoinUploadRequestBaseUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.CoinUploadRequestUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.StepCoinWorkRequestBaseUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.StepCoinWorkRequestUseCase
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.v2.data.repository.wearos.WearOsRepository
import com.dalritix.dalritix.v2.data.repository.wearos.WearOsRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.NetworkUtils
import com.dalritix.wear_core.base.service.BaseMessageService
import com.dalritix.wear_core.base.util.intToByteArray
import com.dalritix.wear_core.projects.koreacashwalk.CoinHarvestErrorState
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable

import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MessageClientService : BaseMessageService() {

    /**
     * Built on first access and then reused; it supplies the connection flag, the lock-screen
     * status, the stored wearable node id, and the count of coins that can be collected.
     */
    private val wearOsRepository: WearOsRepository by lazy {
        WearOsRepositoryImpl()
    }
    /**
     * Uses applicationContext, so it is built only after the service has a context, and the first
     * send triggers it.
     */
    private val sendMessageUseCase: SendMessageUseCase by lazy {
        SendMessageUseCase(Wearable.getMessageClient(applicationContext))
    }
    /**
     * Typed as a plain () -> Int, so onCoinCollectingReceived gets the current count by calling
     * invoke() on it.
     */
    private val getCapturableCoinCountUseCase: () -> Int by lazy {
        GetCapturableCoinCountUseCase(wearOsRepository)
    }
    /**
     * Both work-request use cases are built on the same WorkManager instance for this application
     * context.
     */
    private val stepCoinWorkRequestUseCase: StepCoinWorkRequestBaseUseCase by lazy {
        StepCoinWorkRequestUseCase(WorkManager.getInstance(applicationContext))
    }
    private val coinUploadRequestUseCase: CoinUploadRequestBaseUseCase by lazy {
        CoinUploadRequestUseCase(WorkManager.getInstance(applicationContext))
    }

    /**
     * Each registration pairs a WorkManager tag with WorkInfo.State.SUCCEEDED, a lambda for the
     * success case, and a lambda for the failure case. A success lambda reads its values from the
     * work's output data (it), so the key names here must match the keys the workers write.
     */
    override fun workerDataInit() {
        workRequestEventWithErrorCode(
            "sendAccessTokenOneTimeTag",
            WorkInfo.State.SUCCEEDED,
            {
                // getString returns null when the key is absent; sendTokenData then fails inside
                // onMessageDataCheck and only logs, so nothing is sent.
                sendTokenData(it.getString("sendAccessTokenKey"))
            },
            {
                CLog.e("Android -> Wear Token 전송 실패")
            }
        )

        workRequestEventWithErrorCode(
            "sendReferralCodeOneTimeTag",
            WorkInfo.State.SUCCEEDED,
            {
                sendUserId(it.getString("sendAccessTokenKey"))
            },
            {
                CLog.e("Android -> Wear Referral Code 전송 실패")
            }
        )

        workRequestEventWithErrorCode(
            "sendWatchConnectStatusOneTimeTag",
            WorkInfo.State.SUCCEEDED,
            {
                // This path uses no work output; it resends the connection flag currently stored
                // in the repository.
                sendWearableConnectStatus(wearOsRepository.getIsWearableConnect())
            },
            {
                CLog.e("Android -> Wear Wearable Connect Value 전송 실패")
            }
        )

        workRequestEventWithErrorCode(
            "sendLockScreenStatusOneTimeTag",
            WorkInfo.State.SUCCEEDED,
            {
                sendLockScreenStatus(
                    convertKoreaDalriTixLockScreenOffStateToWearOS(wearOsRepository.lockScreenStatus)
                )
            },
            {
                CLog.e("Android -> Wear Lock Screen Status 전송 실패")
            }
        )

        // Coin upload results are registered through workRequestEventWithData, not the error-code
        // variant. Both outcomes resend the step array and coin count with the argument true.
        workRequestEventWithData(
            "TAG_COIN_UPLOAD_SERVICE_WORKER",
            WorkInfo.State.SUCCEEDED,
            {
                stepCoinWorkRequestUseCase.sendStepArrayAndCoinCount(true)
            },
            {
                // The error message is sent only when the key is present and getInstanceByName
                // resolves it; if either step yields null, the chain stops and only the resend
                // below runs.
                it.getString("COIN_HARVEST_ERROR_STATE_KEY")
                    ?.let { message -> CoinHarvestErrorState.getInstanceByName(message) }
                    ?.let { errorState ->
                        sendCoinCollectErrorState(errorState)
                    }
                stepCoinWorkRequestUseCase.sendStepArrayAndCoinCount(true)
                CLog.d("수확 실패 상황")
            }
        )

        workRequestEventWithErrorCode(
            "sendPhoneHarvestingEventOneTimeTag",
            WorkInfo.State.SUCCEEDED,
            {
                sendPhoneHarvestingEvent()
            },
            {
                CLog.e("Android -> Wear 수확 상태 전송 실패")
            }
        )

        workRequestEventWithErrorCode(
            "sendCoinHarvestPreventTimeOneTimeTag",
            WorkInfo.State.SUCCEEDED,
            {
                // If the worker did not put this key, 4 is sent as the prevent time.
                sendHarvestPreventTime(it.getInt("sendCoinHarvestPreventTimeKey", 4))
            },
            {
                CLog.e("Android -> 수확 방지 시간 전송 실패")
            }
        )

        workRequestEventWithErrorCode(
            "sendWearLogoutOneTimeTag",
            WorkInfo.State.SUCCEEDED,
            {
                sendLogoutMessage()
            },
            {
                CLog.e("Android -> Wear 로그아웃 실패")
            }
        )
    }

    /**
     * false shows the account-limit toast and stores false, while true stores true; in both cases
     * the repository flag ends up equal to the argument.
     */
    override fun onReferralCountLimitError(verifyReferralCode: Boolean) {
        if (verifyReferralCode.not()) getString(R.string.wear_os_account_limit_error)
            .toToast(this)
        wearOsRepository.setIsWearableConnect(verifyReferralCode)
    }

    override fun onLockScreenStatusReceived(status: Int) {

    }

    override fun onUserReferralCodeReceived(id: String) {

    }

    override fun onTokenReceived(token: String) {

    }

    /**
     * Order matters: the connection and network checks come before the count comparison, so a
     * disconnected or offline phone only resends steps and coins and never starts an upload.
     */
    override fun onCoinCollectingReceived(count: Int) {
        CLog.d("Wear -> Android Buffer Coin Count : $count")
        val collectableCoinCount = getCapturableCoinCountUseCase.invoke()
        // Worked example: with 7 collectable coins, a request of 10 passes 7 and a request of 3
        // passes 3, so the value passed to onCoinCollect is at most the collectable count.
        when {
            !wearOsRepository.getIsWearableConnect() -> {
                stepCoinWorkRequestUseCase.sendStepArrayAndCoinCount()
            }
            // When offline, the wearable first gets an error text on "/wear-error-message", and
            // then the step and coin data are resent.
            NetworkUtils.checkNetworkStatus(this) == NetworkUtils.NetworkStatus.NONE -> {
                onErrorMessage(getString(R.string.wear_os_network_disable))
                stepCoinWorkRequestUseCase.sendStepArrayAndCoinCount()
            }
            count >= collectableCoinCount -> {
                CLog.d("Android 획득 가능 코인 : $collectableCoinCount Wearable 획득하고 싶은 코인 : $count")
                onCoinCollect(collectableCoinCount)
            }
            else -> {
                onCoinCollect(count)
            }
        }
    }

    /**
     * The message string is sent as its raw bytes (Kotlin's toByteArray uses UTF-8); no null check
     * is needed because the parameter is non-null.
     */
    override fun onErrorMessage(message: String) {
        checkConnectedNode { nodeId ->
            getConnectNodes(nodeId)
                .flatMap {
                    sendMessageUseCase.sendWithData(
                        it.id, "/wear-error-message", message.toByteArray()
                    )
                }
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = { throwable ->
                        CLog.e(throwable.message)
                    },
                    onSuccess = {
                        CLog.d("onErrorMessage() -> $message")
                    }
                )
                .addTo(compositeDisposable)
        }
    }

    override fun onMessageReceivedElseError(message: String) {
        CLog.e(message)
    }

    override fun onCoinCollectError(message: String) {

    }

    /**
     * Enqueues a one-time coin upload; its outcome comes back through the
     * TAG_COIN_UPLOAD_SERVICE_WORKER registration in workerDataInit.
     */
    private fun onCoinCollect(count: Int) {
        coinUploadRequestUseCase.workOneTimeCoinUpload()
    }

    /**
     * Single.zip waits for both the node and the encoded token. If either fails, for example when
     * the token is null, the zip fails, the flatMap is skipped, and onError only logs the message.
     */
    private fun sendTokenData(token: String?) {
        checkConnectedNode { nodeId ->
            Single.zip(getConnectNodes(nodeId), onMessageDataCheck(token),
                { node: Node, tokenParse: ByteArray ->
                    Pair(node, tokenParse)
                })
                .flatMap {
                    sendMessageUseCase.sendWithData(
                        it.first.id, "/wear-message-received", it.second
                    )
                }
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = { throwable ->
                        CLog.e(throwable.message)
                    },
                    onSuccess = {
                        CLog.d("Send Message AccessToken Success")
                    }
                )
                .addTo(compositeDisposable)
        }
    }

    private fun sendUserId(userId: String?) {
        // Works like sendTokenData, but uses the referral path; a null id produces an error and
        // nothing is sent.
        checkConnectedNode { nodeId ->
            Single.zip(getConnectNodes(nodeId), onMessageDataCheck(userId),
                { node: Node, userId: ByteArray ->
                    Pair(node, userId)
                })
                .flatMap {
                    sendMessageUseCase.sendWithData(
                        it.first.id, "/wear-message-referral", it.second
                    )
                }
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = { throwable ->
                        CLog.e(throwable.message)
                    },
                    onSuccess = {
                        CLog.d("Send Message ReferralCode Success")
                    }
                )
                .addTo(compositeDisposable)
        }
    }

    /**
     * The status is sent as the bytes from intToByteArray, after workerDataInit has converted it
     * with convertKoreaDalriTixLockScreenOffStateToWearOS.
     */
    private fun sendLockScreenStatus(lockScreenStatus: Int) {
        checkConnectedNode { nodeId ->
            getConnectNodes(nodeId)
                .flatMap {
                    sendMessageUseCase.sendWithData(
                        it.id,
                        "/wear-message-lockscreen-status",
                        intToByteArray(lockScreenStatus)
                    )
                }
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = { throwable ->
                        CLog.e(throwable.message)
                    },
                    onSuccess = {
                        CLog.d("Send Message LockScreen Status Success")
                    }
                )
                .addTo(compositeDisposable)
        }
    }

    /**
     * Encodes the boolean as an int before sending: true becomes intToByteArray(1) and false
     * becomes intToByteArray(0).
     */
    private fun sendWearableConnectStatus(isConnect: Boolean) {
        checkConnectedNode { nodeId ->
            getConnectNodes(nodeId)
                .flatMap {
                    sendMessageUseCase.sendWithData(
                        it.id, "/wear-message-wearable-connect-status",
                        intToByteArray(if (isConnect) 1 else 0)
                    )
                }
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = { throwable ->
                        CLog.e(throwable.message)
                    },
                    onSuccess = {
                        CLog.d("Send Message Wearable Connect Status Success")
                    }
                )
                .addTo(compositeDisposable)
        }
    }

    /**
     * Converts a possibly null string into a Single so that it can be zipped: null emits a
     * NullPointerException, and any other value emits its bytes.
     */
    private fun onMessageDataCheck(messageData: String?): Single<ByteArray> {
        return Single.create { emitter ->
            if (messageData == null)
                emitter.onError(NullPointerException("Android -> Wear Message Data is Empty"))
            else
                messageData.toByteArray().also { byteData ->
                    emitter.onSuccess(byteData)
                }
        }
    }

    /**
     * Starts a new main-dispatcher coroutine on each call, reads the node id there, and passes it
     * to the callback. The Rx chains inside the callback then move their work to io through
     * subscribeOn.
     */
    private fun checkConnectedNode(onNodeChecked: (String) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            val nodeId = wearOsRepository.connectedWearableNodeId
            onNodeChecked(nodeId)
        }
    }

    /**
     * The enum's name is what gets sent, so the wearable receives the constant's name as bytes on
     * "/coin-collect-error".
     */
    private fun sendCoinCollectErrorState(errorState: CoinHarvestErrorState) {
        checkConnectedNode { nodeId ->
            getConnectNodes(nodeId)
                .zipWith(onMessageDataCheck(errorState.name),
                    { node: Node, errorStateString: ByteArray -> Pair(node, errorStateString) })
                .flatMap {
                    sendMessageUseCase.sendWithData(
                        it.first.id, "/coin-collect-error", it.second
                    )
                }
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = { throwable -> CLog.e(throwable.message) },
                    onSuccess = {
                        CLog.d("Send Coin Collect Error Success")
                    }
                )
                .addTo(compositeDisposable)
        }
    }

    override fun onPhoneHarvestingEvent() {

    }

    /**
     * Sends only the path, with no payload; the path alone tells the wearable that a harvest
     * happened on the phone.
     */
    private fun sendPhoneHarvestingEvent() {
        checkConnectedNode { nodeId ->
            getConnectNodes(nodeId)
                .flatMap {
                    sendMessageUseCase.sendOnlyMessage(
                        it.id, "/wear-phone-harvesting-event"
                    )
                }
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = { throwable -> CLog.e(throwable.message) },
                    onSuccess = {
                        CLog.d("휴대폰 측 수확 이벤트 웨어로 전송 성공")
                    }
                )
                .addTo(compositeDisposable)
        }
    }

    /**
     * The path uses an underscore in "coin_collect", unlike the other paths, and the receiver must
     * match it exactly.
     */
    private fun sendHarvestPreventTime(preventTime: Int) {
        checkConnectedNode { nodeId ->
            getConnectNodes(nodeId)
                .flatMap {
                    sendMessageUseCase.sendWithData(
                        it.id, "/wear-coin_collect-prevent-time", intToByteArray(preventTime)
                    )
                }
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = { throwable -> CLog.e(throwable.message) },
                    onSuccess = {
                        CLog.d("코인 수확 방지시간 전송 성공")
                    }
                )
                .addTo(compositeDisposable)
        }
    }

    override fun onCoinCollectPreventTimeReceived(preventTime: Int) {

    }

    /**
     * Returns a new LogoutBinder on every bind; bound clients call logout() on it.
     */
    override fun onBind(intent: Intent): IBinder? {
        return LogoutBinder()
    }

    /**
     * As an inner class, it can reach the service's private sendLogoutMessage, so a bound client
     * triggers the same send as the sendWearLogoutOneTimeTag work.
     */
    inner class LogoutBinder : Binder() {
        fun logout() {
            sendLogoutMessage()
        }
    }

    override fun onLogout() {

    }

    /**
     * Like sendPhoneHarvestingEvent, this sends only the path, with no data; success and failure
     * are only logged.
     */
    private fun sendLogoutMessage() {
        checkConnectedNode { nodeId ->
            getConnectNodes(nodeId)
                .flatMap {
                    sendMessageUseCase.sendOnlyMessage(
                        it.id, "/wear-message-logout"
                    )
                }
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = { throwable -> CLog.e(throwable.message) },
                    onSuccess = {
                        CLog.d("Send Message Wear Logout Success")
                    }
                )
                .addTo(compositeDisposable)
        }
    }


    override fun onWearableConnectStatus(isConnect: Boolean) {

    }
}
