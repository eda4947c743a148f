/*
 * Shows eleven notification switches, stores each one's on/off state in SSP under its own key, and
 * when a switch is turned on checks the app-wide and per-channel system notification state,
 * offering to open the system settings if either is off. Tapping a row flips its switch, so row
 * taps and switch taps both go through onCheckedChanged. The event switch handles marketing
 * consent: turning it off first asks for confirmation, and a confirmed change updates the stored
 * flag, the Braze subscription and the server through the presenter. On a successful server update
 * the presenter calls refreshMarketingDescription, which shows the agree or release text with the
 * date and stores that date for the next launch.
 */
package com.dalritix.dalritix.view.main.setting.push

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton

import androidx.core.app.NotificationManagerCompat

import com.braze.Braze
import com.braze.enums.NotificationSubscriptionType
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.databinding.ActivitySettingPushBinding
import com.dalritix.dalritix.dialog.CommonAlertDialog
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.view.fairy.util.FairySDKHelper
import com.dalritix.preference.SSP

class SettingPushActivity : BaseViewBindingActivity<ActivitySettingPushBinding>(), SettingPushContract.View,
    View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Set when the right button of the turn-off dialog puts the event switch back on. Setting
     * isChecked = true fires onCheckedChanged again with isChecked true, and this flag makes that
     * one call skip marketingPushProcess, because the earlier turn-off was never saved.
     */
    private var isMarketingCheckCancel = false

    /**
     * Built lazily on the first confirmed marketing change, so opening the screen creates no
     * presenter and sends no request.
     */
    private val presenter: SettingPushContract.Presenter by lazy { SettingPushPresenter(this) }

    /**
     * Switch states are restored before the listeners are attached, so the restore's isChecked
     * writes do not save values again or open dialogs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setAppBarTitle(R.string.settings_push_alarm)
        initView()
        setSwitchChecked()
        initListener()
    }

    override fun setBinding(layoutInflater: LayoutInflater): ActivitySettingPushBinding {
        return ActivitySettingPushBinding.inflate(layoutInflater)
    }

    override fun onClickAppBarBackBtn() {
        onBackPressed()
    }

    override fun onClickAppBarMenuBtn() {}

    /**
     * The marketing description appears only if a consent date was stored before. Agree or release
     * follows the stored event flag, which defaults to true when absent.
     */
    private fun initView() {
        // 이벤트 알림 관련처리
        val eventAlarmDate = SSP.getString("SETTINGS_EVENT_NOTIFICATION_DATE", null)
        val eventAlarm = SSP.getBoolean("SETTINGS_EVENT_NOTIFICATION", true)
        eventAlarmDate?.let { refreshMarketingDescription(eventAlarm, it) }
    }

    /**
     * A key with no stored value shows its switch as on, the same default the save path would
     * later overwrite.
     */
    private fun setSwitchChecked() {
        binding.swPushFriend.isChecked = SSP.getBoolean("SETTINGS_FRIEND_NOTIFICATION", true)
        binding.swPushFriendCheer.isChecked = SSP.getBoolean("SETTINGS_FRIEND_CHEER_NOTIFICATION", true)
        binding.swPushRaffle.isChecked = SSP.getBoolean("SETTINGS_RAFFLE_NOTIFICATION", true)
        binding.swPushPoint.isChecked = SSP.getBoolean("SETTINGS_POINT_NOTIFICATION", true)
        binding.swPushQuiz.isChecked = SSP.getBoolean("SETTINGS_QUIZ_NOTIFICATION", true)
        binding.swPushEvent.isChecked = SSP.getBoolean("SETTINGS_EVENT_NOTIFICATION", true)
        binding.swPushHospitalEvent.isChecked = SSP.getBoolean("SETTINGS_YEOGIYA_NOTIFICATION", true)
        binding.swPushCashReview.isChecked = SSP.getBoolean("SETTINGS_CASH_REVIEW_NOTIFICATION", true)
        binding.swPushGroup.isChecked = SSP.getBoolean("SETTINGS_TEAM_WALK_NOTIFICATION", true)
        binding.swPushFairy.isChecked = SSP.getBoolean("SETTINGS_FAIRY_NOTIFICATION", true)
        binding.swPushCommunity.isChecked = SSP.getBoolean("SETTINGS_COMMUNITY_NOTIFICATION", true)
    }

    /**
     * The switches and their surrounding rows share this activity as their single listener, and
     * the handlers dispatch by view id.
     */
    private fun initListener() {
        binding.swPushFriend.setOnCheckedChangeListener(this)
        binding.swPushFriendCheer.setOnCheckedChangeListener(this)
        binding.swPushRaffle.setOnCheckedChangeListener(this)
        binding.swPushPoint.setOnCheckedChangeListener(this)
        binding.swPushQuiz.setOnCheckedChangeListener(this)
        binding.swPushEvent.setOnCheckedChangeListener(this)
        binding.swPushHospitalEvent.setOnCheckedChangeListener(this)
        binding.swPushCashReview.setOnCheckedChangeListener(this)
        binding.swPushGroup.setOnCheckedChangeListener(this)
        binding.swPushFairy.setOnCheckedChangeListener(this)
        binding.swPushCommunity.setOnCheckedChangeListener(this)

        binding.rlPushFriend.setOnClickListener(this)
        binding.rlPushFriendCheer.setOnClickListener(this)
        binding.rlPushRaffle.setOnClickListener(this)
        binding.rlPushPoint.setOnClickListener(this)
        binding.rlPushQuiz.setOnClickListener(this)
        binding.rlPushEvent.setOnClickListener(this)
        binding.rlPushHospitalEvent.setOnClickListener(this)
        binding.rlPushCashReview.setOnClickListener(this)
        binding.rlPushGroup.setOnClickListener(this)
        binding.rlPushFairy.setOnClickListener(this)
        binding.rlPushCommunity.setOnClickListener(this)
    }

    /**
     * Flipping isChecked here fires onCheckedChanged, so a row tap is saved and checked exactly as
     * a direct switch tap would be.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_push_friend -> binding.swPushFriend.isChecked = !binding.swPushFriend.isChecked
            R.id.rl_push_friend_cheer -> binding.swPushFriendCheer.isChecked = !binding.swPushFriendCheer.isChecked
            R.id.rl_push_raffle -> binding.swPushRaffle.isChecked = !binding.swPushRaffle.isChecked
            R.id.rl_push_point -> binding.swPushPoint.isChecked = !binding.swPushPoint.isChecked
            R.id.rl_push_quiz -> binding.swPushQuiz.isChecked = !binding.swPushQuiz.isChecked
            R.id.rl_push_event -> binding.swPushEvent.isChecked = !binding.swPushEvent.isChecked
            R.id.rl_push_hospital_event ->
                binding.swPushHospitalEvent.isChecked = !binding.swPushHospitalEvent.isChecked

            R.id.rl_push_cash_review -> binding.swPushCashReview.isChecked = !binding.swPushCashReview.isChecked

            R.id.rl_push_group -> binding.swPushGroup.isChecked = !binding.swPushGroup.isChecked

            R.id.rlPushFairy -> binding.swPushFairy.isChecked = !binding.swPushFairy.isChecked

            R.id.rl_push_community -> binding.swPushCommunity.isChecked = !binding.swPushCommunity.isChecked
        }
    }

    /**
     * Each switch id maps to a channel id and a storage key. For example, turning the quiz switch
     * on stores SETTINGS_QUIZ_NOTIFICATION = true, then checks channel "ch_quiz".
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView == null) return
        when (buttonView.id) {
            R.id.sw_push_friend -> {
                changeSettingChannelBlock(buttonView, "ch_friend", "SETTINGS_FRIEND_NOTIFICATION")
            }
            R.id.sw_push_friend_cheer -> {
                changeSettingChannelBlock(
                    buttonView,
                    "ch_cheer",
                    "SETTINGS_FRIEND_CHEER_NOTIFICATION"
                )
            }
            R.id.sw_push_raffle -> {
                changeSettingChannelBlock(
                    buttonView,
                    "ch_raffle",
                    "SETTINGS_RAFFLE_NOTIFICATION"
                )
            }
            R.id.sw_push_point -> {
                changeSettingChannelBlock(buttonView, "ch_point", "SETTINGS_POINT_NOTIFICATION")
            }
            R.id.sw_push_quiz -> changeSettingChannelBlock(buttonView, "ch_quiz", "SETTINGS_QUIZ_NOTIFICATION")
            R.id.sw_push_event -> {
                // Turning marketing off stores nothing yet: the switch already shows off, and the
                // outcome depends on which dialog button is pressed.
                if (!isChecked) {
                    // 마케팅 수신 동의 x
                    KotlinUtils.showAlertTwoButtonDialog(this@SettingPushActivity,
                        object : CommonAlertDialog.OnCommonAlertDialogListener {
                            override fun onButtonClick(isRight: Boolean, type: Int) {
                                // Right button keeps consent by re-checking the switch. Left
                                // button stores false, unsubscribes in Braze and sends the refusal
                                // to the server.
                                if (isRight) {
                                    isMarketingCheckCancel = true
                                    binding.swPushEvent.isChecked = true
                                } else marketingPushProcess(buttonView, isChecked)
                            }
                        },
                        DalriTixApp.string(R.string.settings_tos_marketing_dialog),
                        null,
                        R.string.settings_tos_marketing_dialog_close,
                        R.string.settings_tos_marketing_dialog_use, View.NO_ID)
                } else {
                    // 마케팅 수신 동의 o
                    if (!isMarketingCheckCancel) marketingPushProcess(buttonView, isChecked)
                    // Cleared on every turn-on, so only the single re-check coming from the dialog
                    // is skipped.
                    isMarketingCheckCancel = false
                }
            }

            R.id.sw_push_hospital_event -> {
                changeSettingChannelBlock(
                    buttonView,
                    "ch_yeogiya",
                    "SETTINGS_YEOGIYA_NOTIFICATION"
                )
            }
            R.id.sw_push_cash_review -> changeSettingChannelBlock(
                buttonView,
                "ch_cash_review",
                "SETTINGS_CASH_REVIEW_NOTIFICATION"
            )

            R.id.sw_push_group -> changeSettingChannelBlock(
                buttonView,
                "ch_team_walk",
                "SETTINGS_TEAM_WALK_NOTIFICATION"
            )

            R.id.swPushFairy -> {
                changeSettingChannelBlock(
                    buttonView,
                    "ch_fairy",
                    "SETTINGS_FAIRY_NOTIFICATION"
                )
                // The fairy SDK option follows the switch state whether or not the system
                // notification checks above pass.
                FairySDKHelper.settingSdkOptions(isMarketingPushEnabled = buttonView.isChecked)
            }
            R.id.sw_push_community -> changeSettingChannelBlock(
                buttonView,
                "ch_community",
                "SETTINGS_COMMUNITY_NOTIFICATION"
            )
        }
    }

    /**
     * Order of effects is local key first, then the Braze push subscription (OPTED_IN or
     * UNSUBSCRIBED), then the server request. Only the server callback refreshes the description
     * and its date.
     */
    private fun marketingPushProcess(buttonView: CompoundButton, isChecked: Boolean) {
        changeSettingChannelBlock(buttonView, "ch_marketing", "SETTINGS_EVENT_NOTIFICATION")
        Braze.getInstance(this).currentUser!!.setPushNotificationSubscriptionType(
            if (isChecked) NotificationSubscriptionType.OPTED_IN else NotificationSubscriptionType.UNSUBSCRIBED
        )
        presenter.putMarketingAgreement(isChecked)
    }

    //채널 별로 예외처리 필요
    private fun changeSettingChannelBlock(view: CompoundButton, channelId: String, tag: String) {
        // Turning a switch off only stores false. Turning it on always stores true first, so the
        // preference stays true even when the system blocks delivery and the user cancels the
        // dialog.
        when {
            !view.isChecked -> { // 현재 체크가 꺼져있다면 설정값만 저장
                SSP.openEdit().put(tag, false).apply()
            }
            else -> {
                SSP.openEdit().put(tag, true).apply()
                // The app-wide state is checked first; the channel's importance is read only when
                // app notifications are enabled.
                if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                    //앱 전체 알림이 꺼져있다면
                    showDialogMoveApplicationNotificationSetting()
                } else {
                    val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                    // IMPORTANCE_NONE means the user switched this channel off in the system
                    // settings, so the stored true alone would not deliver anything.
                    if (manager.getNotificationChannel(channelId).importance == NotificationManagerCompat.IMPORTANCE_NONE) {
                        //채널의 상태가 꺼져있다면
                        showDialogMoveApplicationNotificationSetting()
                    }
                }
            }
        }
    }

    //알림설정이 꺼졌을 경우 - 어플리캐이션알림설정으로 이동
    private fun showDialogMoveApplicationNotificationSetting() {
        // Only the right button acts, by opening the app's notification settings; cancel leaves
        // the stored value as just saved.
        KotlinUtils.showAlertTwoButtonDialog(this@SettingPushActivity,
            object : CommonAlertDialog.OnCommonAlertDialogListener {
                override fun onButtonClick(isRight: Boolean, type: Int) {
                    if (isRight) moveApplicationNotificationSetting()
                }
            },
            DalriTixApp.string(R.string.settings_push_alarm_dialog_title),
            DalriTixApp.string(R.string.settings_push_alarm_dialog_content),
            R.string.cancel,
            R.string.settings_push_alarm_dialog_go, View.NO_ID)
    }

    //어플리캐이션설정 - 알림 으로 이동
    private fun moveApplicationNotificationSetting() {
        // These literals are the values of Settings.ACTION_APP_NOTIFICATION_SETTINGS and
        // Settings.EXTRA_APP_PACKAGE, which open this package's notification page.
        val intent = Intent().apply {
            action = "android.settings.APP_NOTIFICATION_SETTINGS"
            putExtra("android.provider.extra.APP_PACKAGE", packageName)
        }
        startActivity(intent)
    }

    /**
     * Called from initView with the stored date, and from the presenter with today's date in
     * yyyy/MM/dd form. The agree or release word and the date fill the format's two arguments in
     * that order. The date is written back to SSP so initView finds it on the next launch.
     */
    override fun refreshMarketingDescription(isAgree: Boolean, agreeDate: String) {
        val key = if (isAgree) {
            getString(R.string.agree)
        } else {
            getString(R.string.release)
        }
        SSP.edit().put("SETTINGS_EVENT_NOTIFICATION_DATE", agreeDate).apply()
        binding.tvMarketingDescription.apply {
            visible()
            text = String.format(
                getString(R.string.notification_marketing_channel_category_description),
                key,
                agreeDate
            )
        }
    }
}
