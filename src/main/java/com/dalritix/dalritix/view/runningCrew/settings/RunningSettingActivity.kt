/*
 * Runs the running-crew settings screen, which has three notification switches and links to the
 * record history, step chart and CashWear screens. onCreate sets up the app bar and asks the
 * presenter to load settings. The presenter pushes the stored values into the switches and only
 * then calls initListener, so setting the starting states doesn't trigger onCheckedChanged and
 * save them again. A tap on a row flips its switch, and onCheckedChanged turns the switch tag into
 * a preference key that it passes to the presenter.
 */
package com.dalritix.dalritix.view.runningCrew.settings

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.cashwear.inbody.view.CashWearActivity
import com.dalritix.dalritix.databinding.ActivityRunningCrewSettingBinding
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.view.chart.ChartActivity
import com.dalritix.dalritix.view.runningCrew.recent.RunningRecentRecordActivity
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor

class RunningSettingActivity : BaseViewBindingActivity<ActivityRunningCrewSettingBinding>(),
    RunningSettingContract.View,
    View.OnClickListener,
    CompoundButton.OnCheckedChangeListener,
    HandleEdgeToEdgeWithColor
{
    companion object {
        /**
         * Request code for the recent-record list; onActivityResult matches it to close this
         * screen too.
         */
        const val MOVE_RECORD_LIST = 1100
    }
    // Lazy, so the presenter is built on its first use in loadDate, after super.onCreate has run.
    private val presenter: RunningSettingPresenter by lazy { RunningSettingPresenter(this) }

    override val applyLegacySystemBarStyle: () -> Unit get() = this::setWhiteStatusBar
    override val statusBarColorResId: Int get() = R.color.white
    override val isStatusBarLight: Boolean get() = true


    override fun setBinding(layoutInflater: LayoutInflater): ActivityRunningCrewSettingBinding {
        return ActivityRunningCrewSettingBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setAppBarColor(R.color.white)
        setAppBarTitleColor(R.color.c_111111)
        setAppBarTitle(R.string.running_crew_setting_title)
        setBackButtonImage(R.drawable.hc_ic_back_black)
        setAppBarMenuImage(null)
        initView()
        loadDate()
    }

    override fun onClickAppBarBackBtn() {
        onBackPressed()
    }

    // Each row container is tagged with its row id (R.id.setting1 to setting3), so onClick can
    // tell the rows apart by tag. The three vrs views get no tag and are matched by view id
    // instead.
    private fun initView() = with(binding) {
        setting1.let {
            it.tvNotifySettingName.text = DalriTixApp.string(R.string.running_crew_setting_goal_notify)
            it.clParent.tag = R.id.setting1
            it.clParent.setOnClickListener(this@RunningSettingActivity)
        }
        setting2.let {
            it.tvNotifySettingName.text = DalriTixApp.string(R.string.running_crew_setting_level_notify)
            it.clParent.tag = R.id.setting2
            it.clParent.setOnClickListener(this@RunningSettingActivity)
        }
        setting3.let {
            it.tvNotifySettingName.text = DalriTixApp.string(R.string.running_crew_setting_cheer_notify)
            it.clParent.tag = R.id.setting3
            it.clParent.setOnClickListener(this@RunningSettingActivity)
        }
        vrsMonthRecord.setOnClickListener(this@RunningSettingActivity) // 뛴 기록(기록 보관소)
        vrsStepStats.setOnClickListener(this@RunningSettingActivity)   // 내 걸음수 확인
        vrsCashWear.setOnClickListener(this@RunningSettingActivity)
    }

    private fun loadDate() {
        presenter.loadSettings()
    }

    // A null argument leaves that switch unchanged; the presenter always passes all three stored
    // values.
    override fun applyAlarmEnabledSetting(
        enableGoalAlarm: Boolean?,
        enableLevelUpAlarm: Boolean?,
        enableCheerUpAlarm: Boolean?
    ) {
        enableGoalAlarm?.let {
            binding.setting1.scSettingBtn.isChecked = it
        }
        enableLevelUpAlarm?.let {
            binding.setting2.scSettingBtn.isChecked = it
        }
        enableCheerUpAlarm?.let {
            binding.setting3.scSettingBtn.isChecked = it
        }
    }

    // Each switch gets the same id tag as its row, which onCheckedChanged maps to a preference
    // key. The presenter calls this after applyAlarmEnabledSetting, because assigning isChecked
    // with listeners already attached would save every starting value.
    override fun initListener() {
        with(binding) {
            setting1.scSettingBtn.let {
                it.tag = R.id.setting1
                it.setOnCheckedChangeListener(this@RunningSettingActivity) }
            setting2.scSettingBtn.let {
                it.tag = R.id.setting2
                it.setOnCheckedChangeListener(this@RunningSettingActivity) }
            setting3.scSettingBtn.let {
                it.tag = R.id.setting3
                it.setOnCheckedChangeListener(this@RunningSettingActivity) }
        }
    }

    override fun showDialogMoveApplicationNotificationSetting() {
        DialogUtils.showDialog(
            supportFragmentManager,
            DalriTixApp.string(R.string.settings_push_alarm_dialog_title),
            DalriTixApp.string(R.string.settings_push_alarm_dialog_content),
            DalriTixApp.string(R.string.cancel),
            DalriTixApp.string(R.string.settings_push_alarm_dialog_go),
            object : CommonDialog.TwoButtonClickListener {
                override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                    // isNegative false means the "go" button; the dialog is dismissed for either
                    // button.
                    if (!isNegative) {
                        moveApplicationNotificationSetting()
                    }
                    dialog.dismiss()
                }
            }
        )
    }

    private fun moveApplicationNotificationSetting() {
        if (bindingInitialized) {
            Intent().apply {
                // This action with EXTRA_APP_PACKAGE opens the system notification page for this
                // app.
                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                startActivity(this)
            }
        }
    }

    override fun onClick(v: View?) {
        val tag = v?.tag
        val id = v?.id

        // Row tags are checked first. Flipping isChecked triggers onCheckedChanged, so a row tap
        // saves the setting the same way as a tap on the switch. Views with no row tag fall
        // through to the id match.
        when(tag) {
            R.id.setting1 -> binding.setting1.scSettingBtn.let { it.isChecked = !it.isChecked }
            R.id.setting2 -> binding.setting2.scSettingBtn.let { it.isChecked = !it.isChecked }
            R.id.setting3 -> binding.setting3.scSettingBtn.let { it.isChecked = !it.isChecked }
            else -> {
                when(id) {
                    R.id.vrsMonthRecord -> {
                        startActivityForResult(Intent(this, RunningRecentRecordActivity::class.java), MOVE_RECORD_LIST)
                    }
                    R.id.vrsStepStats -> {
                        startActivity(Intent(this, ChartActivity::class.java))
                    }
                    R.id.vrsCashWear -> {
                        startActivity(Intent(this, CashWearActivity::class.java))
                    }
                }
            }
        }
    }

    override fun onCheckedChanged(v: CompoundButton?, isChecked: Boolean) {
        val tag = v?.tag
        // For example, turning off setting2 gives ("SETTINGS_RUNNING_CREW_LEVEL_UP_NOTIFICATION",
        // false). An untagged view or an unknown tag gives null, and nothing is saved. These keys
        // must match the keys the presenter reads.
        val keyAndChecked: Pair<String, Boolean>? = tag?.let {
            when (it) {
                R.id.setting1 -> "SETTINGS_RUNNING_CREW_GOAL_ACHIEVE_NOTIFICATION" to isChecked
                R.id.setting2 -> "SETTINGS_RUNNING_CREW_LEVEL_UP_NOTIFICATION" to isChecked
                R.id.setting3 -> "SETTINGS_FRIEND_CHEER_NOTIFICATION" to isChecked
                else -> null
            }
        }

        keyAndChecked?.let { (notifyKey, checked) ->
            presenter.setAlarmEnable(this, notifyKey, checked)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result from the record list, including a cancel, also closes the settings screen.
        when (requestCode) {
            MOVE_RECORD_LIST -> {
                onBackPressed()
            }
        }
    }
}
