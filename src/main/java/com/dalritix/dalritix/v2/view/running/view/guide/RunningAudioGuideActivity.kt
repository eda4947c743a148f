/*
 * Shows the running audio guide settings as a scrollable list and relays user actions on it to
 * RunningAudioGuideViewModel. In onCreate the activity sets up the app bar, registers
 * AudioPlayReceiver, and passes a fixed list of headers and setting groups to the view model. The
 * view model answers through onViewEvent, which fills or refreshes the adapter, logs a Firebase
 * event, or shows a toast. As the adapter's OnClickAudioGuideListener, the activity forwards
 * preview taps and radio changes to the view model and opens the frequency bottom sheet. The
 * receiver registered in onCreate is unregistered in onDestroy.
 */
package com.dalritix.dalritix.v2.view.running.view.guide

import android.os.Bundle
import android.widget.RadioGroup
import androidx.activity.viewModels
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityRunningAudioGuideBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.receiver.AudioPlayReceiver
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.running.model.RunningAudioSetting
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import kotlin.collections.arrayListOf

class RunningAudioGuideActivity :
    BindViewModelActivity<ActivityRunningAudioGuideBinding, RunningAudioGuideViewModel>()
    , AppBarLayout
    , StatusBarLayout
    , AudioGuideAdapter.OnClickAudioGuideListener
    , HandleEdgeToEdgeWithColor {

    override val viewModel by viewModels<RunningAudioGuideViewModel>()

    // Points at initStatusBarLayout, so the legacy system bar style uses the same white status bar
    // setup as the rest of this screen.
    override val applyLegacySystemBarStyle: (() -> Unit)? = ::initStatusBarLayout
    // A white status bar with isStatusBarLight true, matching setStatusBarColorWhite below.
    override val statusBarColorResId: Int? = R.color.white
    override val isStatusBarLight: Boolean? = true

    // Stays null until initView creates it, so every event handler reaches it through a safe call
    // and drops updates that arrive before then.
    private var audioGuideAdapter: AudioGuideAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initAppBarLayout()

        // Must stay paired with unregisterPlayReceiver in onDestroy so each activity instance
        // registers the receiver only once.
        AudioPlayReceiver.registerPlayReceiver()

        // Runs after the app bar is set up, and hands the whole settings list to the view model,
        // which sends the data back as events.
        loadData()
    }

    override val layoutId: Int get() = R.layout.activity_running_audio_guide

    override val appBarBinding: LayoutCommonAppbarBinding get() = binding.appBar

    override fun initStatusBarLayout() = setStatusBarColorWhite(this, window)

    override fun initAppBarLayout() {
        setAppBarHeight(40)
        setAppBar(
            backgroundColor = R.color.c_ffffff,
            title = R.string.running_crew_audio_guide_appbar_title,
            titleColor = R.color.c_111111,
            backIcon = R.drawable.hc_ic_back_black
        ) { onBackPressed() }
    }

    override fun initView() {
        with(binding) {
            vm = viewModel
            lifecycleOwner = this@RunningAudioGuideActivity

            audioGuideAdapter = AudioGuideAdapter(this@RunningAudioGuideActivity)
            rv.adapter = audioGuideAdapter

            // The view model is given this activity as its click listener, so callbacks from it
            // land in the overrides below.
            viewModel.initClickAudioGuideListener(this@RunningAudioGuideActivity)
        }
    }

    override fun initObserve() {}

    private fun loadData() {
        // List order is display order: an animated header, one Data row, a sub header, a
        // single-item feedback group, then the five detail settings. The second Data argument is
        // 300 for the first row and 200 for both groups. It is passed through unchanged.
        val settingsList = arrayListOf<RunningAudioSetting>(
            RunningAudioSetting.Header(
                title = getString(R.string.running_crew_audio_setting_header_title),
                description = getString(R.string.running_crew_audio_setting_header_description),
                lottieFileName = "audio_guide.json"
            ),
            RunningAudioSetting.Data(
                getString(R.string.running_crew_audio_setting_type),
                300
            ),
            RunningAudioSetting.Header(
                title = getString(R.string.running_crew_audio_setting_sub_header_title),
                description = getString(R.string.running_crew_audio_setting_sub_header_description)
            ),
            RunningAudioSetting.Data(
                getString(R.string.running_crew_setting_notify_subtitle),
                200,
                arrayListOf(
                    RunningAudioSetting.Data.AudioSetting.Data(
                        RunningAudioSetting.SettingType.TOTAL,
                        getString(R.string.running_crew_audio_feedback),
                        getString(R.string.running_crew_audio_feed_back_description)
                    )
                )
            ),
            RunningAudioSetting.Data(
                getString(R.string.running_crew_audio_detail_setting),
                200,
                arrayListOf(
                    RunningAudioSetting.Data.AudioSetting.Data(
                        RunningAudioSetting.SettingType.TIME,
                        getString(R.string.hour),
                        getString(R.string.running_crew_time_feed_back_description)
                    ),
                    RunningAudioSetting.Data.AudioSetting.Data(
                        RunningAudioSetting.SettingType.DISTANCE,
                        getString(R.string.distance),
                        getString(R.string.running_crew_distance_feed_back_description)
                    ),
                    RunningAudioSetting.Data.AudioSetting.Data(
                        RunningAudioSetting.SettingType.PACE,
                        getString(R.string.pace),
                        getString(R.string.running_crew_pace_feed_back_description)
                    ),
                    RunningAudioSetting.Data.AudioSetting.Data(
                        RunningAudioSetting.SettingType.CHEER,
                        getString(R.string.running_crew_cheer_and_encourage),
                        getString(R.string.running_crew_cheer_feed_back_description)
                    ),
                    RunningAudioSetting.Data.AudioSetting.Data(
                        RunningAudioSetting.SettingType.FREQUENCY,
                        getString(R.string.running_crew_feedback_frequency),
                        getString(R.string.running_crew_feed_back_frequency_description)
                    )
                )
            )
        )

        // The adapter is not filled here. It gets the data only when the view model emits
        // SetGuideData.
        viewModel.loadAudioSettings(settingsList)
    }

    override fun onViewEvent(event: Any) {
        // Events not matched by any branch are ignored.
        when (event) {
            is RunningAudioGuideEvent.SetGuideData -> {
                audioGuideAdapter?.setData(event.dataList)
            }

            is RunningAudioGuideEvent.NotifyDataSetChanged -> {
                // Rebinds every row, while NotifyItemChanged below rebinds only event.position.
                audioGuideAdapter?.notifyDataSetChanged()
            }

            is RunningAudioGuideEvent.NotifyItemChanged -> {
                audioGuideAdapter?.notifyItemChanged(event.position)
            }

            is RunningAudioGuideEvent.FirebaseEvent -> {
                firebaseEvent(event.tag, event.params)
            }

            is RunningAudioGuideEvent.ToastPreviewNotAvailable -> {
                toastPreviewNotAvailable()
            }
        }
    }

    // Passes this activity along with the isMan flag. Previews that cannot play come back as a
    // ToastPreviewNotAvailable event.
    override fun onClickPreview(isMan: Boolean) = viewModel.onClickPreview(this, isMan)

    override fun showFeedbackFrequency(holderIndex: Int) {
        // holderIndex travels into the sheet through newInstance. The sheet is shown under the
        // "audio_feedback_sheet" tag in supportFragmentManager.
        val audioFeedbackBottomSheet = AudioFeedbackBottomSheet.newInstance(holderIndex)
        audioFeedbackBottomSheet.show(supportFragmentManager, "audio_feedback_sheet")
    }

    override fun showToastMessage(msg: String) {
        // Callbacks can arrive after the activity is gone, and showing a toast with a destroyed
        // context is skipped.
        if (!isDestroyed) {
            msg.toToast(this)
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        CLog.i("RunningAudioGuideActivity, onCheckedChanged, checkedId: ${checkedId}")
        // Only checkedId is forwarded. The RadioGroup itself, which may be null, is used only for
        // nothing here.
        viewModel.onCheckedChanged(checkedId)
    }

    override fun firebaseEvent(tag: String, params: Bundle) {
        // Every analytics event from this screen goes through DalriTixApp.firebase, including
        // those the view model sends as FirebaseEvent.
        DalriTixApp.firebase(tag, params)
    }

    private fun toastPreviewNotAvailable() {
        getString(R.string.health_care_preview_unavailable_message).toToast(this)
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy releases the receiver while the activity is still
        // valid.
        AudioPlayReceiver.unregisterPlayReceiver()

        super.onDestroy()
    }

}
