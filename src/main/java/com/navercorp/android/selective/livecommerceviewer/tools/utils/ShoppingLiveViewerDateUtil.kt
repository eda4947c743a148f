/*
 * Turns live-commerce date strings and Date values into display text: fixed-pattern formats,
 * day-relative banner titles, countdowns, status messages, colour-highlighted start times and
 * relative "time ago" labels. Incoming strings go through parseDate, which never throws and yields
 * the epoch on failure. They are then compared with a current Date, through two measures.
 * getMillisUntilStartMinute measures to the start time cut down to its minute. getDayDifference
 * counts calendar days between the two dates' local midnights. Callers can pass currentDate so
 * that every branch is judged against one instant.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.utils

import android.content.Context
import android.text.SpannableStringBuilder

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager
import com.navercorp.android.selective.livecommerceviewer.tools.extension.applyColorSpan
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isMidnight
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNoon
import com.navercorp.android.selective.livecommerceviewer.tools.extension.makeTextSizeSpan
import com.navercorp.android.selective.livecommerceviewer.tools.extension.millisToHours
import com.navercorp.android.selective.livecommerceviewer.tools.extension.millisToMinutes
import com.navercorp.android.selective.livecommerceviewer.tools.extension.millisToSeconds
import com.navercorp.android.selective.livecommerceviewer.tools.extension.parseDate
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Stateless singleton; every formatter is created per call, so no SimpleDateFormat instance is
 * shared across threads.
 */
internal object ShoppingLiveViewerDateUtil {
    private val TAG = ShoppingLiveViewerDateUtil::class.java.simpleName

    private const val HOURS_IN_DAY = 24
    private const val MINUTES_IN_HOUR = 60
    private const val SECONDS_IN_MINUTE = 60
    private const val MILLIS_IN_SECOND = 1000L

    /**
     * These are Long because MILLIS_IN_SECOND is Long: minute 60000, hour 3600000, day 86400000,
     * week 604800000.
     */
    const val MILLIS_IN_MINUTE = SECONDS_IN_MINUTE * MILLIS_IN_SECOND
    const val MILLIS_IN_HOUR = MINUTES_IN_HOUR * MILLIS_IN_MINUTE
    const val MILLIS_IN_DAY = HOURS_IN_DAY * MILLIS_IN_HOUR
    const val MILLIS_IN_WEEK = 7 * MILLIS_IN_DAY

    fun getCurrentDateTimeWithMillis(): String {
        // "d" is not zero-padded, so the 5th prints as "5" while the month is padded to "05".
        val dateFormat = SimpleDateFormat("yyyy/MM/d HH:mm:ss.SSS", Locale.getDefault())
        val currentDate = Calendar.getInstance().time
        return dateFormat.format(currentDate)
    }

    fun isLiveNotStartingSoon(liveStartDateString: String): Boolean {
        // A blank or null-like string makes both helpers return false, so this returns true for
        // it.
        return !isLiveStartingOrStarted(liveStartDateString)
    }

    fun isLiveStartingOrStarted(liveStartDateString: String): Boolean {
        return isStartingWithinThreeHours(liveStartDateString) ||
                isStartTimePassed(liveStartDateString)
    }

    private fun isWithinTenMinutes(milliGap: Long): Boolean {
        // Drops sub-second remainders before comparing, so 600999 ms counts (600000 <= 600000) and
        // 601000 does not. Any negative gap, meaning a start already past, also returns true.
        return milliGap / MILLIS_IN_SECOND *
                MILLIS_IN_SECOND <= 10 * MILLIS_IN_MINUTE
    }

    private fun isWithinHours(milliGap: Long, hour: Int): Boolean {
        // Accepts 1 ms up to two milliseconds short of the full span. For hour = 3 the limit is
        // 10799999 exclusive, so exactly 3 hours and a gap of 0 are both rejected.
        return 1 <= milliGap &&
                milliGap < hour * MILLIS_IN_HOUR - 1
    }

    private fun isStartTimePassed(startDateString: String?): Boolean {
        if (startDateString.isNullOrBlank()) return false
        return getMillisUntilStartMinute(parseDate(startDateString)) < 0
    }

    private fun isStartingWithinThreeHours(startDateString: String?): Boolean {
        if (startDateString.isNullOrBlank()) return false
        return isWithinHours(
            milliGap = getMillisUntilStartMinute(parseDate(startDateString)),
            hour = 3,
        )
    }

    private fun getMillisUntilStartMinute(
        liveStartDate: Date,
        currentDate: Date = Date(),
    ): Long {
        // Only seconds and milliseconds are cleared, so a start of 14:30:45 is treated as
        // 14:30:00. At 14:29:00 the result is 60000, and after 14:30:00 it goes negative.
        val calendar = Calendar.getInstance().apply {
            timeInMillis = liveStartDate.time
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return calendar.timeInMillis - currentDate.time
    }

    fun formatYyyyMMdd(date: Date): String {
        return SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date)
    }

    fun getTodayYyyyMMdd(): String {
        return SimpleDateFormat(
            "yyyyMMdd",
            Locale.getDefault(),
        ).format(Date())
    }

    fun formatMdahhmm(date: Date?): String {
        // A null date gives an empty string instead of reaching the formatter.
        if (date == null) return ""

        return try {
            SimpleDateFormat(
                "M월 d일 a hh:mm",
                Locale.getDefault(),
            ).format(date)?.let {
                val calendar = Calendar.getInstance().apply { time = date }
                when {
                    // The 12-hour "hh" pattern prints midnight as 12, so the hour is rewritten to
                    // 00 when the calendar extension reports midnight.
                    calendar.isMidnight() -> it.replace(" 12:", " 00:")
                    // At noon the locale's PM marker is swapped for the noon string resource; the
                    // hour digits are left unchanged.
                    calendar.isNoon() -> it.replace(
                        DateFormatSymbols.getInstance(Locale.getDefault()).amPmStrings[Calendar.PM], // 오후
                        ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_noon), // 정오
                    )

                    else -> it
                }
            } ?: ""
        } catch (e: Exception) {
            // Any failure is logged and turned into an empty string, so callers never see the
            // exception.
            ShoppingLiveViewerLogger.e(
                TAG,
                "$TAG > getMdahhmm() > date:$date > message:${e.message}}",
                e,
            )
            ""
        }
    }

    fun formatDotDateTime(date: Date): String {
        return SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(date)
    }

    /**
     * The pattern comes from a string resource, but Locale.US fixes month and weekday names to
     * English whatever the device locale.
     */
    fun formatDateWithResourcePattern(date: Date): String {
        return SimpleDateFormat(
            ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_date_pattern),
            Locale.US,
        ).format(date)
    }

    fun formatKoreanDateTime(date: Date): String {
        return SimpleDateFormat("yyyy년 MM월 dd일 a hh:mm").format(date)
    }

    fun formatKoreanMonthDayTime(dateString: String): String {
        if (dateString.isBlank()) return ""

        val date = parseDate(dateString)

        val calendar = Calendar.getInstance().apply {
            time = parseDate(dateString)
        }

        // When the minute is zero the shorter hour-only pattern is used, so 15:00 and 15:05 yield
        // different shapes.
        return if (calendar.get(Calendar.MINUTE) == 0) {
            SimpleDateFormat("M월 d일 a h시").format(date)
        } else {
            SimpleDateFormat(
                "M월 d일 a h시 m분",
            ).format(
                date,
            )
        }
    }

    /**
     * "Z" expects an RFC 822 offset such as +0900 after the milliseconds; text without it fails to
     * parse and yields null after logging.
     */
    fun parseIsoDateTimeWithMillis(date: String): Date? {
        return try {
            SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                Locale.getDefault(),
            ).parse(date)
        } catch (e: Throwable) {
            ShoppingLiveViewerLogger.e(
                TAG,
                "ShoppingLiveViewerDateUtil > getYyyyMMTHHMMssSSSZDate() > date = $date, ${e.message}",
                e,
            )
            null
        }
    }

    fun formatIsoDateTime(date: Date): String {
        return SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss",
            Locale.getDefault(),
        ).format(date) ?: ""
    }

    fun getBeforeLiveBannerTexts(
        context: Context?,
        endDateString: String?,
        currentDate: Date = Date(),
    ): Pair<CharSequence, CharSequence>? {
        // The string is parsed as the live date even though the parameter is called endDateString.
        if (endDateString.isNullOrBlank() || context == null) return null

        // Whole calendar days, so a live at 00:10 tomorrow seen at 23:50 today counts as 1.
        val daysUntilLiveDate = getDayDifference(
            futureDateTimeMillis = parseDate(endDateString).time,
            pastDateTimeMillis = currentDate.time,
        )
        val formattedHourMinute = formatHourMinute(endDateString)
        val subTitle = context.getString(
            R.string.shopping_live_viewer_rolling_banner_plus_live_before_sub_title,
        )
        // Only tomorrow (1) and today (0) produce a banner; earlier or later days return null. The
        // title gets a size-14 span through the extension while the subtitle stays plain.
        return when (daysUntilLiveDate) {
            1L -> {
                val title = context.getString(
                    R.string.shopping_live_viewer_rolling_banner_plus_live_before_title_tomorrow,
                    formattedHourMinute,
                )
                Logger.d(TAG, "$TAG > 전날 > title:$title > subTitle:$subTitle")
                title.makeTextSizeSpan(14) to subTitle
            }

            0L -> {
                val title = context.getString(
                    R.string.shopping_live_viewer_rolling_banner_plus_live_before_title_today,
                    formattedHourMinute,
                )
                Logger.d(TAG, "$TAG > 당일 > title:$title > subTitle:$subTitle")
                title.makeTextSizeSpan(14) to subTitle
            }

            else -> {
                Logger.d(TAG, "$TAG > else")
                null
            }
        }
    }

    /**
     * Always 24-hour "HH:mm", so 21:05 prints "21:05".
     */
    private fun formatHourMinute(dateString: String?): String {
        if (dateString.isNullOrBlank()) return ""

        val date = parseDate(dateString)
        val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())
        return formatter.format(date)
    }

    fun getLiveCountdownText(
        startDateString: String?,
        currentDate: Date = Date(),
    ): String {
        // Blank or null input gives an empty string.
        if (startDateString.isNullOrBlank()) return ""

        val liveStartDate = parseDate(startDateString)
        val millisUntilStartMinute = getMillisUntilStartMinute(liveStartDate, currentDate)
        val daysUntilLiveDate = getDayDifference(
            futureDateTimeMillis = liveStartDate.time,
            pastDateTimeMillis = currentDate.time,
        )

        return when {
            // A later calendar day shows the month/day/time text instead of a countdown.
            daysUntilLiveDate > 0L -> {
                formatMdahhmm(liveStartDate)
            }

            // Same day: hours, minutes and seconds are each wrapped by modulo, so 3723000 ms
            // prints "01:02:03".
            daysUntilLiveDate == 0L -> {
                val seconds = millisUntilStartMinute.millisToSeconds()
                val formattedCountdown = String.format(
                    "%02d:%02d:%02d",
                    millisUntilStartMinute.millisToHours() % HOURS_IN_DAY,
                    millisUntilStartMinute.millisToMinutes() % MINUTES_IN_HOUR,
                    seconds % SECONDS_IN_MINUTE,
                )

                // After the start minute the seconds are negative and the countdown is blanked
                // rather than printed with minus signs.
                if (seconds >= 0) {
                    formattedCountdown
                } else {
                    ""
                }
            }

            else -> {
                ""
            }
        }
    }

    fun getLiveProgressBannerTexts(
        context: Context?,
        endDateString: String?,
        currentDate: Date = Date(),
    ): Pair<CharSequence, CharSequence>? {
        if (endDateString.isNullOrBlank() || context == null) return null

        // The string is treated as the live start, and the remaining time is measured to its
        // minute.
        val liveStartDate = parseDate(endDateString)
        val millisUntilStartMinute = getMillisUntilStartMinute(liveStartDate, currentDate)

        val seconds = millisUntilStartMinute.millisToSeconds()
        val hours = millisUntilStartMinute.millisToHours()
        val minutes = millisUntilStartMinute.millisToMinutes()

        val title = when {
            // From one hour up the hours are not wrapped, so 26 hours prints "26:00:00". Below
            // that only minutes and seconds show, so 45 seconds prints "00:45".
            hours >= 1 -> {
                String.format("%02d:%02d:%02d", hours, minutes % MINUTES_IN_HOUR, seconds % SECONDS_IN_MINUTE)
            }

            else -> {
                String.format("%02d:%02d", minutes % MINUTES_IN_HOUR, seconds % SECONDS_IN_MINUTE)
            }
        }

        // The short subtitle needs 1 ms up to just under 2 hours. A negative or zero gap, or one
        // of 2 hours or more, takes the other subtitle.
        val subTitle = if (isWithinHours(millisUntilStartMinute, 2)) {
            context.getString(
                R.string.shopping_live_viewer_rolling_banner_plus_live_progress_less_two_hour_sub_title,
            )
        } else {
            context.getString(
                R.string.shopping_live_viewer_rolling_banner_plus_live_progress_more_two_hour_sub_title,
            )
        }

        Logger.d(TAG, "$TAG > title:$title > subTitle:$subTitle")
        return title to subTitle
    }

    fun getLiveStatusMessage(
        context: Context,
        startDateString: String?,
        currentDate: Date = Date(),
    ): String {
        if (startDateString.isNullOrBlank()) return ""

        val liveStartDate = parseDate(startDateString)
        val millisUntilStartMinute = getMillisUntilStartMinute(liveStartDate, currentDate)
        val daysUntilLiveDate = getDayDifference(
            futureDateTimeMillis = liveStartDate.time,
            pastDateTimeMillis = currentDate.time,
        )
        // A later day gives the stand-by message. Today gives "starting soon" while the start
        // minute is still ahead, and "will start" once it is reached or passed; an earlier day
        // also gives "will start".
        return when {
            daysUntilLiveDate > 0L -> {
                context.getString(R.string.shopping_live_viewer_stand_by_message)
            }
            daysUntilLiveDate == 0L -> {
                if (millisUntilStartMinute > 0) {
                    context.getString(R.string.shopping_live_viewer_live_start_soon)
                } else {
                    context.getString(R.string.shopping_live_viewer_live_will_start)
                }
            }
            else -> {
                context.getString(R.string.shopping_live_viewer_live_will_start)
            }
        }
    }

    fun getStartTimeHighlight(startDateString: String?): CharSequence {
        // The countdown uses its own Date(), separate from the instant used for the ten-minute
        // check below.
        val displayText = getLiveCountdownText(startDateString)

        // Past starts also satisfy the ten-minute check, so an empty countdown after start is
        // still "highlighted".
        val isWithinTenMinutes = if (startDateString.isNullOrBlank()) {
            false
        } else {
            isWithinTenMinutes(
                getMillisUntilStartMinute(
                    parseDate(startDateString),
                ),
            )
        }

        // If applyColorSpan yields null, the uncoloured text is returned instead.
        return if (isWithinTenMinutes) {
            SpannableStringBuilder(displayText).applyColorSpan(
                R.color.shopping_live_viewer_secondary_orange_100,
                0,
                displayText.length,
            ) ?: displayText
        } else {
            displayText
        }
    }

    fun getStartTimeWithHighlight(
        context: Context,
        startDateString: String?,
    ): CharSequence {
        // Same highlighting rule as getStartTimeHighlight, applied to the status message instead
        // of the countdown.
        val displayText = getLiveStatusMessage(context, startDateString)

        val isWithinTenMinutes = if (startDateString.isNullOrBlank()) {
            false
        } else {
            isWithinTenMinutes(
                getMillisUntilStartMinute(
                    parseDate(startDateString),
                ),
            )
        }

        return if (isWithinTenMinutes) {
            SpannableStringBuilder(displayText).applyColorSpan(
                R.color.shopping_live_viewer_secondary_orange_100,
                0,
                displayText.length,
            ) ?: displayText
        } else {
            displayText
        }
    }

    /**
     * The default pattern carries no zone, so the string is read in the device's default time
     * zone.
     */
    fun parseDate(dateString: String, pattern: String = "yyyy-MM-dd'T'HH:mm:ss"): Date {
        return try {
            // A null parse result and any thrown error both become Date(0), so a bad string looks
            // like the epoch to every caller rather than failing.
            SimpleDateFormat(pattern, Locale.getDefault()).parse(dateString) ?: Date(0)
        } catch (e: Throwable) {
            ShoppingLiveViewerLogger.e(
                TAG,
                "getDateFromString > dateString:$dateString > pattern:$pattern > message:${e.message}}",
                e,
            )
            Date(0)
        }
    }

    /**
     * Invalid patterns or formatting errors are logged and produce an empty string.
     */
    fun formatDate(date: Date, pattern: String): String {
        return try {
            SimpleDateFormat(
                pattern,
                Locale.getDefault(),
            ).format(date)
        } catch (e: Throwable) {
            ShoppingLiveViewerLogger.e(
                TAG,
                "getFormattedString > date:$date > pattern:$pattern > message:${e.message.toString()}}",
                e,
            )
            ""
        }
    }

    /**
     * Both instants are moved to their local midnight before subtracting, so the time of day is
     * ignored. Integer division truncates toward zero, so a future date on an earlier day gives a
     * negative count.
     */
    fun getDayDifference(futureDateTimeMillis: Long, pastDateTimeMillis: Long): Long {
        val futureDate = Calendar.getInstance().apply {
            timeInMillis = futureDateTimeMillis
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val pastDate = Calendar.getInstance().apply {
            timeInMillis = pastDateTimeMillis
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val millisBetweenDates = futureDate - pastDate
        return millisBetweenDates / MILLIS_IN_DAY
    }

    fun getTimeAgoText(
        time: String,
        now: Long = Date().time,
        context: Context? = ShoppingLiveViewerSdkManager.getApplicationContext(),
    ): String? {
        // A blank time or an unavailable context gives null rather than text.
        if (time.isBlank()) return null
        context ?: return null

        val gap = now - time.parseDate().time

        // Adjacent ranges overlap by 2 ms, and the first matching branch wins. 30 s gives "just
        // before", 5 minutes gives minute 5, 3 days gives day 3, and 3 weeks gives week 3.
        return when {
            gap in 0L until (MILLIS_IN_MINUTE + 2) -> {
                context.getString(R.string.shopping_live_viewer_short_clip_exposed_at_just_before)
            }

            MILLIS_IN_MINUTE <= gap && gap < MILLIS_IN_HOUR + 2 -> {
                val minute = (gap % MILLIS_IN_HOUR) / MILLIS_IN_MINUTE
                context.getString(
                    R.string.shopping_live_viewer_short_clip_exposed_at_minute,
                    minute,
                )
            }

            MILLIS_IN_HOUR <= gap && gap < MILLIS_IN_DAY + 2 -> {
                val hour = (gap % MILLIS_IN_DAY) / MILLIS_IN_HOUR
                context.getString(
                    R.string.shopping_live_viewer_short_clip_exposed_at_hour,
                    hour,
                )
            }

            MILLIS_IN_DAY <= gap && gap < MILLIS_IN_WEEK + 2 -> {
                val day = (gap % MILLIS_IN_WEEK) / MILLIS_IN_DAY
                context.getString(
                    R.string.shopping_live_viewer_short_clip_exposed_at_day,
                    day,
                )
            }

            MILLIS_IN_WEEK <= gap && gap < MILLIS_IN_WEEK * 8 + 2 -> {
                val week = gap / MILLIS_IN_WEEK
                context.getString(
                    R.string.shopping_live_viewer_short_clip_exposed_at_week,
                    week,
                )
            }

            else -> {
                // Gaps of eight weeks or more, and negative gaps from future times, fall back to
                // the resource date format.
                time.formatWithResourcePattern(
                    patternResId = R.string.shopping_live_viewer_short_clip_exposed_at_date_format,
                    context = context,
                )
            }
        }
    }
}
