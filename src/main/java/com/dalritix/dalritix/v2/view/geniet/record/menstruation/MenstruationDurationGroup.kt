/*
 * Keeps the set of dates that form one menstruation period and recomputes its earliest and latest
 * dates after each change. isSameGroupBoundary tests whether a date lies within three days of the
 * span. merge joins two groups and empties the absorbed one. splitGroup cuts a group at its first
 * gap of more than three days. keyDate keeps the constructor's start even as the set changes.
 */
package com.dalritix.dalritix.v2.view.geniet.record.menstruation

import org.joda.time.DateTime
import org.joda.time.Interval

/**
 * 生理期群组[Menstruation Duration Group]
 * */
class MenstruationDurationGroup(
    startDateTime: DateTime,
    endDateTime: DateTime? = null
) {
    companion object {
        private const val DEFAULT_BOUNDARY = 3
    }

    /**
     * With an end date, each day from start through start plus the whole-day count is added: the
     * 1st to the 5th gives 0..4, five dates. Joda Interval rejects an end before the start.
     */
    private val dateTimeSet: HashSet<DateTime> = when {
        endDateTime != null -> {
            val dur = Interval(startDateTime, endDateTime).toDuration().standardDays.toInt()
            val durationSet = hashSetOf(startDateTime).apply {
                (0..dur).forEach { add(startDateTime.plusDays(it)) }
            }
            if (durationSet.isNullOrEmpty()) hashSetOf(startDateTime) else durationSet
        }
        else -> hashSetOf(startDateTime)
    }

    val keyDate = startDateTime

    var startDate: DateTime? = startDateTime
    var endDate: DateTime? = endDateTime ?: startDate

    var isEmpty = false
    var isTodayGroup = false

    fun add(dateTime: DateTime) {
        dateTimeSet.add(dateTime)
        updateVariables()
    }

    fun add(dateTimeSet: HashSet<DateTime>) {
        this.dateTimeSet.addAll(dateTimeSet)
        updateVariables()
    }

    /**
     * Compares key and bounds only, not the dates between them.
     */
    fun isSameGroup(group: MenstruationDurationGroup) =
        this.keyDate == group.keyDate &&
                this.startDate == group.startDate &&
                this.endDate == group.endDate

    /**
     * At least one of the two groups must hold a date, since the bounds are dereferenced
     * afterwards; isTodayGroup is set only here.
     */
    fun merge(group: MenstruationDurationGroup) {
        this.dateTimeSet.addAll(group.dateTimeSet)
        group.clear()
        updateVariables()
        isTodayGroup = startDate!! <= DateTime().withTimeAtStartOfDay()
                && endDate!! >= DateTime().withTimeAtStartOfDay()
    }

    fun contains(dateTime: DateTime) = dateTimeSet.contains(dateTime)

    fun remove(dateTime: DateTime) = dateTimeSet.remove(dateTime).also {
        updateVariables()
    }

    fun clear() {
        dateTimeSet.clear()
        updateVariables()
    }

    /**
     * An empty group gives 0 and so matches any date, as does a date inside the span; otherwise
     * whole days to the nearer end count. With an end on the 5th, the 8th gives 3 and returns
     * true, while the 9th gives 4 and returns false.
     */
    fun isSameGroupBoundary(dateTime: DateTime): Boolean {
        val duration = when {
            dateTimeSet.size == 0 -> 0
            startDate == null || endDate == null -> 0
            endDate!! < dateTime -> Interval(endDate, dateTime).toDuration().standardDays.toInt()
            startDate!! <= dateTime -> {
                when {
                    startDate!! < dateTime -> if (endDate!! <= dateTime) contains(dateTime)
                    else -> contains(dateTime)
                }
                0
            }
            else -> Interval(dateTime, startDate).toDuration().standardDays.toInt()
        }

        return duration <= DEFAULT_BOUNDARY
    }

    fun splitGroup(): MenstruationDurationGroup? {
        val sortedDateTimeList = dateTimeSet.sortedBy { it.millis }

        var index = 0
        // index is raised before the test, so when find stops on an element, index points at the
        // element after it.
        val split = sortedDateTimeList.find {
            index++
            if (index < sortedDateTimeList.size) {
                if (Interval(it, sortedDateTimeList[index]).toDuration().standardDays.toInt() > DEFAULT_BOUNDARY) {
                    return@find true
                }
            }
            false
        }?.run {
            Pair(this, sortedDateTimeList[index])
        }

        // For dates 1, 2, 3, 10 and 11, the 7-day gap splits off a new group of 10 and 11 keyed on
        // the 10th, and this group keeps 1 to 3; later gaps stay in the returned group, and null
        // means there was no gap.
        return split?.let { s ->
            val group = MenstruationDurationGroup(s.second!!, null)
            sortedDateTimeList.filter { it >= s.second }.forEach { group.add(it) }
            sortedDateTimeList.filter { it > s.first }
                .forEach { dateTimeSet.remove(it) }

            updateVariables()
            group
        }
    }

    fun getDivideSize(dateTime: DateTime): Int =
        dateTimeSet.filter { it < dateTime }.size

    /**
     * Must follow every change to the set, so the bounds and isEmpty stay in step with it.
     */
    private fun updateVariables() {

        val iterator = dateTimeSet.iterator()
        // earliest date, or null when the set is empty
        startDate = if (iterator.hasNext()) {
            var result = iterator.next()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (result.millis > next.millis) {
                    result = next
                }
            }
            result
        } else null

        val iterator2 = dateTimeSet.iterator()
        // latest date, or null when the set is empty
        endDate = if (iterator2.hasNext()) {
            var result = iterator2.next()
            while (iterator2.hasNext()) {
                val next = iterator2.next()
                if (result.millis < next.millis) {
                    result = next
                }
            }
            result
        } else null

        isEmpty = startDate == null || endDate == null
    }

    override fun toString(): String {
        return "Group key : ${keyDate.toString("yyyy-MM-dd")} " +
                "\n${dateTimeSet
                    .sortedBy { it.millis }
                    .joinToString(
                        separator = ", ",
                        transform = { it.toString("yyyy-MM-dd") }
                    )}"
    }


}
