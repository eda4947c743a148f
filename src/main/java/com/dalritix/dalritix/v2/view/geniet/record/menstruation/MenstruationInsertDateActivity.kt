/*
 * Lets the user mark menstruation days on a month-paged calendar and saves them, together with the
 * cycle settings, to the server. Cycle, period, the average flag and the load flag come from saved
 * state or intent extras. The marked groups live in a list shared with the calendar adapter. On
 * save, a coroutine first puts or posts the cycle settings and then sends the groups. It stores
 * the returned values and the next period in SSP preferences, then opens an info or calendar
 * screen depending on where today falls.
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
import com.dalritix.dalritix.v2.data.api.geniet.response.record.NewMenstruation
import com.dalritix.dalritix.v2.data.repository.geniet.record.MenstruationRepository
import com.dalritix.dalritix.v2.view.geniet.main.GenietActivity
import com.dalritix.dalritix.v2.view.geniet.record.menstruation.util.MenstruationUtils
import com.dalritix.dalritix.v2.view.geniet.record.menstruation.util.StatusBarUtil
import com.dalritix.dalritix.v2.view.geniet.record.menstruation.util.Vaild
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.dalritix.preference.SSP
import com.dalritix.util.network.api.API
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.Interval

class MenstruationInsertDateActivity : GenietBaseCoroutineActivity(), View.OnClickListener, HandleEdgeToEdgeWithColor {

    override val applyLegacySystemBarStyle: () -> Unit = { StatusBarUtil.setStatusBarColorWhite(this, window)}
    override val statusBarColorResId: Int = R.color.white
    override val isStatusBarLight: Boolean = true
    private val tvYearMonth by lazy { findViewById<TextView>(R.id.tvYearMonth) }
    private val vpMenstruationCalendar by lazy { findViewById<ViewPager2>(R.id.vpMenstruationCalendar) }
    private val ivLeftArrow by lazy { findViewById<ImageView>(R.id.ivLeftArrow) }
    private val ivRightArrow by lazy { findViewById<ImageView>(R.id.ivRightArrow) }
    private val btMenstruationInsertSave by lazy { findViewById<Button>(R.id.btMenstruationInsertSave) }
    private val tvMenstruationInsertTitle by lazy { findViewById<TextView>(R.id.tvMenstruationInsertTitle) }
    /**
     * The same list instance is given to the adapter, changed by calcSendCheckGroup and sent by
     * putMenstruation, so it must not be replaced with a new list.
     */
    val checkDayGroupList = arrayListOf<MenstruationDurationGroup>()
    private lateinit var menstruationCalendarRecyclerAdapter: CalendarRecyclerAdapter
    var cycle = 0
    var period = 0
    var isAverage = false
    /**
     * Chooses the cycle request when saving: true sends putCycle, false sends postCycle.
     */
    var isLoadSuccess = false

    companion object {
        const val EXTRA_CYCLE = "EXTRA_CYCLE"
        const val EXTRA_PERIOD = "EXTRA_PERIOD"
        const val EXTRA_AVERAGE = "EXTRA_AVERAGE"
        /**
         * The pager opens on this page, and the right arrow can move at most one page past it, to
         * page 13.
         */
        const val START_POSITION = 12
        const val EXTRA_LOAD_SUCCESS = "EXTRA_LOAD_SUCCESS"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_geniet_menstruation_insert_date)
        initData(savedInstanceState)
        initView()
    }

    private fun initData(savedInstanceState: Bundle?) {
        // Saved state takes priority over the intent, so values survive recreation; keys that are
        // absent read as 0 or false.
        if (savedInstanceState != null) {
            cycle = savedInstanceState.getInt(EXTRA_CYCLE)
            period = savedInstanceState.getInt(EXTRA_PERIOD)
            isAverage = savedInstanceState.getBoolean(EXTRA_AVERAGE)
            isLoadSuccess = savedInstanceState.getBoolean(EXTRA_LOAD_SUCCESS)
        } else {
            intent?.extras?.let {
                cycle = it.getInt(EXTRA_CYCLE)
                period = it.getInt(EXTRA_PERIOD)
                isAverage = it.getBoolean(EXTRA_AVERAGE)
                isLoadSuccess = it.getBoolean(EXTRA_LOAD_SUCCESS)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(EXTRA_CYCLE, cycle)
        outState.putInt(EXTRA_PERIOD, period)
        outState.putBoolean(EXTRA_AVERAGE, isAverage)
        outState.putBoolean(EXTRA_LOAD_SUCCESS, isLoadSuccess)
        super.onSaveInstanceState(outState)
    }

    private fun initView() {
        // The adapter must be assigned here before any header text is set, because
        // getCurrentMillis reads the lateinit adapter.
        menstruationCalendarRecyclerAdapter = CalendarRecyclerAdapter(checkDayGroupList, period)
        tvMenstruationInsertTitle.text = getString(R.string.menstruation_edit_1)
        vpMenstruationCalendar.adapter = menstruationCalendarRecyclerAdapter
        ivLeftArrow.setOnClickListener(this)
        ivRightArrow.setOnClickListener(this)
        btMenstruationInsertSave.setOnClickListener(this)
        // Passing false jumps to the page without a scroll animation, so no intermediate pages are
        // bound.
        vpMenstruationCalendar.setCurrentItem(START_POSITION, false)
        tvYearMonth.text = DateTime(getCurrentMillis(START_POSITION)).toString("yyyy${getString(R.string.profile_sub15)} MM${getString(R.string.profile_sub16)}")
        // Keeps the year-month header in step with both swipes and arrow taps, since both end in
        // onPageSelected.
        vpMenstruationCalendar.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                tvYearMonth.text = DateTime(getCurrentMillis(position)).toString("yyyy${getString(R.string.profile_sub15)} MM${getString(R.string.profile_sub16)}")
                super.onPageSelected(position)
            }
        })
    }

    /**
     * Treats the adapter's item id for a page as epoch milliseconds and passes it to DateTime for
     * the header.
     */
    private fun getCurrentMillis(position: Int): Long = menstruationCalendarRecyclerAdapter.getItemId(position)

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivLeftArrow -> {
                vpMenstruationCalendar.setCurrentItem(vpMenstruationCalendar.currentItem - 1)
            }
            R.id.ivRightArrow -> {
                // The right arrow advances only while the current item is below 13. From page 12
                // it moves to 13; on page 13 it does nothing.
                if (vpMenstruationCalendar.currentItem < START_POSITION + 1) vpMenstruationCalendar.setCurrentItem(vpMenstruationCalendar.currentItem + 1)
            }
            R.id.btMenstruationInsertSave -> {
                createMenstruationDate()
            }
        }
    }

    override fun onBackPressed() {
        // Back is ignored while any group is in the list, even an empty one, so the user has to
        // save to leave.
        if (checkDayGroupList.isEmpty()) super.onBackPressed()
    }

    /**
     * The handler runs on Main, so any exception in the block shows the network dialog and clears
     * the progress indicator.
     */
    private fun createMenstruationDate(): Job =
        launchWithHandler(Dispatchers.Main + CoroutineExceptionHandler { coroutineContext, throwable ->
            alertNetworkDialog(getString(R.string.msg_error_network))
            hideProgress()
        }) {
            showProgress()
            // Reads the owner with an empty default; the later non-null assertions only fail if
            // SSP itself returns null.
            val externalWebOwner = SSP.getString("GENIET_WEB_OWNER", "")
            // The sort does not affect this check. If there are no groups, or every group is
            // empty, a dialog is shown and nothing is sent.
            if (checkDayGroupList.filter { !it.isEmpty }.sortedBy { it.startDate }.isEmpty()) {
                showCommonDialog()
                hideProgress()
                return@launchWithHandler
            }
            val resPostCycle = withContext(Dispatchers.IO) {
                // Both branches build a fresh repository on the IO dispatcher and differ only in
                // the cycle call.
                if (isLoadSuccess) MenstruationRepository(API.getGenietInLockscreenRetrofit()).run {
                    putCycle(externalWebOwner!!, cycle, period, isAverage)
                } else MenstruationRepository(API.getGenietInLockscreenRetrofit()).run {
                    postCycle(externalWebOwner!!, cycle, period, isAverage)
                }
            }
            // A non-200 cycle result stops the flow before any days are sent, so the two requests
            // never half-succeed in the other order.
            if (resPostCycle.code != 200) {
                hideProgress()
                alertNetworkDialog(getString(R.string.msg_error_network))
                return@launchWithHandler
            }

            // Runs over the shared list with the current cycle settings immediately before that
            // same list is sent.
            MenstruationUtils.calcSendCheckGroup(cycle, period, isAverage, checkDayGroupList)
            val resPostMenstruation = withContext(Dispatchers.IO) {
                MenstruationRepository(API.getGenietInLockscreenRetrofit()).run {
                    putMenstruation(externalWebOwner!!, checkDayGroupList)
                }
            }
            hideProgress()
            // Only a 200 reply stores the returned cycle, period and average flag. Any other code
            // shows the network dialog after the progress indicator is hidden.
            if (resPostMenstruation.code == 200) {
                SSP.edit()
                    .putInt("MENSTRUATION_CYCLE", resPostMenstruation.cycle).putInt("MENSTRUATION_PERIOD", resPostMenstruation.period)
                    .putBoolean("MENSTRUATION_SETTING_CYCLE_AVG", resPostMenstruation.isAverage)
                    .apply()
                // Keeps returned periods that start after the reference time and takes the one
                // with the fewest whole days to go. With starts 3 and 30 days ahead, the 3-day one
                // wins; periods already begun are dropped.
                val nextStartDayMinDataMenstruation: NewMenstruation? = resPostMenstruation.newMenstruation.filter { menstruation ->
                    DateTime(menstruation.startAt).compareTo(DateTime(Vaild.getTimePost())) > 0
                }.minByOrNull {
                    Interval(DateTime(Vaild.getTimePost()), DateTime(it.startAt)).toDuration().standardDays.toInt()
                }
                if (nextStartDayMinDataMenstruation != null) {
                    SSP.edit()
                        .putString("MENSTRUATION_NEXT_START_AT", nextStartDayMinDataMenstruation.startAt)
                        .putString("MENSTRUATION_NEXT_END_AT", nextStartDayMinDataMenstruation.endAt)
                        .apply()
                } else {
                    // When no future period is returned, both keys are reset to empty strings
                    // rather than left with old dates.
                    SSP.edit()
                        .putString("MENSTRUATION_NEXT_START_AT", "")
                        .putString("MENSTRUATION_NEXT_END_AT", "")
                        .apply()
                }
                // The callback supplies three day sets, which are matched against today formatted
                // with the Vaild.getTimePost() pattern.
                MenstruationUtils.calcPeriodStatus(resPostMenstruation.newMenstruation) { daySet, endDaySet, readyDaySet ->
                    val today = DateTime().toString(Vaild.getTimePost())
                    // Order decides ties. A day in both endDaySet and daySet gives "g", and a
                    // start fewer than five days away gives "v" before readyDaySet is checked.
                    when {
                        endDaySet.contains(today) -> {
                            startMenstruationInfoActivity("g")
                        }
                        daySet.contains(today) -> {
                            startMenstruationInfoActivity("m")
                        }
                        // Next period starts in fewer than five days
                        nextStartDayMinDataMenstruation != null && Interval(DateTime(Vaild.getTimePost()), DateTime(nextStartDayMinDataMenstruation.startAt)).toDuration().standardDays.toInt() < 5 -> {
                            startMenstruationInfoActivity("v")
                        }
                        readyDaySet.contains(today) -> {
                            startMenstruationInfoActivity("c")
                        }
                        else -> {
                            // Reached when today matches no set and the next start is absent or
                            // five or more days away.
                            startCalendarActivity()
                        }
                    }
                }
            } else {
                alertNetworkDialog(getString(R.string.msg_error_network))
            }
        }

    private fun startCalendarActivity() {
        startActivity(Intent(this, GenietActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            // REORDER_TO_FRONT brings a running GenietActivity forward instead of stacking a new
            // copy.
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        })
    }

    private fun startMenstruationInfoActivity(cycleStatus: String) {
        val menstrualCycleDashboardIntent = Intent(this, MenstruationInfoActivity::class.java)
        menstrualCycleDashboardIntent.apply {
            // Passes the one-letter status chosen above, and flags that the launch came from this
            // calendar setting screen.
            putExtra("EXTRA_MENSTRUATION_CYCLE", cycleStatus)
            putExtra("EXTRA_SETTING_CALENDAR_ACTIVITY", true)
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        startActivity(menstrualCycleDashboardIntent)
    }

    fun alertNetworkDialog(message: String) {}

    private fun showCommonDialog() {}
}
