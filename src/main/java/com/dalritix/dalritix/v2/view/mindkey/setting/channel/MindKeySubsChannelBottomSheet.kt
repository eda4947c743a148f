/*
 * Shows a bottom sheet for one subscribed channel where the user can change its notification
 * setting, open the settings screen, or unsubscribe. newInstance stores the channel id and name in
 * the arguments. onViewCreated reads them, wires observers and listeners, gives the view model
 * this fragment as its click listener and progress host, and then asks the view model for the
 * current setting. The view model reports results as one-shot events. After a success the sheet
 * broadcasts the change to receivers in the app's own package and dismisses itself.
 */
package com.dalritix.dalritix.v2.view.mindkey.setting.channel

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.BottomSheetMindKeySubsChannelBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.v2.base.BaseProgress
import com.dalritix.dalritix.v2.base.fragment.BindBottomSheet
import com.dalritix.dalritix.v2.data.model.mindkey.channel.SubscribedChannelNotifyType
import com.dalritix.dalritix.v2.util.livedata.EventObserver
import com.dalritix.dalritix.v2.view.mindkey.setting.MindKeySettingActivity

/**
 * 구독 채널 알림 설정 및 구독 취소 바텀 시트 뷰
 */
class MindKeySubsChannelBottomSheet : BindBottomSheet<BottomSheetMindKeySubsChannelBinding>(), BaseProgress,
    View.OnClickListener {

    private val viewModel by viewModels<MindKeySubsChannelBottomSheetViewModel>()
    /**
     * Filled from the arguments in initView. It stays empty if the sheet was built without
     * newInstance, and the empty value is still passed to the view model calls.
     */
    private var channelId: String = ""
    private var channelName: String = ""

    override val layoutId: Int = R.layout.bottom_sheet_mind_key_subs_channel

    override fun showLoadingView() = binding.flLoadingView.visible()

    override fun hideLoadingView() = binding.flLoadingView.gone()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.mindKeyBottomSheetStyle)
    }

    /**
     * initView must run before getSubscribedChannelNotifySetting, or the fetch would send the
     * empty default channelId instead of the argument.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObserve()
        setListener()
        attachClickListener()
        attachBaseProgress()
        getSubscribedChannelNotifySetting()
    }

    private fun initView() {
        channelId = arguments?.getString(ARG_CHANNEL_ID, "") ?: ""
        channelName = arguments?.getString(ARG_CHANNEL_NAME, "") ?: ""
    }

    private fun initObserve() {
        viewModel.viewEvent.observe(viewLifecycleOwner, EventObserver { onViewEvent(it) })
        // Each emitted setting is pushed into the layout binding's variable.
        viewModel.subscribeChannelNotify.observe(this, binding::setSubscribedChannelNotify)
    }

    private fun setListener() {
        binding.ivClose.setOnClickListener(this)
        binding.clAll.setOnClickListener(this)
        binding.clDaytimeOnly.setOnClickListener(this)
        binding.clNone.setOnClickListener(this)
        binding.clSetting.setOnClickListener(this)
        binding.clUnsubscribe.setOnClickListener(this)
    }

    /**
     * Events are told apart by shape. A Pair carries the event key first and the new notify type
     * second. Any other event is compared directly with the constant. Events that match neither
     * branch are ignored.
     */
    private fun onViewEvent(event: Any) {
        if (event is Pair<*, *>) {
            when (event.first) {
                // 구독 채널 알림 설정을 성공하면
                MindKeySubsChannelBottomSheetViewModel.EVENT_UPDATE_NOTIFY_SETTING -> {
                    (event.second as? SubscribedChannelNotifyType)?.let { sendBroadcastSubsChannelNotificationUpdate(it) }
                    // The sheet is dismissed even when the second value is not a
                    // SubscribedChannelNotifyType; in that case only the broadcast is skipped.
                    dismissAllowingStateLoss()
                }
            }
        } else {
            when (event) {
                // 구독 채널 삭제를 성공하면
                MindKeySubsChannelBottomSheetViewModel.EVENT_UNSUBSCRIBE_CHANNEL -> {
                    sendBroadcastSubsChannelUpdate() // 구독 채널 업데이트
                    // The format string gets channelName, which is empty if the argument was
                    // missing.
                    String.format(DalriTixApp.string(R.string.mind_key_player_unsubscribe_complete), channelName).toToast(context) // 채널 구독 취소를 알림
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    private fun attachClickListener() {
        viewModel.clickListener = this
    }

    private fun attachBaseProgress() {
        viewModel.baseProgress = this
    }

    /** 구독 채널 알림 설정을 읽는다 */
    private fun getSubscribedChannelNotifySetting() {
        // The result comes back through subscribeChannelNotify, not as a return value.
        viewModel.getSubscribeChannelNotifySetting(channelId)
    }

    /** 구독 채널을 삭제합니다. */
    private fun deleteSubscribeChannel() {
        viewModel.deleteSubscribeChannel(channelId)
    }

    /** 설정 화면으로 이동합니다. */
    private fun startSettingActivity() {
        context?.let {
            startActivity(Intent(it, MindKeySettingActivity::class.java))
        }
    }

    /** 구독 채널 업데이트를 전송합니다. */
    private fun sendBroadcastSubsChannelUpdate() {
        context?.let {
            // setPackage limits delivery to receivers in this app. The false flag tells receivers
            // that this channel id is no longer subscribed.
            val intent = Intent("com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_SUBSCRIBED_CHANNEL").apply {
                setPackage(it.packageName)
                putExtra("EXTRA_CHANNEL_ID", channelId)
                putExtra("EXTRA_IS_SUBSCRIBED_CHANNEL", false)
            }
            it.sendBroadcast(intent)
        }
    }

    /** 구독 채널의 알림 설정 업데이트를 전송합니다. */
    private fun sendBroadcastSubsChannelNotificationUpdate(notifyType: SubscribedChannelNotifyType) {
        context?.let {
            // Carries the channel id and the chosen notify type, so receivers can update that
            // single channel.
            val intent = Intent("com.dalritix.dalritix.ACTION_SET_SUBSCRIBED_CHANNEL_NOTIFICATION_SINGLE").apply {
                setPackage(it.packageName)
                putExtra("EXTRA_CHANNEL_ID", channelId)
                putExtra("EXTRA_CHANNEL_NOTIFY_TYPE", notifyType)
            }
            it.sendBroadcast(intent)
        }
    }

    /** 구독 채널 알림 설정을 변경한다. */
    private fun updateNotifySetting(isSelected: Boolean, subscribedChannelNotifyType: SubscribedChannelNotifyType) {
        // Only an option whose view is not already selected sends an update. For example, tapping
        // clAll while it is selected just closes the sheet and makes no request.
        if (!isSelected) {
            viewModel.updateSubscribeChannelNotifySetting(channelId, subscribedChannelNotifyType)
        } else {
            dismissAllowingStateLoss()
        }
    }

    override fun onClick(v: View?) {
        // A null view is ignored.
        v ?: return
        when (v.id) {
            R.id.ivClose -> dismissAllowingStateLoss() // 닫기
            R.id.clAll -> updateNotifySetting(v.isSelected, SubscribedChannelNotifyType.ALL) // 구독 채널의 알림 설정을 '전체'로 설정하기
            R.id.clDaytimeOnly -> updateNotifySetting(v.isSelected, SubscribedChannelNotifyType.ONLY_DAYTIME) // 구독 채널의 알림 설정을 '주간만'으로 설정하기
            R.id.clNone -> updateNotifySetting(v.isSelected, SubscribedChannelNotifyType.NONE) // 구독 채널의 알림 설정을 '안 받음'으로 설정하기
            R.id.clSetting -> {
                // The activity is started before dismissing, while the context is still available.
                startSettingActivity()
                dismissAllowingStateLoss()
            } // 설정으로 이동하기
            R.id.clUnsubscribe -> deleteSubscribeChannel() // 채널 구독 취소하기
        }
    }

    companion object {

        const val ARG_CHANNEL_ID = "ARG_CHANNEL_ID"
        const val ARG_CHANNEL_NAME = "ARG_CHANNEL_NAME"

        /**
         * Builds the sheet with both values in its arguments, which initView reads back later.
         */
        fun newInstance(channelId: String, channelName: String): MindKeySubsChannelBottomSheet {
            return MindKeySubsChannelBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(ARG_CHANNEL_ID, channelId)
                    putString(ARG_CHANNEL_NAME, channelName)
                }
            }
        }
    }
}
