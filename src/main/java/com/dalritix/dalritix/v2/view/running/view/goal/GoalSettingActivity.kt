/*
 * Collects a running goal as either a distance (km and meter fields) or a time (hour, minute and
 * second fields), with the mode taken from the intent's goal-type extra. initView first seeds the
 * view model from the intent, then wires up only that mode's fields. Those fields move focus
 * forward when one is full and non-zero, move it back when delete is pressed on an empty one,
 * select all on tap, and push their state to the view model when they lose focus. Completing, from
 * the app bar text menu or the IME Done action on the last field, clears focus, waits 100 ms,
 * returns the view model's goal as the result and closes the screen.
 */
package com.dalritix.dalritix.v2.view.running.view.goal

import android.os.Bundle
import android.text.InputFilter
import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityRunningGoalSettingBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.appbar.AppBarMenu
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.extension.textChangedToFlow
import com.dalritix.dalritix.v2.extension.textFocusChangeToFlow
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class GoalSettingActivity : BindViewModelActivity<ActivityRunningGoalSettingBinding, GoalSettingViewModel>(),
    AppBarLayout,
    StatusBarLayout,
    HandleEdgeToEdgeWithColor,
    TextView.OnEditorActionListener {

    /**
     * 目標設定畫面
     */

    override val viewModel by viewModels<GoalSettingViewModel>()

    override val layoutId: Int get() = R.layout.activity_running_goal_setting

    /**
     * The legacy system bar hook points at initStatusBarLayout, which paints the status bar white.
     */
    override val applyLegacySystemBarStyle: () -> Unit = ::initStatusBarLayout
    override val statusBarColorResId: Int = R.color.white
    override val isStatusBarLight: Boolean = true

    /**
     * This is a getter, so every access reads binding.appBar again; the binding must already exist
     * when the app bar helpers run.
     */
    override val appBarBinding: LayoutCommonAppbarBinding get() {
        return binding.appBar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initAppBarLayout()
    }

    override fun initStatusBarLayout() {
        setStatusBarColorWhite(this, window)
    }

    override fun initAppBarLayout() {
        setAppBarHeight(40)
        setAppBarBackgroundColor(R.color.c_ffffff)
        setAppBarTitleText(R.string.running_crew_goal_setting_appbar_title)
        setAppBarTitleTextColor()
        setAppBarTitleTextSize()
        // The left back icon and the right "complete" text are the two ways to leave the screen;
        // only the right one sets a result.
        addMenuToLeft(AppBarMenu.IconStyle(R.drawable.hc_ic_back_black, onClick = ::onBackPressed))
        addMenuToRight(
            AppBarMenu.TextStyle(
                R.string.complete,
                onClick = ::completeGoalSetting,
                textColor = R.color.c_111111,
            )
        )
    }

    /**
     * 讀取 intent 傳入的目標資訊
     */
    private fun loadData(): Pair<RunningType, String?> {
        // Either extra may be missing. The nullable type string goes straight to
        // RunningType.toRunningType, and a null value is forwarded unchanged.
        val typeStr = intent.getStringExtra("EXTRA_GOAL_TYPE")
        val type = RunningType.toRunningType(typeStr) // 傳入字串轉型後的值
        val value = intent?.getStringExtra("EXTRA_GOAL_VALUE")
        // The view model is initialised here, before initView assigns vm to the binding, because
        // initView calls loadData first.
        viewModel.initGoalSetting(type, value)
        return type to value
    }

    override fun initView() {
        // Only the type decides which field group gets listeners. Fields of the other group get
        // nothing beyond the copy-menu block.
        val (runningType, _) = loadData()
        binding.run {
            vm = viewModel
            lifecycleOwner = this@GoalSettingActivity

            // The floating copy and paste menu is disabled on all five fields in both modes.
            etTargetKm.disableCopyMenu()
            etTargetMeter.disableCopyMenu()
            etTargetHour.disableCopyMenu()
            etTargetMinutes.disableCopyMenu()
            etTargetSeconds.disableCopyMenu()

            if (runningType == RunningType.DISTANCE) { // 距離
                // The activity itself is the click listener; onClick below selects the field's
                // text on tap.
                etTargetKm.setOnClickListener(this@GoalSettingActivity)
                etTargetMeter.setOnClickListener(this@GoalSettingActivity)

                // Only the last field of the group listens for IME actions, so Done there finishes
                // the setting.
                etTargetMeter.setOnEditorActionListener(this@GoalSettingActivity)

                // 當 [etTargetKm] 輸入達上限時，將焦點轉成 [etTargetMeter]
                etTargetKm.checkInputMax(etTargetMeter) { etTargetMeter ->
                    etTargetMeter.requestFocus()
                    // Selecting all means the next typed digits replace the meter value rather
                    // than append to it.
                    etTargetMeter.selectAll()
                }
                // 當 [etTargetMeter] 輸入達上限時，不移動焦點
                etTargetMeter.checkInputMax(callback = { etTargetMeter -> etTargetMeter.updateState() })

                // Delete on an empty km field has no earlier field to jump to, so it only pushes
                // the current state.
                etTargetKm.checkInputEmpty(callback = { etTargetKm -> etTargetKm.updateState() })

                // 當 [etTargetMeter] 為空時按刪除鍵，將原本應該選 [etTargetMeter] 改成選 [etTargetKm]
                etTargetMeter.checkInputEmpty(etTargetKm) { etTargetKm ->
                    etTargetKm.requestFocus()
                    // The caret is placed at the end so that a further delete removes the last km
                    // digit.
                    etTargetKm.setSelection(binding.etTargetKm.text.length)
                }

                // Focus loss reports each field's value with hasFocus = false.
                etTargetKm.updateStateWhenFocusChange()
                etTargetMeter.updateStateWhenFocusChange()

            } else { // 時間

                etTargetHour.setOnClickListener(this@GoalSettingActivity)
                etTargetMinutes.setOnClickListener(this@GoalSettingActivity)
                etTargetSeconds.setOnClickListener(this@GoalSettingActivity)

                // Done on the seconds field, the last time field, completes the setting.
                etTargetSeconds.setOnEditorActionListener(this@GoalSettingActivity)

                // 當 [etTargetHour] 輸入達上限時，將焦點轉成 [etTargetMinutes]
                etTargetHour.checkInputMax(etTargetMinutes) { etTargetMinutes ->
                    etTargetMinutes.requestFocus()
                    etTargetMinutes.selectAll()
                }
                // 當 [etTargetMinutes] 輸入達上限時，將焦點轉成 [etTargetSeconds]
                etTargetMinutes.checkInputMax(etTargetSeconds) { etTargetSeconds ->
                    etTargetSeconds.requestFocus()
                    etTargetSeconds.selectAll()
                }
                // 當 [etTargetSeconds] 輸入達上限時，不移動焦點
                etTargetSeconds.checkInputMax(callback = { etTargetSeconds -> etTargetSeconds.updateState() })

                // 當 [etTargetHour] 為空時按刪除鍵，依舊選取 [etTargetHour]
                etTargetHour.checkInputEmpty(callback = { etTargetHour -> etTargetHour.updateState() })
                // 當 [etTargetMinutes] 為空時按刪除鍵，將原本應該選 [etTargetMinutes] 改成選 [etTargetHour]
                etTargetMinutes.checkInputEmpty(etTargetHour) { etTargetHour ->
                    etTargetHour.requestFocus()
                    // The caret goes to the end of the hour text so deleting continues backwards
                    // through its digits.
                    etTargetHour.setSelection(binding.etTargetHour.text.length)
                }
                // 當 [etTargetSeconds] 為空時按刪除鍵，將原本應該選 [etTargetSeconds] 改成選 [etTargetMinutes]
                etTargetSeconds.checkInputEmpty(etTargetMinutes) { etTargetMinutes ->
                    etTargetMinutes.requestFocus()
                    etTargetMinutes.setSelection(binding.etTargetMinutes.text.length)
                }

                etTargetHour.updateStateWhenFocusChange()
                etTargetMinutes.updateStateWhenFocusChange()
                etTargetSeconds.updateStateWhenFocusChange()
            }
        }
    }

    /**
     * 當輸入長度達 LengthFilter 上限 (預設 2) 且值大於 0 時，以 [focusView] 呼叫 [callback]
     * @param focusView 傳給 callback 的 View
     */
    private fun EditText.checkInputMax(focusView: EditText = this, callback: suspend (EditText) -> Unit) {
        // The limit is the max of the field's first LengthFilter, or 2 when there is none. For
        // example, with a LengthFilter of 3 the callback runs for "100" but not for "000".
        val maxLength = this.filters.firstNotNullOfOrNull { it as? InputFilter.LengthFilter }?.max ?: 2

        textChangedToFlow()
            .onEach { text ->
                val input = text.toString()
                // Non-numeric text counts as 0, so it never triggers the callback.
                val inputInt = input.toIntOrNull() ?: 0 // 將 null 預設成 0
                // With the default limit of 2, "05" fires (length 2, value 5), while "00" and "5"
                // do not.
                if (input.length == maxLength && inputInt > 0) { // 輸入達上限且值須大於 0
                    // The callback is a suspend function, so each matching text change launches it
                    // in its own coroutine.
                    lifecycleScope.launch { callback(focusView) }
                }
            }.launchIn(lifecycleScope)
    }

    /**
     * 在輸入為空時按下刪除鍵 ([KeyEvent.KEYCODE_DEL]) 時呼叫 [callback]
     *
     * @param targetView 傳給 callback 的 View
     * @param callback 在空白時按下刪除鍵所執行的動作
     */
    private fun EditText.checkInputEmpty(targetView: EditText = this, callback: suspend (EditText) -> Unit = {}) {
        // This replaces any key listener already set on the field.
        this.setOnKeyListener { _, i, event ->
            val input = text.toString()
            // Only key-up events are checked, so one press triggers the callback at most once.
            if (event.action == KeyEvent.ACTION_UP) {
                if (i == KeyEvent.KEYCODE_DEL && input.length == 0) {
                    lifecycleScope.launch { callback(targetView) }
                }
            }
            // Returning false lets the EditText still handle the key normally.
            false // 不消耗 keyEvent
        }
    }

    private fun EditText.updateStateWhenFocusChange() {
        // Focus-gain events are ignored; only losing focus pushes state.
        textFocusChangeToFlow().onEach { (_, hasFocus) ->
            if (!hasFocus) updateState(hasFocus)
        }.launchIn(lifecycleScope)
    }

    /**
     * 限制無法使用浮動功能表
     */
    private fun EditText.disableCopyMenu() {
        // disable text select
        // disable long press copy and select functionality
        val disableCallback: ActionMode.Callback = object : ActionMode.Callback {
            // Returning false here cancels the action mode, so no selection or paste toolbar is
            // shown.
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                return false
            }

            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                return false
            }

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode) {}
        }
        // Both modes are blocked: the selection toolbar and the toolbar shown from the insertion
        // handle.
        customSelectionActionModeCallback = disableCallback
        customInsertionActionModeCallback = disableCallback
    }

    /**
     * The view id tells the view model which field the input belongs to. hasFocus defaults to true
     * for the calls made while the user is still typing.
     */
    private suspend fun EditText.updateState(hasFocus: Boolean = true) {
        viewModel.updateState(
            id = id,
            input = text.toString(),
            hasFocus = hasFocus,
        )
    }

    override fun initObserve() {
        // The observer only logs each state; it does not change the UI.
        viewModel.settingState.observe(this) { state ->
            CLog.e("settingState initObserve, $state")
        }
    }

    /**
     * OnClick -> [etTargetKm], [etTargetMeter], [etTargetHour], [etTargetMinutes], [etTargetSeconds]
     */
    override fun onClick(view: View?) {
        // A null view gives a null id, which matches no branch.
        when (view?.id) {
            R.id.etTargetKm, R.id.etTargetMeter, R.id.etTargetHour, R.id.etTargetMinutes, R.id.etTargetSeconds -> {
                val view = view as? EditText
                view?.run {
                    // Selects everything only when the field has text and shows just a caret; an
                    // existing selection is left alone.
                    if (text.takeIf { it.isNotEmpty() } != null && selectionStart == selectionEnd) selectAll()
                }
            }
        }
    }

    fun completeGoalSetting() {
        binding.run {
            root.run { // 延遲 100ms 後回傳結果
                // Clearing focus fires the focus-loss collectors, which push the final field
                // value. The 100 ms delay gives them time to run before getGoalSetting reads the
                // state.
                currentFocus?.clearFocus()
                postDelayed({
                    val goalSettingInfo = viewModel.getGoalSetting()
                    // The view model's goal is returned with RESULT_OK before the screen closes.
                    setResult(RESULT_OK, goalSettingInfo)
                    onBackPressed()
                }, 100)
            }
        }
    }

    /**
     * when press [EditorInfo.IME_ACTION_DONE]
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            // Any other IME action is only logged.
            EditorInfo.IME_ACTION_DONE -> completeGoalSetting()
            else -> CLog.e("onEditorAction, actionId: $actionId")
        }
        // Returning false even for Done lets the default editor-action handling still run.
        return false // false if keyCode is not consumed, true otherwise.
    }
}
