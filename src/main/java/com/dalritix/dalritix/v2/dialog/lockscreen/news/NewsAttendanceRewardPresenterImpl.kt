/*
 * Claims the news attendance reward for a lockscreen dialog and passes the outcome to the view.
 * postNewsAttendanceReward waits briefly, then on the IO dispatcher builds a request body that
 * includes the current step count from getSteps and posts it with a bearer token. When getSteps
 * sees that the day has changed, it records the old count, logs an analytics event, resets the
 * stored day, broadcasts a zero step update and restarts the lockscreen service. Any uncaught
 * failure in the coroutine goes to exceptionHandler.
 */
package com.dalritix.dalritix.v2.dialog.lockscreen.news

import android.content.Intent

import androidx.fragment.app.DialogFragment

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.base.BasePresenter
import com.dalritix.dalritix.data.source.record.RecordRepo
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.stepCount.FirebaseStepCountEventHandlerImpl
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.data.api.lockscreen.news.NewsAPI
import com.dalritix.dalritix.v2.data.api.lockscreen.news.request.NewsAttendanceRewardBody
import com.dalritix.dalritix.v2.data.repository.analytics.AnalyticsRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.lockscreen.news.NewsRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.ReviewManager
import com.dalritix.preference.SSP

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class NewsAttendanceRewardPresenterImpl(dialogFragment: DialogFragment): BasePresenter<NewsAttendanceRewardContract.View>(dialogFragment, Dispatchers.Main)
                                                                        , NewsAttendanceRewardContract.Presenter {

    companion object {
        /**
         * Fixed type and os values placed in every reward request body.
         */
        const val NEWS_ATTENDANCE_TYPE = "drawer"
        const val NEWS_ATTENDANCE_OS = "android"
    }

    private val recordRepository by lazy { RecordRepo.getInstance() }
    private val userRepository by lazy { UserRepositoryImpl.getInstance() }
    private val analyticsRepository by lazy { AnalyticsRepositoryImpl.getInstance() }
    private val stepCountEventHandler by lazy { FirebaseStepCountEventHandlerImpl.getInstance(userRepository, analyticsRepository) }
    /**
     * A getter, so the token is read from the user repository on each use.
     */
    private val accessToken: String get() = userRepository.getAccessToken()

    override fun postNewsAttendanceReward(isFailedShowAd: Boolean) {
        // Uses exceptionHandler so a thrown exception shows an error in the view.
        launch(exceptionHandler) {
            delay(500)

            // getSteps runs inside this IO context, so its preference reads, delay and broadcast
            // happen off the main thread.
            val result = withContext(Dispatchers.IO) {
                NewsAttendanceRewardBody(NEWS_ATTENDANCE_TYPE, NEWS_ATTENDANCE_OS, getSteps(), isFailedShowAd)
                    .run { NewsRepositoryImpl.getInstance().postAttendanceReward(NewsAPI.getBearerToken(), this) }
            }

            // On success the view shows the reward, the NEWS_CHANGE_STATUS preference is set to
            // true and the point value goes to ReviewManager; on failure the view receives the
            // error code.
            result.result(
                {
                    view?.setReward(it)
                    SSP.edit().putBoolean("NEWS_CHANGE_STATUS", true).apply()
                    ReviewManager.enableWithPoint(it.point)
                },
                {
                    view?.setError(it.code)
                    CLog.e(it.toLog())
                }
            )
        }
    }

    /**
     * Returns the stored step count, or 0 right after a day change. If the work takes longer than
     * 1500 ms or throws, the stored count is read again and returned.
     */
    private suspend fun getSteps(): Int {
        return withTimeoutOrNull(1500) {
            try {
                // preferences 에 저장된 걸음수를 가져온다
                KotlinUtils.getStepsDayInfo().run {
                    when {
                        // Same day: the stored count is sent as is.
                        !isDayChanged -> SSP.getInt("steps", 0)
                        else -> {
                            // 기존 걸음수를 저장하고 초기화한 후 0을 반환한다
                            SSP.getInt("steps", 0).apply {
                                // The previous day's count is recorded before the reset clears it.
                                putRecord(this)
                                // Analytics event
                                stepCountEventHandler.firebaseStepCountEventIfInRange(
                                    screenName = "NewsAttendanceRewardDialog",
                                    methodName = "postNewsAttendanceReward,getSteps",
                                    apiType = "PUT",
                                    stepCount = this,
                                    isDayChanged = true,
                                    isPreferenceType = true
                                )
                                // This delay counts against the 1500 ms timeout.
                                delay(500)
                                KotlinUtils.resetAfterDayChanged(toDay)
                                // 새로고침
                                DalriTixApp.getGlobalApplicationContext()?.let { context ->
                                    Intent("ACTION_SERVICE_STEP_UPDATE").apply {
                                        setPackage(context.packageName)
                                        // Own-package broadcast tells listeners the step count is
                                        // now 0.
                                        putExtra("EXTRA_STEP_UPDATE", 0)
                                    }.let {
                                        context.sendBroadcast(it)
                                        Utils.startLockScreenService(context)
                                    }
                                }
                            }
                            // After a day change the request reports 0 steps for the new day.
                            0
                        }
                    }
                }
            } catch (e: Exception) {
                CLog.e(e.message)
                SSP.getInt("steps", 0)
            }
        } ?: SSP.getInt("steps", 0)
    }

    private fun putRecord(step: Int) {
        // Only counts from 0 to 400,000 are sent. For example, 400,001 is dropped and nothing is
        // recorded.
        if(step in 0..400_000) recordRepository?.putRecord(accessToken, step, true, null)
    }

    override val exceptionHandler: CoroutineExceptionHandler = object: AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Calls setError with no code, unlike the API failure path, which passes it.
            view?.setError()
            CLog.e(exception.message)
        }
    }
}
