/*
 * Tracks how long the user watches a shopping live broadcast and reports viewer start and finish
 * to the rest of the app. The SDK's status listener resets the counters when a viewer starts. The
 * event listener then receives elapsed time every second and saves it every 30 callbacks. When the
 * viewer finishes, a final save runs before the finish broadcast is sent. Saves and broadcasts
 * share mutable fields, so periodic saves use id -1 until onViewerStarted sets the real one.
 */
package com.dalritix.dalritix

import android.content.Context
import android.content.Intent
import androidx.room.withTransaction
import com.dalritix.dalritix.data.room.livebroadcast.LiveBroadcastDataBase
import com.dalritix.dalritix.data.room.livebroadcast.LiveBroadcastViewTimeEntity
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.preference.SSP
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLiveEventListener
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLiveSolutionConfigs
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLiveStatusListener
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 * mContext may be null; then the service name falls back to a default and both broadcast senders
 * return without doing anything.
 */
class DalriTixShoppingLiveConfigs(
    private val mContext: Context?
) : ShoppingLiveSolutionConfigs() {

    override val serviceAppName: String = mContext?.getString(R.string.live_shopping_external_service_id) ?: "YOUR_SERVICE_APP_NAME"

    override val externalLiveShareUrlStringFormat: String
        get() = "https://share.example/broadcast"

    override val externalReplayShareUrlStringFormat: String
        get() = "https://share.example/broadcast"

    override val externalCartUrl: String
        get() = ""

    /**
     * 시청 시간 스냅콜백 발생 간격 = 1초 (밀리초)
     */
    override val watchingTimeCallbackIntervalMilliseconds: Long = WATCHING_TIME_RECEIVED_INTERVAL

    /**
     * Latest elapsed watching time from the SDK, in milliseconds; zeroed on each viewer start and
     * read by both the save and the finish broadcast.
     */
    var watchingTimeMilliseconds: Long = 0

    /**
     * Callbacks since the last periodic save; at one callback per 1000 ms and a threshold of 30, a
     * save happens about every 30 seconds.
     */
    private var watchingTimeReceiveCount = 0

    /**
     * Broadcast being watched, set in onViewerStarted; -1 means none has started yet.
     */
    private var shoppingLiveBroadcastId: Long = -1

    private val isSaveWatchingTime: Boolean
        get() = watchingTimeReceiveCount >= WATCHING_TIME_RECEIVED_SAVE_COUNT

    private fun resetWatchingTime() {
        watchingTimeMilliseconds = 0
    }

    private fun resetWatchingTimeReceiveCount() {
        watchingTimeReceiveCount = 0
    }

    private fun resetBroadcastId() {
        shoppingLiveBroadcastId = -1
    }

    /**
     * Stores the watching time in seconds, keeping the larger of the stored and current values.
     * The optional callback then runs inside the same transaction whether or not a row was
     * written.
     */
    private fun saveWatchingTime(
        shoppingLiveBroadcastId: Long,
        sendLiveBroadcastFinished: (() -> Unit)? = null
    ) {
        val coroutineExceptionHandler =
            CoroutineExceptionHandler { _, throwable ->
                CLog.e(throwable.toString())
            }

        val supervisorJob = SupervisorJob()

        // Each call launches in a fresh scope on the main thread; the handler only logs failures,
        // so a failed save also skips the finish callback.
        CoroutineScope(supervisorJob).launch(Dispatchers.Main + coroutineExceptionHandler) {
            LiveBroadcastDataBase.getInstance().withTransaction {
                // Stored view time is already in seconds
                val oldWatchingTimeSeconds =
                    LiveBroadcastDataBase.getInstance().liveBroadcastViewTimeDAO()
                        .getLiveBroadcastViewTime(
                            SSP.getString("CODE", ""),
                            shoppingLiveBroadcastId.toString()
                        )?.time ?: 0L

                // Truncates rather than rounds: 62,400 ms becomes 62 s.
                val newWatchingTimeSeconds =
                    TimeUnit.MILLISECONDS.toSeconds(watchingTimeMilliseconds)

                CLog.i("oldWatchingTimeSeconds = $oldWatchingTimeSeconds / newWatchingTimeSeconds = $newWatchingTimeSeconds")

                // Example: stored 45 s and current 62 s writes 62, but current 40 s leaves 45.
                // Watching the same broadcast again restarts at 0, so it never lowers the saved
                // time.
                if (newWatchingTimeSeconds > oldWatchingTimeSeconds) {
                    LiveBroadcastDataBase.getInstance().liveBroadcastViewTimeDAO()
                        .insert(
                            LiveBroadcastViewTimeEntity(
                                SSP.getString("CODE", ""),
                                shoppingLiveBroadcastId.toString(),
                                newWatchingTimeSeconds,
                                DateTime.now().millis
                            )
                        )
                    CLog.i("라이브 방송 시청 시간 저장 완료")
                }
                sendLiveBroadcastFinished?.invoke()
            }
        }
    }

    /**
     * Sends the viewer status as a broadcast; setting the package limits delivery to receivers in
     * this app.
     */
    private fun sendLiveBroadcastViewerState(viewerStatus: String) {
        val context = mContext ?: return

        Intent("com.dalritix.dalritix.live.broadcast.action.LIVE_BROADCAST_STATUS").run {
            `package` = context.packageName
            putExtra("EXTRA_LIVE_BROADCAST_VIEWER_STATUS", viewerStatus)
            context.sendBroadcast(this)
        }
    }

    private fun sendLiveBroadcastFinished(
        shoppingLiveBroadcastId: Long,
        shoppingLiveBroadcastStatus: String?
    ) {
        val context = mContext ?: return

        Intent("com.dalritix.dalritix.live.broadcast.action.LIVE_BROADCAST_FINISHED").run {
            `package` = context.packageName
            putExtra("EXTRA_LIVE_BROADCAST_ID", shoppingLiveBroadcastId)
            putExtra(
                "EXTRA_LIVE_BROADCAST_STATUS",
                if (watchingTimeMilliseconds == 0L && shoppingLiveBroadcastStatus == null) {
                    BROADCAST_STATUS_END
                } else {
                    shoppingLiveBroadcastStatus
                }
            )
            context.sendBroadcast(this)
        }
    }

    override var shoppingLiveEventListener: ShoppingLiveEventListener? =
        object : ShoppingLiveEventListener {
            // Called about every second by the SDK; the count is reset before the save, so the
            // next save needs another full 30 callbacks.
            override fun onWatchingTimeMillisecondsReceived(watchingTimeMillisecond: Long) {
                watchingTimeMilliseconds = watchingTimeMillisecond //시청중인 시간을 1초 주기로 받을 수 있습니다.

                watchingTimeReceiveCount++
                if (isSaveWatchingTime) {
                    resetWatchingTimeReceiveCount()
                    saveWatchingTime(shoppingLiveBroadcastId)
                }

                CLog.i("onWatchingTimeMillisecondsReceived = $watchingTimeMillisecond / broadcastId = $shoppingLiveBroadcastId")
            }
        }

    override var shoppingLiveStatusListener: ShoppingLiveStatusListener? =
        object : ShoppingLiveStatusListener {
            override fun onBroadcastChanged(
                previousBroadcastId: Long,
                previousViewerType: String,
                currentBroadcastId: Long,
                currentViewerType: String
            ) {
                //다른 라이브 방송으로 이동하면 호출
                CLog.i("onBroadcastChanged::previousBroadcastId = $previousBroadcastId / previousViewerType = $previousViewerType / currentBroadcastId = $currentBroadcastId / currentViewerType = $currentViewerType")
            }

            override fun onViewerStarted(broadcastId: Long, viewerType: String) {
                // Clears all per-viewer state before recording the new id, so time and counts from
                // an earlier broadcast do not carry into this one.
                resetBroadcastId()
                resetWatchingTime()
                resetWatchingTimeReceiveCount()
                shoppingLiveBroadcastId = broadcastId
                sendLiveBroadcastViewerState(BROADCAST_VIEWER_STATUS_STARTED)
                FirebaseEventUtils.event("dalritix_event", "dalritix_quiz_broadcast_enter")
                CLog.i("onViewerStarted::broadcastId = $broadcastId / viewerType = $viewerType")
            }

            override fun onViewerFinished(broadcastId: Long, viewerType: String, status: String?) {
                sendLiveBroadcastViewerState(BROADCAST_VIEWER_STATUS_FINISHED)
                // The finish broadcast is sent from the save's callback, so receivers hear of it
                // only after the final time has been written or skipped.
                saveWatchingTime(broadcastId) {
                    sendLiveBroadcastFinished(broadcastId, status)
                }
                CLog.i("onViewerFinished::broadcastId = $broadcastId / viewerType = $viewerType / status = $status")
            }
        }

    companion object {
        const val BROADCAST_STATUS_END = "END"
        const val BROADCAST_VIEWER_STATUS_STARTED = "STARTED"
        const val BROADCAST_VIEWER_STATUS_FINISHED = "FINISHED"
        private const val WATCHING_TIME_RECEIVED_INTERVAL: Long = 1000
        /**
         * Number of time callbacks between periodic saves.
         */
        private const val WATCHING_TIME_RECEIVED_SAVE_COUNT = 30
    }
}
