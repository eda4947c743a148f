/*
 * Gathers the running-crew helpers in one stateless object: it formats elapsed times and
 * distances, checks user input against limits, and reads and writes many persisted values through
 * SSP. Time text comes from getTimeLimitFormat and getTotalTimeInfo, which first clamp a
 * millisecond value to a cap and then split or print it. Limits saved by setRunningLimit feed the
 * check*Limit functions. Default running types cached as JSON feed the id and type lookups, and
 * saved timestamps decide when either cache is stale. Per-type keys are built by appending a type
 * or detail string to a fixed key prefix.
 */
package com.dalritix.dalritix.v2.view.running.view

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.provider.Settings

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.data.model.runningCrew.Limit
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.data.model.runningCrew.Type
import com.dalritix.dalritix.v2.view.running.view.guide.AudioFeedbackBottomSheet
import com.dalritix.preference.SSP
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.File
import java.util.Locale
import java.util.UUID

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.Duration
import org.joda.time.Period
import org.joda.time.format.PeriodFormatterBuilder

object RunningUtils {
    const val MET = 6.0

    private const val HOUR_MILLIS = 1000 * 60 * 60
    private const val MINUTES_MILLIS = 1000 * 60
    private const val SECONDS_MILLIS = 1000
    /**
     * Prints hours, minutes and seconds as two digits each and prints zero fields too, so 125000
     * ms becomes "00:02:05".
     */
    private val timePeriodFormatter by lazy {
        PeriodFormatterBuilder()
            .printZeroAlways()
            .minimumPrintedDigits(2)
            .appendHours()
            .appendSeparator(":")
            .appendMinutes()
            .appendSeparator(":")
            .appendSeconds()
            .toFormatter()
    }
    /**
     * Has no hours field, so a period of an hour or more would print without its hours; callers
     * clamp to 3599000 ms first.
     */
    private val shortTimePeriodFormatter by lazy {
        PeriodFormatterBuilder()
            .printZeroAlways()
            .minimumPrintedDigits(2)
            .appendMinutes()
            .appendSeparator(":")
            .appendSeconds()
            .toFormatter()
    }

    /**
     * Clamps to maximumLimit when that limit is positive, then strips whole hours and then whole
     * minutes. For example, 3725000 ms gives 1 hour, a 125000 ms remainder, 2 minutes, a 5000 ms
     * remainder and 5 seconds, so the result is (1, 2, 5).
     */
    private fun getTotalTimeInfo(
        timeMillis: Long,
        maximumLimit: Long
    ): Triple<Int, Int, Int> {
        with(
            Duration(
                when {
                    maximumLimit > 0 && timeMillis >= maximumLimit -> maximumLimit
                    else -> timeMillis
                }
            )
        ) {
            val leaveMillis = this.millis - this.standardHours * HOUR_MILLIS
            val hours = this.standardHours.toInt()
            with(Duration(leaveMillis)) {
                val leaveMillis2 = this.millis - this.standardMinutes * MINUTES_MILLIS
                val minutes = this.standardMinutes.toInt()
                val seconds = Duration(leaveMillis2).standardSeconds.toInt()

                return Triple(hours, minutes, seconds)
            }
        }
    }

    /**
     * Gives the remaining time when a positive total is given and otherwise the elapsed time. With
     * total "600000" and 150000 elapsed it returns 450000. An unparsable or non-positive total
     * returns milliseconds unchanged, and the result goes negative once milliseconds exceeds the
     * total.
     */
    fun calcTimeMillis(milliseconds: Long, totalMillis: String = "0"): Long =
        totalMillis.toLongOrNull()
            .run {
                val snapshot = this ?: 0
                when {
                    snapshot > 0 -> this?.minus(milliseconds)
                    else -> milliseconds
                }
            } ?: 0

    /**
     * Always uses hh:mm:ss. A one-argument call resolves here rather than to the overload with
     * defaults, because Kotlin prefers the candidate that needs no default values.
     */
    fun getTimeFormat(timeMillis: Long): String =
        getTimeFormat(timeMillis, false)

    fun getTimeFormat(timeMillis: Long, isAutoFormat: Boolean): String =
        getTimeLimitFormat(timeMillis, 21599000L, isAutoFormat)

    /**
     * Auto-formats by default, so under an hour it prints only mm:ss. For example, 150000 elapsed
     * against total "600000" gives 450000, which prints "07:30".
     */
    fun getTimeFormat(milliseconds: Long, totalMillis: String = "0", isAutoFormat: Boolean = true): String =
        getTimeLimitFormat(calcTimeMillis(milliseconds, totalMillis), 21599000L, isAutoFormat)

    /**
     * Clamps at 3599000 ms, which prints "59:59", because the short formatter cannot show hours.
     */
    fun getTimeShortFormat(timeMillis: Long): String {
        return if (timeMillis >= 3599000L)
            shortTimePeriodFormatter.print(Period(3599000L))
        else
            shortTimePeriodFormatter.print(Period(timeMillis))
    }

    /**
     * A non-positive maximumLimit disables the clamp. Zero or negative time prints "00:00:00"
     * whether or not auto-format is on. With auto-format, 125000 ms prints "02:05", while 3725000
     * ms still prints "01:02:05" because it reaches a full hour.
     */
    fun getTimeLimitFormat(timeMillis: Long, maximumLimit: Long, isAutoFormat: Boolean = false): String {
        val timeOrLimit = when {
            maximumLimit > 0 && timeMillis >= maximumLimit -> maximumLimit
            else -> timeMillis
        }
        val isHour = timeOrLimit / (1000 * 60 * 60) > 0

        return (if (timeOrLimit > 0) {
            Period(timeOrLimit).run {
                when {
                    !isAutoFormat -> timePeriodFormatter
                    isHour -> timePeriodFormatter
                    else -> shortTimePeriodFormatter
                }.print(this)
            }
        } else
            "00:00:00")
    }

    /**
     * totalDistance is in meters and targetValue in kilometers. A non-positive target returns the
     * covered kilometers, and otherwise the kilometers still to go. For example, "1500" against
     * "5.0" gives 3.50, which splits into "3" and "50" and becomes ("3", "5").
     */
    fun calcDistance(totalDistance: String, targetValue: String = "0.0"): Pair<String, String> {
        val totalKm = ((totalDistance.toDoubleOrNull() ?: 0.0) / 1000)
        var result: Double = targetValue.toDoubleOrNull() ?: 0.0
        result = when {
            result <= 0 -> totalKm
            else -> (result - totalKm)
        }
        // Locale.US keeps "." as the decimal separator, so the split always yields exactly two
        // parts.
        val (k, m) = String.format(Locale.US, "%.2f", result).split(".")
        return inputToNumberFormat(k) to inputToDecimalFormat(m)
    }

    /**
     * Grows linearly with weight and minutes and returns 0 for non-positive input. For example, 70
     * kg over 30 minutes gives about 220.5.
     */
    fun calcCalories(
        minutes: Long,
        weight: Int = SSP.getInt("WEIGHT", 70)
    ): Double =
        if (minutes <= 0 || weight <= 0) {
            0.0
        } else {
            weight * 0.021 * 5 * minutes
        }

    /**
     * Whole values go through Utils.numberFormat as integers, and fractional values keep one
     * decimal. The text is then placed into the kcal format string.
     */
    fun calcCaloriesStr(
        minutes: Long,
        weight: Int = SSP.getInt("WEIGHT", 70),
        format: String = DalriTixApp.string(R.string.running_crew_kcal_format)
    ): String {
        val data = calcCalories(minutes, weight).run {
            when {
                (this % 1) <= 0.0 -> Utils.numberFormat(this.toInt())
                else -> String.format("%.1f", this)
            }
        }
        return String.format(format, data)
    }

    /**
     * Accepts one or two digits per field, so "1:05:30" matches but "01:05" does not.
     */
    fun isTimeFormat(format: String): Boolean =
        "^([0-9]{1,2}):([0-9]{1,2}):([0-9]{1,2})\$".toRegex().matches(format)

    /**
     * Values above max clamp to max. Multi-character input of 10 or more is reprinted, which drops
     * leading zeros. Anything else prints as its integer, so "07" gives "7", "150" gives "99" and
     * unparsable text gives "0".
     */
    fun inputToNumberFormat(input: String, max: Int = 99): String {
        val inputInt = input.toIntOrNull() ?: 0
        return when {
            inputInt > max -> max.toString()
            input.length != 1 && inputInt >= 10 -> String.format("%02d", inputInt)
            else -> inputInt.toString()
        }
    }

    /**
     * Trims the fractional digits taken from calcDistance. A zero value gives "0". One digit is
     * kept as is. A value ending in 0 has every "0" removed, so "50" gives "5". Other two-digit
     * text stays, so "05" gives "05". Longer text keeps its first two characters, so "123" gives
     * "12".
     */
    fun inputToDecimalFormat(input: String): String {
        val length = input.length
        val inputInt = input.toIntOrNull() ?: 0
        if (inputInt == 0)
            return "0"
        return when {
            length == 1 -> inputInt.toString()
            inputInt % 10 == 0 -> input.replace("0", "")
            length == 2 -> input
            else -> {
                val str = input.substring(0, 2)
                val strInt = str.toIntOrNull() ?: 0
                when (strInt) {
                    0 -> "0"
                    else -> str
                }
            }
        }
    }

    /**
     * Compares the target in kilometers, times 1000, against the stored meter limit. Unparsable
     * text falls back to 20.0 km, which does not exceed the default 20000 m limit.
     */
    fun checkDistanceMaxLimit(target: String): Boolean =
        (target.toDoubleOrNull() ?: 20.0) * 1000 > getDistanceInputMaxLimit()

    /**
     * Unparsable text falls back to 0.05 km, or 50 m, which equals the default minimum and so does
     * not fail the check.
     */
    fun checkDistanceMinLimit(target: String): Boolean =
        (target.toDoubleOrNull() ?: 0.05) * 1000 < getDistanceInputMinLimit()

    /**
     * target is in milliseconds. The 7200000 fallback equals the default 120-minute maximum, so
     * unparsable input passes.
     */
    fun checkTimeMaxLimit(target: String): Boolean =
        (target.toLongOrNull() ?: 7200000L) > getTimeInputMaxLimit()

    /**
     * The 180000 fallback equals the default 3-minute minimum.
     */
    fun checkTimeMinLimit(target: String): Boolean =
        (target.toLongOrNull() ?: 180000L) < getTimeInputMinLimit()

    /**
     * Applies the same 59 cap to hours as to minutes and seconds. Unparsable fields count as 0.
     */
    fun checkTimeValueOver(hour: String, minutes: String, seconds: String): Boolean {
        val hourNum = hour.toIntOrNull() ?: 0
        val minutesNum = minutes.toIntOrNull() ?: 0
        val secondsNum = seconds.toIntOrNull() ?: 0

        return when {
            hourNum > 59 -> true
            minutesNum > 59 -> true
            secondsNum > 59 -> true
            else -> false
        }
    }

    /**
     * Maps a plan detail string to its icon, using the "_b" variant when isDark is set. Both short
     * step runs share the sprint icon, and unknown details get a transparent drawable.
     */
    fun getSubPlanIconRes(typeDetail: String, isDark: Boolean = false): Int =
        when (typeDetail) {
            RunningType.PLAN.STEP_RUN_SHORT_3_MIN.invoke(),
            RunningType.PLAN.STEP_RUN_SHORT_5_MIN.invoke() ->
                if (isDark) R.drawable.rc_ic_run_sprint_b else R.drawable.rc_ic_run_sprint
            RunningType.PLAN.STEP_RUN_MIDDLE.invoke() ->
                if (isDark) R.drawable.rc_ic_run_middle_b else R.drawable.rc_ic_run_middle
            RunningType.PLAN.STEP_RUN_LONG.invoke() ->
                if (isDark) R.drawable.rc_ic_run_long_b else R.drawable.rc_ic_run_long
            RunningType.PLAN.STEP_WALK_SLOW.invoke() ->
                if (isDark) R.drawable.rc_ic_walk_slow_b else R.drawable.rc_ic_walk_slow
            RunningType.PLAN.STEP_WALK_FAST.invoke() ->
                if (isDark) R.drawable.rc_ic_walk_fast_b else R.drawable.rc_ic_walk_fast
            RunningType.PLAN.PURPOSE_DIET.invoke() ->
                if (isDark) R.drawable.rc_ic_diet_b else R.drawable.rc_ic_diet
            RunningType.PLAN.PURPOSE_FITNESS.invoke() ->
                if (isDark) R.drawable.rc_ic_treadmill_b else R.drawable.rc_ic_treadmill
            RunningType.PLAN.PURPOSE_STRESS.invoke() ->
                if (isDark) R.drawable.rc_ic_kick_b else R.drawable.rc_ic_kick
            RunningType.PLAN.TIME_MORNING.invoke() ->
                if (isDark) R.drawable.rc_ic_morning_b else R.drawable.rc_ic_morning
            RunningType.PLAN.TIME_AFTERNOON.invoke() ->
                if (isDark) R.drawable.rc_ic_afternoon_b else R.drawable.rc_ic_afternoon
            RunningType.PLAN.TIME_NIGHT.invoke() ->
                if (isDark) R.drawable.rc_ic_night_b else R.drawable.rc_ic_night
            else -> R.drawable.transparent
        }

    val isFirstOpen: Boolean
        get() = SSP.getBoolean("RUNNING_CREW_IS_FIRST_OPEN", true)

    fun setFirstOpen(isFirst: Boolean) {
        SSP.edit().putBoolean("RUNNING_CREW_IS_FIRST_OPEN", isFirst).apply()
    }
    /**
     * True until saveTooltipFirstOpenDate stores today's UTC date. From the next UTC day it is
     * true again, so it is effectively true once per day.
     */
    val isTooltipOpen: Boolean
        get() {
            val today = DateTime.now(DateTimeZone.UTC).toString("yyyy-MM-dd")
            val savedDate = SSP.getString("RUNNING_CREW_IS_TOOLTIP_OPEN_DATE","")
            return savedDate.isEmpty() || today != savedDate
        }

    fun saveTooltipFirstOpenDate(){
        val today = DateTime.now(DateTimeZone.UTC).toString("yyyy-MM-dd")
        SSP.edit().putString("RUNNING_CREW_IS_TOOLTIP_OPEN_DATE",today).apply()
    }


    /**
     * Returns 0 when nothing has been saved.
     */
    fun getCurrentMillis() = SSP.getLong("RUNNING_CREW_CURRENT_MILLIS", 0L)

    fun updateCurrentMillis(currentMillis: Long) {
        SSP.edit().put("RUNNING_CREW_CURRENT_MILLIS", currentMillis).apply()
    }

    fun clearCurrentMillis() {
        SSP.edit().remove("RUNNING_CREW_CURRENT_MILLIS")
    }

    fun getCurrentSectionMillis() = SSP.getLong("RUNNING_CREW_CURRENT_PLAN_MILLIS", 0L)

    fun updateCurrentSectionMillis(currentMillis: Long) {
        SSP.edit().put("RUNNING_CREW_CURRENT_PLAN_MILLIS", currentMillis).apply()
    }

    fun clearCurrentSectionMillis() {
        SSP.edit().remove("RUNNING_CREW_CURRENT_PLAN_MILLIS")
    }

    /**
     * With no saved time (-1), the cache counts as expired. Otherwise the timeout is one day after
     * saving, and the cache stays fresh until a further whole day has passed. So a list saved on
     * day 0 at noon expires on day 2 at noon. This uses the default zone, while the limit cache
     * uses UTC.
     */
    val isRunningTypeCachingTimeout: Boolean
        get() {
            val savedMillis = SSP.getLong("RUNNING_CREW_RENEWAL_DEFAULT_GOAL_LIST_SAVED_TIME_MILLIS", -1L)
            if (savedMillis >= 0) {
                val timeout = DateTime(savedMillis).plusDays(1)
                val today = DateTime.now()
                if (Days.daysBetween(timeout, today).days < 1) {
                    return false
                }
            }
            return true
        }

    /**
     * The list and its timestamp go into one edit, so isRunningTypeCachingTimeout always sees the
     * time of the stored list. If serialization fails, "[]" is stored.
     */
    fun setDefaultRunningTypes(defaultGoals: List<Type>, savedTimeMillis: Long) {
        val json = try {
            Gson().toJson(defaultGoals)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        SSP.edit()
            .putString("RUNNING_CREW_RENEWAL_DEFAULT_GOAL_LIST", json ?: "[]")
            .putLong("RUNNING_CREW_RENEWAL_DEFAULT_GOAL_LIST_SAVED_TIME_MILLIS", savedTimeMillis)
            .apply()
    }

    /**
     * Returns an empty list when parsing fails or the stored JSON is null.
     */
    fun getDefaultRunningTypes(): List<Type> {
        val jsonArray = SSP.getString("RUNNING_CREW_RENEWAL_DEFAULT_GOAL_LIST", "[]")
        val type = object : TypeToken<List<Type>>() {}.type
        val list = try {
            Gson().fromJson<List<Type>?>(jsonArray, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        return list ?: arrayListOf()
    }

    /**
     * Plan types are matched on typeDetail and all other types on type. If no cached entry
     * matches, including when the cache is empty, the result is 21.
     */
    fun getRunningTypeId(runningType: RunningType): Int {
        val isPlan = RunningType.isPlanType(runningType)
        return getDefaultRunningTypes().find {
            runningType() == (if (isPlan) it.typeDetail else it.type)
        }?.id ?: 21
    }

    fun getRunningTypeId(typeName: String): Int =
        getRunningTypeId(RunningType.toRunningType(typeName))


    /**
     * An unknown id, or an empty cache, gives FREE_TIME.
     */
    fun getRunningType(typeId: Int): RunningType =
        getDefaultRunningTypes().find {
            it.id == typeId
        }?.let { RunningType.toRunningType(it) } ?: RunningType.FREE_TIME

    fun getRunningMainPagePosition(defaultPosition: Int = 0): Int =
        SSP.getInt("RUNNING_CREW_MAIN_PAGE_POSITION", defaultPosition)

    fun setRunningMainPage(position: Int) {
        SSP.edit().putInt("RUNNING_CREW_MAIN_PAGE_POSITION", position).apply()
    }

    fun clearRunningMainPagePosition() {
        SSP.edit().remove("RUNNING_CREW_MAIN_PAGE_POSITION")
    }


    /**
     * Reads the system automatic date and time setting. A missing value counts as off.
     */
    fun isAutoTimeMode(context: Context): Boolean {
        return Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME, 0) != 0
    }

    /**
     * From API 28 this asks LocationManager whether location is on. Earlier versions instead
     * compare the secure LOCATION_MODE setting with LOCATION_MODE_OFF.
     */
    fun isGpsEnabled(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            locationManager.isLocationEnabled
        } else
            Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF
    }

    fun canScheduleExactAlarms(context: Context): Boolean =
        PermissionUtils.canScheduleExactAlarms(context)

    /**
     * The checks short-circuit left to right, so the permission checks run only when location is
     * on.
     */
    fun isLocationCheck(context: Context): Boolean =
        isGpsEnabled(context) && isLocationPermission(context) && isBackgroundEnable(context)

    fun isLocationPermission(context: Context): Boolean =
        PermissionUtils.isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * Below API 29 background location has no separate permission, so this returns true.
     */
    fun isBackgroundEnable(context: Context) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PermissionUtils.isGranted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        } else true

    private fun getLocationManager(context: Context): LocationManager {
        return context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * The default is the current UTC time, but isRunningLimitCachingTimeout passes -1 to detect
     * that nothing was saved.
     */
    fun getRunningLimitSavedTimeMillis(defaultTimeMillis: Long = DateTime.now(DateTimeZone.UTC).millis): Long =
        SSP.getLong("RUNNING_CREW_DEFAULT_RUNNING_LIMIT_SAVED_TIME_MILLIS", defaultTimeMillis)

    /**
     * Expires one whole day after the saved time plus one day, so about two days after saving,
     * using UTC.
     */
    val isRunningLimitCachingTimeout: Boolean
        get() {
            val today = DateTime.now(DateTimeZone.UTC)
            val savedMillis = getRunningLimitSavedTimeMillis(-1L)
            return savedMillis < 0 || Days.daysBetween(DateTime(savedMillis).plusDays(1), today).days >= 1
        }

    /**
     * All limits and the save time go into one editor and are applied together.
     */
    fun setRunningLimit(limit: Limit, savedTimeMillis: Long) {
        SSP.edit().apply {
            put("RUNNING_CREW_FREE_RUNNING_DISTANCE_LIMIT", limit.freeRunningDistance)
            put("RUNNING_CREW_FREE_RUNNING_MINUTES_LIMIT", limit.freeRunningMinutes)
            put("RUNNING_CREW_DISTANCE_RUNNING_MINUTES_LIMIT", limit.distanceRunningMinutes)
            put("RUNNING_CREW_DISTANCE_INPUT_MIN_LIMIT", limit.distanceMin)
            put("RUNNING_CREW_DISTANCE_INPUT_MAX_LIMIT", limit.distanceMax)
            put("RUNNING_CREW_TIME_INPUT_MIN_LIMIT", limit.timeMin)
            put("RUNNING_CREW_TIME_INPUT_MAX_LIMIT", limit.timeMax)
            put("RUNNING_CREW_PLAN_TIME_MAX_LIMIT", limit.planTimeMax)
            put("RUNNING_CREW_DEFAULT_RUNNING_LIMIT_SAVED_TIME_MILLIS", savedTimeMillis)
        }.apply()
    }

    /**
     * Stored values are in minutes and are returned in milliseconds. The default of 1 minute gives
     * 60000.
     */
    fun getFreeRunningMinutesLimit(): Long = SSP.getLong("RUNNING_CREW_FREE_RUNNING_MINUTES_LIMIT", 1L) * 60000
    /**
     * Stored values are in kilometers and are returned in meters. The default of 20 km gives
     * 20000.
     */
    fun getFreeRunningDistanceLimit(): Double = (SSP.getFloat("RUNNING_CREW_FREE_RUNNING_DISTANCE_LIMIT", 20f) * 1000).toDouble()
    fun getDistanceRunningMinutesLimit(): Long = SSP.getLong("RUNNING_CREW_DISTANCE_RUNNING_MINUTES_LIMIT", 120L) * 60000
    fun getDistanceInputMinLimit(): Int = (SSP.getFloat("RUNNING_CREW_DISTANCE_INPUT_MIN_LIMIT", 0.05f) * 1000).toInt()
    fun getDistanceInputMaxLimit(): Int = (SSP.getFloat("RUNNING_CREW_DISTANCE_INPUT_MAX_LIMIT", 20f) * 1000).toInt()
    /**
     * Minutes are stored as a float and returned in milliseconds. The default of 3 gives 180000,
     * 120 gives 7200000 and the plan default of 360 gives 21600000.
     */
    fun getTimeInputMinLimit(): Long = (SSP.getFloat("RUNNING_CREW_TIME_INPUT_MIN_LIMIT", 3f) * 60_000).toLong()
    fun getTimeInputMaxLimit(): Long = (SSP.getFloat("RUNNING_CREW_TIME_INPUT_MAX_LIMIT", 120f) * 60_000).toLong()
    fun getPlanTimeMaxLimit(): Long = (SSP.getFloat("RUNNING_CREW_PLAN_TIME_MAX_LIMIT", 360f) * 60_000).toLong()

    fun isExist(outputDirectory: String): Boolean {
        return File(outputDirectory).exists()
    }

    /**
     * True once an hour has passed since the last check. With no stored time the default lies 999
     * years back, so the first call is true.
     */
    fun isCheckTimeForResource(type: String): Boolean {
        val checkDateTime = getResourceCheckTime(type)
        return checkDateTime.plusHours(1).isBeforeNow
    }

    private fun getResourceCheckTime(type: String): DateTime {
        val key = "RUNNING_CREW_RESOURCE_CHECK_TIME_" + type
        // Stored as the ISO text from DateTime.toString, which the DateTime(String) constructor
        // reads back.
        val default = DateTime.now(DateTimeZone.UTC).minusYears(999).toString()
        val time = SSP.getString(key, default)
        return DateTime(time)
    }

    fun setResourceCheckTime(type: String, checkTime: DateTime) {
        val key = "RUNNING_CREW_RESOURCE_CHECK_TIME_" + type
        SSP.edit().putString(key, checkTime.toString()).apply()
    }

    fun clearResourceCheckTime(type: String) {
        val key = "RUNNING_CREW_RESOURCE_CHECK_TIME_" + type
        SSP.edit().remove(key)
    }

    /**
     * An empty updatedAt always counts as new. Otherwise the data is new only when updatedAt is
     * strictly later than the saved date, which defaults to 999 years back.
     */
    fun isNewDownloadData(type: String, updatedAt: String): Boolean {
        if (updatedAt.isEmpty()) {
            return true
        }
        val time = getResourceUpdateDate(type)
        val dateTime = DateTime(time)
        val savedDateTime = DateTime(updatedAt)
        return savedDateTime.isAfter(dateTime)
    }

    fun getResourceUpdateDate(type: String, default: String = DateTime.now(DateTimeZone.UTC).minusYears(999).toString()): String {
        val key = "RUNNING_CREW_VOICE_DOWNLOAD_DATE_" + type
        return  SSP.getString(key, default)
    }

    fun setResourceUpdateDate(type: String, updateTime: String) {
        val key = "RUNNING_CREW_VOICE_DOWNLOAD_DATE_" + type
        SSP.edit().putString(key, updateTime).apply()
    }

    fun clearResourceUpdateDate(type: String) {
        val key = "RUNNING_CREW_VOICE_DOWNLOAD_DATE_" + type
        SSP.edit().remove(key)
    }

    fun isNeedUpdateResource(type: String): Boolean {
        val key = "RUNNING_CREW_IS_UPDATE_RESOURCE_" + type
        return SSP.getBoolean(key, false)
    }

    fun setNeedUpdateResource(type: String, isNeed: Boolean) {
        val key = "RUNNING_CREW_IS_UPDATE_RESOURCE_" + type
        SSP.edit().putBoolean(key, isNeed).apply()
    }

    /**
     * An empty stored value means no UUID has been saved, and the result is null.
     */
    fun getSubPlanUUID(typeDetail: String): UUID? {
        val key = "RUNNING_CREW_VOICE_DOWNLOAD_UUID_" + typeDetail
        val uuid = SSP.getString(key, "")
        return when {
            uuid.isNotEmpty() -> UUID.fromString(uuid)
            else -> null
        }
    }

    fun setSubPlanUUID(typeDetail: String, uuid: UUID) {
        val key = "RUNNING_CREW_VOICE_DOWNLOAD_UUID_" + typeDetail
        SSP.edit().putString(key, uuid.toString()).apply()
    }

    fun clearSubPlanUUID(typeDetail: String) {
        val key = "RUNNING_CREW_VOICE_DOWNLOAD_UUID_" + typeDetail
        SSP.edit().remove(key)
    }

    fun setUpdatedAtFromTypeDetail(typeDetail: String, updatedAt: String) {
        val key = "RUNNING_CREW_VOICE_DOWNLOAD_UUID_DATE_" + typeDetail
        SSP.edit().putString(key, updatedAt).apply()
    }
    /**
     * Passes null as the default, so the result is null when nothing has been saved.
     */
    fun getUpdatedAtFromTypeDetail(typeDetail: String): String? {
        val key = "RUNNING_CREW_VOICE_DOWNLOAD_UUID_DATE_" + typeDetail
        return SSP.getString(key, null)
    }
    fun clearUpdatedAtFromTypeDetail(typeDetail: String) {
        val key = "RUNNING_CREW_VOICE_DOWNLOAD_UUID_DATE_" + typeDetail
        SSP.edit().remove(key)
    }


    fun isAudioFeedbackSetting(): Boolean {
        return SSP.getBoolean("RUNNING_CREW_TOTAL_VOICE_SETTING", true)
    }

    fun setAudioFeedbackSetting(isSetting: Boolean) {
        SSP.edit().putBoolean("RUNNING_CREW_TOTAL_VOICE_SETTING", isSetting).apply()
    }

    /**
     * Defaults to "woman". isGenderManSetting is true only for the exact value "man".
     */
    fun getAudioGenderSetting(): String {
        return SSP.getString("RUNNING_CREW_VOICE_GENDER_SETTING", "woman")
    }

    fun isGenderManSetting(): Boolean {
        val gender = getAudioGenderSetting()
        return gender == "man"
    }

    fun setAudioGenderSetting(gender: String) {
        SSP.edit().putString("RUNNING_CREW_VOICE_GENDER_SETTING", gender).apply()
    }

    fun isCheerSetting(): Boolean {
        return SSP.getBoolean("RUNNING_CREW_VOICE_CHEER_SETTING", true)
    }

    fun setCheerSetting(isCheerSetting: Boolean) {
        SSP.edit().putBoolean("RUNNING_CREW_VOICE_CHEER_SETTING", isCheerSetting).apply()
    }

    fun isTimeAudioSetting(): Boolean {
        return SSP.getBoolean("RUNNING_CREW_VOICE_TIME_SETTING", true)
    }

    fun setTimeAudioSetting(isTimeAudioSetting: Boolean) {
        SSP.edit().putBoolean("RUNNING_CREW_VOICE_TIME_SETTING", isTimeAudioSetting).apply()
    }

    fun isDistanceAudioSetting(): Boolean {
        return SSP.getBoolean("RUNNING_CREW_VOICE_DISTANCE_SETTING", true)
    }

    fun setDistanceAudioSetting(isDistanceAudioSetting: Boolean) {
        SSP.edit().putBoolean("RUNNING_CREW_VOICE_DISTANCE_SETTING", isDistanceAudioSetting).apply()
    }

    fun isPaceAudioSetting(): Boolean {
        return SSP.getBoolean("RUNNING_CREW_VOICE_PACE_SETTING", true)
    }

    fun setPaceAudioSetting(isPaceAudioSetting: Boolean) {
        SSP.edit().putBoolean("RUNNING_CREW_VOICE_PACE_SETTING", isPaceAudioSetting).apply()
    }

    /**
     * The default index is 2. The index selects an entry in
     * AudioFeedbackBottomSheet.feedbackFrequencyTextArr.
     */
    fun getFeedbackFrequencyIdx(): Int {
        return SSP.getInt("RUNNING_CREW_FEED_BACK_FREQUENCY", 2)
    }

    fun setFeedbackFrequencyIdx(frequencyIdx: Int) {
        SSP.edit().putInt("RUNNING_CREW_FEED_BACK_FREQUENCY", frequencyIdx).apply()
    }

    fun getFeedbackFrequencyText(frequencyIdx: Int) : String{
        return AudioFeedbackBottomSheet.feedbackFrequencyTextArr[frequencyIdx]
    }

    /**
     * Clamps at 21599000 ms, so larger values give (5, 59, 59).
     */
    fun getTotalTimeInfo(timeMillis: Long): Triple<Int, Int, Int> =
        getTotalTimeInfo(timeMillis, 21599000L)

    /**
     * Clamps at 3599000 ms, so the hours part is always 0 and the largest result is (0, 59, 59).
     */
    fun getTotalShortTimeInfo(timeMillis: Long): Triple<Int, Int, Int> =
        getTotalTimeInfo(timeMillis, 3599000L)

    /**
     * Each running type has its own key, and the setting defaults to enabled.
     */
    fun isStretchEnabled(type: RunningType): Boolean {
        return SSP.getBoolean("RUNNING_CREW_STRETCH_ENABLED_" + type(), true)
    }

    /**
     * Writes with commit() here and in setCoolDownEnabled, while most setters in this object use
     * apply().
     */
    fun setStretchEnabled(type: RunningType, isEnabled: Boolean) {
        SSP.edit()
            .putBoolean("RUNNING_CREW_STRETCH_ENABLED_" + type(), isEnabled).commit()
    }

    fun isCoolDownEnabled(type: RunningType): Boolean = SSP.getBoolean("RUNNING_CREW_COOLDOWN_ENABLED_" + type(), true)

    fun setCoolDownEnabled(type: RunningType, isEnabled: Boolean) {
        SSP.edit()
            .putBoolean("RUNNING_CREW_COOLDOWN_ENABLED_" + type(), isEnabled).commit()
    }

    /**
     * Lists the phase names to skip for this type. The list is empty when both phases are enabled,
     * which is the default.
     */
    fun getIgnoreTypes(type: RunningType): List<String> = mutableListOf<String>().apply {
        if (!isStretchEnabled(type)) add("STRETCH")
        if (!isCoolDownEnabled(type)) add("COOLDOWN")
    }

    /**
     * Gives milliseconds per kilometer, so 1800000 ms over 5.0 km gives 360000. The guards return
     * 0 rather than divide by zero, since Long divided by 0.0 gives Infinity, which toLong turns
     * into Long.MAX_VALUE.
     */
    fun calcPaceTimeMillis(timeMillis: Long, kilometer: Double): Long =
        when {
            timeMillis <= 0 -> 0L
            kilometer <= 0.0 -> 0L
            else -> (timeMillis / kilometer).toLong()
        }

}
