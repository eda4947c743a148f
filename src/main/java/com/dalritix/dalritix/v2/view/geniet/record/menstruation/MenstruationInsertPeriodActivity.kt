/*
 * Lets the user set a menstrual cycle length (14–60 days) and a period length (1–15 days) on two
 * NumberPickers, with a checkbox that pins the cycle to the 28-day average. On creation the mode
 * flag isSetting is read first, then the pickers are built from values cached in SSP, and then the
 * server's stored cycle is loaded over them; if that load fails, the cached values are applied
 * again. In settings mode the Next button starts a chain of coroutines: save the cycle, fetch
 * records up to the end of next month, recalculate and send them, cache the nearest future start
 * and end, then finish with RESULT_OK. In the other mode the button hands the picker values to
 * MenstruationInsertDateActivity instead. Each failing step shows a retry dialog whose API_* id
 * reruns that same step.
 */
package com.dalritix.dalritix.v2.view.geniet.record.menstruation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout

import com.dalritix.dalritix.R
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.v2.data.repository.geniet.record.MenstruationRepository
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

/**
 * View clicks on the cycle row, the period row and the Next button all come through onClick, which
 * dispatches on the view id.
 */
class MenstruationInsertPeriodActivity : GenietBaseCoroutineActivity(), View.OnClickListener, HandleEdgeToEdgeWithColor {
    companion object {
        /*EXTRA*/
        const val EXTRA_SET_TYPE = "EXTRA_SET_TYPE"

        /**
         * Defaults used when SSP holds no value; the picker formatters and the label texts also
         * treat exactly these values as the average case.
         */
        const val MENSTRUATION_CYCLE_AVG_VALUE = 28
        const val MENSTRUATION_PERIOD_AVG_VALUE = 5

        /**
         * Ids passed to alertNetworkDialog so that its retry button reruns the request that
         * failed.
         */
        const val API_LOAD_MENSTRUATION = 0
        const val API_UPDATE_MENSTRUATION_PERIOD = 1
        const val API_UPDATE_MENSTRUATION = 2
    }

    /**
     * Set to true only when loadMenstruationPeriod gets code 200; it is forwarded as
     * EXTRA_LOAD_SUCCESS.
     */
    private var isLoadSuccess = false

    //<editor-fold desc="상태바">
    override val statusBarColorResId: Int = R.color.white
    override val isStatusBarLight: Boolean = true
    /**
     * Passes this activity and its window to StatusBarUtil so the status bar is set to white.
     */
    override val applyLegacySystemBarStyle: (() -> Unit) = { StatusBarUtil.setStatusBarColorWhite(this, window) }
    //</editor-fold>

    //<editor-fold desc="view">
    private val clMenstruationCycle: ConstraintLayout by lazy { findViewById(R.id.clMenstruationCycle) }
    private val clMenstruationPeriod: ConstraintLayout by lazy { findViewById(R.id.clMenstruationPeriod) }

    private val rootView: ConstraintLayout by lazy { findViewById(R.id.root_view) }
    private val clMenstruationCycleAvg: ConstraintLayout by lazy { findViewById(R.id.clMenstruationCycleAvg) }
    private val swActiveMenstruation: SwitchCompat by lazy { findViewById(R.id.swActiveMenstruation) }
    private val tvMenstruationInfo: TextView by lazy { findViewById(R.id.tvMenstruationInfo) }

    private val ivMenstruationCycleAvgBeta: ImageView by lazy { findViewById(R.id.ivMenstruationCycleAvgBeta) }

    /**
     * Visibility of this overlay tracks the average checkbox: visible while checked, hidden
     * otherwise or when the SETTING_MENSTRUATION preference is false.
     */
    private val flClickPreventMenstruationCycle: FrameLayout by lazy { findViewById(R.id.flClickPreventMenstruationCycle) }
    private val flClickPreventMenstruationPeriod: FrameLayout by lazy { findViewById(R.id.flClickPreventMenstruationPeriod) }
    private val cbMenstruationCycleActiveAvg: CheckBox by lazy { findViewById(R.id.cbMenstruationCycleActiveAvg) }
    private val tvMenstruationCycle: TextView by lazy { findViewById(R.id.tvMenstruationCycle) }
    private val tvMenstruationPeriod: TextView by lazy { findViewById(R.id.tvMenstruationPeriod) }
    private val npMenstruationCyclePick: NumberPicker by lazy { findViewById(R.id.npMenstruationCyclePick) }
    private val npMenstruationPeriodPick: NumberPicker by lazy { findViewById(R.id.npMenstruationPeriodPick) }

    private val btMenstruationInsertNext: Button by lazy { findViewById(R.id.btMenstruationInsertNext) }
    private val tvMenstruationPeriodTitle: TextView by lazy { findViewById(R.id.tvMenstruationPeriodTitle) }
    //</editor-fold>

    private val checkDayGroupList: ArrayList<MenstruationDurationGroup> = ArrayList()

    /**
     * True selects settings mode (switch, save chain); false selects the mode that opens
     * MenstruationInsertDateActivity. It is restored before initView, which branches on it.
     */
    private var isSetting = true

    //<editor-fold desc="생명주기">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_geniet_menstruation_insert_period)

        // Must run before initView, because initView reads isSetting to choose which layout and
        // listeners to set up.
        onLoadInstanceState(savedInstanceState)
        initView()
        loadMenstruationPeriod()
    }

    /**
     * A saved state takes precedence over the launching intent, so after a recreate the extra is
     * not read again.
     */
    private fun onLoadInstanceState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            isSetting = savedInstanceState.getBoolean(EXTRA_SET_TYPE)
        } else {
            initExtra()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(EXTRA_SET_TYPE, isSetting)
        super.onSaveInstanceState(outState)
    }
    //</editor-fold>

    private fun initExtra() {
        // A missing extras bundle or a missing key both give true, i.e. settings mode.
        isSetting = intent.extras?.getBoolean(EXTRA_SET_TYPE, true) ?: true
    }

    private fun initView() {

        /*Title text Setting*/
        tvMenstruationPeriodTitle.text = getString(R.string.menstruation_edit_1)

        //<editor-fold desc="Period">
        /*Cycle Pick Setting*/
        val cycleSaved = SSP.getInt("MENSTRUATION_CYCLE", MENSTRUATION_CYCLE_AVG_VALUE)
        // Shows each value with "일" and appends the average suffix only at 28; for example 30
        // displays as "30일".
        npMenstruationCyclePick.setFormatter { value: Int ->
            value.toString() + "일" + if (value == MENSTRUATION_CYCLE_AVG_VALUE) getString(R.string.menstruation_edit_20) else ""
        }

        // Fires only on user scrolling. Programmatic value assignments do not trigger it, which is
        // why the label is also set by hand after each such assignment.
        npMenstruationCyclePick.setOnValueChangedListener(NumberPicker.OnValueChangeListener { picker: NumberPicker?, oldVal: Int, newVal: Int ->
            if (newVal == MENSTRUATION_CYCLE_AVG_VALUE) {
                tvMenstruationCycle.text = getString(R.string.menstruation_edit_6, newVal)
            } else {
                tvMenstruationCycle.text = getString(R.string.menstruation_edit_4, newVal)
            }
        })

        // The range is set before the value so that the saved cycle is placed within 14..60.
        npMenstruationCyclePick.minValue = 14
        npMenstruationCyclePick.maxValue = 60
        npMenstruationCyclePick.value = cycleSaved
        // Sets the label directly, since assigning value above does not invoke the change
        // listener.
        tvMenstruationCycle.text = if (npMenstruationCyclePick.value == MENSTRUATION_CYCLE_AVG_VALUE)
            getString(R.string.menstruation_edit_6, cycleSaved)
        else getString(R.string.menstruation_edit_4, cycleSaved)

        // Blocks focus on the picker's children and hides its first child view, so the value
        // changes only by scrolling.
        npMenstruationCyclePick.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        npMenstruationCyclePick.getChildAt(0)?.visibility = View.INVISIBLE

        /*Cycle activeAvg Setting*/
        cbMenstruationCycleActiveAvg.setOnClickListener {
            // Reads isChecked after the click has toggled it, so a click that checks the box turns
            // on the overlay and resets the cycle picker to 28.
            preventClickCycleLayout(cbMenstruationCycleActiveAvg.isChecked)
        }

        /*Period Pick setting*/
        val periodSaved = SSP.getInt("MENSTRUATION_PERIOD", MENSTRUATION_PERIOD_AVG_VALUE)
        npMenstruationPeriodPick.setFormatter { value: Int ->
            value.toString() + "일" + if (value == MENSTRUATION_PERIOD_AVG_VALUE) getString(R.string.menstruation_edit_20) else ""
        }

        // Mirrors the cycle listener: 5 gets menstruation_edit_6, any other value gets
        // menstruation_edit_4.
        npMenstruationPeriodPick.setOnValueChangedListener { picker: NumberPicker?, oldVal: Int, newVal: Int ->
            if (newVal == MENSTRUATION_PERIOD_AVG_VALUE) {
                tvMenstruationPeriod.text = getString(R.string.menstruation_edit_6, newVal)
            } else {
                tvMenstruationPeriod.text = getString(R.string.menstruation_edit_4, newVal)
            }
        }

        // Period range 1..15, set before the saved value is assigned.
        npMenstruationPeriodPick.minValue = 1
        npMenstruationPeriodPick.maxValue = 15
        npMenstruationPeriodPick.value = periodSaved
        tvMenstruationPeriod.text = if (npMenstruationPeriodPick.value == MENSTRUATION_PERIOD_AVG_VALUE)
            getString(R.string.menstruation_edit_6, periodSaved)
        else getString(R.string.menstruation_edit_4, periodSaved)

        npMenstruationPeriodPick.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        npMenstruationPeriodPick.getChildAt(0)?.visibility = View.INVISIBLE
        //</editor-fold>

        clMenstruationCycle.setOnClickListener(this)
        clMenstruationPeriod.setOnClickListener(this)
        btMenstruationInsertNext.setOnClickListener(this)

        //<editor-fold desc="생리주기 설정">
        if (isSetting) {
            // Defaults to false, so the feature starts switched off until the user enables it.
            val isSettingMenstruation = SSP.getBoolean("SETTING_MENSTRUATION", false)
            // Registered before isChecked is assigned, so the assignment below runs this listener
            // when it changes the switch state. The listener toggles the layouts and row click
            // listeners and persists the new state.
            swActiveMenstruation.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                if (isChecked) {
                    activePeriodIntervalLayout()
                    clMenstruationCycle.setOnClickListener(this)
                    clMenstruationPeriod.setOnClickListener(this)
                } else {
                    unActivePeriodLayout()
                    // Clearing the listeners stops the rows from reopening the pickers while the
                    // feature is off.
                    clMenstruationCycle.setOnClickListener(null)
                    clMenstruationPeriod.setOnClickListener(null)
                }
                SSP.edit().putBoolean("SETTING_MENSTRUATION", isChecked).apply()
            }

            swActiveMenstruation.isChecked = isSettingMenstruation
            // If the preference is false, the assignment above may not change the switch, so the
            // listener may not fire; the pickers are collapsed here explicitly.
            if (!isSettingMenstruation) {
                unActivePeriodLayout()
            }
        } else {
            // Outside settings mode there is no switch handling: the cycle picker is shown, the
            // info text is revealed, and the button is relabelled "next".
            activePeriodIntervalLayout()
            tvMenstruationInfo.visibility = View.VISIBLE
            btMenstruationInsertNext.text = getString(R.string.s_next)
        }
        //</editor-fold>
    }

    /**
     * When isPrevent is true, shows the overlay, switches the label to menstruation_edit_13 and
     * forces the cycle to 28. When false, it restores the cycle from SSP and relabels it. Either
     * way, the overlay is hidden at the end if SETTING_MENSTRUATION is false.
     */
    private fun preventClickCycleLayout(isPrevent: Boolean) {
        if (isPrevent) {
            flClickPreventMenstruationCycle.visibility = View.VISIBLE

            tvMenstruationCycle.text = getString(R.string.menstruation_edit_13)
            npMenstruationCyclePick.value = MENSTRUATION_CYCLE_AVG_VALUE
        } else {
            flClickPreventMenstruationCycle.visibility = View.GONE
            npMenstruationCyclePick.value = SSP.getInt("MENSTRUATION_CYCLE", MENSTRUATION_CYCLE_AVG_VALUE)
            val cycle = npMenstruationCyclePick.value
            tvMenstruationCycle.text = if (cycle == MENSTRUATION_CYCLE_AVG_VALUE)
                getString(R.string.menstruation_edit_6, cycle)
            else getString(R.string.menstruation_edit_4, cycle)
        }
        val isSettingMenstruation = SSP.getBoolean("SETTING_MENSTRUATION", false)
        if (!isSettingMenstruation) {
            flClickPreventMenstruationCycle.visibility = View.GONE
        }
    }

    /**
     * Any exception in the body is routed to this handler, which falls back to the cached SSP
     * values and clears the progress indicator.
     */
    private fun loadMenstruationPeriod() = launchWithHandler(Dispatchers.Main + CoroutineExceptionHandler { _, _ ->
        setInitValue()
        hideProgress()
    }) {
        showProgress()
        val userId = SSP.getString("GENIET_WEB_OWNER", "")
        val response = withContext(Dispatchers.IO) {
            val repository =
                MenstruationRepository(API.getGenietInLockscreenRetrofit())
            repository.getCycle(userId!!)
        }
        hideProgress()
        // preventClickCycleLayout runs before the pickers are assigned because it overwrites the
        // cycle picker (28 or the cached value); the response values then replace that.
        if (response.code == 200) {
            isLoadSuccess = true
            preventClickCycleLayout(response.isAverage)
            cbMenstruationCycleActiveAvg.isChecked = response.isAverage
            npMenstruationCyclePick.value = response.cycle
            npMenstruationPeriodPick.value = response.period

            // Labels are refreshed explicitly because the picker assignments above do not fire the
            // change listeners.
            updateText(response.cycle, response.period, response.isAverage)
        } else {
            setInitValue()
        }
    }

    /**
     * The checkbox is restored first because preventClickCycleLayout reads it. That call also
     * resets the cycle picker to 28 or the cached value.
     */
    private fun setInitValue() {
        cbMenstruationCycleActiveAvg.isChecked = SSP.getBoolean("MENSTRUATION_SETTING_CYCLE_AVG", false)
        npMenstruationCyclePick.value = SSP.getInt("MENSTRUATION_CYCLE", MENSTRUATION_CYCLE_AVG_VALUE)
        npMenstruationPeriodPick.value = SSP.getInt("MENSTRUATION_PERIOD", MENSTRUATION_PERIOD_AVG_VALUE)
        preventClickCycleLayout(cbMenstruationCycleActiveAvg.isChecked)
    }

    /**
     * The cycle, period and average flag are read from the views when the IO block runs and sent
     * with putCycle.
     */
    private fun updateMenstruationPeriod() = launchWithHandler(Dispatchers.Main + CoroutineExceptionHandler { _, _ ->
        val msg = getString(R.string.msg_error_network)
        alertNetworkDialog(msg, API_UPDATE_MENSTRUATION_PERIOD)
        hideProgress()
    }) {
        showProgress()
        val userId = SSP.getString("GENIET_WEB_OWNER", "")
        val response = withContext(Dispatchers.IO) {
            val repository =
                MenstruationRepository(API.getGenietInLockscreenRetrofit())
            val newCycle = npMenstruationCyclePick.value
            val newPeriod = npMenstruationPeriodPick.value
            val isAverage = cbMenstruationCycleActiveAvg.isChecked
            repository.putCycle(userId!!, newCycle, newPeriod, isAverage)
        }
        hideProgress()
        if (response.code == 200) {
            val editor = SSP.edit()
            // Caches the values echoed back in the response rather than the picker values;
            // setInitValue later reads these same keys.
            editor.putInt("MENSTRUATION_CYCLE", response.cycle).putInt("MENSTRUATION_PERIOD", response.period).putBoolean("MENSTRUATION_SETTING_CYCLE_AVG", response.isAverage).apply()

            // Continues the chain: the records are refetched and resent using the new cycle
            // settings.
            loadMenstruation()
        } else {
            alertNetworkDialog(getString(R.string.msg_error_network), API_UPDATE_MENSTRUATION_PERIOD)
        }
    }

    private fun loadMenstruation() = launchWithHandler(Dispatchers.Main + CoroutineExceptionHandler { _, _ ->
        val msg = getString(R.string.msg_error_network)
        alertNetworkDialog(msg, API_LOAD_MENSTRUATION)
        hideProgress()
    }) {
        showProgress()
        val userId = SSP.getString("GENIET_WEB_OWNER", "")
        val response = withContext(Dispatchers.IO) {
            // Last day of the month after the post time: for a time in mid-March, this is May 1
            // minus one day, i.e. April 30.
            val endDate = DateTime(Vaild.getTimePost()).withDayOfMonth(1)
                .plusMonths(2).minusDays(1)
            val repository =
                MenstruationRepository(API.getGenietInLockscreenRetrofit())
            repository.getMenstruation(
                userId!!,
                endDate.toString("yyyy-MM-dd")
            )
        }
        hideProgress()
        if (response.code == 200) {
            val newMenstruationGroup = response.list.map {
                MenstruationDurationGroup(
                    DateTime(it.startAt), DateTime(it.endAt)
                ).apply {
                    // Marks the group that contains the start of today on the device clock, not on
                    // Vaild.getTimePost().
                    isTodayGroup = contains(DateTime().withTimeAtStartOfDay())
                }
            }
            // Clear then addAll replaces the list, so a retried load does not add the groups a
            // second time.
            checkDayGroupList.clear()
            checkDayGroupList.addAll(newMenstruationGroup)
            updateMenstruation()
        } else {
            alertNetworkDialog(getString(R.string.msg_error_network), API_LOAD_MENSTRUATION)
        }
    }

    //<editor-fold desc="pick 동기화 작업">
    private fun updateMenstruation() = launchWithHandler(Dispatchers.Main + CoroutineExceptionHandler { _, _ ->
        val msg = getString(R.string.msg_error_network)
        alertNetworkDialog(msg, API_UPDATE_MENSTRUATION)
        hideProgress()
    }) {
        showProgress()
        // Runs with the current picker values and the average flag before the filter below reads
        // checkDayGroupList.
        MenstruationUtils.calcSendCheckGroup(npMenstruationCyclePick.value, npMenstruationPeriodPick.value, cbMenstruationCycleActiveAvg.isChecked, checkDayGroupList)
        // Drops groups that are empty and either contain the post time or have a keyDate before
        // it. Non-empty groups are always kept, and so are empty groups keyed after the post time.
        val lastCheckDayList = checkDayGroupList
            .filterNot { it.isEmpty && (it.contains(DateTime(Vaild.getTimePost())) || (it.keyDate < DateTime(Vaild.getTimePost()))) }
        val userId = SSP.getString("GENIET_WEB_OWNER", "")
        val response = withContext(Dispatchers.IO) {
            val repository =
                MenstruationRepository(API.getGenietInLockscreenRetrofit())
            // The date sent uses the device clock, while the filtering above uses
            // Vaild.getTimePost().
            val todayDate = DateTime().toString("yyyy-MM-dd")
            repository.putMenstruation(
                userId!!,
                ArrayList(lastCheckDayList),
                todayDate
            )
        }
        hideProgress()
        if (response.code == 200) {
            // Among records starting strictly after the post time, picks the one with the fewest
            // whole days until its start. With starts 3 and 30 days ahead, the 3-day one wins;
            // ties go to the earlier list entry, and a start less than a day ahead counts as 0.
            val nextMenstruation = response.newMenstruation.filter {
                DateTime(it.startAt) > DateTime(Vaild.getTimePost())
            }.minByOrNull {
                Interval(
                    DateTime(Vaild.getTimePost()),
                    DateTime(it.startAt)
                ).toDuration().standardDays.toInt()
            }

            // Without a future record, both keys are set to empty strings; onClick reads that
            // empty start to decide whether to save.
            nextMenstruation?.let {
                SSP.edit().putString("MENSTRUATION_NEXT_START_AT", it.startAt).putString("MENSTRUATION_NEXT_END_AT", it.endAt).apply()
            } ?: SSP.edit().putString("MENSTRUATION_NEXT_START_AT", "").putString("MENSTRUATION_NEXT_END_AT", "").apply()

            // The caller receives RESULT_OK with menstruation_edit_16 under the "text" extra.
            val intent = Intent().apply {
                putExtra("text", getString(R.string.menstruation_edit_16))
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            alertNetworkDialog(getString(R.string.msg_error_network), API_UPDATE_MENSTRUATION)
        }
    }
    //</editor-fold>

    //<editor-fold desc="onClick">
    override fun onClick(v: View?) {
        // A null view matches no branch, so nothing happens.
        when (v?.id) {
            R.id.clMenstruationCycle -> {
                activePeriodIntervalLayout()
            }

            R.id.clMenstruationPeriod -> {
                activePeriodDurationLayout()
            }

            R.id.black_back_btn -> {
                finish()
            }

            R.id.btMenstruationInsertNext -> {
                // In settings mode with the switch off, only the preference is written and the
                // activity finishes with no network call. With the switch on, the save chain
                // starts only if a next start date is cached; otherwise showCommonDialog is
                // called.
                if (isSetting) {
                    val msg = SSP.getString("MENSTRUATION_NEXT_START_AT", "")
                    if (!swActiveMenstruation.isChecked) {
                        swActiveMenstruation.isChecked = false
                        SSP.edit().putBoolean("SETTING_MENSTRUATION", false).apply()
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        if (msg!!.isNotEmpty()) {
                            updateMenstruationPeriod()
                        } else {
                            showCommonDialog()
                        }
                    }
                } else {
                    // The date screen is started on top; this activity stays open.
                    startInsertDateActivity()
                }
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="activeLayout">
    private fun activePeriodDurationLayout() {
        flClickPreventMenstruationCycle.visibility = View.GONE

        clMenstruationCycleAvg.visibility = View.GONE
        npMenstruationCyclePick.visibility = View.GONE
        npMenstruationPeriodPick.visibility = View.VISIBLE
    }

    /**
     * Shows the cycle picker and average row and hides the period picker. The overlay again
     * follows the checkbox.
     */
    private fun activePeriodIntervalLayout() {
        clMenstruationCycleAvg.visibility = View.VISIBLE
        npMenstruationCyclePick.visibility = View.VISIBLE
        npMenstruationPeriodPick.visibility = View.GONE

        if (cbMenstruationCycleActiveAvg.isChecked) {
            flClickPreventMenstruationCycle.visibility = View.VISIBLE
        } else {
            flClickPreventMenstruationCycle.visibility = View.GONE
        }
    }

    /**
     * Collapses both pickers, the average row and the overlay; used while the switch is off.
     */
    private fun unActivePeriodLayout() {
        flClickPreventMenstruationCycle.visibility = View.GONE
        clMenstruationCycleAvg.visibility = View.GONE
        npMenstruationCyclePick.visibility = View.GONE
        npMenstruationPeriodPick.visibility = View.GONE
    }
    //</editor-fold>

    private fun updateText(newCycle: Int, newPeriod: Int, isAverage: Boolean) {
        // Cycle 28 with average gives menstruation_edit_13, cycle 28 without it gives
        // menstruation_edit_6, and any other cycle gives menstruation_edit_4. The period uses 5
        // the same way, with no average case.
        tvMenstruationCycle.text = if (newCycle == MENSTRUATION_CYCLE_AVG_VALUE) if (isAverage) getString(R.string.menstruation_edit_13) else getString(R.string.menstruation_edit_6, newCycle) else getString(R.string.menstruation_edit_4, newCycle)
        tvMenstruationPeriod.text = if (newPeriod == MENSTRUATION_PERIOD_AVG_VALUE) getString(R.string.menstruation_edit_6, newPeriod) else getString(R.string.menstruation_edit_4, newPeriod)
    }

    // Intentionally does nothing.
    private fun showCommonDialog() {}

    /**
     * Sends the current picker values, the average flag and whether the server load succeeded as
     * extras.
     */
    private fun startInsertDateActivity() {
        val intent = Intent(this@MenstruationInsertPeriodActivity, MenstruationInsertDateActivity::class.java).apply {
            putExtra("EXTRA_CYCLE", npMenstruationCyclePick.value)
            putExtra("EXTRA_PERIOD", npMenstruationPeriodPick.value)
            putExtra("EXTRA_AVERAGE", cbMenstruationCycleActiveAvg.isChecked)
            putExtra("EXTRA_LOAD_SUCCESS", isLoadSuccess)
        }
        startActivity(intent)
    }

    /**
     * The non-negative button reruns the step named by apiId. Retrying
     * API_UPDATE_MENSTRUATION_PERIOD reruns the whole chain from putCycle. An id outside the three
     * constants does nothing, and the negative button only dismisses the dialog.
     */
    private fun alertNetworkDialog(msg: String, apiId: Int) {
        val cancelTitle = getString(R.string.cancel)
        val retryTitle = getString(R.string.retry)
        DialogUtils.showAllowLossDialog(
            supportFragmentManager,
            msg,
            cancelTitle,
            retryTitle,
            object : CommonDialog.TwoButtonClickListener {
                override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                    if (!isNegative) {
                        when (apiId) {
                            API_LOAD_MENSTRUATION -> {
                                loadMenstruation()
                            }

                            API_UPDATE_MENSTRUATION_PERIOD -> {
                                updateMenstruationPeriod()
                            }

                            API_UPDATE_MENSTRUATION -> {
                                updateMenstruation()
                            }
                        }
                    } else {
                        dialog.dismiss()
                    }
                }
            })
    }
}
