/*
 * Holds a placeholder row for the cashback list. startSkeletonAnimation attaches the
 * fairy_skeleton animation to the row's view, and stopSkeletonAnimation clears it again.
 */
package com.dalritix.dalritix.v2.view.fairy.bottomsheet.appusage.viewholder

import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemFairyCashbackInfoSkeletonBinding

class CashbackListSkeletonViewHolder(
    private val binding: ListitemFairyCashbackInfoSkeletonBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun startSkeletonAnimation() {
        itemView.context?.let {
            // Assigning the animation property replaces any animation already attached, so a
            // second start does not stack two.
            itemView.animation = AnimationUtils.loadAnimation(it, R.anim.fairy_skeleton)
        }
    }

    fun stopSkeletonAnimation() {
        itemView.clearAnimation()
    }
}
