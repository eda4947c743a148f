/*
 * Keeps Wear OS state as fixed-key entries in SSP, with each scalar property reading with a
 * default (0, false or empty text) and writing through edit().apply(). Send times are stored as
 * text under a key and in a pattern that the caller chooses. Today's step rows are read from and
 * written to DalriTixApp.StepsDBHelper, and a 24-row zero-step placeholder is returned when none
 * exist.
 */
package com.dalritix.dalritix.v2.data.repository.wearos.local

import androidx.preference.PreferenceManager
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.cashwear.wearos.common.BooleanPreference
import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.util.model.StepsTableModel
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.preference.SSP
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class WearOsLocalDataSourceImpl : WearOsLocalDataSource {
    companion object {
        /**
         * Default value of lockScreenStatus when LOCKSCREEN_OFF_DATETIME has never been written.
         */
        const val LOCKSCREEN_ENABLE_STATUS = 0L
    }

    override fun getIsWearableConnect(): Boolean {
        return SSP.getBoolean("WEAR_OS_IS_WEARABLE_CONNECT", false)
    }

    override fun setIsWearableConnect(value: Boolean) {
        SSP.edit().putBoolean("WEAR_OS_IS_WEARABLE_CONNECT", value).apply()
    }

    /**
     * Builds a new BooleanPreference on each call over the application's default shared
     * preferences, using the same key and false default as getIsWearableConnect.
     */
    override fun isWearableConnect(): BooleanPreference {
        return BooleanPreference(
            PreferenceManager.getDefaultSharedPreferences(DalriTixApp.getGlobalApplicationContext())!!, "WEAR_OS_IS_WEARABLE_CONNECT", false)
    }

    override var lockScreenStatus: Long
        get() = SSP.getLong("LOCKSCREEN_OFF_DATETIME", LOCKSCREEN_ENABLE_STATUS)
        set(value) {
            SSP.edit().putLong("LOCKSCREEN_OFF_DATETIME", value).apply()
        }

    override var connectedWearableNodeId: String
        get() = SSP.getString("WEAR_OS_CONNECTED_WEARABLE_NODE", "")
        set(value) {
            SSP.edit().putString("WEAR_OS_CONNECTED_WEARABLE_NODE", value).apply()
        }

    override val applicationTodaySteps: ArrayList<StepsTableModel>
        get() {
            var todaySteps = DalriTixApp.StepsDBHelper.todaySteps
            // A non-empty list from StepsDBHelper is returned as it is; only an empty one is
            // replaced by the placeholder.
            if (todaySteps.isEmpty()) {
                todaySteps = getStepTableModelFormatEmptyList()
            }
            return todaySteps!!
        }

    /**
     * Builds one row for each hour from 0 to 23 of the current day, each with zero steps and id 0.
     * createAt is the YYYYMMdd date followed by the two-digit hour, so hour 7 ends in 07, and
     * updateAt holds the time the row was built.
     */
    private fun getStepTableModelFormatEmptyList(): ArrayList<StepsTableModel> {
        val time = DateTime()
        val stepsTableModelList: MutableList<StepsTableModel> = ArrayList(24)
        for (hour in 0 until 24) {
            val stepTableModel = StepsTableModel()
            stepTableModel.steps = 0
            stepTableModel._id = 0
            stepTableModel.createAt = time.toString("YYYYMMdd") + String.format(
                "%02d",
                hour
            )
            stepTableModel.updateAt = time.toString("YYYY-MM-dd HH:mm:ss")
            stepsTableModelList.add(stepTableModel)
        }
        return stepsTableModelList.toArrayList()
    }

    override fun replaceApplicationSteps(replaceSteps: ArrayList<StepsTableModel>): Boolean {
        // Returns the helper's own success flag and passes the rows through unchanged.
        return DalriTixApp.StepsDBHelper.insertWearOsSteps(replaceSteps)
    }

    override var totalSteps: Int
        get() = SSP.getInt("steps", 0)
        set(value) {
            SSP.edit().putInt("steps", value).apply()
        }

    override var harvestedSteps: Int
      get() = SSP.getInt("LOCKSCREEN_HARVESTED_STEPS", 0)
      set(value) {
        SSP.edit().putInt("LOCKSCREEN_HARVESTED_STEPS", value).apply()
      }

    override var watchHarvestedSteps: Int
      get() = SSP.getInt("CURRENT_WATCH_HARVEST_STEPS", 0)
      set(value) {
        SSP.edit().putInt("CURRENT_WATCH_HARVEST_STEPS", value).apply()
      }

    override var lastWearHarvestedTime: String
      get() = SSP.getString("WEAR_OS_LAST_WEAR_HARVEST_TIME", "");
      set(value) {
        SSP.edit().putString("WEAR_OS_LAST_WEAR_HARVEST_TIME", value).apply()
      }

    /**
     * An empty or absent entry yields null. Text that does not match dateTimeFormat is caught and
     * logged with bufferKey, and the current time is returned in its place. Reading with a pattern
     * other than the one used for writing therefore returns now.
     */
    override fun getDataSenderLastSendTime(bufferKey: String, dateTimeFormat : String): DateTime? {
        val fmt: DateTimeFormatter = DateTimeFormat.forPattern(dateTimeFormat)
        val dt = DateTime.now().toString(fmt)
        val lastSendTime = SSP.getString(bufferKey, "")!!

        if(lastSendTime.isEmpty()) {
            return null
        }
        return try {
            fmt.parseDateTime(lastSendTime)
        } catch (e: Throwable) {
            CLog.e("Wear OS $bufferKey 날짜 변환 중 오류 발생")
            null
        } ?: DateTime.now() // 파싱이 안될 경우 현재 시간을 넘겨 줌
    }

    /**
     * Formats lastSendTime with the given pattern before storing it, so the getter must use the
     * same pattern. Fields the pattern leaves out, such as seconds, are lost on the round trip.
     */
    override fun setDataSenderLastSendTime(bufferKey: String, lastSendTime: DateTime, dateTimeFormat : String){
        val fmt: DateTimeFormatter = DateTimeFormat.forPattern(dateTimeFormat)
        val formatDateTime = lastSendTime.toString(fmt)
        SSP.edit().putString(bufferKey, formatDateTime).apply()
    }

    override var harvestBlockTimeLastSyncDateTime: String
        get() = SSP.getString("WEAR_OS_LAST_HARVEST_PREVENT_TIME_SYNC_TIME", "")
        set(value) {
            SSP.edit().putString("WEAR_OS_LAST_HARVEST_PREVENT_TIME_SYNC_TIME", value).apply()
        }
}
