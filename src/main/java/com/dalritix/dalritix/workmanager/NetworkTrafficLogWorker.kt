package com.dalritix.dalritix.workmanager

import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.TrafficStats
import android.os.Bundle
import androidx.room.withTransaction
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.dalritix.dalritix.data.room.log.network.NetworkTrafficDatabase
import com.dalritix.dalritix.data.room.log.network.NetworkTrafficEntity
import com.dalritix.dalritix.data.room.log.network.NetworkTrafficEventEntity
import com.dalritix.dalritix.extensions.toMB
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.preference.SSP
import com.dalritix.util.analytics.OkHttpTrafficCollector
import org.joda.time.DateTime

class NetworkTrafficLogWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        try {
            // Runs in its own try so a failure in the per-API report never blocks the device-wide
            // traffic check below.
            sendNetworkTrafficRecords()
        } catch (e: Exception) {
            CLog.e(e.message)
        }

        try {
            // Remote Config 값 기반 네트워크 로그 기능 실행여부 체크
            // [ true : 네트워크 사용량 로깅 기능 활성화, false : 네트워크 사용량 로깅 기능 비활성화 ]
            if (SSP.getBoolean("RC_NETWORK_USAGE_ENABLE", DEFAULT_LOGGING_ENABLE) == false) {
                // Cancelling by tag stops the periodic schedule itself, so logging does not resume
                // until the work is enqueued again.
                WorkManager.getInstance(applicationContext).cancelAllWorkByTag(TAG_NETWORK_TRAFFIC_LOG)
                return Result.success()
            }

            // 앱의 네트워크 총 사용량
            val appInfo: ApplicationInfo = applicationContext.packageManager.getApplicationInfo("com.dalritix.dalritix", 0)
            // These are cumulative counters for the app's uid, and they restart after a reboot.
            // The check below also skips the run when both are zero or negative.
            val rxBytes = TrafficStats.getUidRxBytes(appInfo.uid)
            val txBytes = TrafficStats.getUidTxBytes(appInfo.uid)
            if (rxBytes > 0 || txBytes > 0) {

                // Remote Config 값 - 로그 남기는 주기
                val logIntervalMin = SSP.getLong("RC_NETWORK_USAGE_INTERVAL_MIN", DEFAULT_INTERVAL_MIN)
                // Remote Config 값 - 로그 남기는 기준 (이전 네트워크 사용량에서 해당 기준보다 많이 증가하면 로그 기록)
                val logThreshold = SSP.getFloat("RC_NETWORK_USAGE_THRESHOLD_MB", DEFAULT_THRESHOLD_MB)
                // ↑ 위 값이 byte 단위기 때문에 환산 해주기
                val thresholdMB = logThreshold.toMB()
                val currentDate = DateTime.now()
                // A value of 0 stands for "no stored row", both in the first-run check and in the
                // diffs.
                var lastCheckedRx = 0L
                var lastCheckedTx = 0L
                var lastCheckedTime = 0L
                var lastReportedRx = 0L
                var lastReportedTx = 0L
                var lastReportedTime = 0L

                // 체크 시간 트랜젝션으로 묶어서 처리 (동시에 처리 될 경우 데이터 정합성 문제가 있을 수 있기 때문에 묶어줍니다.)
                NetworkTrafficDatabase.getInstance()?.withTransaction {

                    // 이전측정 기록 조회
                    NetworkTrafficDatabase.getInstance()?.networkTrafficDao()?.selectLastTraffic()?.run {
                        lastCheckedRx = this.rxBytes
                        lastCheckedTx = this.txBytes
                        lastCheckedTime = date.millis
                    }

                    // 네트워크 사용량 체크 기록 DB 저장
                    val networkTrafficEntity = NetworkTrafficEntity(rxBytes = rxBytes, txBytes = txBytes, date = currentDate)
                    NetworkTrafficDatabase.getInstance()?.networkTrafficDao()?.insertNetworkTraffic(networkTrafficEntity)
                    CLog.i("NetworkTrafficLogWorker rx = $rxBytes / tx = $txBytes / date = ${currentDate.toString("yyyy-MM-dd HH:mm:ss")}")

                    // 이전에 로그찍은 기록(서버 전송) 정보 조회
                    NetworkTrafficDatabase.getInstance()?.networkTrafficDao()?.selectLastEvent()?.run {
                        lastReportedRx = this.rxBytes
                        lastReportedTx = this.txBytes
                        lastReportedTime = date.millis
                    }

                    // 첫 체크시 or 체크 기록 삭제되었을 경우에는 로그찍지 않음.
                    if ((lastCheckedRx == 0L && lastCheckedTx == 0L) && (lastReportedRx == 0L && lastReportedTx == 0L)) {
                        // This returns after the check row is inserted, so the next run has a
                        // baseline. With no event stored yet, the diffs are taken from zero, so
                        // the first report carries the full counters.
                        return@withTransaction
                    }

                    // Log 정보 세팅
                    val rxDiff = (rxBytes - lastReportedRx).toFloat()
                    val txDiff = (txBytes - lastReportedTx).toFloat()
                    val millisDiff = currentDate.millis - lastReportedTime
                    val rxMBDiff = rxDiff.toMB()
                    val txMBDiff = txDiff.toMB()
                    CLog.i("rxMB = $rxMBDiff")
                    CLog.i("txMB = $txMBDiff")
                    CLog.i("thresholdMB = $thresholdMB")

                    // 이전에 로그 정보에서 충분한 (또는 기능 개시 이후 처음) 네트워크 사용량이 있는 경우만 로그 기록 [threshold 값이 넘었는가 체크]
                    if (rxMBDiff > thresholdMB || txMBDiff > thresholdMB) {

                        // rx , tx 의 밀리초 당 평균 증가율
                        val rxBytePerMilli = rxDiff / millisDiff.toDouble()
                        val txBytePerMilli = txDiff / millisDiff.toDouble()
                        CLog.i("rxSpeed =  $rxBytePerMilli")
                        CLog.i("txSpeed =  $txBytePerMilli")

                        // 로그 데이터 RX / TX
                        val logParams = Bundle()
                        logParams.putLong("rx", rxBytes)
                        logParams.putLong("tx", txBytes)
                        logParams.putLong("reported_at", currentDate.millis)
                        // 로그 데이터 이전 체크 정보
                        logParams.putLong("last_checked_rx", lastCheckedRx)
                        logParams.putLong("last_checked_tx", lastCheckedTx)
                        logParams.putLong("last_checked_at", lastCheckedTime)
                        // 로그 데이터 이전 로그 정보
                        logParams.putLong("last_reported_rx", lastReportedRx)
                        logParams.putLong("last_reported_tx", lastReportedTx)
                        logParams.putLong("last_reported_at", lastReportedTime)
                        // 로그 데이터 증가율
                        logParams.putDouble("rx_speed", rxBytePerMilli)
                        logParams.putDouble("tx_speed", txBytePerMilli)
                        // 로그 조건
                        logParams.putLong("log_interval", logIntervalMin)
                        logParams.putFloat("log_threshold", logThreshold)
                        // 로그 버전
                        logParams.putString("log_version", "1.0.0")

                        // 로그찍기 DB 저장 (추가기록[spam log]를 방지하기 위해)
                        val networkTrafficEventEntity =
                            NetworkTrafficEventEntity(rxBytes = rxBytes, txBytes = txBytes, date = currentDate, eventLog = logParams.toString())
                        // The event row becomes the next run's report baseline. It is written in
                        // the same transaction as the check row.
                        NetworkTrafficDatabase.getInstance()?.networkTrafficDao()?.insertNetworkTrafficEvent(networkTrafficEventEntity)
                        FirebaseEventUtils.event("debug_event", FirebaseEventUtils.createParams("network_usage", logParams))

                        CLog.d("evnetLog = $logParams")

                    } else if (rxDiff < 0 || txDiff < 0) {
                        // This branch is reached only when neither diff passed the threshold. A
                        // drop in either counter means the counters restarted, so all stored
                        // baselines are discarded.
                        NetworkTrafficDatabase.getInstance()?.deleteDatabase()
                        return@withTransaction
                    }
                }

                // 하루에 한 번, 한 달 지난 데이터는 폐기
                try {
                    val currentDateString = currentDate.toString("yyyyMMdd")
                    if (currentDateString != SSP.getString("NETWORK_TRAFFIC_EXPIRED_CHECKED_DATE", "")) {
                        // The date is saved before the deletes, so a failed delete is not retried
                        // until the next day.
                        SSP.edit().putString("NETWORK_TRAFFIC_EXPIRED_CHECKED_DATE", currentDateString).apply()
                        // These deletes run outside the transaction. Rows older than one month
                        // before now are removed.
                        NetworkTrafficDatabase.getInstance()?.networkTrafficDao()?.deleteExpiredTraffic(currentDate.minusMonths(1).millis)
                        NetworkTrafficDatabase.getInstance()?.networkTrafficDao()?.deleteExpiredTrafficEvent(currentDate.minusMonths(1).millis)
                    }
                } catch (e: Exception) {
                    CLog.e(e.message)
                }
            }
        } catch (e: Exception) {
            CLog.e(e.message)
        }

        // Always reports success, even after a caught exception, so WorkManager never retries or
        // backs off this work.
        return Result.success()
    }

    // 네트워크 통신중 많이 사용한 API 기록들 로깅
    private fun sendNetworkTrafficRecords() {
        // RemoteConfig 기반 각 API 네트워크 트래픽 모니터링 기능 활성화 여부 [true 면 활성화, false면 비활성화]
        val isRemoteApiMonitoringActive = SSP.getBoolean("REMOTE_NETWORK_USAGE_API_MONITORING", false)
        if (isRemoteApiMonitoringActive == false) {
            // The collector is cleared even when monitoring is off, so records do not pile up.
            OkHttpTrafficCollector.clear() // 데이터 정리
            return
        }

        // 수신량을 기반한 Top10 결과 출력
        val rxTops = OkHttpTrafficCollector.getRecordsSortedByRx(10)
        val rxParams = Bundle()
        // This produces keys url_0 to url_9 at most, with the index following the sort order.
        rxTops.onEachIndexed { index, stringFirestoreTopRecordEntry ->
            rxParams.putString("url_$index", stringFirestoreTopRecordEntry.value.url.take(100)) // 로그 데이터 길이 제한
            rxParams.putLong("rx_$index", stringFirestoreTopRecordEntry.value.rxByte)
        }
        FirebaseEventUtils.event("debug_event", FirebaseEventUtils.createParams("network_usage_by_rx", rxParams))

        // 통신 횟수를 기반한 Top10 결과 출력
        val callCountTops = OkHttpTrafficCollector.getRecordsSortedByCallCount(10)
        val callCountParams = Bundle()
        callCountTops.onEachIndexed { index, stringFirestoreTopRecordEntry ->
            callCountParams.putString("url_$index", stringFirestoreTopRecordEntry.value.url.take(100)) // 로그 데이터 길이 제한
            callCountParams.putInt("callcount_$index", stringFirestoreTopRecordEntry.value.callCount)
        }
        FirebaseEventUtils.event("debug_event", FirebaseEventUtils.createParams("network_usage_by_callcount", callCountParams))

        // 사용했던 로그 데이터 클리어
        OkHttpTrafficCollector.clear()
    }

    /**
     * Logging stays off unless the config enables it. A zero threshold means any increase is
     * reported.
     */
    companion object {
        const val TAG_NETWORK_TRAFFIC_LOG = "TAG_NETWORK_TRAFFIC_LOG"
        const val DEFAULT_LOGGING_ENABLE = false
        const val DEFAULT_INTERVAL_MIN = 60L
        const val DEFAULT_THRESHOLD_MB = 0f
    }
}
