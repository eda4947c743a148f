/*
 * Holds the home screen's step card state as a mutable data class and derives display values from
 * it. It covers cash points with a smaller unit suffix, the step count, calories, walking distance
 * and minutes computed from height and steps, and a capped badge label. It also picks the
 * line-news or update banner text from type and lineContent. Derived values are getters, so they
 * recompute from the current fields on each read.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo

import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.main.home.adapter.AdapterStatus
import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.model.LineContent
import com.dalritix.dalritix.v2.view.main.home.adapter.weather.HomeWeatherItem

data class HomeStepState(
    var point: Int = 0,
    var weatherItem: HomeWeatherItem = HomeWeatherItem(),
    var isCouponTooltipShown: Boolean = false,
    var isTimeStampTooltipVisible: Boolean = false,
    var backgroundPath: String = "",
    var isCashWatchVisible: Boolean = false,
    var cashWatchIconRes: Int = R.drawable.ic_cashwatch,
    var steps: Int = 0,
    var height: Int = 0,
    var gender: String = "",
    var type: Type = Type.NONE,
    var lineContent: LineContent? = null,
    var updateInfo: String = "",
    var profileUrl: String? = null,
    var badgeCount: Int = 0,
    var status: AdapterStatus = AdapterStatus.LOADING,
) {
    enum class Type {
        NEWS,
        UPDATE,
        FORCE_UPDATE,
        NONE;

        companion object {
            /**
             * Only exact upper-case names match; any other string falls back to NONE.
             */
            fun from(name: String) = when (name) {
                "NEWS" -> NEWS
                "UPDATE" -> UPDATE
                "FORCE_UPDATE" -> FORCE_UPDATE
                else -> NONE
            }
        }
    }

    // Point
    val pointStr: SpannableString
        get() {
            val pointStr = Utils.numberFormat(point) + " 캐시"
            // The last three characters are the space and the two-character unit appended above,
            // so only " 캐시" is shrunk to half size, whatever length numberFormat returns.
            val startIndex = pointStr.length - 3
            return SpannableString(pointStr).apply {
                setSpan(
                    RelativeSizeSpan(0.5f),
                    startIndex,
                    pointStr.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

    // Step Info
    val stepStr: String
        get() = Utils.numberFormat(steps)
    /**
     * Counts above 99 show "99+"; zero or negative counts still produce text, but isBadgeVisible
     * hides the badge.
     */
    val badgeCountStr: String
        get() = if (badgeCount > 99) "99+" else badgeCount.toString()
    val isBadgeVisible: Boolean
        get() = badgeCount > 0
    val kcalStr: String
        get() = KotlinUtils.getKcal(steps).toString() + "kcal"
    /**
     * A height of zero or less yields 0 metres without calling getMeter, and min is then derived
     * from that 0.
     */
    val meter: Int
        get() = if (height > 0) KotlinUtils.getMeter(height, steps) else 0
    val min: Int
        get() = KotlinUtils.getMin(meter)
    val minStr: String
        get() = "$min" + "분"
    /**
     * Index 0 is the number text and index 1 the unit, so the array needs at least two entries;
     * each accessor builds it again.
     */
    val meterTextArray: Array<String>
        get() = KotlinUtils.getMeterTextWithUnitArray(meter)
    val meterText: String
        get() = meterTextArray[0]
    val meterUnit: String
        get() = meterTextArray[1]
    val distanceStr: String
        get() = meterText + meterUnit

    // LineText News Info
    val isLineNewsAreaVisible: Boolean
        get() = (type != Type.NONE).also {
            // Logs on every read of this getter.
            CLog.e("isLineNewsAreaVisible: " + it)
        }

    val isNewsTagVisible: Boolean
        get() = type == Type.NEWS

    /**
     * A null lineContent or any other content type gets the null tag string.
     */
    fun getNewsTagRes() = when (lineContent?.type) {
        LineContent.Type.NEWSPICK -> R.string.news
        LineContent.Type.URLNEWS -> R.string.info
        LineContent.Type.STOCK -> R.string.stock
        else -> R.string.linecontents_null_tag
    }

    /**
     * NONE gives an empty title, and both update types share one message.
     */
    fun getNewsTitle(): String = when (type) {
        Type.NEWS -> lineNewsTitle()
        Type.UPDATE,
        Type.FORCE_UPDATE -> {
            DalriTixApp.string(R.string.lockscreen_require_update_msg)
        }
        else -> {
            ""
        }
    }

    /**
     * Stock content has an empty title, and a News item with a null title falls back to the null
     * text.
     */
    private fun lineNewsTitle(): String = when (val content = lineContent) {
        null -> DalriTixApp.string(R.string.linecontents_null_text)
        is LineContent.Stock -> ""
        is LineContent.News -> (content as? LineContent.News)?.title ?: DalriTixApp.string(R.string.linecontents_null_text)
    }
}
