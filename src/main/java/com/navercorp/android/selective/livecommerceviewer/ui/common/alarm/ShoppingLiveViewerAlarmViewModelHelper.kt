/*
 * Drives the channel alarm (subscription) toggle of a live-commerce viewer. It reads whether the
 * viewer is subscribed, sends subscribe and unsubscribe requests through
 * coroutineScope.requestApi, and publishes the results to the UI as two LiveData streams. Channel,
 * broadcast and short-clip ids, the request info, the network calls and the state setters are
 * members this class does not define. Every status change goes through applyAlarmStatus, which
 * stores the value. The first time that value is non-null, applyAlarmStatus also replays the
 * dialog asked for by the "noti" URL query, once only.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.alarm

import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.naver.prismplayer.utils.removeQuery
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAlarmAlertInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAlarmType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerUrlNotification
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerLiveAceEventSet
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApi
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toBodyString
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toRequestBody2
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo

/**
 * As a DefaultLifecycleObserver, it queries the subscription status again whenever an owner it
 * observes resumes.
 */
abstract class ShoppingLiveViewerAlarmViewModelHelper : IShoppingLiveViewerAlarmViewModelHelper, DefaultLifecycleObserver {

    companion object {
        private val TAG = ShoppingLiveViewerAlarmViewModelHelper::class.java.simpleName

        const val DELAY_MS : Long = 1000
    }

    /**
     * Backing stream for notificationEvent. Each assignment replaces the previous alert, so an
     * observer that is not active receives only the latest one.
     */
    private val alertInfoLiveData = MutableLiveData<ShoppingLiveViewerAlarmAlertInfo>()
    private val alertInfoData: LiveData<ShoppingLiveViewerAlarmAlertInfo> = alertInfoLiveData

    /**
     * Emits Unit to ask the UI for the app notification settings dialog; only the emission
     * matters, not the payload.
     */
    private val dialogEventLiveData = MutableLiveData<Unit>()
    private val dialogEventData: LiveData<Unit> = dialogEventLiveData
    /**
     * One-shot hook that starts as showAlarmDialog. clearNotificationQuery sets it to null after
     * its first pass, so the "noti" query can open the dialog at most once.
     */
    private var showAlarmDialogByNotificationQuery: (() -> Unit)? = ::showAlarmDialog

    /**
     * Looks up the subscription state for channelId. A null or zero id shows a temporary error
     * snackbar instead of calling the API.
     */
    private fun runRequestIsAlarmOn() {
        val channelId = channelId
        val paramLog = "channelId=${channelId}"
        val viewerInfo = viewerRequestInfo.getViewerInfoString()

        if ((channelId == null) || (channelId == 0L)) {
            ShoppingLiveViewerLogger.debug(TAG, "$TAG > requestIsAlarmOn() > invalid Parameter, $paramLog > $viewerInfo")
            showSnackBar(ShoppingLiveViewerSnackBarInfo.makeTemporaryErrorInfo())

            return
        }

        ShoppingLiveViewerLogger.debug(TAG, "API 요청 - $TAG > requestIsAlarmOn() > $paramLog > $viewerInfo")

        // On success a null response counts as not subscribed, so applyAlarmStatus(false) still
        // runs and can fire the notification query hook. Failure and cancel only log and leave the
        // stored status untouched.
        coroutineScope.requestApi(
            action = { fetchSubscribeStatus(channelId) },
            onSuccess = { response ->
                ShoppingLiveViewerLogger.debug(TAG, "API 응답(성공) : v1/channels/{channelId}/is-subscribed - $TAG" +
                        " > requestIsAlarmOn() : \n(1) 요청데이터 : $paramLog" +
                        " \n(2) 응답데이터 : response=${response.toJsonObject()}")
                applyAlarmStatus(response?.isSubscribe ?: false)
            },
            onFailure = { error ->
                ShoppingLiveViewerLogger.error(TAG, "API 응답(실패) : v1/channels/{channelId}/is-subscribed - $TAG" +
                        " > requestIsAlarmOn() : \n(1) 요청데이터 : $paramLog" +
                        " \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}", error.throwable)
            },
            onCancel = { error ->
                ShoppingLiveViewerLogger.warn(TAG, "API 응답(취소) : v1/channels/{channelId}/is-subscribed - $TAG" +
                        " > requestIsAlarmOn() : \n(1) 요청데이터 : $paramLog" +
                        " \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}")
            }
        )
    }

    /**
     * Only the false case acts. It resets the status to null, which also makes
     * clearNotificationQuery skip its one-shot work. A true argument changes nothing.
     */
    fun updateAlarmStatus(hasSubscribeInfo: Boolean) {
        if(!hasSubscribeInfo){
            applyAlarmStatus(null)
        }
    }

    val notificationEvent: LiveData<ShoppingLiveViewerAlarmAlertInfo>
        get() = alertInfoData

    val dialogEvent: LiveData<Unit>
        get() = dialogEventData

    /**
     * Does nothing when alarmAlertInfo is null; otherwise it reposts that info unchanged to
     * notificationEvent.
     */
    private fun showAlarmDialog() {
        val alarmAlertInfo = alarmAlertInfo ?: return

        postAlarmAlertInfo(alarmAlertInfo)
    }

    private fun emitDialogEvent() {
        dialogEventLiveData.value = Unit
    }

    /**
     * Ignored while the channel profile is hidden. The analytics events follow the current
     * nightPushAccepted: true sends the ON variant for each live state, and false or null sends
     * the OFF variants. The dialog is shown only after the events are sent.
     */
    fun onAlarmToggleClicked() {
        if (!ShoppingLiveViewerSdkUiConfigsManager.isChannelProfileShow) {
            return
        }

        val aceEventSet = if (nightPushAccepted.isTrue()) {
            ShoppingLiveViewerLiveAceEventSet.LIVE_ALARM_ON
        } else {
            ShoppingLiveViewerLiveAceEventSet.LIVE_ALARM_OFF
        }
        val replayAceEvent = if (nightPushAccepted.isTrue()) {
            ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_ALARM_ON
        } else {
            ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_ALARM_OFF
        }
        val shortClipAceEvent = if (nightPushAccepted.isTrue()) {
            ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_ALARM_ON
        } else {
            ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_ALARM_OFF
        }
        ShoppingLiveViewerAceClient.sendByLiveState(
            liveAceEventSet = aceEventSet,
            replayAceEvent = replayAceEvent,
            shortClipAceEvent = shortClipAceEvent
        )

        showAlarmDialog()
    }

    /**
     * Unsubscribe path. It needs a non-zero channelId plus either a non-null, non-zero broadcastId
     * or a non-zero shortClipId. For example, channelId=7, broadcastId=null, shortClipId=0 fails
     * the check and shows the temporary error snackbar.
     */
    fun onClickAlarmOffOk() {
        val channelId = channelId
        val paramLog = "channelId=${channelId}, broadcastId=${broadcastId}, shortClipId=${shortClipId}"
        val viewerInfo = viewerRequestInfo.getViewerInfoString()

        if ((channelId == null) || (channelId == 0L) || ((broadcastId == null || broadcastId == 0L) && (shortClipId == 0L))) {
            ShoppingLiveViewerLogger.debug(TAG, "$TAG > requestAlarmOff() > invalid Parameter, $paramLog > $viewerInfo")
            showSnackBar(ShoppingLiveViewerSnackBarInfo.makeTemporaryErrorInfo())

            return
        }

        ShoppingLiveViewerLogger.debug(TAG, "API 요청 - $TAG > requestAlarmOff() > $paramLog > $viewerInfo")

        // On success the ALARM_OFF_COMPLETE alert with its snackbar is posted before the status
        // turns false. On failure only an API error snackbar appears and the stored status is
        // kept.
        coroutineScope.requestApi(
            action = { subscribeAlarm(channelId, broadcastId, shortClipId) },
            onSuccess = {
                ShoppingLiveViewerLogger.debug(TAG, "API 응답(성공) : v1/channels/{channelId}/unsubscribe - $TAG" +
                        " > requestAlarmOff() > (1) 요청데이터 : $paramLog")
                updateShowAlarmAlert(ShoppingLiveViewerAlarmType.ALARM_OFF_COMPLETE, ShoppingLiveViewerSnackBarInfo.makeAlarmOffInfo(channelImageUrl))
                applyAlarmStatus(false)
            },
            onFailure = { error ->
                showSnackBar(ShoppingLiveViewerSnackBarInfo.makeApiErrorInfo())
                ShoppingLiveViewerLogger.error(TAG, "API 응답(실패) : v1/channels/{channelId}/unsubscribe - $TAG" +
                        " > requestAlarmOff() > (1) 요청데이터 : $paramLog" +
                        " \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}", error.throwable)
            },
            onCancel = { error ->
                ShoppingLiveViewerLogger.warn(TAG, "API 응답(취소) : v1/channels/{channelId}/unsubscribe - $TAG" +
                        " > requestAlarmOff() > (1) 요청데이터 : $paramLog" +
                        " \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}")
            }
        )
    }

    /**
     * Uses channelName as the URL. An external viewer opens it in a modal web view, and any other
     * viewer in a regular web view. A hidden profile or a blank name does nothing.
     */
    fun onClickProfile() {
        if (!ShoppingLiveViewerSdkUiConfigsManager.isChannelProfileShow) {
            return
        }

        val broadcasterEndUrl = channelName

        if (broadcasterEndUrl.isNullOrBlank()) {
            ShoppingLiveViewerLogger.debug(TAG, "$TAG > onClickProfile > broadcasterEndUrl isNullOrBlank > ${viewerRequestInfo.getViewerInfoString()}")
            return
        }

        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
            val modalRequestInfo = ShoppingLiveViewerModalWebViewRequestInfo(
                url = broadcasterEndUrl
            )

            openModalWebView(modalRequestInfo)
        } else {
            val requestInfo = ShoppingLiveViewerWebViewRequestInfo(
                url = broadcasterEndUrl
            )
            openWebView(requestInfo)
        }
    }

    fun requestAlarmStatusIfNull() {
        // 알림 신청 여부를 처음 조회할 때
        if (nightPushAccepted == null) {
            requestIsAlarmOnIfNeeded()
        }
    }

    /**
     * A user without login cookies is set to off with no network call. Because that status is
     * non-null, it can also fire the one-shot notification query dialog. When
     * isSmartNotificationAccepted is false, no request is made and the stored status stays as it
     * is.
     */
    fun requestIsAlarmOnIfNeeded() {
        if (!ShoppingLiveViewerSdkConfigsManager.hasNaverLoginCookies()) {
            ShoppingLiveViewerLogger.debug(TAG, "$TAG > requestIsAlarmOnIfNeeded() > isAlarmOn=${nightPushAccepted}, Not Login User cookie=${ShoppingLiveViewerSdkConfigsManager.getNaverLoginCookie()}")

            // 로그인하지 않은 경우, 구독이 불가능하다.
            applyAlarmStatus(false)
            return
        }

        if (!isSmartNotificationAccepted) {
            return
        }

        runRequestIsAlarmOn()
    }

    /**
     * Reads the status again on every resume so the toggle reflects the server state when the
     * screen comes back.
     */
    override fun onResume(owner: LifecycleOwner) {
        requestIsAlarmOnIfNeeded()
    }

    /**
     * Runs after a successful subscribe. With an application context, it refreshes the push
     * channel settings and may emit dialogEvent. A coupon-modal subscribe posts no completion
     * alert. It sets this channel's status to true only when pushTargetId equals channelId:
     * pushTargetId=3 on channel 3 sets it, but on channel 4 it does not.
     */
    private fun handleAlarmOnResult(isFromCouponModal: Boolean) {
        val applicationContext = ShoppingLiveViewerSdkManager.getApplicationContext()
        if (applicationContext != null) {
            ShoppingLiveViewerSdkConfigsManager.refreshPushChannelSettingIfNeeded(applicationContext)

            if (ShoppingLiveViewerSdkConfigsManager.needToShowNaverAppNotificationSettingDialog(applicationContext)) {
                emitDialogEvent()
            }
        }

        if (!isFromCouponModal) {
            updateShowAlarmAlert(ShoppingLiveViewerAlarmType.ALARM_ON_COMPLETE, ShoppingLiveViewerSnackBarInfo.makeAlarmOnInfo(channelImageUrl))
        }

        if (!isFromCouponModal || pushTargetId == channelId) {
            applyAlarmStatus(true)
        }
        updateAlarmOnViaDialogEvent(isFromCouponModal)
    }

    /**
     * Single entry point for status changes. The value is stored before the notification query is
     * handled.
     */
    private fun applyAlarmStatus(isAlarmOn: Boolean?) {
        setSmartNotificationAccepted(isAlarmOn)
        clearNotificationQuery(isAlarmOn)
    }

    fun requestAlarmOnIfFirst(isFirst: Boolean) {
        if (isFirst) {
            requestIsAlarmOnIfNeeded()
        }
    }

    /**
     * Acts once, on the first non-null status. It invokes the hook for a TRUE or FALSE
     * notification and then nulls the hook. It then strips "noti" from the URL and from the info
     * list, so later status changes cannot reopen the dialog.
     */
    private fun clearNotificationQuery(isAlarmOn: Boolean?) {
        if (showAlarmDialogByNotificationQuery === null) {
            return
        }
        if (isAlarmOn === null) {
            return
        }
        runNotificationCallback(viewerRequestInfo.getNotification())

        showAlarmDialogByNotificationQuery = null

        viewerRequestInfo.url = Uri.parse(viewerRequestInfo.url).removeQuery("noti").toString()
        viewerRequestInfo.removeInfoListItem("noti")
    }

    /**
     * TRUE and FALSE invoke the same hook. Any other value skips it, yet clearNotificationQuery
     * still clears the hook afterwards.
     */
    private fun runNotificationCallback(notification: ShoppingLiveViewerUrlNotification) {
        when (notification) {
            ShoppingLiveViewerUrlNotification.TRUE -> showAlarmDialogByNotificationQuery?.invoke()
            ShoppingLiveViewerUrlNotification.FALSE -> showAlarmDialogByNotificationQuery?.invoke()
            else -> {}
        }
    }

    private fun postAlarmAlertInfo(info: ShoppingLiveViewerAlarmAlertInfo) {
        alertInfoLiveData.value = info
    }

    /**
     * Combines the alarm type and an optional snackbar into one alert for notificationEvent.
     */
    private fun updateShowAlarmAlert(alarmAlertType: ShoppingLiveViewerAlarmType, snackBarInfo: ShoppingLiveViewerSnackBarInfo? = null) {
        val info = ShoppingLiveViewerAlarmAlertInfo(alarmType = alarmAlertType, snackBarInfo = snackBarInfo)
        postAlarmAlertInfo(info)
    }

    /**
     * Subscribe path. From a coupon modal the target is pushTargetId instead of the current
     * channelId. Device token info falls back to an empty JsonObject. If toRequestBody2 yields
     * null, the method returns silently before validation and shows no snackbar.
     */
    fun onClickAlarmOnOk(
        isSmartPushAccepted: Boolean,
        isMarketingPushAccepted: Boolean,
        isFromCouponModal: Boolean
    ) {
        val channelId = if(isFromCouponModal) pushTargetId else channelId
        val userDeviceInfo = ShoppingLiveViewerSdkConfigsManager.getShoppingLiveViewerNaverDeviceTokenCreate(ShoppingLiveViewerSdkManager.getApplicationContext()) ?: JsonObject()
        val requestAlarmOnInfo = userDeviceInfo.toRequestBody2() ?: return
        val paramLog = "channelId=${channelId}, broadcastId=${broadcastId}, shortClipId=${shortClipId}" +
                " smartNotificationAccepted=${isSmartPushAccepted},"  +
                " nightPushAccepted=${isMarketingPushAccepted}, requestBody=${requestAlarmOnInfo?.toBodyString()}"
        val viewerInfo = viewerRequestInfo.getViewerInfoString()

        // Same id rule as the unsubscribe path, applied to the chosen channel id, so a coupon
        // modal with a null pushTargetId is rejected here.
        if ((channelId == null) || (channelId == 0L) || ((broadcastId == null || broadcastId == 0L) && (shortClipId == 0L))) {
            ShoppingLiveViewerLogger.error(TAG, "$TAG > requestAlarmOn() > invalid Parameter, $paramLog > $viewerInfo")

            showSnackBar(ShoppingLiveViewerSnackBarInfo.makeTemporaryErrorInfo())

            return
        }

        ShoppingLiveViewerLogger.debug(TAG, "API 요청 - $TAG > requestAlarmOn() > $paramLog > $viewerInfo")

        // Failure shows an API error snackbar and leaves the status alone. Cancel only logs.
        coroutineScope.requestApi(
            action = { updateAlarm(channelId, broadcastId, shortClipId, isMarketingPushAccepted, isSmartPushAccepted, requestAlarmOnInfo) },
            onSuccess = {
                ShoppingLiveViewerLogger.debug(TAG, "API 응답(성공) : v1/channels/{channelId}/subscribe - $TAG" +
                        " > requestAlarmOn() > (1) 요청데이터 : $paramLog")

                handleAlarmOnResult(isFromCouponModal)
            },
            onFailure = { error ->
                ShoppingLiveViewerLogger.error(TAG, "API 응답(실패) : v1/channels/{channelId}/subscribe - $TAG" +
                        " > requestAlarmOn() > (1) 요청데이터 : $paramLog" +
                        " \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}", error.throwable)
                showSnackBar(ShoppingLiveViewerSnackBarInfo.makeApiErrorInfo())
            },
            onCancel = { error ->
                ShoppingLiveViewerLogger.warn(TAG, "API 응답(취소) : v1/channels/{channelId}/subscribe - $TAG" +
                        " > requestAlarmOn() > (1) 요청데이터 : $paramLog" +
                        " \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}")
            }
        )
    }
}
