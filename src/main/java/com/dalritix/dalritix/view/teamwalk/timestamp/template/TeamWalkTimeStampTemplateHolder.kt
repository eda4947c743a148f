/*
 * Binds one template cell by setting its thumbnail and showing the check background and icon only
 * when the template is selected. The image view's selected state is set from isDarkMode rather
 * than from the selection flag, and a null template leaves the views unchanged.
 */
package com.dalritix.dalritix.view.teamwalk.timestamp.template

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.databinding.ListitemTeamWalkTimeStampTemplateBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateData

class TeamWalkTimeStampTemplateHolder(
   val binding: ListitemTeamWalkTimeStampTemplateBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun initData(timeStampTemplate: TimeStampTemplateData?) {
        timeStampTemplate?.let { template ->
            binding.ivTemplate.setImageResource(template.thumbnailResourceId)
            // Both branches set visibility because recycled holders would otherwise keep a stale
            // check from an earlier item.
            if (template.isSelected) {
                binding.viewCheckBg.visible()
                binding.ivTemplateCheck.visible()
            } else {
                binding.viewCheckBg.gone()
                binding.ivTemplateCheck.gone()
            }

            binding.ivTemplate.isSelected = template.isDarkMode
        }
    }
}
