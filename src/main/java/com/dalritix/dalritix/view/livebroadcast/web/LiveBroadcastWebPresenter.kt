/*
 * Tracks how many seconds a user has watched a live broadcast and drives the view's reward
 * countdown. The running total is kept per preference code and broadcast id in a local database,
 * and every save also reports that total to the server as a broadcast exit. loadSavedLiveViewTime
 * reads the stored total and folds in any seconds not yet saved. It then either starts the view's
 * timer with a one-time tooltip or tells the view the reward time has already been reached.
 * broadcastId and broadcastDate should be set before any save, since they key the stored row and
 * are parsed as a date.
 */
package com.dalritix.dalritix.view.livebroadcast.web

import androidx.appcompat.app.AppCompatActivity

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BasePresenter
import com.dalritix.dalritix.data.room.livebroadcast.LiveBroadcastDataBase
import com.dalritix.dalritix.data.room.livebroadcast.LiveBroadcastViewTimeEntity
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.preference.SSP
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.livebroadcast.LiveBroadcastRepo

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.joda.time.DateTime

class LiveBroadcastWebPresenter(activity: AppCompatActivity) : BasePresenter<LiveBroadcastWebContract.View>(activity), LiveBroadcastWebContract.Presenter {
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()

    override var remainingCash: Long = 0
    override var broadcastId: String = ""
    override var broadcastDate: String = ""
    override var url: String = ""

    private val code: String
        get() = SSP.getString("CODE", "")

    /**
     * Reward threshold in milliseconds, re-read from preferences on each access; the default of 10
     * gives 10000.
     */
    private val rewardTimeMillis: Long
        get() = SSP.getInt("LIVE_BROADCAST_REWARD_CHECK_TIME", 10) * 1000L

    private val accessToken: String
        get() = userRepository.accessToken

    /**
     * Shows the tooltip at most once per presenter, even when loadSavedLiveViewTime runs again.
     */
    private var isShownTooltip = false

    override fun loadSavedLiveViewTime(watchedTime: Long) {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }
        launch(exceptionHandler) {
            // With no stored row, the saved time counts as zero seconds.
            val savedWatchTime = getLiveBroadcastViewTimeDB(broadcastId)?.time ?: 0L
            // A positive watchedTime is added to the stored seconds and persisted and reported
            // through saveViewTime before the total is turned into milliseconds.
            val savedWatchTimeMillis = withContext(Dispatchers.IO + exceptionHandler) { checkUnsavedWatchTime(watchedTime, savedWatchTime) * 1000L }

            if (savedWatchTimeMillis < rewardTimeMillis) {
                // Example: a reward of 10000 ms and 3000 ms watched give 7 remaining seconds.
                val remainingSeconds = ((rewardTimeMillis - savedWatchTimeMillis) / 1000L).toInt()
                withContext(Dispatchers.Main) {
                    view?.startTimer(rewardTimeMillis, savedWatchTimeMillis)
                    if (!isShownTooltip) {
                        isShownTooltip = true
                        // The tooltip lasts at most 2000 ms; with 1500 ms left it lasts 1500 ms.
                        val tooltipTime = calcTooltipTime(rewardTimeMillis, savedWatchTimeMillis, 2000L)
                        val message = getTooltipMessage(remainingSeconds)
                        view?.showTimerTooltip(message, tooltipTime)
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    // The stored time already meets the threshold, so no countdown is started.
                    view?.initViewTimeSaveTimeMillis()
                }
            }
        }
    }

    override fun saveLiveBroadcastViewTime(watchTime: Long) {
        // Only times above one second are saved, and only once a broadcast id is known.
        if (watchTime > 1L && broadcastId.isNotEmpty()) {
            launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }) {
                // The new seconds are added to the stored total; with no row, they become the
                // total.
                val totalViewTime =
                    getLiveBroadcastViewTimeDB(broadcastId)?.let { dbEntity ->
                        dbEntity.time + watchTime
                    } ?: watchTime

                saveViewTime(totalViewTime)
            }
        }
    }

    private suspend fun getLiveBroadcastViewTimeDB(id: String): LiveBroadcastViewTimeEntity? {
        return LiveBroadcastDataBase.getInstance()
            .liveBroadcastViewTimeDAO()
            .getLiveBroadcastViewTime(code, id)
    }

    private suspend fun saveViewTime(totalViewTime: Long) {
        // Joda parses broadcastDate here; a string it cannot parse throws, and the launching
        // coroutine's handler prints the error.
        val broadcastDateMillis = DateTime(broadcastDate).millis
        insertOrUpdateBroadcastViewTime(
            code,
            broadcastId,
            totalViewTime,
            broadcastDateMillis
        )
        // The server receives the cumulative total, not just the newly added seconds.
        postLiveBroadcastExit(broadcastId, totalViewTime)
    }

    private suspend fun checkUnsavedWatchTime(watchedTime: Long, savedWatchTime: Long): Long {
        var totalWatchTime = savedWatchTime
        if (watchedTime > 0L) {
            totalWatchTime += watchedTime
            saveViewTime(totalWatchTime)
        }
        return totalWatchTime
    }

    private suspend fun insertOrUpdateBroadcastViewTime(code: String, broadcastId: String, viewTime: Long, date: Long) {
        val liveBroadcastViewTimeEntity = LiveBroadcastViewTimeEntity(code, broadcastId, viewTime, date)
        LiveBroadcastDataBase.getInstance().liveBroadcastViewTimeDAO().insert(liveBroadcastViewTimeEntity)
    }

    private fun postLiveBroadcastExit(broadcastId: String, viewTime: Long) {
        // Only failures are handled, by logging them; a successful result is ignored.
        LiveBroadcastRepo.getInstance().postLiveBroadcastExit(broadcastId, viewTime, accessToken, object: CallbackListener<Boolean>() {
            override fun onError(e: com.dalritix.util.network.model.Error) {
                CLog.e("livelist", "postLivebroadcastExit error : $e")
            }
        })
    }

    /**
     * Example: 45 uses the seconds format, 120 uses the minutes format with 2, and 125 uses the
     * minutes-and-seconds format with 2 and 5.
     */
    private fun getTooltipMessage(remainingSeconds: Int): String {
        return if (remainingSeconds < 60) {
            String.format(DalriTixApp.string(R.string.live_broadcast_timer_tooltip_format_sec), remainingSeconds)
        } else {
            val remainingMinutes = remainingSeconds / 60
            val remainingSecondsPart = remainingSeconds % 60
            if (remainingSecondsPart > 0) {
                String.format(DalriTixApp.string(R.string.live_broadcast_timer_tooltip_format), remainingMinutes, remainingSecondsPart)
            } else {
                String.format(DalriTixApp.string(R.string.live_broadcast_timer_tooltip_format_min), remainingMinutes)
            }
        }
    }

    private fun calcTooltipTime(rewardTime: Long, watchedTime: Long, toolTipShowTimeMillis: Long): Long {
        val showToolTipMillis = rewardTime - watchedTime
        // Returns the smaller of the time left before the reward and the display cap.
        return if (showToolTipMillis <= toolTipShowTimeMillis) showToolTipMillis else toolTipShowTimeMillis
    }
}
