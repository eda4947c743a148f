/*
 * Connects a short-clip viewer screen to the shared alarm flow. The view model builds one
 * ShoppingLiveViewerAlarmViewModelHelper subclass that reads its inputs from the data store's
 * current short clip result. That subclass sends subscribe status, on and off requests through a
 * lazily created short clip repository. A second helper routes alert-view button callbacks back
 * into that alarm helper. UI actions are forwarded to the alarm helper, and its notification and
 * dialog events are exposed as fields, while data-store updates and visibility changes ask it to
 * refresh or reset alarm status.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.viewModelScope

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAlarmAlertInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAlarmType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSubscribeResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.ShoppingLiveViewerShortClipRepository
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.ui.common.alarm.IShoppingLiveViewerAlarmAlertViewViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.alarm.ShoppingLiveViewerAlarmViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipAlarmProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipDataUpdateListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import okhttp3.RequestBody

internal class ShoppingLiveViewerShortClipAlarmViewModel(
    private val dataStore: IShoppingLiveViewerShortClipAlarmProducer
) : ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerShortClipDataUpdateListener,
    DefaultLifecycleObserver {

    override fun getDataStore(): IShoppingLiveViewerShortClipAlarmProducer = dataStore

    /**
     * Created on first use, which is the first subscribe call made through the alarm helper below.
     */
    private val repository by lazy {
        ShoppingLiveViewerShortClipRepository()
    }

    /**
     * Kotlin runs initializers in textual order, so initialize() runs before alarmHelper and
     * alertViewHelper are assigned, and anything it reaches must not depend on them.
     */
    init {
        initialize()
    }

    private val alarmHelper = initAlarmViewModelHelper()
    val alertViewHelper = createAlertViewHelper()
    /**
     * The same helper object, exposed only as a lifecycle observer so the host can register it
     * without seeing the rest of its API.
     */
    val lifecycleObserver: DefaultLifecycleObserver = alarmHelper

    /**
     * Read from the data store on first access and then cached for the life of this view model.
     */
    val isAlarmOn by lazy {
        getDataStore().isAlarmOn
    }

    val alertInfo = alarmHelper.notificationEvent

    val dialogEvent = alarmHelper.dialogEvent

    fun onAlarmToggleClicked() {
        alarmHelper.onAlarmToggleClicked()
    }

    fun requestIsAlarmOnIfNeeded() {
        alarmHelper.requestIsAlarmOnIfNeeded()
    }

    /**
     * Logs the LIVE profile event only when the current result reports onairChannel as true. A
     * missing result or a null or false flag logs the plain profile event, and the click is then
     * handed to the alarm helper.
     */
    fun onClickProfile() {
        ShoppingLiveViewerAceClient.sendNclicksEvent(
            if (getDataStore().shortClipResult.value?.onairChannel.isTrue()) {
                ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_PROFILE_LIVE
            } else {
                ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_PROFILE
            }
        )
        alarmHelper.onClickProfile()
    }

    /**
     * Adapts alert-view callbacks to this view model. Messages and links go to the base class UI
     * events, and button results go to the alarm helper.
     */
    private fun createAlertViewHelper() = object : IShoppingLiveViewerAlarmAlertViewViewModelHelper {
        override fun showMessage(value: String) {
            this@ShoppingLiveViewerShortClipAlarmViewModel.showSnackBar(ShoppingLiveViewerSnackBarInfo(message = value))
        }

        override fun openWebView(value: ShoppingLiveViewerWebViewRequestInfo) {
            showWebViewWithPip(value)
        }

        override fun openModalWebView(value: ShoppingLiveViewerModalWebViewRequestInfo) {
            showModalWebView(value)
        }

        override fun showSnackBar(value: ShoppingLiveViewerSnackBarInfo) {
            this@ShoppingLiveViewerShortClipAlarmViewModel.showSnackBar(value)
        }

        override fun saveAlarmSettings(
            smartNotificationAccepted: Boolean,
            nightPushAccepted: Boolean,
            isFromCouponModal: Boolean
        ) {
            // The alert's smart-notification choice maps to isSmartPushAccepted, and its
            // night-push choice maps to isMarketingPushAccepted.
            alarmHelper.onClickAlarmOnOk(
                isSmartPushAccepted = smartNotificationAccepted,
                isMarketingPushAccepted = nightPushAccepted,
                isFromCouponModal = isFromCouponModal,
            )
        }

        override fun clearAlert() {
            alarmHelper.onClickAlarmOffOk()
        }
    }

    /**
     * Supplies the alarm helper with live values. Most getters re-read the data store on every
     * access, so they reflect the short clip result current at call time.
     */
    private fun initAlarmViewModelHelper() = object : ShoppingLiveViewerAlarmViewModelHelper() {
        override val viewerRequestInfo: ShoppingLiveViewerRequestInfo by lazy {
            getDataStore().getViewerRequestInfo()
        }
        // Captured lazily so the outer view model's pageSelectedScope is looked up only when the
        // helper first needs a scope.
        private val pageSelectedScope by lazy {
            this@ShoppingLiveViewerShortClipAlarmViewModel.pageSelectedScope
        }

        override val coroutineScope: CoroutineScope
            get() = pageSelectedScope

        // Short clips carry no broadcast, so this helper always reports none.
        override val broadcastId: Long?
            get() = null

        override val shortClipId: Long?
            get() = getDataStore().shortClipResult.value?.shortclipId

        // true once the short clip data has been loaded
        override val isSmartNotificationAccepted: Boolean
            get() = getDataStore().shortClipResult.value != null

        override val channelId: Long?
            get() = getDataStore().shortClipResult.value?.channelId

        override val pushTargetId: Long?
            get() = getDataStore().getPushTargetId()

        override val channelImageUrl: String?
            get() = getDataStore().shortClipResult.value?.channelName

        override val channelName: String?
            get() = getDataStore().shortClipResult.value?.channelLinkUrl

        // Mirrors the current value of the cached isAlarmOn stream, and can be null before that
        // stream has a value.
        override val nightPushAccepted: Boolean?
            get() = isAlarmOn.value

        override val alarmAlertInfo: ShoppingLiveViewerAlarmAlertInfo?
            get() {
                // Returns null when the alarm state or the short clip result is not yet known. For
                // example, an isAlarmOn value of true passes false to getAlarmType.
                val alarmType = ShoppingLiveViewerAlarmType.getAlarmType(nightPushAccepted?.not() ?: return null)
                val shortClipResult = getDataStore().shortClipResult.value ?: return null
                return ShoppingLiveViewerAlarmAlertInfo(
                    alarmType = alarmType,
                    nickname = shortClipResult.channelName,
                    profileUrl = shortClipResult.channelImageUrl,
                    broadcasterEndUrl = shortClipResult.channelLinkUrl,
                    isSmartStore = shortClipResult.smartStore == true,
                )
            }

        override fun setSmartNotificationAccepted(value: Boolean?) {
            getDataStore().updateSmartNotificationAccepted(value)
        }

        override fun showSnackBar(value: ShoppingLiveViewerSnackBarInfo) {
            this@ShoppingLiveViewerShortClipAlarmViewModel.showSnackBar(value)
        }

        override fun openWebView(value: ShoppingLiveViewerWebViewRequestInfo) {
            showWebViewWithPip(value)
        }

        override fun openModalWebView(value: ShoppingLiveViewerModalWebViewRequestInfo) {
            showModalWebView(value)
        }

        // Runs in viewModelScope rather than the page-selected scope used for the helper's other
        // work.
        override fun updateAlarmOnViaDialogEvent(isFromCouponModal: Boolean) {
            viewModelScope.launch {
                getDataStore().updateAlarmOnViaDialog(isFromCouponModal)
            }
        }

        override suspend fun fetchSubscribeStatus(channelId: Long): ShoppingLiveViewerSubscribeResult? {
            return repository.checkSubscribe(channelId)
        }

        override suspend fun subscribeAlarm(
            channelId: Long,
            broadcastId: Long?,
            shortClipId: Long?
        ) {
            repository.subscribeOff(
                channelId = channelId,
                broadcastId = broadcastId,
                shortclipId = shortClipId,
            )
        }

        override suspend fun updateAlarm(
            channelId: Long,
            broadcastId: Long?,
            shortClipId: Long?,
            nightPushAccepted: Boolean,
            smartNotificationAccepted: Boolean,
            requestBody: RequestBody
        ) {
            repository.subscribeOn(
                channelId = channelId,
                broadcastId = broadcastId,
                shortclipId = shortClipId,
                nightPushAccepted = nightPushAccepted,
                smartNotificationAccepted = smartNotificationAccepted,
                requestBody = requestBody,
            )
        }
    }

    /**
     * The incoming value and isFirst are not read here. Each short clip update only asks the alarm
     * helper to request status through requestAlarmStatusIfNull.
     */
    override fun updateShortClip(
        value: ShoppingLiveViewerShortClipResult,
        isFirst: Boolean
    ) {
        alarmHelper.requestAlarmStatusIfNull()
    }

    /**
     * The base handling always runs. When the view becomes hidden, the helper's alarm status is
     * also updated with false, and becoming visible adds nothing here.
     */
    override fun onVisibilityChanged(value: Boolean) {
        super.onVisibilityChanged(value)
        if (value.not()) {
            alarmHelper.updateAlarmStatus(false)
        }
    }
}
