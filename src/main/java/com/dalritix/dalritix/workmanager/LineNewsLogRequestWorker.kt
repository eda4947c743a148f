/*
 * Uploads line-news view and select counts held in LineNewLogManager to the server, and clears
 * them only after a successful response. The companion's register reads the repeat period in
 * minutes from preferences. It re-enqueues the periodic request only when that period changes, and
 * unregisters when the period is 0. repeatTime lives in the companion, so it is shared by the
 * whole process and starts at 0 in each new process.
 */
package com.dalritix.dalritix.workmanager

import android.content.Context
import androidx.work.Constraints
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.LineNewLogManager
import com.dalritix.dalritix.v2.data.repository.lineNews.LineNewsRepositoryImpl
import com.dalritix.preference.SSP
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.model.ReturnBoolean
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

/**
 * 라인 뉴스의 로그를 주기적으로 서버로 전송하는 Worker
 */
class LineNewsLogRequestWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    override fun doWork(): Result {
        val map = LineNewLogManager.data

        if (map.isEmpty()) {
            return Result.success()
        }

        val logArray = JSONArray()

        // Each key is split on "/" into date and idx, each value into view and select counts.
        for ((key, value) in map) {
            val keySplit = key.split("/")
            val valueSplit = value.split("/")

            val jObject = JSONObject()
            jObject.put("date", keySplit[0])
            jObject.put("idx", keySplit[1])
            jObject.put("viewCount", valueSplit[0])
            jObject.put("selectCount", valueSplit[1])

            logArray.put(jObject)
        }

        if (logArray.length() == 0) {
            return Result.success()
        }

        // Local data is cleared only in onSuccess; onFailed keeps it, so those counts are still
        // present for a later run.
        LineNewsRepositoryImpl.getInstance().postLineNewsLogs(
            KotlinUtils.getVersionName(),
            "android",
            logArray,
            object : CallbackListener<ReturnBoolean>() {
                override fun onSuccess(response: ReturnBoolean?) {
                    // 로컬 데이터 삭제
                    LineNewLogManager.clear()
                }

                override fun onFailed() {}
            })
        return Result.success()
    }

    companion object {
        private const val LINE_NEWS_WORK_TAG = "lineNewsWorker"

        /**
         * Last applied period in minutes, 0 meaning not registered; register compares against it
         * to skip a redundant re-enqueue.
         */
        var repeatTime: Long = 0

        fun register(context: Context?) {
            if (context == null) {
                return
            }

            // Defaults to 60 minutes when nothing is stored.
            val settingTime =
                SSP.getLong("LINE_NEWS_SEND_LOG_REPEAT_TIME", 60)

            // 설정에 변화 없으면 패스
            if (repeatTime == settingTime && settingTime != 0L) {
                return
            }

            repeatTime = settingTime

            if (repeatTime == 0L) {
                unRegister(context)
                return
            }

            // The upload waits until the battery is not low.
            val constraints = Constraints.Builder()
                .setRequiresBatteryNotLow(true)
                .build()

            // WorkManager raises periods under 15 minutes to 15, so a setting of 5 still runs
            // every 15 minutes.
            val work = PeriodicWorkRequest.Builder(
                LineNewsLogRequestWorker::class.java, repeatTime, TimeUnit.MINUTES
            )
                .addTag(LINE_NEWS_WORK_TAG)
                .setConstraints(constraints)
                .build()

            // Cancelling by tag before enqueueing replaces the old schedule instead of running two
            // side by side.
            WorkManager.getInstance(context)
                .cancelAllWorkByTag(LINE_NEWS_WORK_TAG)

            WorkManager.getInstance(context)
                .enqueue(work)
        }

        fun unRegister(context: Context?) {
            if (context == null) {
                return
            }

            // Resetting to 0 ensures the next register with a nonzero period enqueues again.
            repeatTime = 0L
            WorkManager.getInstance(context)
                .cancelAllWorkByTag(LINE_NEWS_WORK_TAG)
        }
    }
}
