/*
 * Drives the alarm (subscription) toggle of a replay viewer by adapting a shared alarm helper to
 * replay data. The view model builds a ShoppingLiveViewerAlarmViewModelHelper whose properties
 * read live info, push target and alarm state from dataStore on each access, and whose network
 * hooks go to a lazily created replay repository. UI actions are forwarded to that helper, and its
 * notificationEvent and dialogEvent are re-exposed as alarmAlertInfo and alarmEvent. A second
 * adapter, alarmAlertViewHelper, routes alert-view callbacks back into the helper and into the
 * base view model's snackbar and web view methods. Both helpers are built in property order before
 * the init block calls initialize().
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAlarmAlertInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAlarmType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSubscribeResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.ShoppingLiveViewerReplayRepository
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.ui.common.alarm.IShoppingLiveViewerAlarmAlertViewViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.alarm.ShoppingLiveViewerAlarmViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayAlarmProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayDataUpdateListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import okhttp3.RequestBody

class ShoppingLiveViewerReplayAlarmViewModel(
    private val dataStore: IShoppingLiveViewerReplayAlarmProducer
): ShoppingLiveViewerBaseViewModel(), IShoppingLiveViewerReplayDataUpdateListener, DefaultLifecycleObserver {
    /**
     * Lazy, so dataStore.isAlarmOn is first read on the first isAlarmOnLiveData call; every later
     * call returns that same LiveData instance.
     */
    private val _isAlarmOn = lazy { dataStore.isAlarmOn }

    /**
     * Created on the first fetch, subscribe or unsubscribe call made through the alarm helper.
     */
    private val repository: ShoppingLiveViewerReplayRepository by lazy {
        ShoppingLiveViewerReplayRepository()
    }

    /**
     * Called once, for alarmAlertViewHelper. Its methods look up alarmViewModelHelper only when
     * they run, not while this object is built.
     */
    private fun createAlarmAlertViewHelper() = object : IShoppingLiveViewerAlarmAlertViewViewModelHelper {
        override fun showMessage(value: String) {
            // This unqualified call resolves to this object's own showSnackBar below, which
            // forwards to the view model.
            showSnackBar(ShoppingLiveViewerSnackBarInfo(message = value))
        }

        override fun openWebView(value: ShoppingLiveViewerWebViewRequestInfo) {
            showWebView(value)
        }

        override fun openModalWebView(value: ShoppingLiveViewerModalWebViewRequestInfo) {
            showModalWebView(value)
        }

        override fun showSnackBar(value: ShoppingLiveViewerSnackBarInfo) {
            // The qualified receiver is required here: inside this object an unqualified
            // showSnackBar would call this same override again.
            this@ShoppingLiveViewerReplayAlarmViewModel.showSnackBar(value)
        }

        override fun saveAlarmSettings(
            smartNotificationAccepted: Boolean,
            nightPushAccepted: Boolean,
            isFromCouponModal: Boolean
        ) {
            // The three flags are passed to the helper unchanged and in the same order.
            alarmViewModelHelper.onClickAlarmOnOk(smartNotificationAccepted, nightPushAccepted, isFromCouponModal)
        }

        override fun clearAlert() {
            alarmViewModelHelper.onClickAlarmOffOk()
        }
    }

    private fun initAlarmViewModelHelper(): ShoppingLiveViewerAlarmViewModelHelper {
        return object: ShoppingLiveViewerAlarmViewModelHelper() {
            override val isSmartNotificationAccepted: Boolean
                get() = liveInfoResult != null

            override val channelId: Long?
                get() = liveInfoResult?.broadcastOwnerId

            override val shortClipId: Long?
                get() = liveInfoResult?.id

            override val channelName: String?
                get() = liveInfoResult?.broadcasterEndUrl

            override val channelImageUrl: String?
                get() = liveInfoResult?.nickname

            /**
             * pageSelectedScope is read on first use of coroutineScope, not while this object is
             * built. After that first read the same scope is kept.
             */
            private val pageSelectedScopeLazy = lazy { this@ShoppingLiveViewerReplayAlarmViewModel.pageSelectedScope }
            override val coroutineScope: CoroutineScope
                get() = pageSelectedScopeLazy.value

            /**
             * Fetched from dataStore on first access and cached, so later changes in dataStore are
             * not seen here.
             */
            override val viewerRequestInfo: ShoppingLiveViewerRequestInfo by lazy { dataStore.getViewerRequestInfo() }

            /**
             * Unlike viewerRequestInfo, this is read from dataStore again on every access.
             */
            override val pushTargetId: Long?
                get() = dataStore.getPushTargetId()

            override val nightPushAccepted: Boolean?
                get() = isAlarmOnLiveData().value

            // Null while the alarm state is still unknown or no live info is loaded. The alert
            // type is chosen from the opposite of the current state, e.g. alarmOn = true gives the
            // type for turning it off.
            override val alarmAlertInfo: ShoppingLiveViewerAlarmAlertInfo?
                get() = nightPushAccepted?.let { alarmOn ->
                    val alarmType = ShoppingLiveViewerAlarmType.getAlarmType(alarmOn.not())
                    // Even with a known alarm state, no alert info is produced while
                    // liveInfoResult is null.
                    liveInfoResult?.let {
                        ShoppingLiveViewerAlarmAlertInfo(
                            alarmType = alarmType,
                            liveInfoResult = it
                        )
                    }
                }

            override fun openWebView(value: ShoppingLiveViewerWebViewRequestInfo) {
                showWebView(value)
            }

            override fun setSmartNotificationAccepted(value: Boolean?) {
                dataStore.updateSmartNotificationAccepted(value)
            }

            override fun openModalWebView(value: ShoppingLiveViewerModalWebViewRequestInfo) {
                showModalWebView(value)
            }

            override fun showSnackBar(value: ShoppingLiveViewerSnackBarInfo) {
                this@ShoppingLiveViewerReplayAlarmViewModel.showSnackBar(value)
            }

            override fun updateAlarmOnViaDialogEvent(isFromCouponModal: Boolean) {
                // Launched in viewModelScope rather than the page-selected coroutineScope, so it
                // is not tied to the page scope.
                viewModelScope.launch {
                    dataStore.updateAlarmOnViaDialog(isFromCouponModal)
                }
            }

            /**
             * Suspends in whatever coroutine the helper calls it from; the repository is created
             * on first use.
             */
            override suspend fun fetchSubscribeStatus(channelId: Long): ShoppingLiveViewerSubscribeResult{
                return repository.fetchSubscribeState(channelId)
            }

            override suspend fun subscribeAlarm(
                channelId: Long,
                broadcastId: Long?,
                shortClipId: Long?
            ) {
                repository.unsubscribe(channelId, broadcastId, shortClipId)
            }

            override suspend fun updateAlarm(
                channelId: Long,
                broadcastId: Long?,
                shortClipId: Long?,
                nightPushAccepted: Boolean,
                smartNotificationAccepted: Boolean,
                requestBody: RequestBody
            ) {
                repository.subscribe(channelId, broadcastId, shortClipId, nightPushAccepted, smartNotificationAccepted, requestBody)
            }
        }
    }
    /**
     * Must stay above the fields that read it: property initializers run top to bottom, so moving
     * it below them would make them read null.
     */
    val alarmViewModelHelper: ShoppingLiveViewerAlarmViewModelHelper = initAlarmViewModelHelper()
    val alarmAlertViewHelper: IShoppingLiveViewerAlarmAlertViewViewModelHelper = createAlarmAlertViewHelper()

    val lifecycleObserver: DefaultLifecycleObserver = alarmViewModelHelper
    /**
     * lifecycleObserver is the same object as alarmViewModelHelper, so this cast always succeeds.
     */
    val alarmAlertInfo: LiveData<ShoppingLiveViewerAlarmAlertInfo> = (lifecycleObserver as ShoppingLiveViewerAlarmViewModelHelper).notificationEvent
    val alarmEvent: LiveData<Unit> = (lifecycleObserver as ShoppingLiveViewerAlarmViewModelHelper).dialogEvent

    val liveInfoResult: ShoppingLiveViewerLiveInfoResult?
        get() = dataStore.replayLiveInfo.value

    fun isAlarmOnLiveData(): LiveData<Boolean?> {
        return _isAlarmOn.value
    }

    fun onClickAlarm() {
        alarmViewModelHelper.onAlarmToggleClicked()
    }

    override fun updateReplayLiveInfo(value: ShoppingLiveViewerLiveInfoResult) {
        // The passed value is not used; the helper reads live info through liveInfoResult, which
        // goes to dataStore.
        alarmViewModelHelper.requestAlarmOnIfFirst(true)
    }

    fun onClickProfile() {
        // The click event is sent before delegating, so it is logged whatever the helper then
        // does.
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_PROFILE)
        alarmViewModelHelper.onClickProfile()
    }

    fun requestIsAlarmOnIfNeeded() {
        alarmViewModelHelper.requestIsAlarmOnIfNeeded()
    }

    override fun onActiveChanged(value: Boolean) {
        super.onActiveChanged(value)
        // Only turning inactive changes the alarm status here; becoming active leaves it to other
        // calls.
        if(value.not()) {
            alarmViewModelHelper.updateAlarmStatus(false)
        }
    }

    // region Alarm
    override fun getDataStore(): IShoppingLiveViewerReplayAlarmProducer {
        return dataStore
    }
    // endregion

    init {
        // Runs after every property initializer above, so both helpers and the derived LiveData
        // fields already exist.
        initialize()
    }
}
