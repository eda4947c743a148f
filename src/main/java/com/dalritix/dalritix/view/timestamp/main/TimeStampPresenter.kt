/*
 * Supplies step counts for a date to the attached view. Today's count comes from preferences, and
 * other days come from a week cache stored as JSON in preferences. When a day is not cached, the
 * presenter fetches daily step sums for the seven days before today from RecordRepo. It stores the
 * filled list as the new cache and then answers for the requested day. Every answer goes through
 * view.onStepData, so attachView must be called first or results are dropped.
 */
package com.dalritix.dalritix.view.timestamp.main

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.model.timestamp.TimeStampCache
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.preference.SSP
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.record.RecordRepo
import com.dalritix.util.network.model.Record
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.joda.time.DateTime
import org.joda.time.Days

class TimeStampPresenter : TimeStampContract.Presenter {

    /**
     * Set by attachView and never cleared here; every callback uses a safe call, so nothing is
     * delivered while it is null.
     */
    var view: TimeStampContract.View? = null

    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()

    private fun getAccessToken(): String {
        return userRepository.accessToken
    }

    override fun attachView(view: TimeStampContract.View) {
        this.view = view
    }

    /**
     * A cached value answers synchronously; otherwise the answer arrives later from the network
     * callback.
     */
    override fun requestStepData(date: DateTime) {
        val steps = getStepByDate(date)

        if (steps != null) {
            view?.onStepData(steps, date)
        } else {
            getWeekStep(date)
        }
    }

    private fun getWeekStep(date: DateTime) {
        // The fetched range runs from midnight seven days ago to one second before today's
        // midnight, covering the seven days before today but not today.
        val currentDateTime = DateTime().withTimeAtStartOfDay()
        val stepStartDateTime = currentDateTime.minusDays(7)
        val stepEndDateTime = currentDateTime.minusSeconds(1)

        view?.showLoadingView()
        RecordRepo.getInstance().getByDayStat(
            getAccessToken(),
            stepStartDateTime.toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
            stepEndDateTime.toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
            "sum",
            object : CallbackListener<ArrayList<Record.Result>>() {
                override fun onSuccess(results: ArrayList<Record.Result>) {
                    // daysBetween gives 6 here, because the range is one second short of seven
                    // days. dayIndex therefore runs 0 to 6, and the list holds yesterday first,
                    // back to seven days ago, which matches the oldest day the activity allows.
                    val stepList = ArrayList<TimeStampCache>()

                    // One zero-step entry per day in the range, then filled from the server records
                    for (dayIndex in 0..Days.daysBetween(stepStartDateTime, stepEndDateTime).days) {
                        stepList.add(
                            TimeStampCache(
                                stepEndDateTime.minusDays(dayIndex).toString("yyyy-MM-dd"),
                                0
                            )
                        )
                    }

                    // A record whose day is not in the list gives index -1, which getOrNull turns
                    // into null, so it is skipped; a later record for the same day overwrites an
                    // earlier one.
                    results.forEach { recordVO ->
                        val index = stepList.indexOfFirst { it.date == DateTime(recordVO.date).toString("yyyy-MM-dd") }
                        stepList.getOrNull(index)?.steps = recordVO.totalScore
                    }

                    // Replaces the whole cache, which carries no fetch date, so later lookups keep
                    // reusing it for any day it contains.
                    SSP.edit().putString("TIMESTAMP_STEPS_CACHE", Gson().toJson(stepList)).apply()

                    // If the requested day is not among the seven, onStepData is not called,
                    // though loading is still hidden.
                    findSteps(date.toString("yyyy-MM-dd"), stepList)?.let { view?.onStepData(it, date) }

                    view?.hideLoadingView()
                }

                override fun onFailed() {
                    view?.hideLoadingView()

                    view?.showToast(DalriTixApp.string(R.string.time_stamp_error_network_get_step))

                    // On failure the view still gets an answer of 0 steps, so a first request
                    // still builds the tabs.
                    view?.onStepData(0, date)
                }
            })
    }

    // Today's steps come from preferences, earlier days from the cached week
    private fun getStepByDate(dateTime: DateTime): Int? {
        // Today never returns null and falls back to 0 when no steps value is stored. A missing
        // cache, or a day absent from it, returns null and sends requestStepData to the network.
        if (dateTime.withTimeAtStartOfDay().isEqual(DateTime().withTimeAtStartOfDay())) {
            return SSP.getInt("steps", 0)
        } else {
            val timeStampStepsCacheJson = SSP.getString("TIMESTAMP_STEPS_CACHE", "")

            if (timeStampStepsCacheJson.isNullOrEmpty()) return null

            val timeStampStepsCache = Gson().fromJson<List<TimeStampCache?>>(timeStampStepsCacheJson, object : TypeToken<List<TimeStampCache?>>() {}.type)

            return findSteps(dateTime.toString("yyyy-MM-dd"), timeStampStepsCache)
        }
    }

    fun findSteps(date: String, stepList: List<TimeStampCache?>?): Int? {
        // Takes the first entry with the date; null entries are passed over, and a null list or no
        // match gives null.
        return stepList?.find { it?.date == date }?.steps
    }
}
