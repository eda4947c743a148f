/*
 * Shows a list of RunningAudioSetting items as header, audio-setting or plain setting rows.
 * getItemViewType picks the row kind, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder casts each item to the subtype its holder expects. The listener is handed to
 * both non-header holders. setData and clearData only change the backing list and make no notify
 * call here.
 */
package com.dalritix.dalritix.v2.view.running.view.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.databinding.ListitemRunningGuideAudioSettingBinding
import com.dalritix.dalritix.databinding.ListitemRunningGuideHeaderBinding
import com.dalritix.dalritix.databinding.ListitemRunningGuideSettingBinding
import com.dalritix.dalritix.v2.view.running.model.RunningAudioSetting
import com.dalritix.dalritix.v2.view.running.view.guide.viewHolder.AudioSettingGuideViewHolder
import com.dalritix.dalritix.v2.view.running.view.guide.viewHolder.HeaderGuideViewHolder
import com.dalritix.dalritix.v2.view.running.view.guide.viewHolder.SettingGuideViewHolder

class AudioGuideAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_HEADER_ITEM = 100
        const val TYPE_SETTING_ITEM = 200
        const val TYPE_AUDIO_SETTING_ITEM = 300
    }

    /**
     * Backing list read by position in getItemViewType, onBindViewHolder and getItemCount.
     */
    private val dataList = arrayListOf<RunningAudioSetting>()
    private var audioGuideListener: OnClickAudioGuideListener? = null

    /**
     * With the no-argument constructor the listener stays null, and the holders receive null.
     */
    constructor(audioGuideListener: OnClickAudioGuideListener) : this() {
        this.audioGuideListener = audioGuideListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER_ITEM -> {
                val binding = ListitemRunningGuideHeaderBinding.inflate(inflater, parent, false)
                HeaderGuideViewHolder(binding)
            }
            TYPE_AUDIO_SETTING_ITEM -> {
                val binding = ListitemRunningGuideAudioSettingBinding.inflate(inflater, parent, false)
                AudioSettingGuideViewHolder(binding, audioGuideListener)
            }
            else -> {
                val binding = ListitemRunningGuideSettingBinding.inflate(inflater, parent, false)
                SettingGuideViewHolder(binding, audioGuideListener)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Out-of-range positions are skipped. The as? casts pass null to bind when the item's
        // subtype doesn't match the holder.
        dataList.getOrNull(position)?.let {
            when(holder) {
                is HeaderGuideViewHolder -> holder.bind(it as? RunningAudioSetting.Header, position)
                is AudioSettingGuideViewHolder -> holder.bind(it as? RunningAudioSetting.Data)
                else -> {
                    (holder as? SettingGuideViewHolder)?.bind(it as? RunningAudioSetting.Data, position)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A Header always maps to 100, while a Data item's own type field decides its row. For
        // example, type 300 gives an audio-setting row.
        return when (val data = dataList[position]) {
            is RunningAudioSetting.Header -> TYPE_HEADER_ITEM
            is RunningAudioSetting.Data -> data.type
        }
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * Clearing first means the list holds only the new items, not old ones plus new ones.
     */
    fun setData(items: List<RunningAudioSetting>) {
        clearData()
        dataList.addAll(items)
    }

    fun clearData() {
        dataList.clear()
    }

    /**
     * Extends the radio-group callback, so implementers also get check-change events from the
     * holders' radio groups.
     */
    interface OnClickAudioGuideListener : RadioGroup.OnCheckedChangeListener {
        fun showToastMessage(msg: String)
        fun onClickPreview(isMan: Boolean)
        fun showFeedbackFrequency(holderIndex: Int)
        fun firebaseEvent(tag: String, bundle: Bundle)
    }
}
