/*
 * Bottom sheet that lets the user pick a clock time at which audio playback stops, or clear that
 * time. On opening it asks the repository whether a timer exists, fills the time picker with the
 * stored time and enables reset only in that case. The set button cancels any pending stop alarm
 * and clears the stored time, works out the next time the picked hour and minute will occur, and
 * schedules an exact alarm to TimerBroadcastReceiver. It then saves that time and sends an in-app
 * broadcast saying the timer changed. Reset does the same clearing and broadcast without
 * scheduling anything.
 */
package com.dalritix.dalritix.v2.view.mindkey.player

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.BottomSheetMindKeyTimerBinding
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.v2.base.fragment.BindBottomSheet
import com.dalritix.dalritix.v2.data.repository.mindkey.player.PlayerRepository
import com.dalritix.dalritix.v2.data.repository.mindkey.player.PlayerRepositoryImpl
import com.dalritix.dalritix.v2.util.TimeUtils
import com.dalritix.dalritix.v2.view.mindkey.player.audio.AudioPlayer
import com.dalritix.dalritix.v2.view.mindkey.player.audio.TimerBroadcastReceiver

import org.joda.time.DateTime
import org.joda.time.LocalDate

/**
 * 마음의 열쇠 플레이어 타이머 설정
 */
class MindKeyPlayerTimerBottomSheet : BindBottomSheet<BottomSheetMindKeyTimerBinding>() {

    companion object {
        /**
         * 생성자
         */
        fun newInstance(): MindKeyPlayerTimerBottomSheet = MindKeyPlayerTimerBottomSheet()
    }

    // layout
    override val layoutId: Int
        get() = R.layout.bottom_sheet_mind_key_timer


    // region variable

    /** playerRepository **/
    private val playerRepository: PlayerRepository = PlayerRepositoryImpl.getInstance()

    // endregion

    // region override method

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle is applied in onCreate because it only takes effect before the dialog itself is
        // created.
        setStyle(STYLE_NORMAL, R.style.mindKeyBottomSheetStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before the listeners are attached, so the picker and reset button already
        // show any stored timer by the first tap.
        initView()
        setClickListener()
    }

    // endregion

    // region private method

    /**
     * 초기 화면 구성
     */
    private fun initView() {
        context?.let {
            binding.tvTitle.text = it.getString(R.string.mind_key_timer_finished_play_time)
            binding.tvRightButton.text = it.getString(R.string.mind_key_timer_setting)
            binding.tvLeftButton.text = it.getString(R.string.mind_key_timer_reset)
        }

        // A stored timer fills the picker with its hour and minute and allows reset; with none,
        // reset stays disabled since there is nothing to clear.
        if (playerRepository.isSetStopPlayTimer()) {
            setEnabledResetButton(true)
            val stopPlayTime = playerRepository.getStopPlayTime()
            TimeUtils.setTimePicker(binding.tpTimer, stopPlayTime)
        } else {
            setEnabledResetButton(false)
        }
    }

    /**
     * OnClickListener 설정
     */
    private fun setClickListener() {

        // 설정
        binding.tvRightButton.setOnClickListener {
            if (context != null) {
                // Order matters: the old alarm and stored time are cleared first, so the new alarm
                // replaces the old one. If setStopPlayTimer then returns early, no timer is left.
                resetStopPlayerAlarm()
                resetStopPlayTime()
                setStopPlayTimer()
            }
        }

        // 초기화
        binding.tvLeftButton.setOnClickListener {
            // Reset cancels the alarm, clears the stored time and broadcasts the reset message;
            // the picker keeps its current value.
            if (context != null) {
                resetStopPlayerAlarm()
                resetStopPlayTime()
                sendBroadcastPlayerTimerChanged(R.string.mind_key_timer_reset_completed)
            }
        }
    }

    /**
     * 미디어 플레이어 종료 타이머 설정
     */
    private fun setStopPlayTimer() {
        val hour = binding.tpTimer.hour
        val minute = binding.tpTimer.minute
        val nowDateTime = DateTime.now()
        // Midnight today in the default time zone plus the picked hour and minute; picking 07:30
        // gives today at 07:30.
        val setTimeDateTime = DateTime(LocalDate.now().toDate().time).plusHours(hour).plusMinutes(minute)

        // Picking the current hour and minute would give a stop time at or just behind now, so a
        // toast asks for another time and nothing is scheduled.
        if ((nowDateTime.hourOfDay == hour) && (nowDateTime.minuteOfHour == minute)) {
            requestResetTimer()
        } else {
            // A time already past today moves to tomorrow. At 23:10, picking 01:30 gives tomorrow
            // at 01:30, while picking 23:40 stays today.
            val stopTimeDateTime = if (nowDateTime.millis > setTimeDateTime.millis) {
                setTimeDateTime.plusDays(1)
            } else {
                setTimeDateTime
            }

            val ctx = context
            // Without permission for exact alarms, nothing is scheduled or saved and no broadcast
            // is sent.
            if (ctx == null || !PermissionUtils.canScheduleExactAlarms(ctx)) {
                return
            }
            setStopPlayerAlarm(stopTimeDateTime.millis)
            // The repository stores the flag and the epoch millis, and initView reads them back
            // through the same repository when the sheet opens again.
            saveStopPlayTime(stopTimeDateTime.millis)
            sendBroadcastPlayerTimerChanged(R.string.mind_key_timer_set_completed)
        }
    }

    /**
     * ResetButton enabled 설정
     */
    private fun setEnabledResetButton(isEnabled: Boolean) {
        binding.tvLeftButton.isEnabled = isEnabled
    }

    /**
     * 종료 시간 설정 요청
     */
    private fun requestResetTimer() {
        context?.let {
            val message = it.getString(R.string.mind_key_timer_request_setting)
            message.toToast(it)
        }
    }

    /**
     * 플레이어 종료 alarm 설정
     */
    private fun setStopPlayerAlarm(time: Long) {
        if (context == null) {
            return
        }
        context?.let {
            if (!PermissionUtils.canScheduleExactAlarms(it)) {
                return
            }
            // The action and request code must match those in resetStopPlayerAlarm, because
            // PendingIntent matching compares action, component and request code; otherwise the
            // cancel would not find this alarm.
            val intent = Intent(it, TimerBroadcastReceiver::class.java)
            intent.action = "com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_TIMER_RINGS"
            // FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent instead of creating a
            // second one; FLAG_IMMUTABLE is required on recent Android versions.
            val pendingIntent = PendingIntent.getBroadcast(
                it,
                AudioPlayer.REQ_PLAYER_STOP_ALARM,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager: AlarmManager? = try {
                it.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            } catch (e: Exception) {
                null
            }
            // RTC_WAKEUP reads time as wall-clock epoch millis and wakes the device, and
            // setExactAndAllowWhileIdle fires even in Doze; if the AlarmManager lookup fails,
            // nothing is scheduled.
            alarmManager?.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent)
        }
    }

    /**
     * 플레이어 종료 alarm 취소
     */
    private fun resetStopPlayerAlarm() {
        if (context == null) {
            return
        }
        context?.let {
            if (!PermissionUtils.canScheduleExactAlarms(it)) {
                return
            }
            val intent = Intent(it, TimerBroadcastReceiver::class.java)
            intent.action = "com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_TIMER_RINGS"
            // FLAG_NO_CREATE returns null rather than creating a PendingIntent when none exists,
            // so clearing with no timer set does nothing here.
            val pendingIntent = PendingIntent.getBroadcast(
                it,
                AudioPlayer.REQ_PLAYER_STOP_ALARM,
                intent,
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager: AlarmManager? = try {
                it.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            } catch (e: Exception) {
                null
            }
            // The PendingIntent is cancelled as well as the alarm, so later FLAG_NO_CREATE lookups
            // return null.
            pendingIntent?.let {
                alarmManager?.cancel(it)
                it.cancel()
            }
        }
    }

    /**
     * 플레이어 종료 시간 저장
     */
    private fun saveStopPlayTime(time: Long) {
        playerRepository.putSetStopPlayTimer(true)
        playerRepository.putStopPlayTime(time)
    }

    /**
     * 플레이어 종료 시간 초기화
     */
    private fun resetStopPlayTime() {
        // Uses the companion helper in AudioPlayer, which writes the "not set" flag and a zero
        // time in one edit.
        AudioPlayer.resetStopPlayTime()
    }

    /**
     * 플레이어 타이머 변경 알림
     */
    private fun sendBroadcastPlayerTimerChanged(message: Int) {
        if (context == null) {
            return
        }
        context?.let {
            val intent = Intent("com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_TIMER_CHANGED")
            // setPackage limits delivery to this app; the extra carries a string resource id,
            // either "set completed" or "reset completed", for the receiver to look up.
            intent.setPackage(it.packageName)
            intent.putExtra("EXTRA_MESSAGE_RESOURCE_ID", message)
            it.sendBroadcast(intent)
        }
    }

    // endregion
}
