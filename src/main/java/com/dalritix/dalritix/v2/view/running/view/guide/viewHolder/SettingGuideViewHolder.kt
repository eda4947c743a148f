/*
 * Binds a card of audio settings into five fixed sub-layouts, filling one slot for each setting
 * entry and hiding the unused slots. Each filled slot gets a tag made of its type and index, and
 * the click and checked-change handlers read that tag back through checkTypeAndIdx. A tap on a
 * FREQUENCY row asks the listener to open the frequency choice, using the adapter position that
 * bind stored in holderIndex. A tap on any other row flips its switch, and onCheckedChanged then
 * logs a Firebase event and flips the matching stored value in RunningUtils. Switch states are
 * always read from RunningUtils, never from the views.
 */
package com.dalritix.dalritix.v2.view.running.view.guide.viewHolder

import android.view.View
import android.widget.CompoundButton
import androidx.core.os.bundleOf
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemRunningGuideSettingBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.invisible
import com.dalritix.dalritix.extensions.toInt
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.running.model.RunningAudioSetting
import com.dalritix.dalritix.v2.view.running.service.RunningService
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.dalritix.dalritix.v2.view.running.view.guide.AudioGuideAdapter
import com.dalritix.dalritix.view.runningCrew.RunningStatus
import androidx.recyclerview.widget.RecyclerView

class SettingGuideViewHolder(
    private val binding: ListitemRunningGuideSettingBinding,
    private var clickListener: AudioGuideAdapter.OnClickAudioGuideListener? = null
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Adapter position stored by bind; while it is still -1 the frequency callback is not sent.
     */
    private var holderIndex = -1

    private fun isRunning(): Boolean = RunningService.isStatus(RunningStatus.RUNNING, RunningStatus.PAUSED)

    private fun isTotalAudioSetting(): Boolean = RunningUtils.isAudioFeedbackSetting()
    private fun isTimeAudioSetting(): Boolean = RunningUtils.isTimeAudioSetting()
    private fun isDistanceAudioSetting(): Boolean = RunningUtils.isDistanceAudioSetting()
    private fun isPaceAudioSetting(): Boolean = RunningUtils.isPaceAudioSetting()
    private fun isCheerAudioSetting(): Boolean = RunningUtils.isCheerSetting()
    private fun getFeedbackFrequencyIdx(): Int = RunningUtils.getFeedbackFrequencyIdx()

    /**
     * The layout has exactly five slots, so entries past the fifth are never shown, because
     * getOrNull returns null for them.
     */
    private fun ListitemRunningGuideSettingBinding.getSettings() =
        arrayOf(setting1, setting2, setting3, setting4, setting5)

    /**
     * FREQUENCY has no on/off switch, so it reports false.
     */
    private fun getSetting(type: RunningAudioSetting.SettingType): Boolean {
        return when (type) {
            RunningAudioSetting.SettingType.TOTAL -> isTotalAudioSetting()
            RunningAudioSetting.SettingType.TIME -> isTimeAudioSetting()
            RunningAudioSetting.SettingType.DISTANCE -> isDistanceAudioSetting()
            RunningAudioSetting.SettingType.PACE -> isPaceAudioSetting()
            RunningAudioSetting.SettingType.CHEER -> isCheerAudioSetting()
            RunningAudioSetting.SettingType.FREQUENCY -> false
        }
    }

    fun bind(item: RunningAudioSetting.Data?, position: Int) {
        holderIndex = position
        // With a null item or null data nothing is rebound, including the blocking view. Entries
        // that are not AudioSetting.Data are dropped, so slot indexes count only the kept entries.
        item?.data?.let { dataList ->

            val settingDataList = dataList.mapNotNull { it as? RunningAudioSetting.Data.AudioSetting.Data }

            binding.tvNotifySetting.setText(item.category)
            val settings = binding.getSettings()
            settingDataList.forEachIndexed { index, data ->
                settings.getOrNull(index)?.let { settingBinding ->
                    settingBinding.root.visible()
                    // The tag is the type's string form, an underscore, then the slot index. It is
                    // set on both the row and the switch so either one can be parsed in the
                    // handlers.
                    settingBinding.clParent.tag = "${data.type}_$index"
                    settingBinding.scSettingBtn.tag = "${data.type}_$index"
                    settingBinding.tvSetting.setText(data.name)
                    settingBinding.tvSettingDescription.setText(data.description)
                    // An empty description hides its line.
                    settingBinding.tvSettingDescription.visible(data.description.isNotEmpty())
                    settingBinding.clParent.setOnClickListener(this@SettingGuideViewHolder)

                    // FREQUENCY shows the current frequency as text in place of a switch.
                    when (data.type) {
                        RunningAudioSetting.SettingType.FREQUENCY -> {
                            settingBinding.tvSettingView.visible()
                            settingBinding.scSettingBtn.gone()

                            settingBinding.tvSettingView.setText(
                                RunningUtils.getFeedbackFrequencyText(getFeedbackFrequencyIdx())
                            )
                        }
                        else -> {
                            val listener = this@SettingGuideViewHolder
                            val isOn = getSetting(data.type)

                            settingBinding.tvSettingView.gone()
                            settingBinding.scSettingBtn.visible()
                            // The listener is removed before isChecked is set, so that loading the
                            // stored value does not fire onCheckedChanged. Otherwise binding would
                            // log an event and flip the stored setting. The listener is attached
                            // again afterwards.
                            settingBinding.scSettingBtn.setOnCheckedChangeListener(null)
                            settingBinding.scSettingBtn.isChecked = isOn
                            settingBinding.scSettingBtn.setOnCheckedChangeListener(listener)
                        }
                    }

                    // Only the last visible slot hides its underline, and invisible keeps its
                    // space. For example, with 3 entries index 2 is invisible while 0 and 1 stay
                    // visible.
                    if (settingDataList.size == 1 || settingDataList.size - 1 == index) {
                        settingBinding.vUnderLine.invisible()
                    } else {
                        settingBinding.vUnderLine.visible()
                    }
                }
            }
            // Hides the slots past the entry count, for example setting4 and setting5 when there
            // are 3 entries. This clears slots that a recycled holder may have shown.
            settings.drop(settingDataList.size).forEach { it.root.gone() }
            binding.vClickBlocking.setOnClickListener(this@SettingGuideViewHolder)
            binding.vClickBlocking.visible(isRunning())
        }
    }

    // Tags have the form "<type>_<index>"
    private fun checkTypeAndIdx(v: View?, block: (type: RunningAudioSetting.SettingType, index: Int) -> Unit) {
        // A null tag becomes "_", which splits into two empty parts; the empty index does not
        // parse as an Int, so block is not run.
        val tags = (v?.tag ?: "_").toString().split("_")

        RunningAudioSetting.SettingType.textToSettingType(tags[0])?.let { type ->
            tags[1].toIntOrNull()?.let { idx ->
                block(type, idx)
            }
        }
    }

    /**
     * The blocking view has no tag, so it is handled by id first and returns before any tag
     * parsing.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.vClickBlocking) {
            clickListener?.let {
                it.showToastMessage(DalriTixApp.string(R.string.running_crew_audio_setting_warning_message))
            }
            return
        }

        // The slot is looked up by the index in the tag. Flipping a switch here goes through the
        // listener that bind attached, so a row tap ends in onCheckedChanged just like a tap on
        // the switch itself.
        checkTypeAndIdx(v) { type, idx ->
            binding.getSettings().getOrNull(idx)?.let { data ->
                if (holderIndex >= 0 && type == RunningAudioSetting.SettingType.FREQUENCY) {
                    clickListener?.showFeedbackFrequency(holderIndex)
                } else {
                    data.scSettingBtn.apply { isChecked = !isChecked }
                }
            }
        }
    }

    /**
     * The isChecked argument is ignored, and each branch negates the stored value instead. The
     * switch and the store stay in step only because bind loads the switch from the store with the
     * listener detached. Each branch logs the negated value before writing it, so the logged
     * "type" equals the value that is saved.
     */
    override fun onCheckedChanged(v: CompoundButton?, isChecked: Boolean) {
        checkTypeAndIdx(v) { type, _ ->
            when (type) {
                RunningAudioSetting.SettingType.TIME -> {
                    val params = FirebaseEventUtils.createParams(
                        "healthcare_voice_toggle_click",
                        bundleOf(
                            "category" to "time",
                            "type" to (!isTimeAudioSetting()).toInt(),
                        )
                    )
                    clickListener?.firebaseEvent("healthcare_event", params)
                    RunningUtils.setTimeAudioSetting(!isTimeAudioSetting())
                }
                RunningAudioSetting.SettingType.DISTANCE -> {
                    val params = FirebaseEventUtils.createParams(
                        "healthcare_voice_toggle_click",
                        bundleOf(
                            "category" to "distance",
                            "type" to (!isDistanceAudioSetting()).toInt(),
                        )
                    )
                    clickListener?.firebaseEvent("healthcare_event", params)
                    RunningUtils.setDistanceAudioSetting(!isDistanceAudioSetting())
                }
                RunningAudioSetting.SettingType.PACE -> {
                    val params = FirebaseEventUtils.createParams(
                        "healthcare_voice_toggle_click",
                        bundleOf(
                            "category" to "pace",
                            "type" to (!isPaceAudioSetting()).toInt(),
                        )
                    )
                    clickListener?.firebaseEvent("healthcare_event", params)
                    RunningUtils.setPaceAudioSetting(!isPaceAudioSetting())
                }
                RunningAudioSetting.SettingType.CHEER -> {
                    val params = FirebaseEventUtils.createParams(
                        "healthcare_voice_toggle_click",
                        bundleOf(
                            "category" to "cheer",
                            "type" to (!isCheerAudioSetting()).toInt(),
                        )
                    )
                    clickListener?.firebaseEvent("healthcare_event", params)
                    RunningUtils.setCheerSetting(!isCheerAudioSetting())
                }
                // TOTAL is logged with the category "feedback", not "total".
                RunningAudioSetting.SettingType.TOTAL -> {
                    val params = FirebaseEventUtils.createParams(
                        "healthcare_voice_toggle_click",
                        bundleOf(
                            "category" to "feedback",
                            "type" to (!isTotalAudioSetting()).toInt(),
                        )
                    )
                    clickListener?.firebaseEvent("healthcare_event", params)
                    RunningUtils.setAudioFeedbackSetting(!isTotalAudioSetting())
                }
                else -> {}
            }
        }
    }
}
