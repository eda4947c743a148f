/*
 * Lets the user create or edit a healing notification from a name field, a time picker and seven
 * day toggles. initView first collects the day buttons and clears them, then reads the intent
 * extra; if a notification was passed in, the screen switches to modify mode and fills the form
 * from it. Tapping the add button shows a loading view and sends the name, the day flags, the hour
 * and the minute to the view model's save or modify call. Completion comes back through
 * onViewEvent as a Pair. The screen then hides the loading view, returns the notification as an OK
 * result and closes.
 */
package com.dalritix.dalritix.v2.view.mindkey.healing

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityMindKeyHealingNotificationAddBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.appbar.AppBarMenu
import com.dalritix.dalritix.v2.component.navigationbar.NavigationBarLayout
import com.dalritix.dalritix.v2.component.ripple.RippleEffect
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.data.model.mindkey.healing.HealingNotification
import com.dalritix.dalritix.v2.util.TimeUtils
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor

class MindKeyHealingNotificationAddActivity :
    BindViewModelActivity<ActivityMindKeyHealingNotificationAddBinding, MindKeyHealingNotificationViewModel>(),
    AppBarLayout,
    StatusBarLayout,
    HandleEdgeToEdgeWithColor,
    NavigationBarLayout {

    override val statusBarColorResId: Int? = R.color.c_ffffff
    override val isStatusBarLight: Boolean? = true
    override val navigationBarColorResId: Int? = R.color.c_f5f5f5
    override val isNavigationBarLight: Boolean? = true
    /**
     * The legacy style lambda sets the colors again through the two init methods below, which pass
     * the same color resources as the properties above, so a color change has to be made in both
     * places.
     */
    override val applyLegacySystemBarStyle: (() -> Unit)? = {
        initStatusBarLayout()
        initNavigationBarLayout()
    }

    /**
     * Set once by initData; decides whether the add button calls the modify path or the save path.
     */
    private var isModify: Boolean = false
    /**
     * Stays -1 until setModifyData copies the passed notification's id; only the modify path sends
     * it.
     */
    private var modifyId: Long = -1
    /**
     * Ordered Monday to Sunday; the save and modify paths map it to booleans in this order. It is
     * null until initView runs.
     */
    private var dayButtonList: List<TextView>? = null

    override val viewModel: MindKeyHealingNotificationViewModel by viewModels()
    override val appBarBinding: LayoutCommonAppbarBinding get() = binding.appBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initAppBarLayout()
    }

    override fun initStatusBarLayout() {
        setStatusBarColor(this, window, true, R.color.c_ffffff)
    }

    override fun initNavigationBarLayout() {
        setNavigationBarColor(this, window, true, R.color.c_f5f5f5)
    }

    override fun initAppBarLayout() {
        setAppBarHeight(44)
        setAppBarBackgroundColor(R.color.transparent)
        setAppBarTitleText(R.string.mind_key_healing_notification_title)
        setAppBarTitleTextColor(R.color.c_151515)

        addMenuToLeft(
            AppBarMenu.IconStyle(
                iconResId = R.drawable.ic_mk_arrowback_b,
                onClick = {
                    onBackPressed()
                },
                isVisible = true,
                ripple = RippleEffect.CustomRipple(R.drawable.ripple_c_ffffff)
            )
        )
    }

    override fun initView() {
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        initDayButtonList()
        // Clearing comes before initData, so a new notification starts with no day selected, while
        // modify mode then overwrites each flag.
        resetSelectedDays()

        initData()
    }

    override fun onViewEvent(event: Any) {
        when (event) {
            is Pair<*, *> -> {
                when (event.first) {
                    // save or modify finished
                    MindKeyHealingNotificationViewModel.EVENT_ON_COMPLETED_SAVE -> {
                        // A second element that is not a HealingNotification ends the handler here
                        // without closing the screen.
                        onCompletedSave(event.second as? HealingNotification ?: return)
                    }
                    else -> {}
                }
            }
            else -> {
                // Events that are not Pairs go to the base activity's handling.
                super.onViewEvent(event)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Each day button only flips its own selected state; that state is what the save paths
            // read later.
            R.id.tvMon -> selectedDays(binding.tvMon)
            R.id.tvTue -> selectedDays(binding.tvTue)
            R.id.tvWed -> selectedDays(binding.tvWed)
            R.id.tvThu -> selectedDays(binding.tvThu)
            R.id.tvFri -> selectedDays(binding.tvFri)
            R.id.tvSat -> selectedDays(binding.tvSat)
            R.id.tvSun -> selectedDays(binding.tvSun)
            R.id.tvHealingNotificationAdd -> {
                // The loading view shown here is hidden only in onCompletedSave.
                showLoadingView()
                if (isModify) {
                    modifyHealingNotification()
                } else {
                    saveHealingNotification()
                }
            }
        }
    }

    private fun initData() {
        val healingNotification = try {
            // Any exception while reading the extra is treated as no extra, so the screen falls
            // back to create mode. The same key is used for the result in onCompletedSave.
            intent.getParcelableExtra<HealingNotification>("EXTRA_HEALING_NOTIFICATION")
        } catch (e: Exception) {
            null
        }

        isModify = healingNotification != null

        if (isModify) {
            // isModify already means the value is non-null; the elvis only satisfies the nullable
            // type.
            setModifyData(healingNotification ?: return)
        }
    }

    private fun setModifyData(healingNotification: HealingNotification) {
        modifyId = healingNotification.id

        TimeUtils.setTimePicker(binding.tpTimer, healingNotification.time)
        binding.tvMon.isSelected = healingNotification.isSendOnMon
        binding.tvTue.isSelected = healingNotification.isSendOnTue
        binding.tvWed.isSelected = healingNotification.isSendOnWed
        binding.tvThu.isSelected = healingNotification.isSendOnThu
        binding.tvFri.isSelected = healingNotification.isSendOnFri
        binding.tvSat.isSelected = healingNotification.isSendOnSat
        binding.tvSun.isSelected = healingNotification.isSendOnSun
        binding.etName.setText(healingNotification.name)
    }

    private fun initDayButtonList() {
        dayButtonList = listOf(
            binding.tvMon,
            binding.tvTue,
            binding.tvWed,
            binding.tvThu,
            binding.tvFri,
            binding.tvSat,
            binding.tvSun
        )
    }

    private fun resetSelectedDays() {
        dayButtonList?.forEach { dayButton ->
            dayButton.isSelected = false
        }
    }

    private fun selectedDays(v: View) {
        v.isSelected = !v.isSelected
    }

    private fun saveHealingNotification() {
        val title = binding.etName.text.toString()
        // For example, with Monday and Wednesday selected this gives [true, false, true, false,
        // false, false, false]; it is null if the day list was never built.
        val days = dayButtonList?.map { it.isSelected }
        val setTimePickerSelectedHour = TimeUtils.getTimePickerSelectedHour(binding.tpTimer)
        val setTimePickerSelectedMinute = TimeUtils.getTimePickerSelectedMinute(binding.tpTimer)

        viewModel.saveHealingNotification(
            name = title,
            selectedDays = days,
            hour = setTimePickerSelectedHour,
            minute = setTimePickerSelectedMinute
        )
    }

    private fun modifyHealingNotification() {
        val title = binding.etName.text.toString()
        // Same inputs as saveHealingNotification, plus modifyId so the view model knows which
        // notification to update.
        val days = dayButtonList?.map { it.isSelected }
        val setTimePickerSelectedHour = TimeUtils.getTimePickerSelectedHour(binding.tpTimer)
        val setTimePickerSelectedMinute = TimeUtils.getTimePickerSelectedMinute(binding.tpTimer)

        viewModel.modifyHealingNotification(
            id = modifyId,
            name = title,
            selectedDays = days,
            hour = setTimePickerSelectedHour,
            minute = setTimePickerSelectedMinute
        )
    }

    private fun onCompletedSave(healingNotification: HealingNotification) {
        hideLoadingView()

        val data = Intent()
        data.putExtra("EXTRA_HEALING_NOTIFICATION", healingNotification)

        // The caller gets the saved or modified notification under the same extra key that this
        // screen reads on entry.
        setResult(RESULT_OK, data)
        // Closing through onBackPressed after setResult lets the result reach the caller.
        onBackPressed()
    }

    override val layoutId: Int = R.layout.activity_mind_key_healing_notification_add

    override val progressLayoutRes: Int = R.layout.dialog_mind_key_progress

    /**
     * Nothing is observed here; save results arrive only through onViewEvent.
     */
    override fun initObserve() {}
}
