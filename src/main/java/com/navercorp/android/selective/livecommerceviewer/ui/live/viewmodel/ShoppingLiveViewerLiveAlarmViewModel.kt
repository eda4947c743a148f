/*
 * Connects one live page's alarm and subscription flow to a shared data store and to the base view
 * model's UI events. The store pushes updates through the listener registered in init, and a new
 * live-info update asks the alarm helper to request an alarm-on prompt if it is the first. The
 * helper reads the live info and alarm state from the store each time it needs them. It calls the
 * repository for subscribe checks and changes, and it sends messages and web views back through
 * the base view model. The view observes the alarm streams and calls the three click and clear
 * methods; the properties must all exist before the listener is registered.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePromotionsResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAlarmAlertInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAlarmType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSubscribeResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveRepository
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParams
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraResult
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerLiveAceEventSet
import com.navercorp.android.selective.livecommerceviewer.ui.common.alarm.IShoppingLiveViewerAlarmAlertViewViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.alarm.ShoppingLiveViewerAlarmViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveAlarmProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.RequestBody

/**
 * Implements the store's update listener so the store can call back into it; the listener
 * callbacks it does not need fall through to the interface defaults.
 */
internal class ShoppingLiveViewerLiveAlarmViewModel(
    private val alarmProducer: IShoppingLiveViewerLiveAlarmProducer,
) :
    ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerLiveDataUpdateListener,
    DefaultLifecycleObserver {

    /**
     * The base view model reaches the store through this method, which returns the producer passed
     * in the constructor.
     */
    override fun getDataStore(): IShoppingLiveViewerLiveAlarmProducer = alarmProducer

    /**
     * The repository is built on the first getRepository call, so it is not created until the
     * helper checks a subscription or changes an alarm.
     */
    private val repository: Lazy<ShoppingLiveViewerLiveRepository> = lazy {
        ShoppingLiveViewerLiveRepository()
    }

    /**
     * Read from the store on every access, with no cached copy; it stays null until the store has
     * live info, and then every id and channel getter in the helper also returns null.
     */
    private val liveInfoResult: ShoppingLiveViewerLiveInfoResult?
        get() = (alarmProducer.liveInfoData.value)

    private fun getRepository(): ShoppingLiveViewerLiveRepository = repository.value

    /**
     * Alert views use this adapter: display calls go to the base view model, while the two confirm
     * actions go to alarmViewModelHelper, so both helpers share one alarm state.
     */
    private fun createAlarmAlertViewHelper(): IShoppingLiveViewerAlarmAlertViewViewModelHelper {
        return object : IShoppingLiveViewerAlarmAlertViewViewModelHelper {
            override fun showMessage(message: String) {
                this@ShoppingLiveViewerLiveAlarmViewModel.showSnackBar(ShoppingLiveViewerSnackBarInfo(message = message))
            }

            override fun openWebView(requestInfo: ShoppingLiveViewerWebViewRequestInfo) {
                this@ShoppingLiveViewerLiveAlarmViewModel.showWebView(requestInfo)
            }

            override fun openModalWebView(requestInfo: ShoppingLiveViewerModalWebViewRequestInfo) {
                this@ShoppingLiveViewerLiveAlarmViewModel.showModalWebView(requestInfo)
            }

            override fun showSnackBar(snackBarInfo: ShoppingLiveViewerSnackBarInfo) {
                this@ShoppingLiveViewerLiveAlarmViewModel.showSnackBar(snackBarInfo)
            }

            override fun saveAlarmSettings(smartNotificationAccepted: Boolean, nightPushAccepted: Boolean, isFromCouponModal: Boolean) {
                this@ShoppingLiveViewerLiveAlarmViewModel.alarmViewModelHelper.onClickAlarmOnOk(smartNotificationAccepted,nightPushAccepted,isFromCouponModal)
            }
            override fun clearAlert() {
                this@ShoppingLiveViewerLiveAlarmViewModel.alarmViewModelHelper.onClickAlarmOffOk()
            }
        }
    }

    /**
     * Each getter here reads the store when it is accessed, so the helper always sees the latest
     * live-info update rather than a snapshot from construction.
     */
    private fun createAlarmViewModelHelper(): ShoppingLiveViewerAlarmViewModelHelper {
        return object : ShoppingLiveViewerAlarmViewModelHelper() {
            /**
             * True exactly when live info is loaded, whatever that info contains.
             */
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
             * Fetched from the store on first use and then reused, even if the store's request
             * info changes later.
             */
            override val viewerRequestInfo: ShoppingLiveViewerRequestInfo  by lazy {
                alarmProducer.getViewerRequestInfo()
            }

            override val broadcastId: Long?
                get() = liveInfoResult?.id

            /**
             * The page scope is read from the view model once, on the first coroutineScope access,
             * and the same scope is returned after that.
             */
            private val pageSelectedScopeLazy: Lazy<CoroutineScope> = lazy { this@ShoppingLiveViewerLiveAlarmViewModel.pageSelectedScope }
            override val coroutineScope: CoroutineScope
                get() = pageSelectedScopeLazy.value

            override val pushTargetId: Long?
                get() = alarmProducer.getPushTargetId()

            /**
             * Mirrors the store's alarm LiveData and is null until the store has set a value.
             */
            override val nightPushAccepted: Boolean?
                get() = alarmOnState.value

            override val alarmAlertInfo: ShoppingLiveViewerAlarmAlertInfo?
                get() {
                    // State true gives getAlarmType(false), state false gives getAlarmType(true),
                    // and a null state makes the whole alert info null; missing live info also
                    // returns null.
                    val alarmType = nightPushAccepted?.let { ShoppingLiveViewerAlarmType.getAlarmType(it.not()) }
                        ?: return null
                    val liveInfoResult =  (this@ShoppingLiveViewerLiveAlarmViewModel.alarmProducer.liveInfoData.value) ?: return null

                    return ShoppingLiveViewerAlarmAlertInfo(
                        alarmType = alarmType,
                        liveInfoResult = liveInfoResult
                    )
                }

            override fun openWebView(requestInfo: ShoppingLiveViewerWebViewRequestInfo) {
                this@ShoppingLiveViewerLiveAlarmViewModel.showWebView(requestInfo)
            }

            override fun setSmartNotificationAccepted(value: Boolean?) {
                this@ShoppingLiveViewerLiveAlarmViewModel.alarmProducer.updateSmartNotificationAccepted(value)
            }

            override fun openModalWebView(requestInfo: ShoppingLiveViewerModalWebViewRequestInfo) {
                this@ShoppingLiveViewerLiveAlarmViewModel.showModalWebView(requestInfo)
            }

            override fun showSnackBar(snackBarInfo: ShoppingLiveViewerSnackBarInfo) {
                this@ShoppingLiveViewerLiveAlarmViewModel.showSnackBar(snackBarInfo)
            }

            /**
             * Suspends in the caller's coroutine and returns the repository result unchanged,
             * including null.
             */
            override suspend fun fetchSubscribeStatus(channelId: Long): ShoppingLiveViewerSubscribeResult? {
                return getRepository().checkSubscribe(channelId)
            }

            override fun updateAlarmOnViaDialogEvent(isFromCouponModal: Boolean) {
                // Launched in viewModelScope rather than the page scope above, so it lives as long
                // as the view model instead of the selected page.
                viewModelScope.launch {
                    alarmProducer.updateAlarmOnViaDialog(isFromCouponModal)
                }
            }

            override suspend fun updateAlarm(
                channelId: Long,
                broadcastId: Long?,
                shortClipId: Long?,
                nightPushAccepted: Boolean,
                smartNotificationAccepted: Boolean,
                requestBody: RequestBody
            ) {
                // Passes every argument through to the repository unchanged, including the request
                // body built by the helper.
                getRepository().subscribeOn(channelId, broadcastId, shortClipId, nightPushAccepted, smartNotificationAccepted, requestBody)
            }

            override suspend fun subscribeAlarm(
                channelId: Long,
                broadcastId: Long?,
                shortClipId: Long?
            ) {
                // Only the three ids reach the repository here; no alarm flags or body are sent.
                getRepository().subscribeOff(channelId, broadcastId, shortClipId)
            }

        }
    }

    override fun onLiveReset() {
        // The qualified super picks the interface's default body, because the class inherits from
        // more than one supertype; the other pass-through listener overrides below work the same
        // way.
        super<IShoppingLiveViewerLiveDataUpdateListener>.onLiveReset()
    }

    override fun setStateChanged(isLiveSelected: Boolean) {
        super<IShoppingLiveViewerLiveDataUpdateListener>.setStateChanged(isLiveSelected)
    }

    override fun setPollingEnabled(liveToggle: Boolean) {
        super<IShoppingLiveViewerLiveDataUpdateListener>.setPollingEnabled(liveToggle)
    }

    override fun onVisibilityChanged(value: Boolean) {
        // The base handling runs first; only hiding, not showing, resets the helper's alarm status
        // to false.
        super<ShoppingLiveViewerBaseViewModel>.onVisibilityChanged(value)
        if (value.not()) {
            alarmViewModelHelper.updateAlarmStatus(false)
        }
    }

    override fun setLiveFlag(liveHidden: Boolean) {
        super<IShoppingLiveViewerLiveDataUpdateListener>.setLiveFlag(liveHidden)
    }

    override fun setLiveCode(code: String) {
        super<IShoppingLiveViewerLiveDataUpdateListener>.setLiveCode(code)
    }

    override fun updateExtraResult(result: ShoppingLiveExtraResult, requestParams: ShoppingLiveExtraRequestParams, followingResult: Boolean?, channelId: Long?) {
        super<IShoppingLiveViewerLiveDataUpdateListener>.updateExtraResult(result, requestParams, followingResult, channelId)
    }

    override fun updatePromotions(result: ShoppingLivePromotionsResult) {
        super<IShoppingLiveViewerLiveDataUpdateListener>.updatePromotions(result)
    }

    override fun updateLiveInfo(value: ShoppingLiveViewerLiveInfoResult, requestAlertIfFirst: Boolean, from: String) {
        // Only the first-request flag is used here; the value and source are ignored because the
        // helper reads live info from the store itself.
        alarmViewModelHelper.requestAlarmOnIfFirst(requestAlertIfFirst)
    }

    /**
     * Property initializers and the init block run top to bottom, so these are already set by the
     * time init registers the listener and store callbacks can reach them.
     */
    val alarmViewModelHelper: ShoppingLiveViewerAlarmViewModelHelper = createAlarmViewModelHelper()
    val alarmAlertViewHelper: IShoppingLiveViewerAlarmAlertViewViewModelHelper = createAlarmAlertViewHelper()
    /**
     * The same object as alarmViewModelHelper, exposed under the lifecycle observer type so an
     * owner can add it to a lifecycle.
     */
    val lifecycleObserver: DefaultLifecycleObserver = alarmViewModelHelper
    /**
     * The store's LiveData is fetched on the first read of alarmOnState, and the same instance is
     * returned after that.
     */
    private val isAlarmOn by lazy {
        alarmProducer.isAlarmOn
    }
    /**
     * The helper's event streams are exposed directly so the view can observe alert requests and
     * dismissals.
     */
    val alarmAlertInfo = alarmViewModelHelper.notificationEvent
    val alarmDismissEvent = alarmViewModelHelper.dialogEvent
    val alarmOnState: LiveData<Boolean?>
        get() = isAlarmOn

    fun onSubscribeClick() {
        alarmViewModelHelper.onAlarmToggleClicked()
    }

    fun onLiveProfileClick() {
        // The profile status event is sent before the helper handles the click.
        ShoppingLiveViewerAceClient.sendStatusEvent(ShoppingLiveViewerLiveAceEventSet.LIVE_PROFILE)
        alarmViewModelHelper.onClickProfile()
    }
    fun clearAlarm() {
        // Delegates to the helper, which decides whether the alarm state needs to be requested
        // again.
        alarmViewModelHelper.requestIsAlarmOnIfNeeded()
    }

    /**
     * Runs after every property above exists: from here the store's updates reach this view model.
     */
    init {
        alarmProducer.addDataUpdateListener(this)
        initialize()
    }
}
