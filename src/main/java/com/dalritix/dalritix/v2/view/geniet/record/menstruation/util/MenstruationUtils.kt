/*
 * Projects future menstruation groups and builds day-string sets for calendar display.
 * calcSendCheckGroup clears groups that start after today and takes the group nearest today from
 * getTodayLatestGroup. It then appends predicted groups to the same list until about eleven months
 * ahead, spaced by a fixed cycle or by the average of the last three gaps. Today comes from
 * Vaild.getTimePost as a "yyyy-MM-dd" string, which Joda DateTime parses to midnight.
 * calcPeriodStatus turns records into three sets of date strings for a callback.
 */
package com.dalritix.dalritix.v2.view.geniet.record.menstruation.util

import com.dalritix.dalritix.v2.data.api.geniet.response.record.NewMenstruation
import com.dalritix.dalritix.v2.view.geniet.record.menstruation.MenstruationDurationGroup
import org.joda.time.DateTime
import org.joda.time.Interval
import kotlin.math.roundToInt

object MenstruationUtils {
    /**
     * Mutates checkDayGroupList in place. Each predicted group lasts period days, ending at its
     * start plus period minus one, and cycle is read only when isAverage is false.
     */
    fun calcSendCheckGroup(
        cycle: Int,
        period: Int,
        isAverage: Boolean,
        checkDayGroupList: ArrayList<MenstruationDurationGroup>
    ) {
        // 오늘 이후에 시작하는 그룹은 비우기
        checkDayGroupList.filter { !it.isEmpty }.sortedBy { it.startDate }.forEach {
            // A start at today's midnight compares equal and is kept.
            if (DateTime(Vaild.getTimePost()).let { currentDate ->
                    it.startDate!!.compareTo(currentDate)
                } > 0) {
                it.clear()
            }
        }

        checkDayGroupList.filter { !it.isEmpty }.let { createGroupList ->

            if (createGroupList.isNotEmpty()) {
                val limitDateTime = DateTime(Vaild.getTimePost()).plusMonths(11)
                // The group whose start is fewest days from today anchors every prediction below.
                val todayLatestGroup =
                    getTodayLatestGroup(createGroupList)

                if (isAverage) {
                    var currentAverageDayGroup = DateTime()
                    var mergeGroupList = ArrayList(createGroupList)

                    // Pads to four groups so the three-gap average below has four start dates;
                    // with two groups, entries at the anchor's start plus 28 and plus 56 days are
                    // added.
                    if (createGroupList.size < 4) {
                        for (index in 1..(4 - createGroupList.size)) {
                            currentAverageDayGroup =
                                todayLatestGroup.startDate!!.plusDays(index * 28)

                            mergeGroupList.add(
                                MenstruationDurationGroup(
                                    currentAverageDayGroup,
                                    currentAverageDayGroup.plusDays(period - 1)
                                )
                            )
                        }
                    }

                    if (mergeGroupList.size > 1) {
                        mergeGroupList.sortBy { it.startDate }
                    }

                    // 마지막 세 주기의 평균 일수
                    val averageDays = (((Interval(
                        mergeGroupList[mergeGroupList.lastIndex - 1].startDate,
                        mergeGroupList[mergeGroupList.lastIndex].startDate
                    ).toDuration().standardDays.toInt() +
                            Interval(
                                mergeGroupList[mergeGroupList.lastIndex - 2].startDate,
                                mergeGroupList[mergeGroupList.lastIndex - 1].startDate
                            ).toDuration().standardDays.toInt()) +
                            Interval(
                                mergeGroupList[mergeGroupList.lastIndex - 3].startDate,
                                mergeGroupList[mergeGroupList.lastIndex - 2].startDate
                            ).toDuration().standardDays.toInt()) / 3f).roundToInt()

                    // Each pass adds a group averageDays after the current last start; gaps of 28,
                    // 30 and 29 days give 87 / 3 = 29. The check uses the previous start, so the
                    // last group added may begin on or after limitDateTime.
                    while (limitDateTime.compareTo(currentAverageDayGroup) > 0) {
                        currentAverageDayGroup =
                            mergeGroupList[mergeGroupList.lastIndex].startDate!!.plusDays(
                                averageDays
                            )
                        mergeGroupList.add(
                            MenstruationDurationGroup(
                                currentAverageDayGroup,
                                currentAverageDayGroup.plusDays(period - 1)
                            )
                        )
                    }

                    // Drops as many entries from the front of the sorted list as there were
                    // existing groups, so only the entries after them are appended.
                    for (index in 0 until createGroupList.size) {
                        mergeGroupList.removeAt(0)
                    }
                    checkDayGroupList.addAll(mergeGroupList)

                } else {
                    var currentCycleDayGroup = DateTime()

                    // 일반 계산 1년동안 데이세팅하기.
                    var index = 1
                    // Starts fall at the anchor's start plus cycle times index, so cycle 30 gives
                    // +30, +60, +90 days; the last group may start past limitDateTime.
                    while (limitDateTime.compareTo(currentCycleDayGroup) > 0) {
                        currentCycleDayGroup =
                            todayLatestGroup.startDate!!.plusDays(cycle * index)
                        checkDayGroupList.add(
                            MenstruationDurationGroup(
                                currentCycleDayGroup,
                                currentCycleDayGroup.plusDays(period - 1)
                            )
                        )
                        index++
                    }

                }
            }
        }
    }

    /**
     * Scores each group by whole days between its start and today in either direction, with a
     * start on today scoring zero; ties go to the earlier group in list order.
     */
    private fun getTodayLatestGroup(
        createGroupList: List<MenstruationDurationGroup>
    ): MenstruationDurationGroup {
        return createGroupList.minByOrNull {
            val createGroupDateTime = DateTime(it.startDate)
            val currentDateTime = DateTime(Vaild.getTimePost())

            when {
                createGroupDateTime.compareTo(currentDateTime) > 0 -> Interval(
                    currentDateTime,
                    createGroupDateTime
                ).toDuration().standardDays.toInt()
                createGroupDateTime.compareTo(currentDateTime) >= 0 -> 0
                else -> Interval(
                    createGroupDateTime,
                    currentDateTime
                ).toDuration().standardDays.toInt()
            }
        }
            ?: createGroupList.first {
                // minByOrNull returns null only for an empty list, and first then throws
                // NoSuchElementException; calcSendCheckGroup passes a non-empty list.
                it.contains(
                    DateTime(
                        Vaild.getTimePost()
                    )
                )
            }
    }

    /**
     * Days shared by overlapping records appear once in each set, and the callback runs once after
     * every record is processed.
     */
    fun calcPeriodStatus(
        menstruationList: List<NewMenstruation>,
        outputPeriodSets: (startSet: HashSet<String>, endSet: HashSet<String>, beforeSet: HashSet<String>) -> Unit
    ) {
        val startSet = HashSet<String>()
        val endSet = HashSet<String>()
        val beforeSet = HashSet<String>()

        menstruationList.forEach { menstruation ->
            val duration = Interval(
                DateTime(menstruation.startAt),
                DateTime(menstruation.endAt)
            ).toDuration()
                .standardDays.toInt()

            // Adds every day from startAt through endAt inclusive, so a same-day record adds one
            // day.
            if (duration >= 0) {
                for (day in 0..duration) {
                    startSet.add(
                        DateTime(menstruation.startAt).plusDays(day)
                            .toString("yyyy-MM-dd")
                    )
                }

            }

            // For a duration of 7 days or less, end is 10 and the ten days after endAt go into
            // endSet; for 8 days, end is 3 - 8 = -5, so 1..end is empty and nothing is added.
            val end = if (10 - 3 < duration) {
                3 - duration
            } else {
                10
            }
            for (day in 1..end) {
                endSet.add(
                    DateTime(menstruation.endAt).plusDays(day)
                        .toString("yyyy-MM-dd")
                )
            }

            // Adds seven days, from 18 through 12 days before startAt.
            for (day in 12..18) {
                beforeSet.add(
                    DateTime(menstruation.startAt).minusDays(day)
                        .toString("yyyy-MM-dd")
                )
            }
        }
        outputPeriodSets(startSet, endSet, beforeSet)
    }
}
