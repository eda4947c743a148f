/*
 * Picks which of a systolic and a diastolic reading should take priority. Each reading is placed
 * in its own table of bands, which are grouped into low, average and high levels. The result is
 * then decided in three stages: by level, then by band index within the level, then by how far
 * each value sits across its band. A reading outside every band wins at once.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.pressure

import com.dalritix.dalritix.v2.view.healthCare.dialog.blood.pressure.BloodPressureUtil.BloodPressureValue.DIASTOLIC
import com.dalritix.dalritix.v2.view.healthCare.dialog.blood.pressure.BloodPressureUtil.BloodPressureValue.SYSTOLIC

object BloodPressureUtil {

    data class BloodPressureRange(
        val low: List<IntRange>,
        val average: List<IntRange>,
        val high: List<IntRange>
    )

    /**
     * The bands run without gaps from 1 to 200 and don't overlap, so at most one matches. Each
     * read builds a fresh instance.
     */
    val systolicRanges: BloodPressureRange
        get() = BloodPressureRange(
            low = listOf(1..44, 45..89),
            average = listOf(90..104, 105..119),
            high = listOf(120..129, 130..139, 140..149, 150..159, 160..179, 180..200)
        )

    /**
     * Covers 1 to 160 in the same way as the systolic table.
     */
    val diastolicRanges: BloodPressureRange
        get() = BloodPressureRange(
            low = listOf(1..29, 30..59),
            average = listOf(60..69, 70..79),
            high = listOf(80..84, 85..89, 90..94, 95..99, 100..129, 130..160)
        )

    enum class BloodPressureValue {
        SYSTOLIC,
        DIASTOLIC
    }

    /**
     * Returns null when the value lies outside 1..200, e.g. 0 or 210.
     */
    private fun getSystolicRangePosition(systolic: Int): RangePosition? {
        val ranges = systolicRanges
        val (low, average, high) = ranges

        // 수축기 구간 우선순위: LOWER -> AVERAGE -> HIGH
        return findRangePosition(systolic, low, LOW)
            ?: findRangePosition(systolic, average, AVERAGE)
            ?: findRangePosition(systolic, high, HIGH)
    }

    /**
     * Returns null when the value lies outside 1..160.
     */
    private fun getDiastolicRangePosition(diastolic: Int): RangePosition? {
        val ranges = diastolicRanges
        val (low, average, high) = ranges

        // 이완기 구간 우선순위: LOWER -> AVERAGE -> HIGH
        return findRangePosition(diastolic, low, LOW)
            ?: findRangePosition(diastolic, average, AVERAGE)
            ?: findRangePosition(diastolic, high, HIGH)
    }

    private data class RangePosition(
        val levelIndex: Int,    // 0: LOWER, 1: AVERAGE, 2: HIGHER
        val rangeIndex: Int,    // 현재 구간의 인덱스
        val range: IntRange     // 현재 구간의 범위
    )

    private const val LOW = 0
    private const val AVERAGE = 1
    private const val HIGH = 2

    private fun findRangePosition(
        value: Int,
        ranges: List<IntRange>,
        listIndex: Int
    ): RangePosition? {
        // Scans the bands in list order and returns at the first one that contains the value,
        // tagging it with the given level.
        ranges.forEachIndexed { index, range ->
            if (value in range) {
                return RangePosition(
                    levelIndex = listIndex,
                    rangeIndex = index,
                    range = range
                )
            }
        }
        return null
    }

    private fun getPriorityByLevel(
        systolicLevelIndex: Int,
        diastolicLevelIndex: Int,
    ): BloodPressureValue {

        // A level's position in this array is its rank: HIGH outranks LOW, which outranks AVERAGE.
        val priorityList = arrayOf(HIGH, LOW, AVERAGE)

        // Systolic wins only on a strictly better rank, e.g. systolic HIGH (position 0) against
        // diastolic AVERAGE (position 2). Equal ranks fall through to DIASTOLIC.
        SYSTOLIC.takeIf {
            priorityList.indexOf(systolicLevelIndex) < priorityList.indexOf(diastolicLevelIndex)
        }?.let {
            return it
        }

        return DIASTOLIC
    }


    private fun getPriorityByRange(
        systolicRangeIndex: Int,
        diastolicRangeIndex: Int
    ): BloodPressureValue {
        return when {
            // The larger band index wins. Equal indices return DIASTOLIC, though the caller only
            // reaches this when they differ.
            systolicRangeIndex > diastolicRangeIndex -> SYSTOLIC
            else -> DIASTOLIC
        }
    }

    private fun getPercentage(value: Int, range: IntRange): Double {
        // Gives the fraction of the way from the band's first value to its last, e.g. 135 in
        // 130..139 gives 5 / 9 ≈ 0.56.
        return (value - range.first).toDouble() / (range.last - range.first)
    }

    private fun getPriorityByValue(
        systolic: Int, systolicRange: IntRange,
        diastolic: Int, diastolicRange: IntRange
    ): BloodPressureValue {

        val systolicPercentage = getPercentage(systolic, systolicRange)
        val diastolicPercentage = getPercentage(diastolic, diastolicRange)

        return when {
            // E.g. systolic 135 (0.56) against diastolic 87 in 85..89 (2 / 4 = 0.5) gives
            // SYSTOLIC. Ties give DIASTOLIC.
            systolicPercentage > diastolicPercentage -> SYSTOLIC
            else -> DIASTOLIC
        }
    }

    fun getPriorityBloodPressure(
        systolic: Int,
        diastolic: Int,
    ): BloodPressureValue {
        val systolicPosition = getSystolicRangePosition(systolic)
        val diastolicPosition = getDiastolicRangePosition(diastolic)

        return when {
            // An out-of-table systolic is checked first, so when both readings are out of table
            // the result is SYSTOLIC.
            systolicPosition == null -> SYSTOLIC
            diastolicPosition == null -> DIASTOLIC
            systolicPosition.levelIndex != diastolicPosition.levelIndex -> {
                getPriorityByLevel(
                    systolicLevelIndex = systolicPosition.levelIndex,
                    diastolicLevelIndex = diastolicPosition.levelIndex
                )
            }

            systolicPosition.rangeIndex != diastolicPosition.rangeIndex -> {
                getPriorityByRange(
                    systolicRangeIndex = systolicPosition.rangeIndex,
                    diastolicRangeIndex = diastolicPosition.rangeIndex
                )
            }

            else -> {
                getPriorityByValue(
                    systolic = systolic,
                    systolicRange = systolicPosition.range,
                    diastolic = diastolic,
                    diastolicRange = diastolicPosition.range
                )
            }
        }
    }
}
