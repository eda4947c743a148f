/*
 * Presenter that finds the step count to show for a chosen date. For today it reads the stored
 * "steps" value. For a past date it uses a cached JSON array under SHARE_WEEK_STEP_SUM_COUNT if
 * that array holds the date; otherwise it fetches daily sums for the last eight days from
 * RecordRepo. It pads days missing from the reply with zero scores, rewrites the cache and reads
 * the count back through setStepsByDateTime. A progress indicator is shown while the request runs
 * and is hidden in both callbacks.
 */
package com.dalritix.dalritix.view.main.home.capture.image

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.record.RecordRepo
import com.dalritix.util.network.model.Record
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dalritix.preference.SSP
import org.joda.time.DateTime

class CaptureStepImagePresenter(
    private val view: CaptureStepImageContract.View
) : CaptureStepImageContract.Presenter {
    override fun getView(): CaptureStepImageContract.View {
        return view
    }

    override fun requestDataByDateTime(date: DateTime) {
        if (KotlinUtils.isToday(date)) {
            // Today's count comes from local storage only; no request is made.
            view.setLayoutByData(date, SSP.getInt("steps", 0))
        } else {
            // SHARE_WEEK_STEP_SUM_COUNT가 없을 수 있음
            val weekStepData = SSP.getString("SHARE_WEEK_STEP_SUM_COUNT", "")

            // A plain substring test on the raw JSON text, looking for "date":" followed by the
            // formatted day, which avoids parsing when the cache already covers the date.
            if (!weekStepData.isNullOrEmpty() && weekStepData.contains("\"date\":\"" + date.toString("YYYY-MM-dd"))) {
                val stepCount = setStepsByDateTime(date)
                view.setLayoutByData(date, stepCount)
            } else {
                val currentDate = DateTime()
                // Example: with idx running from 0 to 7, the request spans eight calendar days,
                // from seven days ago to 23:59:59 today.
                val startDate = currentDate.minusDays(7).toString("yyyy-MM-dd")
                val endDate = currentDate.toString("yyyy-MM-dd") + "T23:59:59"

                val dateKeyList = ArrayList<String>()
                // 0..7 is inclusive, giving eight keys: today and the seven days before it.
                for (idx in 0..7) {
                    val dateIdx = currentDate.minusDays(idx).toString("YYYY-MM-dd")
                    dateKeyList.add(dateIdx)
                }

                view.setProgressVisibility(android.view.View.VISIBLE)
                RecordRepo.getInstance().getByDayStat(
                    DalriTixApp.token,
                    startDate,
                    endDate, "sum", object : CallbackListener<ArrayList<Record.Result>>() {
                        override fun onSuccess(result: ArrayList<Record.Result>) {

                            // Fewer than eight rows means some days are missing; for example, five
                            // rows that match keys add three zero-score entries, giving eight.
                            if (result.size < 8) {
                                val utcDateKeyList = ArrayList<String>()
                                for (idx in result.indices) {
                                    val localResultDate = result[idx].date
                                    // 결과의 날짜는 ISO8601 형식이므로 앞 10자리(날짜)만 추출
                                    val utcDateKey = localResultDate.substring(0, 10)
                                    utcDateKeyList.add(utcDateKey)
                                }

                                for (dateIdx in dateKeyList) {
                                    if (!utcDateKeyList.contains(dateIdx)) {
                                        val addData = Record.Result()
                                        // Filler dates use the same ISO form, so the contains()
                                        // lookup in setStepsByDateTime finds them and returns 0.
                                        addData.date = "$dateIdx" + "T00:00:00.000Z"
                                        addData.updated =
                                            "${currentDate.toString("YYYY-MM-dd")}" + "T00:00:00.000Z"
                                        addData.ownerHabit = ""
                                        addData.totalScore = 0
                                        result.add(addData)
                                    }
                                }
                            }

                            // Every row, returned or filler, is written back as one array under
                            // "result", replacing whatever the cache held before.
                            val stepList = JsonArray()
                            for (i in result) {
                                val savedDataObj = JsonObject()
                                savedDataObj.addProperty("updated", i.updated)
                                savedDataObj.addProperty("date", i.date)
                                savedDataObj.addProperty("ownerHabit", i.ownerHabit)
                                savedDataObj.addProperty("totalScore", i.totalScore)
                                stepList.add(savedDataObj)
                            }

                            val stepCountJson = JsonObject()
                            stepCountJson.add("result", stepList)
                            SSP.edit().putString(
                                "SHARE_WEEK_STEP_SUM_COUNT",
                                Gson().toJson(stepCountJson)
                            ).apply()

                            // Reading back from the fresh cache keeps one lookup path for both the
                            // cached and the fetched case.
                            val getStepCount = setStepsByDateTime(date)

                            view.setLayoutByData(date, getStepCount)
                            view.setProgressVisibility(android.view.View.GONE)
                        }

                        // After a failed request, whatever the cache holds is used; with no
                        // matching entry the view gets 0.
                        override fun onFailed() {
                            view.setProgressVisibility(android.view.View.GONE)
                            view.showToast(DalriTixApp.string(R.string.main_share_error_network_get_step))

                            val stepCount = setStepsByDateTime(date)
                            view.setLayoutByData(date, stepCount)
                        }
                    })
            }
        }
    }

    /**
     * Returns the "steps" value for today. Otherwise it scans the cached "result" array for the
     * first entry whose date contains the formatted day and returns its totalScore. A missing
     * cache, a missing date or any parse error returns 0, and parse errors are swallowed by the
     * empty catch.
     */
    private fun setStepsByDateTime(loadDate: DateTime): Int {
        val weekStepData = SSP.getString("SHARE_WEEK_STEP_SUM_COUNT", null)

        var stepCount = 0
        if (KotlinUtils.isToday(loadDate)) {
            stepCount = SSP.getInt("steps", 0)
        } else if (weekStepData != null) {
            try {
                val getStepCountObj =
                    JsonParser().parse(weekStepData).asJsonObject
                val result = getStepCountObj["result"]
                for (i in result.asJsonArray) {
                    val resultElement = i.asJsonObject
                    val date = resultElement["date"]
                    // The first match wins, so duplicate entries for the same day after it are
                    // ignored.
                    if (date.asString.contains(loadDate.toString("YYYY-MM-dd"))) {
                        val score = resultElement["totalScore"]
                        stepCount = score.asInt
                        break
                    }
                }
            } catch (e: Exception) {

            }
        } else {
            return stepCount
        }
        return stepCount
    }
}
