/*
 * Shows a paged month calendar in a dialog where the user edits menstruation date ranges, and
 * saves the edits through MenstruationDateManager. createDialog stores period, cycle and the
 * average flag. It then builds the calendar pager, registers LiveData observers, wires the buttons
 * and requests the stored records, and finally wraps the inflated layout in a
 * GenietAdCommonDialog. Loaded ranges go into two lists: checkDayGroupList is shared with the
 * calendar adapter, and beforeDayGroupList keeps the loaded state. A save is sent only when the
 * two lists differ, and its result is written to SSP and shown as a toast.
 */
package com.dalritix.dalritix.v2.view.geniet.record.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogGenietMenstruationDateBinding
import com.dalritix.dalritix.v2.view.geniet.record.manager.MenstruationDateManager
import com.dalritix.dalritix.v2.view.geniet.record.menstruation.CalendarRecyclerAdapter
import com.dalritix.dalritix.v2.view.geniet.record.menstruation.MenstruationDurationGroup
import com.dalritix.dalritix.v2.view.geniet.record.menstruation.util.MenstruationUtils
import com.dalritix.dalritix.v2.view.geniet.record.menstruation.util.Vaild
import com.dalritix.preference.SSP
import org.joda.time.DateTime

class MenstruationDialog(
    private val layoutInflater: LayoutInflater,
    private val menstruationDateManager: MenstruationDateManager,
    private val lifecycleOwner: LifecycleOwner,
    private val context: Context,
) {
    private lateinit var menstruationCalendarRecyclerAdapter: CalendarRecyclerAdapter

    private val binding by lazy {
        DialogGenietMenstruationDateBinding.inflate(layoutInflater)
    }

    /**
     * Ranges given to the calendar adapter; checkSelectChange compares them with
     * beforeDayGroupList, which holds separately built copies of the same loaded ranges.
     */
    private val checkDayGroupList = arrayListOf<MenstruationDurationGroup>()
    private val beforeDayGroupList = arrayListOf<MenstruationDurationGroup>()
    private var period = 0
    private var cycle = 0
    private var isAverage = false

    /**
     * initView must run before initObserve, because the list observer calls notifyItemChanged on
     * the lateinit adapter that initView assigns.
     */
    fun createDialog(
        period: Int,
        cycle: Int,
        isAverage: Boolean
    ): GenietAdCommonDialog {
        this.period = period
        this.cycle = cycle
        this.isAverage = isAverage
        initView()
        initObserve()
        initClickListener()
        loadMenstruation()
        return GenietAdCommonDialog.newInstance()
            .add(
                GenietAdCommonDialog.Components.Layout(binding.root)
            )
    }

    private fun initView() {
        // The listener only turns the save button on when the ranges differ from the loaded ones;
        // nothing here turns it off again.
        menstruationCalendarRecyclerAdapter = CalendarRecyclerAdapter(checkDayGroupList, period, dateChangeListener = {
            if (checkSelectChange()) {
                buttonEnable(true)
            }
        })

        binding.vpMenstruationCalendar.apply {
            adapter = menstruationCalendarRecyclerAdapter
            // Paging starts at position 12, and the right arrow stops at 13, so only one page lies
            // past the starting month.
            setCurrentItem(12, false)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    val currentMillis = getCurrentMillis(position)
                    // The header is formatted as the year, the profile_sub15 text, then the
                    // two-digit month and the profile_sub16 text.
                    binding.tvYearMonth.text = DateTime(currentMillis).toString("yyyy" + getString(R.string.profile_sub15) + " MM" + getString(R.string.profile_sub16))
                    super.onPageSelected(position)
                }
            })
        }
        // The callback is registered after setCurrentItem(12), so the header for the first page is
        // set here by hand.
        binding.tvYearMonth.text = DateTime(getCurrentMillis(12)).toString("yyyy" + getString(R.string.profile_sub15) + " MM" + getString(R.string.profile_sub16))
    }

    private fun initObserve() {
        initGetMenstruationObserve()
        initPutMenstruationObserve()
    }

    private fun initGetMenstruationObserve() {
        menstruationDateManager.menstruationListLiveData.observe(lifecycleOwner) {
            if (it == null) {
                return@observe
            }

            // Each emission appends to both lists; a group is marked as today's when it contains
            // the start of the current day.
            checkDayGroupList.addAll(it.list.map {
                MenstruationDurationGroup(DateTime(it.startAt), DateTime(it.endAt)).apply {
                    isTodayGroup = contains(DateTime().withTimeAtStartOfDay())
                }
            })
            // New objects are built here rather than reusing those above, so changes to the edited
            // groups cannot alter the baseline.
            beforeDayGroupList.addAll(it.list.map {
                MenstruationDurationGroup(DateTime(it.startAt), DateTime(it.endAt)).apply {
                    isTodayGroup = contains(DateTime().withTimeAtStartOfDay())
                }
            })
            // Only the visible page is redrawn.
            menstruationCalendarRecyclerAdapter.notifyItemChanged(binding.vpMenstruationCalendar.currentItem)
        }
    }

    private fun initPutMenstruationObserve() {
        menstruationDateManager.newMenstruationLiveData.observe(lifecycleOwner) {
            // A non-null result stores its start and end under the next-period keys and shows a
            // success toast; a null result writes empty strings to both keys and shows a failure
            // toast.
            it?.let {
                SSP.edit()
                    .putString("MENSTRUATION_NEXT_START_AT", it.startAt)
                    .putString("MENSTRUATION_NEXT_END_AT", it.endAt)
                    .apply()
                Toast.makeText(context, R.string.edit_success, Toast.LENGTH_SHORT).show()
            } ?: kotlin.run {
                SSP.edit()
                    .putString("MENSTRUATION_NEXT_START_AT", "")
                    .putString("MENSTRUATION_NEXT_END_AT", "")
                    .apply()
                Toast.makeText(context, R.string.edit_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun initClickListener() {
        binding.also {
            it.btMenstruationInsertSave.setOnClickListener {
                // A click does nothing when the ranges are unchanged.
                if (checkSelectChange()) {
                    updateMenstruation()
                }
            }

            it.ivLeftArrow.setOnClickListener {
                binding.vpMenstruationCalendar.currentItem = binding.vpMenstruationCalendar.currentItem - 1
            }

            it.ivRightArrow.setOnClickListener {
                if (binding.vpMenstruationCalendar.currentItem < 13) {
                    binding.vpMenstruationCalendar.currentItem = binding.vpMenstruationCalendar.currentItem + 1
                }
            }
        }
    }

    private fun updateMenstruation() {
        val geniETWebOwner = SSP.getString("GENIET_WEB_OWNER", "")
        // calcSendCheckGroup is run over checkDayGroupList with the stored cycle, period and
        // average flag before the list is sent.
        MenstruationUtils.calcSendCheckGroup(cycle, period, isAverage, checkDayGroupList)
        menstruationDateManager.putMenstruation(geniETWebOwner!!, checkDayGroupList)
    }

    private fun loadMenstruation() {
        // The Elvis return skips the request when getString yields null.
        val geniETWebOwner = SSP.getString("GENIET_WEB_OWNER", "") ?: return
        // Moves to the first of the month, adds two months and steps back one day, so a time in
        // March gives the last day of April.
        val startDateFormat = DateTime(Vaild.getTimePost()).withDayOfMonth(1).plusMonths(2).minusDays(1).toString("yyyy-MM-dd")

        menstruationDateManager.getMenstruation(
            geniETWebOwner,
            startDateFormat
        )
    }

    /**
     * Drops empty groups and sorts by start. A different count from the baseline means changed;
     * otherwise the groups are paired in order and any start or end mismatch means changed. For
     * example, one loaded range plus one added range gives 2 against 1, so the result is true.
     */
    private fun checkSelectChange(): Boolean {
        return checkDayGroupList.filter {
            !it.isEmpty
        }.sortedBy {
            it.startDate
        }.let {
            if (it.size != beforeDayGroupList.size) {
                return@let true
            }
            it.zip(beforeDayGroupList.sortedBy(MenstruationDurationGroup::startDate))
                .any { (before, current) -> before.startDate != current.startDate || before.endDate != current.endDate }
        }
    }

    private fun buttonEnable(isEnabledButton: Boolean) {
        binding.btMenstruationInsertSave.also {
            it.isEnabled = isEnabledButton
            it.setBackgroundResource(if (isEnabledButton) R.drawable.shape_rect30_48c2c5 else R.drawable.shape_rect30_dddddd)
        }
    }

    /**
     * The adapter's item id for a page is used as epoch milliseconds for that page's month.
     */
    private fun getCurrentMillis(position: Int) = menstruationCalendarRecyclerAdapter.getItemId(position)
    private fun getString(@StringRes stringRes: Int) = context.getString(stringRes)
}
