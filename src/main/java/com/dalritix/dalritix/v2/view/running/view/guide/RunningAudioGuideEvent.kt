/*
 * Defines the events the audio guide view model posts for its view to handle: analytics logging,
 * list data, whole-list or single-row refreshes, and a preview-unavailable toast.
 */
package com.dalritix.dalritix.v2.view.running.view.guide

import android.os.Bundle
import com.dalritix.dalritix.v2.view.running.model.RunningAudioSetting

sealed interface RunningAudioGuideEvent {
    data class FirebaseEvent(val tag: String, val params: Bundle) : RunningAudioGuideEvent
    /**
     * Carries the whole settings list that the adapter should display.
     */
    data class SetGuideData(val dataList: ArrayList<RunningAudioSetting>) : RunningAudioGuideEvent
    object NotifyDataSetChanged : RunningAudioGuideEvent
    data class NotifyItemChanged(val position: Int) : RunningAudioGuideEvent
    object ToastPreviewNotAvailable : RunningAudioGuideEvent
}
