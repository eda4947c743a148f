/*
 * Binds a guide header row with a title, a description and, on the first adapter position only, a
 * Lottie animation named by the item. A null item leaves all the views as they were.
 */
package com.dalritix.dalritix.v2.view.running.view.guide.viewHolder

import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemRunningGuideHeaderBinding
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.v2.view.running.model.RunningAudioSetting

class HeaderGuideViewHolder(
    private val binding: ListitemRunningGuideHeaderBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: RunningAudioSetting.Header?, position: Int) {
        item?.let {
            // Only position 0 shows and plays the animation; every other position passes false, so
            // a recycled holder does not keep showing it.
            binding.lavAudioSetting.visible(position == 0)
            if (position == 0) {
                binding.lavAudioSetting.setAnimation(it.lottieFileName)
                binding.lavAudioSetting.playAnimation()
            }
            binding.tvAudioGuideTitle.setText(it.title)
            binding.tvAudioGuideDescription.setText(it.description)
        }
    }
}
