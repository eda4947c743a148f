/*
 * Placeholder tile that, on each bind, loads a fresh copy of the skeleton animation and assigns it
 * to the placeholder layout, replacing any earlier one.
 */
package com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.domino

import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemHomeMystockSkeletonBinding

class DominoMyStockSkeletonViewHolder(
    private val binding: ListitemHomeMystockSkeletonBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        binding.clMyStockSkeleton.animation =
            AnimationUtils.loadAnimation(binding.root.context, R.anim.home_holder_skeleton)
    }
}
