/*
 * Decides on each check whether live polling should run at all and, if so, re-evaluates every
 * polling type, with chat polling decided in this class. checkPolling reads state kept by the base
 * manager (request info, live info result, error, page selection and stopped flag) plus the
 * network state from NetworkCallbackHelper. Being offline, on an unselected page, stopped, or
 * holding an error releases all polling. Otherwise each type is started or stopped on its own. The
 * from argument only feeds the log line.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.polling

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParamsHolder
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetworkCallbackHelper

internal class ShoppingLiveViewerPollingManager(
    viewerRequestInfo: ShoppingLiveViewerRequestInfo?,
    liveExtraRequestParamsHolder: ShoppingLiveExtraRequestParamsHolder
) : BaseShoppingLivePollingManager(viewerRequestInfo, liveExtraRequestParamsHolder, TAG) {

    companion object {
        private val TAG: String = ShoppingLiveViewerPollingManager::class.java.simpleName
    }

    //<editor-fold desc="private APIs.">
    /**
     * Chat Polling:
     * 현재 라이브가 일반 채팅이 가능한 상태면 채팅 스타트
     */
    private fun checkChatPolling() {

        // Null request info counts as not live, so chat polling is stopped.
        if (getRequestInfo()?.isLive().isNullOrFalse()) {
            Logger.log(TAG, "[$TAG]::checkChatPolling::${getRequestInfo()?.getLiveId()}:: ==> is not Live, STOP")
            stopPolling(ShoppingLiveViewerLivePollingType.LIVE_CHAT)
            return
        }

        // A null polling mode is treated like false.
        if (isPollingMode.isNullOrFalse()) {
            Logger.log(
                TAG,
                "[$TAG]::checkChatPolling::${getRequestInfo()?.getLiveId()} ==> isPollingMode:false:STOP"
            )
            stopPolling(ShoppingLiveViewerLivePollingType.LIVE_CHAT)
            return
        }

        // With no live info result or no status, chat polling is neither started nor stopped and
        // keeps whatever state it had.
        getLiveInfoResult()?.status?.let { status ->
            if (status.isStopChatPolling()) {
                Logger.log(
                    TAG,
                    "[$TAG]::checkChatPolling::${getRequestInfo()?.getLiveId()} ==> isPollingMode:true. status:${getLiveInfoResult()?.status}:STOP")
                stopPolling(ShoppingLiveViewerLivePollingType.LIVE_CHAT)
            } else {
                Logger.log(
                    TAG,
                    "[$TAG]::checkChatPolling::${getRequestInfo()?.getLiveId()} ==> isPollingMode:true:START"
                )
                startPolling(ShoppingLiveViewerLivePollingType.LIVE_CHAT)
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="Override APIs.">
    override fun checkPolling(from: String) {
        Logger.log(TAG, "[${TAG}]::checkPolling ==> " +
            "isOffline:${NetworkCallbackHelper.isOffline()}, " +
            "isLive:${getRequestInfo()?.isLive()}, " +
            "onPageSelected:${isPageSelected()}, " +
            "isBlind:${getLiveInfoResult()?.displayType?.isLiveBlind()}, " +
            "isStopped:${isStopped()}, " +
            "from:$from " +
            "################"
        )
        // Branches are tried in order and only the first match runs. For example, being offline
        // with an error set releases once through the offline branch and never logs the error.
        when {
            NetworkCallbackHelper.isOffline() -> {
                releasePolling()
            }

            isPageSelected().not() -> {
                Logger.log(
                    TAG,
                    "[${TAG}]::checkPolling ==> releasePolling is not selected"
                )
                releasePolling()
            }

            isStopped() -> {
                Logger.log(
                    TAG,
                    "[${TAG}]::checkPolling ==> releasePolling is stopped"
                )
                releasePolling()
            }

            getError() != null -> {
                ShoppingLiveViewerLogger.log(
                    TAG,
                    "$TAG > checkPolling > releasePolling message : ${getError()?.name}"
                )
                releasePolling()
            }

            else -> {
                // Reached only when online, selected, not stopped and error-free. The group check
                // runs once for the count type and once for the info type.
                checkLiveInfoPolling()
                checkExtraPolling()
                checkExtraLongPolling()
                checkExtraNoneStatusPolling()
                checkDtPolling()
                checkRewardCheckPolling()
                checkChatPolling()
                checkGroupLivePolling(ShoppingLiveViewerLivePollingType.LIVE_GROUP_COUNT)
                checkGroupLivePolling(ShoppingLiveViewerLivePollingType.LIVE_GROUP_INFO)
            }
        }
    }
    //</editor-fold>
}
