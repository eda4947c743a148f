/*
 * Shows a bottom-sheet time picker preset to the stored summary push time. Save turns the chosen
 * hour and minute into epoch milliseconds for that time today, passes them to the callback set
 * through setOnSaveButtonClick, and dismisses. Cancel only dismisses. If no callback was set,
 * saving just closes the sheet.
 */
package com.dalritix.dalritix.v2.view.mindkey.setting

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.BottomSheetMindKeyTimerBinding
import com.dalritix.dalritix.v2.base.fragment.BindBottomSheet
import com.dalritix.dalritix.v2.data.repository.mindkey.setting.PushSettingRepository
import com.dalritix.dalritix.v2.data.repository.mindkey.setting.PushSettingRepositoryImpl
import com.dalritix.dalritix.v2.util.TimeUtils
import org.joda.time.DateTime
import org.joda.time.LocalDate

class MindKeySettingTimerBottomSheet : BindBottomSheet<BottomSheetMindKeyTimerBinding>() {

    companion object {
        fun newInstance(): MindKeySettingTimerBottomSheet {
            return MindKeySettingTimerBottomSheet()
        }
    }

    private var onSaveButtonClick: ((Long) -> Unit)? = null

    private val pushSettingRepository: PushSettingRepository = PushSettingRepositoryImpl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here because it must be in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.mindKeyBottomSheetStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setClickListener()
    }

    private fun initView() {
        context?.let {
            binding.tvTitle.text =
                it.getString(R.string.mind_key_notification_setting_time_title)
            binding.tvRightButton.text =
                it.getString(R.string.mind_key_notification_setting_timer_save)
            binding.tvLeftButton.text =
                it.getString(R.string.mind_key_notification_setting_timer_cancel)
        }

        // The picker starts from the saved push time rather than the current time.
        val pushTime = pushSettingRepository.getSummaryPushTime()
        TimeUtils.setTimePicker(binding.tpTimer, pushTime)
    }

    fun setOnSaveButtonClick(
        onSaveButtonClick: ((Long) -> Unit)?
    ) {
        this.onSaveButtonClick = onSaveButtonClick
    }

    private fun setClickListener() {

        binding.tvRightButton.setOnClickListener {
            // Nothing runs once the sheet is detached from its context.
            context?.let {
                onSaveButtonClick?.invoke(getSelectedTime())
                // Dismissal is allowed even after the host's state has been saved.
                dismissAllowingStateLoss()
            }
        }

        binding.tvLeftButton.setOnClickListener {
            context?.let {
                dismissAllowingStateLoss()
            }
        }
    }

    private fun getSelectedTime(): Long {

        val hour = TimeUtils.getTimePickerSelectedHour(binding.tpTimer)
        val minute = TimeUtils.getTimePickerSelectedMinute(binding.tpTimer)

        // LocalDate.now().toDate() is today's midnight in the default time zone, so hour 7 and
        // minute 30 yield today at 07:30.
        val now = DateTime(LocalDate.now().toDate().time)
        val targetTime = now.plusHours(hour)
            .plusMinutes(minute)

        // A time earlier than now still falls on today, not tomorrow.
        return targetTime.millis
    }

    override val layoutId: Int = R.layout.bottom_sheet_mind_key_timer

}
