/*
 * Lets the user edit recorded menstruation periods on a month-paged calendar, save them, and then
 * opens a follow-up screen. onCreate reads cycle, period and average settings, builds the pager
 * around checkDayGroupList, and then loadMenstruation fetches the stored groups into that list and
 * into beforeDayGroupList, which serves as a snapshot. The save button sends the edited list
 * through updateMenstruation only when checkSelectChange finds a difference from the snapshot. The
 * edited list's string form is also compared with the snapshot's before back navigation is
 * allowed.
 */
package com.dalritix.dalritix.v2.view.geniet.record.menstruation

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.data.repository.geniet.record.MenstruationRepository
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.geniet.main.GenietActivity
import com.dalritix.dalritix.v2.view.geniet.record.menstruation.util.MenstruationUtils
import com.dalritix.dalritix.v2.view.geniet.record.menstruation.util.StatusBarUtil
import com.dalritix.dalritix.v2.view.geniet.record.menstruation.util.Vaild
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.dalritix.preference.SSP
import com.dalritix.util.network.api.API
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.Interval

class MenstruationEditDateActivity : GenietBaseCoroutineActivity(), View.OnClickListener, HandleEdgeToEdgeWithColor {

    private val tvYearMonth       by lazy { findViewById<TextView>(R.id.tvYearMonth) }
    private val vpMenstruationCalendar by lazy { findViewById<ViewPager2>(R.id.vpMenstruationCalendar) }
    private val ivLeftArrow       by lazy { findViewById<ImageView>(R.id.ivLeftArrow) }
    private val ivRightArrow      by lazy { findViewById<ImageView>(R.id.ivRightArrow) }
    private val btMenstruationInsertSave by lazy { findViewById<Button>(R.id.btMenstruationInsertSave) }
    private val tvMenstruationSaveTitle  by lazy { findViewById<TextView>(R.id.tvMenstruationSaveTitle) }
    private val tvMenstruationInsertTitle by lazy { findViewById<TextView>(R.id.tvMenstruationInsertTitle) }

    /**
     * Read from saved state or intent extras in initData. A missing key leaves 0 or false. period
     * goes into the adapter, and all three go to calcSendCheckGroup before saving.
     */
    private var cycle = 0
    private var period = 0
    private var isAverage = false

    /**
     * Assigned in initView. getCurrentMillis and the page callbacks depend on it, so nothing may
     * read a page's date before initView runs.
     */
    private lateinit var menstruationCalendarRecyclerAdapter: CalendarRecyclerAdapter
    override val applyLegacySystemBarStyle: () -> Unit = {
        StatusBarUtil.setStatusBarColorWhite(this, window)
    }
    override val statusBarColorResId: Int? = R.color.white
    override val isStatusBarLight: Boolean? = true

    /**
     * Working list that is shared by reference with CalendarRecyclerAdapter. After loading, it is
     * what gets compared, sent and shown.
     */
    internal val checkDayGroupList = ArrayList<MenstruationDurationGroup>()
    /**
     * Separately built copy of the loaded groups. Back navigation and checkSelectChange compare
     * the working list against it.
     */
    private val beforeDayGroupList = ArrayList<MenstruationDurationGroup>()

    companion object {
        const val EXTRA_CYCLE                   = "EXTRA_CYCLE"
        const val EXTRA_PERIOD                  = "EXTRA_PERIOD"
        const val EXTRA_AVERAGE                 = "EXTRA_AVERAGE"

        // Passed to alertNetworkDialog so the failed request can be told apart.
        const val API_LOAD_MENSTRUATION   = 0
        const val API_UPDATE_MENSTRUATION = 1
        const val MENSTRUATION_CYCLE_AVG_VALUE = 28
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_geniet_menstruation_insert_date)

        // The order is required. initData must set period before initView passes it to the
        // adapter, and the adapter must exist before loadMenstruation calls notifyDataSetChanged
        // on it.
        initData(savedInstanceState)
        initView()
        loadMenstruation()
    }

    private fun initData(savedInstanceState: Bundle?) {
        // Saved state takes priority over the intent so the values survive recreation. With
        // neither present, the fields keep their initial values.
        savedInstanceState?.let {
            cycle = it.getInt(EXTRA_CYCLE)
            period = it.getInt(EXTRA_PERIOD)
            isAverage = it.getBoolean(EXTRA_AVERAGE)
        } ?: run {
            intent?.extras?.let {
                cycle = it.getInt(EXTRA_CYCLE)
                period = it.getInt(EXTRA_PERIOD)
                isAverage = it.getBoolean(EXTRA_AVERAGE)
            }
        }
    }

    /**
     * Uses the same keys that initData reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.run {
            putInt(EXTRA_CYCLE, cycle)
            putInt(EXTRA_PERIOD, period)
            putBoolean(EXTRA_AVERAGE, isAverage)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onBackPressed() {
        // ArrayList.toString lists the elements in order, so this compares each group's string
        // form position by position. When the lists differ, the back press does nothing.
        if (checkDayGroupList.toString() == beforeDayGroupList.toString())
            super.onBackPressed()
    }

    private fun initView() {
        tvMenstruationInsertTitle.text = getString(R.string.menstruation_item_5)
        tvMenstruationSaveTitle.visibility = View.GONE

        // The adapter holds the same list instance, so the later addAll calls become visible once
        // notifyDataSetChanged runs.
        menstruationCalendarRecyclerAdapter = CalendarRecyclerAdapter(checkDayGroupList, period)
        vpMenstruationCalendar.adapter = menstruationCalendarRecyclerAdapter

        ivLeftArrow.setOnClickListener(this)
        ivRightArrow.setOnClickListener(this)
        btMenstruationInsertSave.setOnClickListener(this)

        // Page 12 is the starting page, and the header is set by hand because no page-selected
        // event is relied on for this first jump.
        vpMenstruationCalendar.setCurrentItem(12, false)
        tvYearMonth.text = DateTime(getCurrentMillis(12)).toString("yyyy" + getString(R.string.profile_sub15) + " MM" + getString(R.string.profile_sub16))

        vpMenstruationCalendar.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) { // ViewPager 페이지 변경시 년월 텍스트 변경
                val currentMillis = getCurrentMillis(position)

                val currentDate = DateTime(currentMillis)
                // A page whose year and month equal the month 13 months before now triggers the
                // unreachable-date dialog. Both fields must match, so a page with the same month
                // number in another year does not trigger it.
                val lastPossibleDate = DateTime().minusMonths(13)

                tvYearMonth.text = currentDate.toString("yyyy" + getString(R.string.profile_sub15) + " MM" + getString(R.string.profile_sub16))

                if (currentDate.year == lastPossibleDate.year
                    && currentDate.monthOfYear == lastPossibleDate.monthOfYear) {
                    alertUnReachableDateDialog()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Also warns once scrolling settles on page 0, the first page.
                if (state == ViewPager2.SCROLL_STATE_IDLE && vpMenstruationCalendar.currentItem == 0)
                    alertUnReachableDateDialog()
            }
        })
    }

    /**
     * The adapter's item id for a page is read as epoch milliseconds and turned into that page's
     * month by the DateTime calls.
     */
    private fun getCurrentMillis(position: Int): Long = menstruationCalendarRecyclerAdapter.getItemId(position)

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.black_back_btn -> {
                if (checkDayGroupList.toString() == beforeDayGroupList.toString())
                    finish()
            }

            R.id.ivLeftArrow -> {
                if (vpMenstruationCalendar.currentItem == 0) alertUnReachableDateDialog()

                vpMenstruationCalendar.setCurrentItem(vpMenstruationCalendar.currentItem - 1)
            }

            R.id.ivRightArrow -> {
                // Caps arrow paging at page 13. From page 12 one tap moves to 13, and at 13
                // further taps do nothing.
                if (vpMenstruationCalendar.currentItem < 13)
                    vpMenstruationCalendar.setCurrentItem(vpMenstruationCalendar.currentItem + 1)
            }

            R.id.btMenstruationInsertSave -> {
                if (checkSelectChange()) {
                    updateMenstruation()
                }
            }
        }
    }

    /**
     * Failures from the request land in the handler, which hides the progress indicator and
     * reports the error under API_UPDATE_MENSTRUATION so it can be identified.
     */
    private fun updateMenstruation() = launchWithHandler(
        Dispatchers.Main + CoroutineExceptionHandler { context, throwable ->
            hideProgress()
            val apiId = API_UPDATE_MENSTRUATION
            val errorMessage = getString(R.string.msg_error_network)
            alertNetworkDialog(errorMessage, apiId)
        }
    ) {
        showProgress()
        val owner = SSP.getString("GENIET_WEB_OWNER", "")
        // Runs on the working list right before that same list is sent, with the cycle, period and
        // average values.
        MenstruationUtils.calcSendCheckGroup(cycle, period, isAverage, checkDayGroupList)
        val patchMenstruation = withContext(Dispatchers.IO) {
            MenstruationRepository(API.getGenietInLockscreenRetrofit()).putMenstruation(
                owner!!,
                checkDayGroupList,
                DateTime().toString("yyyy-MM-dd")
            )
        }
        hideProgress()
        // Only a code of 200 updates stored data and navigates. Any other code shows the network
        // dialog.
        if (patchMenstruation.code == 200) {
            // Keeps only returned periods whose start is after the reference time from
            // Vaild.getTimePost(). minByOrNull then picks the one with the fewest whole days until
            // its start. For example, starts 3 and 30 days away give the 3-day one, and on a tie
            // the earlier list entry wins.
            val comingMenstruationList = patchMenstruation.newMenstruation.filter {
                DateTime(it.startAt) > DateTime(Vaild.getTimePost())
            }

            val comingMenstruation = comingMenstruationList.minByOrNull {
                Interval(DateTime(Vaild.getTimePost()), DateTime(it.startAt)).toDuration().standardDays.toInt()
            }

            comingMenstruation?.let {
                SSP.edit()
                    .putString("MENSTRUATION_NEXT_START_AT", it.startAt)
                    .putString("MENSTRUATION_NEXT_END_AT", it.endAt)
                    .apply()
            } ?: run {
                SSP.edit()
                    .putString("MENSTRUATION_NEXT_START_AT", "")
                    .putString("MENSTRUATION_NEXT_END_AT", "")
                    .apply()
            }

            // The first matching branch wins. A day in periodTodayItem gives "g" even if it is
            // also in allList. Otherwise a start fewer than 5 whole days away gives "v": 4 days
            // qualifies and 5 does not. Ovulation is checked only after those, and the calendar
            // screen is opened when nothing matches.
            MenstruationUtils.calcPeriodStatus(patchMenstruation.newMenstruation) { allList, periodTodayItem, ovulTodayItem ->
                val todayDate = DateTime().toString(Vaild.getTimePost())

                when {
                    periodTodayItem.contains(todayDate) -> {
                        startMenstruationInfoActivity("g")
                    }
                    allList.contains(todayDate) -> {
                        startMenstruationInfoActivity("m")
                    }
                    comingMenstruation != null
                        && Interval(DateTime(Vaild.getTimePost()), DateTime(comingMenstruation.startAt)).toDuration().standardDays.toInt() < 5 -> {
                            startMenstruationInfoActivity("v")
                        }
                    ovulTodayItem.contains(todayDate) -> {
                        startMenstruationInfoActivity("c")
                    }
                    else -> {
                        startCalendarActivity()
                    }
                }
            }
        } else {
            alertNetworkDialog(getString(R.string.msg_error_network), API_UPDATE_MENSTRUATION)
        }
    }

    private fun loadMenstruation() = launchWithHandler(
        Dispatchers.Main + CoroutineExceptionHandler { context, throwable ->
            CLog.e("COROUTINE_EXCEPTION", throwable.message)
            hideProgress()
            val apiId = API_LOAD_MENSTRUATION
            val errorMessage = getString(R.string.msg_error_network)
            alertNetworkDialog(errorMessage, apiId)
        }
    ) {
        showProgress()
        val owner = SSP.getString("GENIET_WEB_OWNER", "")
        val menstruation = withContext(Dispatchers.IO) {
            // Moves to the 1st of the reference month, adds two months, then steps back a day. The
            // 15th of a month therefore becomes the last day of the following month, which is sent
            // as the end date.
            val endDate = DateTime(Vaild.getTimePost()).withDayOfMonth(1).plusMonths(2).minusDays(1)
            MenstruationRepository(API.getGenietInLockscreenRetrofit()).getMenstruation(
                owner!!,
                endDate.toString("yyyy-MM-dd")
            )
        }

        hideProgress()
        if (menstruation.code == 200) {
            // Both lists are built from the response as separate objects, so edits to the working
            // groups leave the snapshot unchanged. A group is flagged as today's when it contains
            // the start of the current day.
            checkDayGroupList.addAll(menstruation.list.map { it ->
                MenstruationDurationGroup(DateTime(it.startAt), DateTime(it.endAt)).apply {
                    isTodayGroup = this.contains(DateTime().withTimeAtStartOfDay())
                }
            })
            beforeDayGroupList.addAll(menstruation.list.map { it ->
                MenstruationDurationGroup(DateTime(it.startAt), DateTime(it.endAt)).apply {
                    isTodayGroup = this.contains(DateTime().withTimeAtStartOfDay())
                }
            })

            // All pages are redrawn, including cached neighbouring pages, so each shows the loaded
            // groups.
            menstruationCalendarRecyclerAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Returns true when the edit differs from the snapshot. Empty groups are dropped from the
     * working list only, then both sides are sorted by startDate. Different counts mean a change,
     * for example 2 saved groups with one cleared leaves 1. Otherwise the pairs are compared by
     * start and end date.
     */
    private fun checkSelectChange(): Boolean {
        val checkList = checkDayGroupList.filterNot { item -> item.isEmpty }.sortedBy { it.startDate }
        var check = false

        when {
            checkList.size < beforeDayGroupList.size -> {
                check = true
            }
            checkList.size > beforeDayGroupList.size -> {
                check = true
            }
            else -> {
                for ((check_item, before_item) in checkList.zip(beforeDayGroupList.sortedBy { it.startDate })) {
                    if (check_item.startDate == before_item.startDate) {
                        if (check_item.endDate == before_item.endDate) {
                            continue //서로 같음
                        } else {
                            check = true
                            break
                        }
                    } else {
                        check = true
                        break
                    }
                }
            }
        }
        return check
    }

    /**
     * REORDER_TO_FRONT brings an existing instance of the target activity forward instead of
     * stacking a new one, and NO_ANIMATION suppresses the transition.
     */
    private fun startCalendarActivity() {
        val intent = Intent(this, GenietActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        startActivity(intent)
    }

    /**
     * cycleStatus is one of the single letters chosen in updateMenstruation. The boolean extra is
     * always sent as true from here.
     */
    private fun startMenstruationInfoActivity(cycleStatus: String) {
        val intent = Intent(this, MenstruationInfoActivity::class.java).apply {
            putExtra("EXTRA_MENSTRUATION_CYCLE", cycleStatus)
            putExtra("EXTRA_SETTING_CALENDAR_ACTIVITY", true)
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        startActivity(intent)
    }

    internal fun alertNetworkDialog(message: String, apiId: Int) {
    }

    private fun alertUnReachableDateDialog() {
    }
}
