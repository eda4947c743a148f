/*
 * Wraps NetworkStatsManager to watch this app's mobile data use, both through a usage callback at
 * a byte threshold and by summing traffic over time ranges. register and unRegister must use the
 * same callback instance, which is held in a field. The app's uid is looked up once, at
 * construction. Queries walk the summary buckets and add rx and tx bytes only for buckets with
 * that uid. The hourly helper splits a day into 24 one-hour windows starting at midnight.
 */
package com.dalritix.dalritix.util

import android.annotation.SuppressLint
import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.RemoteException
import android.telephony.TelephonyManager
import com.dalritix.dalritix.v2.util.CLog

import com.dalritix.dalritix.DalriTixApp

import org.joda.time.DateTime

class NetworkDataUsageDetector(
    private val context: Context,
    private val thresholdByte: Long,
    private var callback: NetworkStatsManager.UsageCallback
) {

    private var networkStatsManager: NetworkStatsManager =
        context.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager
    /**
     * If the package lookup throws, this stays 0, and later queries count only buckets whose uid
     * is 0.
     */
    private var appUid = getPackageUid()

    fun register() {
        CLog.d("DataUsageDetector register thresholdReached [$thresholdByte] bytes")
        // This is non-null only below Android Q; on Q and above null is passed for the subscriber.
        val subscriberId = getSubscriberId(context, ConnectivityManager.TYPE_MOBILE)
        CLog.d("register subscriberId : $subscriberId")
        // The system invokes callback once mobile usage passes thresholdByte bytes.
        networkStatsManager.registerUsageCallback(ConnectivityManager.TYPE_MOBILE, subscriberId, thresholdByte, callback)
    }

    fun unRegister() {
        networkStatsManager.unregisterUsageCallback(callback)
        CLog.d("DataUsageDetector unregister")
    }

    @SuppressLint("MissingPermission")
    private fun getSubscriberId(context: Context, networkType: Int): String? {
        // Android Q 미만에서만 모바일 네트워크의 subscriberId 사용
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (networkType == ConnectivityManager.TYPE_MOBILE) {
                // Reading subscriberId needs the phone-state permission, which is why the
                // MissingPermission lint check is suppressed on this method.
                return telephonyManager.subscriberId
            }
        }
        return null
    }
    /**
     * Returns 0 when getApplicationInfo throws any exception.
     */
    private fun getPackageUid(): Int {
        var uid = 0
        try {
            val applicationInfo = context.packageManager.getApplicationInfo(DalriTixApp.packageName(), 0)
            uid = applicationInfo.uid
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return uid
    }

    private fun getAppUsage(networkType: Int, subScriberId: String?, startTime: Long, endTime: Long): Long {
        var totalUsage = 0L

        try {
            // Returns usage summarized per uid over the range startTime to endTime, in epoch
            // milliseconds.
            val networkStats: NetworkStats = networkStatsManager.querySummary(networkType, subScriberId, startTime, endTime)

            // Each bucket is a new object filled by getNextBucket; a bucket with 1000 rx and 200
            // tx bytes for appUid adds 1200.
            do {
                val bucket = NetworkStats.Bucket()
                networkStats.getNextBucket(bucket)

                if (bucket.uid == appUid) {
                    totalUsage += bucket.rxBytes + bucket.txBytes
                }
            } while (networkStats.hasNextBucket())
            networkStats.close()


            CLog.d("querySummary usage : $totalUsage")
        } catch (e: RemoteException) {
            e.printStackTrace()
        }

        // This is 0 if querySummary throws RemoteException, because the running total is never
        // updated.
        return totalUsage
    }

    private fun getTotalUsage(subscriberId: String?, startTime: Long, endTime: Long): Long {
        return getAppUsage(ConnectivityManager.TYPE_MOBILE, subscriberId, startTime, endTime)
    }

    /**
     * Same as the millisecond overload, with each DateTime converted to epoch millis.
     */
    private fun getTotalUsage(subscriberId: String?, startDate: DateTime, endDate: DateTime): Long {
        return getAppUsage(ConnectivityManager.TYPE_MOBILE, subscriberId, startDate.millis, endDate.millis)
    }

    private fun getDailyUsageHourListByDateTime(subScriberId: String?, dateTime: DateTime): List<Long> {
        val listForDailyUsage: MutableList<Long> = ArrayList()
        var usage: Long = 0
        var startTime: DateTime
        var endTime: DateTime

        // Sets the hour, minute and second to zero so the windows start at the beginning of the
        // given day.
        var now = dateTime.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0)


        CLog.d("now date : ${now.toString("YYYY-MM-dd HH:mm:ss")}")

        // Window i runs from now plus i hours to now plus i+1 hours, so list index equals hour of
        // day; i = 23 covers 23:00 up to midnight of the next day.
        for (i in 0..23) {
            startTime = now.plusHours(i)
            endTime = now.plusHours(i + 1)
            usage = getTotalUsage(subScriberId, startTime.millis, endTime.millis)
            CLog.d("시간별 네트워크 데이터 사용량 확인 : $i ~ ${i + 1} : $usage")
            listForDailyUsage.add(usage)
        }

        return listForDailyUsage
    }
}
