/*
 * The contract between the channel alarm flow and its host view model. The host exposes ids and
 * alarm state, runs requests in its coroutineScope, performs the suspending subscribe calls and
 * shows their outcome. broadcastId and shortClipId default to the ids in viewerRequestInfo, so a
 * host overrides them only when its ids come from elsewhere.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.alarm

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAlarmAlertInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSubscribeResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import kotlinx.coroutines.CoroutineScope
import okhttp3.RequestBody

/**
 * What the channel alarm flow (ShoppingLiveViewerAlarmViewModelHelper) needs from the live,
 * replay or short-clip view model that hosts it: the channel and viewer ids, the current alarm
 * state, where to run requests, the subscribe API calls and the ways to show results.
 */
interface IShoppingLiveViewerAlarmViewModelHelper {
    val viewerRequestInfo: ShoppingLiveViewerRequestInfo
    val coroutineScope: CoroutineScope

    /**
     * channelId may be null, while fetchSubscribeStatus, subscribeAlarm and updateAlarm take a
     * non-null Long, so callers must resolve it before calling them.
     */
    val channelId: Long?
    val broadcastId: Long?
        get() = viewerRequestInfo.getLiveId()
    val shortClipId: Long?
        get() = viewerRequestInfo.getShortClipId()
    val channelName: String?
    val channelImageUrl: String?
    val pushTargetId: Long?

    val nightPushAccepted: Boolean?
    val alarmAlertInfo: ShoppingLiveViewerAlarmAlertInfo?
    val isSmartNotificationAccepted: Boolean

    /**
     * The setter takes a nullable Boolean, while isSmartNotificationAccepted is non-null, so the
     * host decides what null maps to.
     */
    fun setSmartNotificationAccepted(value: Boolean?)
    fun updateAlarmOnViaDialogEvent(isFromCouponModal: Boolean)

    fun showSnackBar(value: ShoppingLiveViewerSnackBarInfo)
    fun openWebView(value: ShoppingLiveViewerWebViewRequestInfo)
    fun openModalWebView(value: ShoppingLiveViewerModalWebViewRequestInfo)

    suspend fun fetchSubscribeStatus(channelId: Long): ShoppingLiveViewerSubscribeResult?
    suspend fun subscribeAlarm(channelId: Long, broadcastId: Long?, shortClipId: Long?)
    /**
     * Both accepted flags are passed alongside a prebuilt request body; broadcastId and
     * shortClipId may be null, as their defaults above allow.
     */
    suspend fun updateAlarm(
        channelId: Long,
        broadcastId: Long?,
        shortClipId: Long?,
        nightPushAccepted: Boolean,
        smartNotificationAccepted: Boolean,
        requestBody: RequestBody
    )
}
