/*
 * Links the running audio guide screen to the stored RunningUtils preferences and to analytics.
 * Each handler updates settings as needed, then launches a coroutine on the main dispatcher that
 * posts a RunningAudioGuideEvent to the view. loadAudioSettings replaces the held list and then
 * posts SetGuideData followed by NotifyDataSetChanged, so the view gets the data before it
 * refreshes. Preview playback goes through AudioPlayReceiver, but only when common resources
 * exist.
 */
package com.dalritix.dalritix.v2.view.running.view.guide

import android.content.Context
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.receiver.AudioPlayReceiver
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.running.model.RunningAudioSetting
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers

class RunningAudioGuideViewModel: BaseViewModel() {


    private var audioGuideListener: AudioGuideAdapter.OnClickAudioGuideListener? = null

    private val dataList = arrayListOf<RunningAudioSetting>()


    /**
     * Re-evaluated on every read; true only when RunningUtils reports a non-empty update date for
     * "COMMON".
     */
    private val isExistResource get() = RunningUtils.getResourceUpdateDate("COMMON", "").isNotEmpty()


    fun initClickAudioGuideListener(audioGuideListener: AudioGuideAdapter.OnClickAudioGuideListener) {
        this.audioGuideListener = audioGuideListener
    }

    // 오디오 세팅 로드
    fun loadAudioSettings(settings: ArrayList<RunningAudioSetting>) {
        dataList.clear()
        dataList.addAll(settings)
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            viewEvent(RunningAudioGuideEvent.SetGuideData(dataList))
            viewEvent(RunningAudioGuideEvent.NotifyDataSetChanged)
        }
    }

    // 남자, 여자 음성 변경
    fun onCheckedChanged(checkedId: Int) {
        val isWoman = R.id.rbWoman == checkedId

        // Any id other than rbWoman counts as man; the stored value and the logged tab use
        // different words.
        val (runningVoiceSetting, firebaseTab) =  if (isWoman) "woman" to "female" else "man" to "male"

        // Re-selecting the current gender returns early, so nothing is saved or logged.
        if (RunningUtils.getAudioGenderSetting() == runningVoiceSetting) return
        RunningUtils.setAudioGenderSetting(runningVoiceSetting) // 라디오버튼 남자, 여자 선택

        val params = FirebaseEventUtils.createParams(
            "healthcare_voice_tab_click",
            "tab" to firebaseTab
        )

        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            viewEvent(RunningAudioGuideEvent.FirebaseEvent(
                "healthcare_event",
                params
            ))
        }
    }

    // 미리듣기 버튼 클릭
    fun onClickPreview(context: Context, isMan: Boolean) {

        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            if (isExistResource) {
                // For isMan = false this yields filesDir + "/COMMON/woman/sample_sound.mp3".
                val path =
                    "${context.filesDir.absolutePath}" + "/COMMON/" +
                            "${if (isMan) "man" else "woman"}" + "/sample_sound.mp3"
                val mAudioDuration = 0L
                AudioPlayReceiver.start(path, mAudioDuration)

            } else {
                viewEvent(RunningAudioGuideEvent.ToastPreviewNotAvailable)
            }
        }

    }

    // 음성 피드백 빈도 저장
    fun saveFeedbackFrequencyIdx(idx: Int) {
        RunningUtils.setFeedbackFrequencyIdx(idx)

        // The index is logged as a category value, e.g. idx 3 logs 1.5 and any unlisted idx logs
        // 0; the branches mix Float and Int.
        val category = when(idx) {
            1 -> 0.5f
            2 -> 1
            3 -> 1.5f
            4 -> 2
            else -> 0
        }

        val params = FirebaseEventUtils.createParams(
            "healthcare_voice_tab_complete",
            "category" to category,
            "tab" to "frequency"
        )

        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            viewEvent(RunningAudioGuideEvent.FirebaseEvent(
                "healthcare_event",
                params
            ))
        }
    }

    // 피드백 빈도 RecyclerView
    fun changeFeedbackFrequency(holderIndex: Int) {
        // Only the row at holderIndex is redrawn, not the whole list.
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            viewEvent(RunningAudioGuideEvent.NotifyItemChanged(holderIndex))
        }
    }
}
