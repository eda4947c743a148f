/*
 * Loads a quiz list and live broadcast data through network repositories and pushes the results to
 * an attached view; the view field is nullable, so callbacks that arrive after detachView are
 * dropped. It keeps two local stores: a quiz-hint-watched table, cleared about once a month when a
 * list loads, and a broadcast view-time table keyed by code and broadcast id. For a watched web
 * broadcast, saveWebBroadcastWatchTime adds up the time, reports the exit and can call
 * loadLiveBroadcastDetailInfo, whose view answer leads to loadReward. The reward threshold, code
 * and popup hash are read from SSP on every access, so a stored change takes effect at once.
 */
package com.dalritix.dalritix.view.cpq.list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.dalritix.dalritix.data.UserStorage
import com.dalritix.dalritix.data.room.livebroadcast.LiveBroadcastDataBase
import com.dalritix.dalritix.data.room.livebroadcast.LiveBroadcastViewTimeEntity
import com.dalritix.dalritix.extensions.isNullOrZero
import com.dalritix.dalritix.v2.data.db.cqqquiz.toCpqQuizHintWatchedEntities
import com.dalritix.dalritix.v2.data.repository.cpqquiz.CpqQuizHintRepository
import com.dalritix.dalritix.v2.data.repository.cpqquiz.CpqQuizHintRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.preference.SSP
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.cashreview.CashReviewRepo
import com.dalritix.util.network.data.source.cpq.CpqQuizRepo
import com.dalritix.util.network.data.source.livebroadcast.LiveBroadcastRepo
import com.dalritix.util.network.model.CashReviewBanner
import com.dalritix.util.network.model.CpqQuiz
import com.dalritix.util.network.model.Error
import com.dalritix.util.network.model.LiveBroadcastCurrently
import com.dalritix.util.network.model.LiveBroadcastDetail
import com.dalritix.util.network.model.LiveBroadcastOnAirResponse
import com.dalritix.util.network.model.LiveBroadcastReward
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.DateTimeZone
import java.util.TimeZone

class CpqQuizListPresenter : CpqQuizListContract.Presenter {

    companion object {
        private const val BROADCAST_FINISH_STATUS = "3"
        private const val BROADCAST_NOT_FOUND_ERROR = "201"
    }

    private val quizRepo: CpqQuizRepo by lazy { CpqQuizRepo.getInstance() }
    private val broadcastRepo: LiveBroadcastRepo by lazy { LiveBroadcastRepo.getInstance() }
    internal val quizHintRepository: CpqQuizHintRepository by lazy { CpqQuizHintRepositoryImpl() }
    private val userRepository: UserRepository by lazy { UserRepositoryImpl.getInstance() }

    var view: CpqQuizListContract.View? = null

    /**
     * Shared by the coroutines launched here so a failure in background database work is logged
     * instead of propagating; saveWebBroadcastWatchTime uses its own handler, which logs only the
     * message.
     */
    val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        CLog.e(exception.message, exception)
    }

    private val accessToken: String
        get() = userRepository.accessToken

    /**
     * The watch-time threshold for a reward, 10 when nothing is stored; it is compared against
     * accumulated view times in isRewardEnabled and filteredLiveOnAirInfo.
     */
    private val rewardTime: Int
        get() = SSP.getInt("LIVE_BROADCAST_REWARD_CHECK_TIME", 10)

    /**
     * Part of the view-time database key, so stored times are looked up per code as well as per
     * broadcast id.
     */
    private val code: String
        get() = SSP.getString("CODE", "")

    /**
     * The last popup hash for which the induce-watching dialog was shown; loadLiveBroadcastInfo
     * compares the server hash against it.
     */
    internal val hash: String
        get() = SSP.getString("LIVE_BROADCAST_INDUCE_WATCHING_HASH", "")

    override fun attachView(view: CpqQuizListContract.View) {
        this.view = view
    }

    override fun detachView() {
        this.view = null
    }

    /**
     * The lifecycle is passed on so the hint-table work launched after success is tied to the
     * caller's lifecycle scope.
     */
    override fun loadQuizList(beginDate: String, lifecycle: Lifecycle) {
        quizRepo.getQuizList(accessToken, beginDate, object : CallbackListener<CpqQuiz.Result>() {
            override fun onSuccess(response: CpqQuiz.Result?) {
                response?.coming?.let {
                    val comingMillis = DateTime(it)
                        .withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone("Asia/Seoul")))
                        .millis
                    view?.setComingMillis(comingMillis)
                }
                // The view gets the list before the database work starts, so the screen does not
                // wait for the hint table.
                response?.list?.let { list ->
                    view?.setListData(list)
                    initCpqQuizHintWatchedInfo(list, lifecycle)
                }
            }

            override fun onFailed() {
                view?.showErrorView()
            }
        })
    }

    /**
     * The reset runs before the insert in one coroutine, so entities for the current list are
     * never removed by the reset that the same load triggers.
     */
    private fun initCpqQuizHintWatchedInfo(quizList: ArrayList<CpqQuiz.List>, lifecycle: Lifecycle) {
        lifecycle.coroutineScope.launch(Dispatchers.IO + exceptionHandler) {
            resetCpqQuizHintWatchedDatabase(lifecycle)
            val quizHintWatchedEntities = quizList.toCpqQuizHintWatchedEntities()
            quizHintRepository.insertCpqQuizHintWatchedEntities(quizHintWatchedEntities)
        }
    }

    private suspend fun resetCpqQuizHintWatchedDatabase(lifecycle: Lifecycle) {
        val todayMillis = DateTime.now().millis
        val resetDateMillis = SSP.getLong("PREF_CPQ_QUIZ_HINT_WATCHED_RESET_DATE", 0L)

        // A stored 0 means no baseline yet: the first load only records today and deletes nothing.
        if (resetDateMillis.isNullOrZero()) {
            SSP.edit()
                .putLong("PREF_CPQ_QUIZ_HINT_WATCHED_RESET_DATE", todayMillis)
                .apply()
        } else {
            // The delete and the new baseline run in the caller's coroutine before the insert. If
            // the delete throws, the baseline stays old and the reset is tried again on the next load.
            if (isResetDate(resetDateMillis, todayMillis)) {
                try {
                    quizHintRepository.deleteCpqQuizHintWatched()
                    SSP.edit()
                        .putLong("PREF_CPQ_QUIZ_HINT_WATCHED_RESET_DATE", todayMillis)
                        .apply()
                } catch (e: Exception) {
                    CLog.e(e.message, e)
                }
            }
        }
    }

    /**
     * True only once a full calendar month has passed, for example a baseline on the 10th gives
     * true only after the 10th of the next month, and never on that exact instant.
     */
    private fun isResetDate(previousResetDate: Long, today: Long): Boolean {
        val previousResetDate = DateTime(previousResetDate)
        val afterOneMonth = previousResetDate.plusMonths(1)
        val isResetDate = afterOneMonth.isBefore(DateTime(today))

        return isResetDate
    }

    override fun loadLiveBroadcastInfo(lifecycle: Lifecycle, noticeBroadcastUrl: String?) {
        broadcastRepo.getLiveBroadcastOnAirList(accessToken, object : CallbackListener<LiveBroadcastOnAirResponse.Result>() {

            override fun onSuccess(result: LiveBroadcastOnAirResponse.Result?) {
                val liveInfoList = result?.liveList ?: arrayListOf()
                // With no result or an empty list nothing else runs, so the notice URL is not
                // handled and no dialog is shown.
                if (result == null || liveInfoList.isEmpty()) return

                if (noticeBroadcastUrl != null) {
                    view?.handleBannerClickForLiveBroadcast(liveInfoList, noticeBroadcastUrl)
                }

                // One broadcast goes to the single layout, two or more to the list layout.
                if (liveInfoList.size == 1) {
                    val liveInfo = liveInfoList[0]
                    view?.setLiveBroadcastSingle(liveInfo)
                } else {
                    view?.setLiveBroadcastList(liveInfoList)
                }

                // The dialog is shown at most once per distinct server hash. The hash is stored
                // only after the dialog is shown on the main thread, so if no web broadcast
                // qualifies the same hash is checked again on the next load.
                if (result.popupHash != hash) {
                    lifecycle.coroutineScope.launch(Dispatchers.IO + exceptionHandler) {
                        // Runs on the IO dispatcher because the filter reads the view-time
                        // database for each broadcast.
                        val filteredLiveInfo = filteredLiveOnAirInfo(liveInfoList)
                        if (filteredLiveInfo != null) {
                            withContext(Dispatchers.Main + exceptionHandler) {
                                view?.showInduceWatchingDialog(filteredLiveInfo)
                                SSP.edit().putString("LIVE_BROADCAST_INDUCE_WATCHING_HASH", result.popupHash).apply()
                            }
                        }
                    }
                }
            }

            override fun onError(error: Error?) {
                CLog.e("livelist", "loadLiveboradcastInfo e : $error")
            }
        })
    }

    // Picks the web broadcast with the most remaining cash that can still be watched for a reward,
    // otherwise a random web broadcast.
    internal fun filteredLiveOnAirInfo(liveList: ArrayList<LiveBroadcastCurrently.LiveInfo>): LiveBroadcastCurrently.LiveInfo? {
        var filteredLiveInfo: LiveBroadcastCurrently.LiveInfo? = null

        run escape@{
            // Sorting by remaining cash, highest first, makes the first broadcast that passes
            // every check the one with the most cash; return@escape stops the loop there.
            liveList.sortedByDescending { it.remainingCash }.forEach {
                val isEnableWatch = it.type == "webview"
                val isCashExist = it.remainingCash > 0
                val isLiveBroadcastOnAir = it.status == "2"

                val viewTimeEntity = getLiveBroadcastViewTimeDB(it.id)
                val introduceTime = viewTimeEntity?.time ?: 0L

                // A broadcast stays rewardable only while its stored view time is below the
                // threshold; with no stored row the time counts as 0.
                val enableReward = introduceTime < rewardTime


                // The time still needed to reach the threshold, for example threshold 10 and
                // stored 4 give 6. When the stored time is already over the threshold the full
                // threshold is used, but that candidate fails enableReward anyway.
                val viewTime = if (enableReward) {
                    (rewardTime - introduceTime).toInt()
                } else {
                    rewardTime
                }

                // The end date is moved earlier by viewTime through minusMillis, and the broadcast
                // qualifies only if that moved time is still in the future.
                val endDateTimeTemp = DateTime(it.endDate)
                val endDateTime = endDateTimeTemp.minusMillis(viewTime)
                val isLiveBroadcastBeforeEnd = endDateTime.isAfterNow

                if (isEnableWatch && isCashExist && isLiveBroadcastOnAir && enableReward && isLiveBroadcastBeforeEnd) {
                    filteredLiveInfo = it
                    return@escape
                }
            }
        }


        // The fallback ignores cash, status, view time and end date, so any web broadcast can be
        // picked; with no web broadcast the result is null and no dialog follows.
        if (filteredLiveInfo == null) {
            val filteredWebLiveInfoList = liveList.filter { it.type == "webview" }
            filteredLiveInfo = filteredWebLiveInfoList.shuffled().firstOrNull()
        }

        return filteredLiveInfo
    }

    private fun getLiveBroadcastViewTimeDB(id: String): LiveBroadcastViewTimeEntity? {
        return LiveBroadcastDataBase.getInstance().liveBroadcastViewTimeDAO().getLiveBroadcastViewTime(code, id)
    }

    /**
     * At or above the threshold the view is told at once that a reward is possible and the
     * broadcast is not finished, without a network call. Otherwise every callback passes
     * enableReward as false.
     */
    override fun loadLiveBroadcastDetailInfo(id: String, totalTime: Long) {
        val enableReward = isRewardEnabled(totalTime)
        if (enableReward) {
            view?.webBroadcastFinishedWatching(enableReward, false)
            return
        }

        broadcastRepo.getLiveBroadcastDetail(id, accessToken, object : CallbackListener<LiveBroadcastDetail.DetailInfo>() {
            override fun onSuccess(info: LiveBroadcastDetail.DetailInfo?) {
                // A null detail counts as not finished.
                val isLiveBroadcastFinished = info?.status == BROADCAST_FINISH_STATUS
                view?.webBroadcastFinishedWatching(enableReward, isLiveBroadcastFinished)
            }

            override fun onError(error: Error?) {
                // A not-found error is treated as the broadcast having finished; any other error
                // code, or a null error, is treated as not finished.
                val isLiveBroadcastFinished = error?.code == BROADCAST_NOT_FOUND_ERROR
                view?.webBroadcastFinishedWatching(enableReward, isLiveBroadcastFinished)
            }

            override fun onFailed() {
                view?.webBroadcastFinishedWatching(enableReward, false)
            }
        })
    }

    /**
     * Fire-and-forget: only errors are logged and the view is not notified.
     */
    override fun postLiveBroadcastExit(id: String, time: Long) {
        LiveBroadcastRepo.getInstance().postLiveBroadcastExit(id, time, accessToken, object : CallbackListener<Boolean>() {
            override fun onSuccess(response: Boolean) {}
            override fun onError(error: Error) {
                CLog.e("livelist", "postLivebroadcastExit error : $error")
            }

            override fun onFailed() {}
        })
    }

    override fun postLiveBroadcastReward(id: String) {
        LiveBroadcastRepo.getInstance().postLiveBroadcastReward(id, accessToken, object : CallbackListener<LiveBroadcastReward.RewardInfo>() {
            override fun onSuccess(info: LiveBroadcastReward.RewardInfo?) {
                // A positive point value shows the reward popup; zero or less shows the cash-end
                // popup, and a null body shows nothing.
                if (info != null) {
                    if (info.point > 0) {
                        view?.showRewardPopup(info.pointType, info.point, id)
                    } else {
                        view?.showCashEndPopup()
                    }
                }
            }

            override fun onError(error: Error) {
                CLog.e("livelist", "postLivebroadcastReward error : $error")
                // Only this error code reaches the view, as the already-received popup; other
                // errors are just logged.
                if (error.code == "252") {
                    view?.showAlreadyReceiveCashPopup()
                }
            }

            override fun onFailed() {}
        })
    }

    override fun saveWebBroadcastWatchTime(lifecycle: Lifecycle,
                                           id: String,
                                           time: Long,
                                           startDate: Long,
                                           isReturnValue: Boolean) {
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            CLog.e(exception.message)
        }

        lifecycle.coroutineScope.launch(Dispatchers.IO + exceptionHandler) {
            // The synchronous database read is safe to call here only because this coroutine runs
            // on the IO dispatcher.
            val viewTime = getLiveBroadcastViewTime(id)?.time

            // The new session time is added to what is already stored, for example stored 4 plus a
            // 3 gives 7; with no row the session time alone is used.
            val totalTime = if (viewTime != null) {
                time + viewTime
            } else {
                time
            }

            // The summed total is written locally before the exit report, and the exit report
            // sends that total, not the session time.
            insertOrUpdateBroadcastViewTime(code, id, totalTime, startDate)
            postLiveBroadcastExit(id, totalTime)

            if (isReturnValue) {
                // The detail check switches to the main thread because it calls the view directly
                // and may start a network request.
                withContext(Dispatchers.Main) {
                    loadLiveBroadcastDetailInfo(id, totalTime)
                }
            }
        }
    }

    private fun insertOrUpdateBroadcastViewTime(code: String, id: String, totalTime: Long, startDate: Long) {
        val viewTime = LiveBroadcastViewTimeEntity(
            code,
            id,
            totalTime,
            startDate
        )

        LiveBroadcastDataBase.getInstance().liveBroadcastViewTimeDAO().insert(viewTime)
    }

    override fun deleteBeforeLiveBroadcastViewTime(date: Long) {
        val today = DateTime.now().dayOfWeek
        // This flag lets the delete run once on Sunday. It is cleared on
        // any other day so the delete can run again later.
        val isViewTimeDBExist = SSP.getBoolean("IS_LIVE_BROADCAST_VIEW_TIME_DB_DELETE", false)

        // The delete runs on a plain background thread and the flag is set only after it finishes,
        // so a second call on the same Sunday before then can start another delete.
        if (DateTimeConstants.SUNDAY == today && !isViewTimeDBExist) {
            Thread(Runnable {
                LiveBroadcastDataBase.getInstance().liveBroadcastViewTimeDAO().deleteBeforeItem(date)
                SSP.edit().put("IS_LIVE_BROADCAST_VIEW_TIME_DB_DELETE", true).apply()
            }).start()
        } else if (DateTimeConstants.SUNDAY != today && isViewTimeDBExist) {
            SSP.edit().put("IS_LIVE_BROADCAST_VIEW_TIME_DB_DELETE", false).apply()
        }
    }

    /**
     * The threshold is inclusive: with the default 10, a total of exactly 10 already enables the
     * reward.
     */
    override fun isRewardEnabled(totalTime: Long): Boolean {
        return totalTime >= rewardTime
    }

    /**
     * The checks give three outcomes: request the reward, show the finished popup, or show the
     * stop popup with the threshold.
     */
    override fun loadReward(isRewardRequestTime: Boolean, id: String, isBroadcastFinish: Boolean) {
        if (isRewardRequestTime) {
            postLiveBroadcastReward(id)
        } else if (!isRewardRequestTime && isBroadcastFinish) {
            view?.showLiveBroadcastFinishPopup()
        } else if (!isRewardRequestTime && !isBroadcastFinish) {
            view?.showLiveBroadcastStopPopup(rewardTime)
        }
    }

    override fun loadCashReviewBanner() {
        CashReviewRepo.getInstance().getBanner(object : CallbackListener<CashReviewBanner.Event>() {
            // A null body and a failure both send empty strings, so the view always receives a
            // banner call.
            override fun onSuccess(response: CashReviewBanner.Event?) {
                if (response != null) {
                    view?.setCashReviewBanner(response.image, response.id)
                } else {
                    view?.setCashReviewBanner("", "")
                }
            }

            override fun onFailed() {
                view?.setCashReviewBanner("", "")
            }
        })
    }

    /**
     * A blocking database read by code and id; callers here use it from IO coroutines.
     */
    override fun getLiveBroadcastViewTime(id: String): LiveBroadcastViewTimeEntity? {
        return LiveBroadcastDataBase.getInstance().liveBroadcastViewTimeDAO().getLiveBroadcastViewTime(code, id)
    }

    /**
     * Overload for numeric ids: it converts the id to a string, reads on the IO dispatcher and
     * returns 0 when no row exists.
     */
    override suspend fun getLiveBroadcastViewTime(id: Long): Long = withContext(Dispatchers.IO) {
        val liveBroadcastViewTimeDB = getLiveBroadcastViewTime(id.toString())
        return@withContext liveBroadcastViewTimeDB?.time ?: 0L
    }

    override fun updateUserPoint(point: Int) {
        // The given point value is added to the stored point value, so a negative value lowers it.
        UserStorage.updatePoint(UserStorage.getPointInt() + point)
    }
}
