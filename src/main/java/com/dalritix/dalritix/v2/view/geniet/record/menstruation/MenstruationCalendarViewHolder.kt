/*
 * Draws one month as a Sunday-first grid of day cells and lets taps add, extend, shrink or clear
 * the date ranges held in the shared checkDayGroupList. bind must run first: it works out the
 * month bounds, maps the table's cells in order, fills writeDayList with one label and date per
 * cell, then gives each cell a click listener and draws its today mark, check image, text colour
 * and visibility. Click handlers change the groups in place and call mergeAction to fold touching
 * ranges together. They then call layoutResetAction and dateChangeListener so the caller can
 * redraw and react. redrawAnotherMonthLayout repaints the cells from the current groups without
 * binding them again.
 */
package com.dalritix.dalritix.v2.view.geniet.record.menstruation

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.R

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.joda.time.DateTime
import org.joda.time.Interval

/**
 * checkDayGroupList is edited in place by the click handlers, so the caller's list holds every
 * change a tap makes.
 */
class MenstruationCalendarViewHolder(
    var view: View,
    var checkDayGroupList: ArrayList<MenstruationDurationGroup>
): RecyclerView.ViewHolder(view) {
    // UI
    private lateinit var dayRelativeLayoutList: ArrayList<RelativeLayout> //table 총 row X column(7) 만큼 list 에 담아놓는다.

    // 데이터
    internal lateinit var layoutResetAction: () -> Unit

    private lateinit var writeDayList: ArrayList<Pair<String, DateTime>> // layout 에 기록될 day list
    private lateinit var nowMonthFirstDateTime: DateTime // 현재 월 1일자 DateTime
    private lateinit var nowMonthLastDateTime: DateTime // 현재 월 말일자 DateTime
    private lateinit var today: DateTime // 달력의 오늘
    /**
     * year and month belong to the shown month and decide which cells count as current-month dates
     * when choosing colours and check images.
     */
    private var year: Int = 0
    private var month: Int = 0

    //컬러
    private val textColor1 = ContextCompat.getColor(view.context, R.color.c_111111)
    private val textColor7 = ContextCompat.getColor(view.context, R.color.c_777777)
    private val textColor16 = ContextCompat.getColor(view.context, R.color.c_c9c9c9)
    private val textMainColor = ContextCompat.getColor(view.context, R.color.c_48c2c5)

    /**
     * millis is read as the first day of the month to show, and the last day is one month later
     * minus one day, so 1 March gives 31 March. checkRange is how many days a newly started range
     * spans. Every call rebuilds the cell list and writeDayList and replaces each cell's click
     * listener.
     */
    fun bind(millis: Long, checkRange: Int, layoutResetAction: () -> Unit, dateChangeListener :() -> Unit) {
        this.layoutResetAction = layoutResetAction

        // year, month 에 해당하는 DateTime 인스턴스 생성
        nowMonthFirstDateTime = DateTime(millis)
        nowMonthLastDateTime = nowMonthFirstDateTime.plusMonths(1).minusDays(1)
        year = nowMonthFirstDateTime.year
        month = nowMonthFirstDateTime.monthOfYear
        // today is cut to midnight so that the == and > checks against the midnight cell dates
        // compare whole days.
        today = DateTime().withTimeAtStartOfDay()

        // table 순서대로 dayRelativeLayoutList 에 저장
        val calendarTableLayout: TableLayout = view.findViewById(R.id.tlMenstruationCalendarTable)
        dayRelativeLayoutList = makeLayoutList(calendarTableLayout)

        // layout 의 row 에 해당하는 count 만큼 writeDayList 생성
        writeDayList = makeWriteDayList(dayRelativeLayoutList.size)

        // table 의 row 가 변할 경우 visibility 처리를 위한 flag 값
        val nextMonthDayCount = getNextMonthDayCount(writeDayList)
        // isUsed is true when the trailing next-month cells fill more than a week. For example, a
        // 31-day month starting on Monday in a 42-cell table has 1 leading and 31 month cells,
        // leaving 10 trailing cells, and 10 > 6.
        var isUsed = (nextMonthDayCount > 6)

        // Each cell is read by child position: the today image at 0, the day text at 1 and the
        // check image at 2.
        dayRelativeLayoutList.forEachIndexed { index, relativeLayout ->
            val checkImageView = relativeLayout[2] as ImageView
            val dayTextView = relativeLayout[1] as TextView
            val todayImageView = relativeLayout[0] as ImageView
            val dayText = writeDayList[index].first
            val dateTime = writeDayList[index].second

            // Dates after today can only be edited at the boundary of a group flagged
            // isTodayGroup. Other future taps change nothing but still call dateChangeListener.
            if(dateTime > today){
                relativeLayout.setOnClickListener {
                    // 미래 날짜는 오늘이 포함된 그룹의 경계에 있을 때만 편집한다.
                    val group = containsEditableGroup(checkDayGroupList, dateTime)
                    if(group != null){
                        // A future date already in the group is removed and the split-off
                        // remainder is discarded (isClearGroup true). Otherwise the date extends
                        // the group and touching groups are merged.
                        if(group.contains(dateTime)){
                            checkImageView.setImageResource(R.drawable.m_circle_round_calendar_check_off)
                            removeDate(checkDayGroupList, dateTime, true)
                            layoutResetAction.invoke()
                        }else{
                            (dayRelativeLayoutList[index][2] as ImageView).setImageResource(R.drawable.select_circle_selected)
                            group.add(dateTime)
                            dayTextView.setTextColor(textMainColor)
                            mergeAction(checkDayGroupList)
                        }
                    }
                    dateChangeListener.invoke()
                }
            }else{
                relativeLayout.setOnClickListener {
                    // checkDayGroupList 순서대로 삭제 체크하며 삭제 시 checkImage 원형 배경 지우기
                    val animImageViewList = ArrayList<ImageView>()
                    // For today and past dates, tapping a selected date clears the whole group
                    // when getDivideSize for the day after today is 1. Otherwise only that date is
                    // removed.
                    if(containsDateTime(checkDayGroupList, dateTime)){
                        val group = getBoundaryAnyGroup(checkDayGroupList, dateTime)
                        if(group != null){
                            val now = getGroupTodayDivideSize(group)
                            if(now == 1){
                                group.clear()
                            }else{
                                checkImageView.setImageResource(R.drawable.m_circle_round_calendar_check_off)
                                removeDate(checkDayGroupList, dateTime, false)
                            }
                        }
                        layoutResetAction.invoke()
                    }else{
                        val group = getBoundaryAnyGroup(checkDayGroupList, dateTime)
                        // 이미 있는 날짜 일 경우
                        if(group != null){
                            (dayRelativeLayoutList[index][2] as ImageView).setImageResource(R.drawable.select_circle_selected)
                            group.add(dateTime)
                            dayTextView.setTextColor(textMainColor)
                            // The extended group is flagged isTodayGroup once it reaches today,
                            // which then allows future edits at its boundary.
                            if(group.contains(today))group.isTodayGroup = true
                        }
                        // 새로운 날짜 일 경우
                        else{
                            // With checkRange 5, tapping the cell at index 10 creates a group from
                            // that date to four days later and animates cells 10 to 14. Near the
                            // grid end the index check keeps only existing cells, but the group
                            // still spans all five days.
                            for(i in 0 until checkRange){
                                if((index + i) < dayRelativeLayoutList.size){
                                    animImageViewList.add((dayRelativeLayoutList[index + i][2] as ImageView))
                                }
                            }

                            val start = dateTime
                            val end = start.plusDays(checkRange - 1)
                            val newGroup = MenstruationDurationGroup(start, end)
                            if(newGroup.contains(today))newGroup.isTodayGroup = true
                            checkDayGroupList.add(newGroup)
                            startLayoutCheck(animImageViewList)
                        }
                        mergeAction(checkDayGroupList)
                    }

                    //중복 날짜 제거
                    val deviation = checkDayGroupList.partition { it.isEmpty }
                    checkDayGroupList.clear()
                    val resultList = deviation.second + deviation.first.distinctBy { it.keyDate }
                    checkDayGroupList.addAll(resultList)

                    //날짜 선택 데이터 업데이트
                    dateChangeListener.invoke()
                }
            }

            //Boolean Value
            val isToday = dateTime == today
            val containsExistDate = containsDateTime(checkDayGroupList, dateTime)
            // These five cases cover a selected date in the shown month, in either adjacent month
            // of the same year, in the previous December or in the next January. So month - 1
            // giving 0 in January, or month + 1 giving 13 in December, is handled by the year
            // cases.
            val onlyNowMonth = (containsExistDate && dateTime.year == year && dateTime.monthOfYear == month)
            val onlyLastMonth = (containsExistDate && dateTime.year == year && dateTime.monthOfYear == month - 1)
            val onlyNextMonth = (containsExistDate && dateTime.year == year && dateTime.monthOfYear == month + 1)
            val onlyLastYear = (containsExistDate && dateTime.year == year - 1 && dateTime.monthOfYear == 12)
            val onlyNextYear = (containsExistDate && dateTime.year == year + 1 && dateTime.monthOfYear == 1)

            //today 컬러링
            if(isToday){
                todayImageView.visibility = View.VISIBLE
                todayImageView.setImageResource(R.drawable.m_circle_round_calendar_today)
            }else{
                todayImageView.visibility = View.GONE
            }
            //오늘을 포함한 특정 일자 컬러링
            if(onlyNowMonth){
                checkImageView.setImageResource(R.drawable.select_circle_selected)
            }else if(onlyLastMonth){
                checkImageView.setImageResource(R.drawable.select_circle_selected)
            }else if(onlyNextMonth){
                checkImageView.setImageResource(R.drawable.select_circle_selected)
            }else if(onlyLastYear){
                checkImageView.setImageResource(R.drawable.select_circle_selected)
            }else if(onlyNextYear){
                checkImageView.setImageResource(R.drawable.select_circle_selected)
            }else{
                checkImageView.setImageResource(R.drawable.m_circle_round_calendar_check_off)
            }

            //day 텍스트 컬러링
            setTextColor(dayTextView, checkDayGroupList, dateTime)
            dayTextView.text = dayText

            //for문 반복 row 가 6개 일 경우 7번째 row visibility
            if(isUsed) {
                // When isUsed is true, cells from index 35 onward, the sixth week row and after,
                // are set GONE, because index stays below writeDayList.size, which has one entry
                // per cell.
                if(index >= 35) {
                    relativeLayout.visibility = if(index >= writeDayList.size) View.VISIBLE else View.GONE
                }else{
                    relativeLayout.visibility = View.VISIBLE
                }
            }else{
                relativeLayout.visibility = View.VISIBLE
            }
        }
    }

    private fun mergeAction(checkDayGroupList: ArrayList<MenstruationDurationGroup>){
        // 일자 병합시 병합할 부분의 시작점과 끝점이 겹치면 병합된다.
        val sortedGroupList = checkDayGroupList.filter { !it.isEmpty }.sortedBy { it.startDate }
        // first() needs at least one non-empty group, and each caller runs right after a date or
        // group has been added. prev is the running accumulator: a later group whose start or end
        // lies on prev's boundary is merged into it, so a chain of touching groups folds into the
        // earliest one. Otherwise the later group becomes the new accumulator.
        var prev = sortedGroupList.first()
        for(index in 0 until sortedGroupList.size - 1){
            val next = sortedGroupList[index + 1].startDate!!
            val last = sortedGroupList[index + 1].endDate!!
            if(prev.isSameGroupBoundary(next) || prev.isSameGroupBoundary(last)){
                prev.merge(sortedGroupList[index + 1])
            }else{
                prev = sortedGroupList[index + 1]
            }
        }
    }

    /**
     * Returns the first non-empty group, in list order, for which isSameGroupBoundary matches the
     * date, or null if there is none.
     */
    private fun getBoundaryAnyGroup(groupList: ArrayList<MenstruationDurationGroup>, dateTime: DateTime): MenstruationDurationGroup?{
        for(group in groupList.filter { !it.isEmpty }){
            if(group.isSameGroupBoundary(dateTime))return group
        }
        return null
    }

    /**
     * The first table child is skipped. Cells are found by the tags relativeLayout0 to
     * relativeLayout6 in each later row, so a cell's index is (row - 1) * 7 + column and matches
     * its writeDayList entry.
     */
    private fun makeLayoutList(tableLayout: TableLayout): ArrayList<RelativeLayout>{
        val resultList = ArrayList<RelativeLayout>()
        val childs = tableLayout.childCount
        for(index in 0 until childs){
            //table 안 row
            val row = tableLayout.getChildAt(index)
            if(index != 0){
                for(idx in 0 until 7){
                    val relativeLayout = row.findViewWithTag<RelativeLayout>("relativeLayout" + idx)
                    resultList.add(relativeLayout)
                }
            }
        }
        return resultList
    }

    private fun makeWriteDayList(layoutCount: Int): ArrayList<Pair<String, DateTime>>{
        val resultList = ArrayList<Pair<String, DateTime>>()
        // 1일의 요일 구하기
        val weekDay = nowMonthFirstDateTime.dayOfWeek
        // Joda's dayOfWeek runs from Monday 1 to Sunday 7. Mapping Sunday to 0 makes the value
        // equal the number of previous-month cells in a Sunday-first row, so a month starting on
        // Wednesday (3) gets the previous month's last three days.
        val startDay = if(weekDay == 7){ // 일요일일 경우 0으로 지정
            0
        }else{
            weekDay
        }
        // 지난 월 writeDayList 에 기록
        for(index in startDay downTo 1){
            val dayText = nowMonthFirstDateTime.minusDays(index).dayOfMonth.toString()
            val date = nowMonthFirstDateTime.minusDays(index).withTimeAtStartOfDay()
            resultList.add(Pair(dayText, date))
        }
        // 이번 월 writeDayList 에 기록
        val lastDay = nowMonthLastDateTime.dayOfMonth
        for(index in 1..lastDay){
            val dayText = index.toString()
            val date = nowMonthFirstDateTime.plusDays(index - 1).withTimeAtStartOfDay()
            resultList.add(Pair(dayText, date))
        }
        // 다음 월 writeDayList 에 기록
        for(index in 1..(layoutCount - resultList.size)){
            val dayText = index.toString()
            val date = nowMonthLastDateTime.plusDays(index).withTimeAtStartOfDay()
            resultList.add(Pair(dayText, date))
        }
        return resultList
    }

    private fun getNextMonthDayCount(writeDayList: ArrayList<Pair<String, DateTime>>): Int{
        // Counts the whole days between the month's last day and the last cell's date, which is
        // the number of trailing next-month cells when millis falls at midnight.
        val gap = getBetweenDateTime(nowMonthLastDateTime, writeDayList[writeDayList.size - 1].second)
        return gap
    }

    private fun getBetweenDateTime(startDateTime: DateTime, endDateTime: DateTime): Int{
        val interval = Interval(startDateTime, endDateTime)
        // standardDays truncates the duration to whole 24-hour days.
        return interval.toDuration().standardDays.toInt()
    }

    /**
     * Launches on the main dispatcher in a new scope whose handler ignores any exception. The
     * images turn selected one at a time, 50 ms apart, and only then does layoutResetAction run,
     * so the reset follows the animation. bind does not keep the returned Job.
     */
    private fun startLayoutCheck(changeImages: ArrayList<ImageView>): Job {
        return CoroutineScope(Dispatchers.Main + object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {}
        }).launch (){
            changeImages.forEach {
                it.setImageResource(R.drawable.select_circle_selected)
                delay(50)
            }

            layoutResetAction.invoke()
        }
    }

    /**
     * Repaints text colours and check images from checkDayGroupList for the cells and dates set up
     * by the last bind, which must have run because both lists are lateinit. Listeners, today
     * marks and visibility stay as they are.
     */
    fun redrawAnotherMonthLayout(){
        dayRelativeLayoutList.forEachIndexed { index, relativeLayout ->
            val checkImageView = (relativeLayout[2] as ImageView)
            val textView = (relativeLayout[1] as TextView)

            //day 텍스트 컬러
            setTextColor(textView, checkDayGroupList, writeDayList[index].second)

            //이미지뷰 컬러
            if(containsDateTime(checkDayGroupList, writeDayList[index].second)){
                checkImageView.setImageResource(R.drawable.select_circle_selected)
            }else{
                checkImageView.setImageResource(R.drawable.m_circle_round_calendar_check_off)
            }
        }
    }

    private fun containsDateTime(groupList: ArrayList<MenstruationDurationGroup>, dateTime: DateTime): Boolean{
        return groupList.any { it.contains(dateTime) }
    }

    /**
     * Works like getBoundaryAnyGroup, but only groups flagged isTodayGroup can match.
     */
    private fun containsEditableGroup(groupList: ArrayList<MenstruationDurationGroup>, dateTime: DateTime): MenstruationDurationGroup?{
        for(group in groupList.filter { !it.isEmpty }.filter{ it.isTodayGroup }){
            if(group.isSameGroupBoundary(dateTime))return group
        }
        return null
    }

    /**
     * After the date is removed, splitGroup may return the part that came apart, and null ends the
     * call. That part is cleared when isClearGroup is set, or when the original group held today;
     * in the second case it is still appended to the list.
     */
    private fun removeDate(checkDayGroupList: ArrayList<MenstruationDurationGroup>, date: DateTime, isClearGroup: Boolean){
        val group = getBoundaryAnyGroup(checkDayGroupList, date)
        val isTodayGroup = group?.isTodayGroup ?: false

        group?.remove(date)
        val new = group?.splitGroup() ?: return

        if(isClearGroup){
            new.clear()
        }else{
            if(isTodayGroup){
                new.clear()
            }
            checkDayGroupList.add(new)
        }
    }

    private fun getGroupTodayDivideSize(group: MenstruationDurationGroup): Int{
        return group.getDivideSize(today.plusDays(1))
    }

    /**
     * The order sets the priority. Future dates always get the lightest colour, even inside a
     * group. Then selected dates get the main colour, current-month dates get the dark colour, and
     * the remaining adjacent-month dates get grey.
     */
    private fun setTextColor(textView: TextView, group: ArrayList<MenstruationDurationGroup>, date: DateTime){
        when{
            date > today -> textView.setTextColor(textColor16)
            containsDateTime(group, date) -> textView.setTextColor(textMainColor)
            (date.year == year && date.monthOfYear == month) -> textView.setTextColor(textColor1)
            else -> textView.setTextColor(textColor7)
        }
    }
}
