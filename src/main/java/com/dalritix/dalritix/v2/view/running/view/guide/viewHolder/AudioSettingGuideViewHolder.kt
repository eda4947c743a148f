/*
 * Binds the list row where the user picks a male or female voice for audio guidance. The two radio
 * buttons start from the stored gender setting read through RunningUtils. Taps on the text labels
 * are turned into a check on the radio group, and the group passes the change on to the adapter's
 * listener. Preview taps are forwarded to the listener with true for the male voice. A blocking
 * view covers the row while a run is RUNNING or PAUSED, and tapping it asks the listener to show a
 * warning toast.
 */
package com.dalritix.dalritix.v2.view.running.view.guide.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemRunningGuideAudioSettingBinding
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.v2.view.running.model.RunningAudioSetting
import com.dalritix.dalritix.v2.view.running.service.RunningService
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.dalritix.dalritix.v2.view.running.view.guide.AudioGuideAdapter
import com.dalritix.dalritix.view.runningCrew.RunningStatus

class AudioSettingGuideViewHolder(
    private val binding: ListitemRunningGuideAudioSettingBinding,
    private val clickListener: AudioGuideAdapter.OnClickAudioGuideListener? = null
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    /**
     * True when the running service reports either RUNNING or PAUSED, so a paused run still counts
     * as running for blocking purposes.
     */
    private fun isRunning(): Boolean = RunningService.isStatus(RunningStatus.RUNNING, RunningStatus.PAUSED)

    private fun isMan(): Boolean {
        return RunningUtils.isGenderManSetting()
    }

    fun bind(item: RunningAudioSetting.Data?) {

        // A null item or a null category falls back to the string resource title.
        val title: String = item?.category ?: DalriTixApp.string(R.string.running_crew_audio_setting_type)

        binding.tvAudioType.setText(title)

        // Both buttons are derived from the same stored flag, so exactly one of them starts
        // checked.
        binding.rbMan.isChecked = isMan()
        binding.rbWoman.isChecked = !isMan()

        // Radio group changes go straight to the adapter's listener; this holder does not save the
        // gender itself.
        binding.rgAudioGenderType.setOnCheckedChangeListener(clickListener)
        binding.tvManPreview.setOnClickListener(this)
        binding.tvWomanPreview.setOnClickListener(this)
        binding.tvMan.setOnClickListener(this)
        binding.tvMan.setOnClickListener(this)
        binding.tvWoman.setOnClickListener(this)
        binding.rbWoman.setOnClickListener(this)
        binding.vClickBlocking.setOnClickListener(this)
        // The blocking view's visibility follows isRunning(), so this row can be tapped only when
        // no run is in progress or paused.
        binding.vClickBlocking.visible(isRunning())
    }

    /**
     * Routes a tap by view id; an unknown id or a null view does nothing.
     */
    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.tvMan, R.id.rbMan -> {
                    changeGenderSetting(true)
                }
                R.id.tvWoman, R.id.rbWoman -> {
                    changeGenderSetting(false)
                }
                R.id.tvWomanPreview -> {
                    clickListener?.onClickPreview(false)
                }
                R.id.tvManPreview -> {
                    clickListener?.onClickPreview(true)
                }
                R.id.vClickBlocking -> {
                    clickListener?.let {
                        it.showToastMessage(DalriTixApp.string(R.string.running_crew_audio_setting_warning_message))
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Checks the button through the radio group rather than setting isChecked, so the group's
     * listener attached in bind receives the change.
     */
    private fun changeGenderSetting(isMan: Boolean) {
        val radioBtn = if (isMan) R.id.rbMan else R.id.rbWoman
        binding.rgAudioGenderType.check(radioBtn)
    }
}
