/*
 * Draws one template entry: its thumbnail, a check overlay that appears only when the entry is
 * selected, and the image view's selected state, which follows the dark-mode flag.
 */
package com.dalritix.dalritix.v2.view.mindkey.timestamp.template

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.databinding.ListitemMindKeyTimeStampTemplateBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateData

class MindKeyTimeStampTemplateHolder(
    val binding: ListitemMindKeyTimeStampTemplateBinding
) : RecyclerView.ViewHolder(binding.root){
    fun initData(timeStampTemplate: TimeStampTemplateData?) {
        // A null entry changes nothing, so a recycled row keeps whatever it showed before.
        timeStampTemplate?.also {

            binding.ivTemplate.setImageResource(it.thumbnailResourceId)

            if (timeStampTemplate.isSelected) {
                binding.vCheckBg.visible()
                binding.ivTemplateCheck.visible()
            } else {
                binding.vCheckBg.gone()
                binding.ivTemplateCheck.gone()
            }

            // The image view's selected state carries the dark-mode flag; template selection is
            // shown only by the check views above.
            binding.ivTemplate.isSelected = timeStampTemplate.isDarkMode
        }
    }
}
