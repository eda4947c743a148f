/*
 * Wraps a batch of LogData entries with a transfer time, an SDK version string and a format
 * version for Gson output under short keys, and prints itself through the shared print helpers.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal data class Log(
    @Expose
    @SerializedName("ltt")
    var logTransferTime: Long = now(),

    @Expose
    @SerializedName("lsv")
    var logSdkVersion: String = "1.2.12",

    @Expose
    @SerializedName("ld")
    var logDataList: List<LogData>,

    @Expose
    @SerializedName("lv")
    var logVersion: Int = 2
) {
    fun print() {
        printObject("Log") {
            print("logTransferTime: ${logTransferTime.toTimeString()}")
            print("logSdkVersion: $logSdkVersion")
            printArray("logDataList") {
                logDataList.forEach {
                    it.print(true)
                }
            }
        }
    }
}
