/*
 * Draws one template thumbnail and shows or hides the check mark and its background from the
 * item's selected flag.
 */
package com.dalritix.dalritix.adapter.timestamp.template

import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemTimeStampTemplateBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateData

class TimeStampTemplateHolder(val binding: ListitemTimeStampTemplateBinding): RecyclerView.ViewHolder(binding.root) {

    fun initData(timeStampTemplate: TimeStampTemplateData?) {
        // A null item leaves the row as it was last bound, including a recycled row's image and
        // check state.
        timeStampTemplate?.let {
            binding.ivTemplate.setImageResource(it.thumbnailResourceId)

            // Both branches set visibility explicitly, because a recycled row keeps the previous
            // item's check state.
            if (it.isSelected) {
                binding.vCheckBg.visible()
                binding.ivTemplateCheck.visible()
            } else {
                binding.vCheckBg.gone()
                binding.ivTemplateCheck.gone()
            }
        }

    }
}
