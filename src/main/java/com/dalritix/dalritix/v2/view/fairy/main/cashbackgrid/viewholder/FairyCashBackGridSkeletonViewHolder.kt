/*
 * Holds a placeholder cashback grid cell whose animation, loaded from the fairy_skeleton resource,
 * is attached and removed only through explicit calls from outside.
 */
package com.dalritix.dalritix.v2.view.fairy.main.cashbackgrid.viewholder

import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemFairyCashbackProgramRectSkeletonBinding

class FairyCashBackGridSkeletonViewHolder(
    private val binding: ListitemFairyCashbackProgramRectSkeletonBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun startSkeletonAnimation() {
        itemView.run {
            context?.let {
                val animation = AnimationUtils.loadAnimation(it, R.anim.fairy_skeleton)
                setAnimation(animation)
            }
        }
    }

    fun stopSkeletonAnimation() {
        // Detaches what startSkeletonAnimation attached; call it before the view is reused.
        itemView.clearAnimation()
    }
}
