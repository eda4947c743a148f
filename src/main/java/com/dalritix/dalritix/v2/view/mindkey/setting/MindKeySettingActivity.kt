/*
 * Shows the user's push notification settings as four switches (daily summary, channel, my
 * activity, community) and writes every change back through MindKeySettingViewModel. initView
 * triggers loadNotificationSettings, and the notificationSettings observer then sets each switch's
 * state, the summary time text and whether the subscribed-channel row is enabled. Switch listeners
 * are attached only when the view model emits EVENT_INIT_SWITCH_CHANGED_LISTENER, so isChecked
 * assignments made before that send no updates. Row clicks toggle the matching switch, and that
 * switch's listener pushes the new state. The daily time is picked in a bottom sheet whose save
 * callback also updates the daily setting.
 */
package com.dalritix.dalritix.v2.view.mindkey.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityMindKeySettingBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.appbar.AppBarMenu
import com.dalritix.dalritix.v2.component.navigationbar.NavigationBarLayout
import com.dalritix.dalritix.v2.component.ripple.RippleEffect
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.view.mindkey.setting.channel.MindKeySubsChannelActivity
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class MindKeySettingActivity :
    BindViewModelActivity<ActivityMindKeySettingBinding, MindKeySettingViewModel>(),
    AppBarLayout,
    StatusBarLayout,
    HandleEdgeToEdgeWithColor,
    NavigationBarLayout {
    override val statusBarColorResId: Int = R.color.c_ffffff
    override val isStatusBarLight: Boolean = true
    override val navigationBarColorResId: Int = R.color.c_f5f5f5
    override val isNavigationBarLight: Boolean = true
    /**
     * Reapplies the same status and navigation bar colours declared in the properties above,
     * through the two init methods.
     */
    override val applyLegacySystemBarStyle: () -> Unit = {
        initStatusBarLayout()
        initNavigationBarLayout()
    }

    override val viewModel: MindKeySettingViewModel by viewModels()

    override val appBarBinding: LayoutCommonAppbarBinding
        get() = binding.appBar

    override val layoutId: Int = R.layout.activity_mind_key_setting

    override val progressLayoutRes: Int = R.layout.dialog_mind_key_progress

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initAppBarLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The lazy sheet is read here, so it gets created even if it was never shown.
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws after state has
        // been saved.
        hideNotificationTimerBottomSheet()
    }

    override fun initView() {
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        // The subscribed-channel row stays disabled until the first settings arrive; the observer
        // then enables it from isChannelPushSetting.
        setSubscribeChannelEnabled(false)
        viewModel.loadNotificationSettings()
    }

    override fun initStatusBarLayout() {
        setStatusBarColor(
            context = this@MindKeySettingActivity,
            window = window,
            isLightColor = true,
            colorResource = R.color.c_ffffff
        )
    }

    override fun initNavigationBarLayout() {
        setNavigationBarColor(
            context = this@MindKeySettingActivity,
            window = window,
            isLightColor = true,
            colorResource = R.color.c_f5f5f5
        )
    }

    override fun initAppBarLayout() {
        setAppBarHeight(44)
        setAppBarBackgroundColor(R.color.transparent)
        setAppBarTitleText(R.string.mind_key_notification_setting_title)
        setAppBarTitleTextColor(R.color.c_151515)
        addMenuToLeft(
            AppBarMenu.IconStyle(
                iconResId = R.drawable.ic_mk_arrowback_b,
                onClick = ::onBackPressed,
                isVisible = true,
                ripple = RippleEffect.CustomRipple(R.drawable.ripple_c_ffffff)
            )
        )
    }

    override fun initObserve() {
        viewModel.notificationSettings.observe(this) { notificationSettings ->
            binding.scSummary.apply {
                val summaryPushSetting = notificationSettings.isSummaryPushSetting
                // The summary switch takes direct taps only while the daily push is on, and the
                // summary listener keeps this in step afterwards.
                binding.scSummary.isClickable = summaryPushSetting
                setSummaryPushDescription(summaryPushSetting, notificationSettings.summaryPushTime)
                this.isChecked = summaryPushSetting
            }
            binding.scChannel.apply {
                val channelPushSetting = notificationSettings.isChannelPushSetting
                setSubscribeChannelEnabled(channelPushSetting)
                this.isChecked = channelPushSetting
            }
            binding.scMyActive.apply {
                this.isChecked = notificationSettings.isMyActivePushSetting
            }
            binding.scCommunity.apply {
                this.isChecked = notificationSettings.isCommunityPushSetting
            }
        }
    }

    override fun onViewEvent(event: Any) {
        when (event) {
            // Until this event arrives, no switch has a listener, so toggles from row clicks or
            // the observer reach neither the view model nor the broadcast.
            MindKeySettingViewModel.EVENT_INIT_SWITCH_CHANGED_LISTENER -> {
                initSwitchChangedListener()
            }
            else -> super.onViewEvent(event)
        }
    }

    private fun initSwitchChangedListener() {
        // Sends a time of 0, so the view model gets the switch state and no new time.
        binding.scSummary.setOnCheckedChangeListener { _, isChecked ->
            setSummaryPushClickable(isChecked)
            updateDailyNotificationSetting()
        }
        binding.scChannel.setOnCheckedChangeListener { _, isChecked ->
            sendBroadcastSubscribeChannelUpdate(isChecked)
            setSubscribeChannelEnabled(isChecked)
            updateNotificationSettings()
        }
        binding.scMyActive.setOnCheckedChangeListener { _, _ -> updateNotificationSettings() }
        binding.scCommunity.setOnCheckedChangeListener { _, _ -> updateNotificationSettings() }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clSummary -> showNotificationTimerBottomSheet()
            // These rows only flip their switch; the switch listener does the saving.
            R.id.clChannel -> changedChannelSwitch()
            R.id.clSubscribeChannel -> startSubsChannelActivity()
            R.id.clMyActive -> changedMyActiveSwitch()
            R.id.clCommunity -> changedCommunitySwitch()
        }
    }

    private fun showNotificationTimerBottomSheet() {
        // The isAdded guard stops a second showNow of the same fragment while it is already
        // attached; showNow commits the transaction at once.
        if (settingTimerBottomSheet.isAdded.not()) {
            settingTimerBottomSheet.showNow(supportFragmentManager, "playerTimer")
        }
    }

    private fun hideNotificationTimerBottomSheet() {
        if (settingTimerBottomSheet.isVisible) {
            settingTimerBottomSheet.dismissAllowingStateLoss()
        }
    }

    private fun changedChannelSwitch(isChecked: Boolean? = null) {
        binding.scChannel.apply {
            // With no argument the switch is toggled; every caller here passes none.
            this.isChecked = isChecked ?: !this.isChecked
        }
    }

    private fun changedMyActiveSwitch(isChecked: Boolean? = null) {
        binding.scMyActive.apply {
            this.isChecked = isChecked ?: !this.isChecked
        }
    }

    private fun changedCommunitySwitch(isChecked: Boolean? = null) {
        binding.scCommunity.apply {
            this.isChecked = isChecked ?: !this.isChecked
        }
    }

    private fun setTimerOnSaveButtonClick(time: Long) {
        updateDailyNotificationSetting(time)
    }

    private fun setSummaryPushDescription(isSetting: Boolean, pushTime: Long) {
        val defaultDescription =
            getString(R.string.mind_key_notification_setting_time_desc)
        var timeDescription: String
        if (isSetting) {
            val dateTime: DateTime
            // A pushTime of 0 falls back to the stored summaryPushTime if that is non-zero, and
            // otherwise to the current time.
            if (pushTime != 0L) {
                dateTime = DateTime(pushTime)
            } else {
                dateTime = viewModel.notificationSettings.value?.takeIf { it.summaryPushTime != 0L }?.let {
                    DateTime(it.summaryPushTime)
                } ?: run {
                    DateTime.now()
                }
            }
            // The AM/PM word comes from hourOfDay, and the clock from the 12-hour "hh:mm" pattern.
            // For 14:05 this gives the pm string plus " 02:05"; for 00:30 it gives the am string
            // plus " 12:30".
            timeDescription = if (dateTime.hourOfDay >= 12) {
                getString(R.string.mind_key_healing_notification_pm_kr)
            } else {
                getString(R.string.mind_key_healing_notification_am_kr)
            }
            timeDescription += DateTimeFormat.forPattern(" hh:mm").print(dateTime)
        } else {
            // When the daily push is off, the default text goes into the slot where a time would
            // be.
            timeDescription = getString(R.string.mind_key_notification_setting_time_default)
        }

        // defaultDescription is used as the format string, and timeDescription fills its slot.
        binding.tvSummaryDesc.text = String.format(defaultDescription, timeDescription)
    }

    private fun setSummaryPushClickable(isClickable: Boolean) {
        binding.scSummary.isClickable = isClickable
    }

    /**
     * Enables the row and its two texts together, so a disabled row also shows disabled text.
     */
    private fun setSubscribeChannelEnabled(isEnabled: Boolean) {
        binding.apply {
            clSubscribeChannel.isEnabled = isEnabled
            tvSubscribeChannelTitle.isEnabled = isEnabled
            tvSubscribeChannelDesc.isEnabled = isEnabled
        }
    }

    private fun startSubsChannelActivity() {
        startActivity(Intent(this, MindKeySubsChannelActivity::class.java))
    }

    private fun updateNotificationSettings() {
        // All three switch states are sent together, so any one change rewrites all three
        // settings.
        viewModel.updateNotificationSettings(
            isChannelPushSetting = binding.scChannel.isChecked,
            isMyActivePushSetting = binding.scMyActive.isChecked,
            isCommunityPushSetting = binding.scCommunity.isChecked
        )
    }

    private fun updateDailyNotificationSetting(summaryPushTime: Long = 0) {
        // A positive time can only come from a save in the timer sheet, and it forces the setting
        // on, giving (true, time). Otherwise the current switch state is sent with time 0, for
        // example (false, 0) after switching it off.
        val isSetting =
            if (summaryPushTime > 0) true else binding.scSummary.isChecked
        viewModel.updateDailyNotificationSetting(isSetting, summaryPushTime)
    }

    private fun sendBroadcastSubscribeChannelUpdate(isEnable: Boolean) {
        // Setting the package restricts delivery of the broadcast to components of this app.
        val intent = Intent("com.dalritix.dalritix.ACTION_SET_CHANNEL_PUSH").apply {
            `package` = this@MindKeySettingActivity.packageName
            putExtra("EXTRA_IS_CHANNEL_PUSH", isEnable)
        }
        sendBroadcast(intent)
    }

    /**
     * Created once on first use and then reused for every show and dismiss.
     */
    private val settingTimerBottomSheet: MindKeySettingTimerBottomSheet by lazy {
        MindKeySettingTimerBottomSheet.newInstance().apply {
            // The time picked in the sheet goes to updateDailyNotificationSetting through
            // setTimerOnSaveButtonClick.
            setOnSaveButtonClick(::setTimerOnSaveButtonClick)
        }
    }
}
