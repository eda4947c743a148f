/*
 * Sends step-count analytics events through the analytics repository, but only when a reported
 * count reaches 30000. A single shared instance is built from the user and analytics repositories
 * through getInstance. For phone events, the handler reads the last recorded count from the user
 * repository to compute a delta, logs the event, then stores the new count so the next delta is
 * measured from it. Watch events carry no delta and leave the stored count alone.
 */
package com.dalritix.dalritix.util.stepCount

import androidx.core.os.bundleOf
import com.dalritix.dalritix.v2.data.repository.analytics.AnalyticsRepository
import com.dalritix.dalritix.v2.data.repository.analytics.AnalyticsRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.FirebaseEventUtils

class FirebaseStepCountEventHandlerImpl(
    private val userRepository: UserRepository,
    private val analyticsRepository: AnalyticsRepository
) : FirebaseStepCountEventHandler {

    companion object {
        /**
         * Counts below this value send nothing; the check is inclusive, so exactly 30000 is
         * logged.
         */
        private const val STEP_COUNT_THRESHOLD = 30000
        private const val EVENT_TAG = "step_counter_api_call"
        private const val WATCH_EVENT_TAG = "step_counter_watch_sync"

        const val SCREEN_NAME = "screen_name" // 현재 스크린 이름
        const val METHOD_NAME = "method_name" // 메소드 이름
        const val API_TYPE = "api_type" // API 타입 정보
        const val STEP_COUNT = "step_count" // 걸음수 정보
        const val DAY_CHANGED = "day_changed" // 날짜 변경 여부
        /**
         * Difference between this count and the count stored after the last logged phone event; it
         * is negative when the new count is lower than the stored one.
         */
        const val STEP_DELTA = "step_delta" // 전 걸음수와의 차이
        const val STEP_SAVED_TYPE = "step_saved_type" // preference or db

        // companion object instance
        @Volatile
        private var instance: FirebaseStepCountEventHandler? = null

        @Synchronized
        @JvmStatic
        fun getInstance(): FirebaseStepCountEventHandler {
            return getInstance(
                UserRepositoryImpl.getInstance(),
                AnalyticsRepositoryImpl.getInstance()
            )
        }

        /**
         * Returns the existing instance if there is one, so the repositories passed here are used
         * only by the call that creates it.
         */
        @Synchronized
        @JvmStatic
        fun getInstance(
            userRepository: UserRepository,
            analyticsRepository: AnalyticsRepository
        ): FirebaseStepCountEventHandler =
            instance ?: synchronized(this) {
                FirebaseStepCountEventHandlerImpl(
                    userRepository,
                    analyticsRepository
                ).also {
                    instance = it
                }
            }
    }

    override fun firebaseStepCountEvent(
        screenName: String,
        methodName: String,
        apiType: String,
        stepCount: Int,
        isDayChanged: Boolean,
        isPreferenceType: Boolean
    ) {

        if (stepCount >= STEP_COUNT_THRESHOLD) {
            // Example: a stored count of 31000 and a new count of 32500 give a delta of 1500.
            val stepDelta = stepCount - userRepository.previousStepCount
            val preferenceOrDb = if (isPreferenceType) "preference" else "db"
            val params = FirebaseEventUtils.createParams(
                EVENT_TAG,
                bundleOf(
                    SCREEN_NAME to screenName,
                    METHOD_NAME to methodName,
                    API_TYPE to apiType,
                    STEP_COUNT to stepCount,
                    DAY_CHANGED to isDayChanged,
                    STEP_DELTA to stepDelta,
                    STEP_SAVED_TYPE to preferenceOrDb
                )
            )
            analyticsRepository.firebase("debug_event", params)

            // The count is stored only after the event is sent, so counts below the threshold
            // never move the baseline for the next delta.
            saveBeforeStepCount(stepCount)
        }
    }

    override fun firebaseStepCountEventIfInRange(
        screenName: String,
        methodName: String,
        apiType: String,
        stepCount: Int,
        isDayChanged: Boolean,
        isPreferenceType: Boolean
    ) {
        // This is the same inclusive check as in firebaseStepCountEvent; calls below 30000 return
        // without reading or writing the stored count.
        if (stepCount >= STEP_COUNT_THRESHOLD) {
            firebaseStepCountEvent(
                screenName, methodName, apiType, stepCount, isDayChanged, isPreferenceType
            )
        }
    }

    override fun firebaseStepCountEventWithWatch(
        screenName: String,
        methodName: String,
        stepCount: Int
    ) {
        // No delta is computed and the stored count is not updated, so watch events leave the
        // phone baseline unchanged.
        if (stepCount >= STEP_COUNT_THRESHOLD) {
            val params = FirebaseEventUtils.createParams(
                WATCH_EVENT_TAG,
                bundleOf(
                    SCREEN_NAME to screenName,
                    METHOD_NAME to methodName,
                    STEP_COUNT to stepCount
                )
            )
            analyticsRepository.firebase("debug_event", params)
        }
    }

    private fun saveBeforeStepCount(stepCount: Int) {
        userRepository.updatePreviousStepCount(stepCount)
    }
}
