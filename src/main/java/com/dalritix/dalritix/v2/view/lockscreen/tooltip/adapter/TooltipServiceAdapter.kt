/*
 * Lists services as a diffed list that starts with twelve Empty placeholders until real data is
 * submitted. Each item's type decides its view type: Icon rows get a service holder and Empty rows
 * get a skeleton holder. Icon rows show a logo, a name and a pin selection state, and pass taps to
 * the callback. Skeleton rows start an animation when attached to the window and clear it when
 * detached, so off-screen placeholders stop animating.
 */
package com.dalritix.dalritix.v2.view.lockscreen.tooltip.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemTooltipEditServiceBinding
import com.dalritix.dalritix.databinding.ListitemTooltipEditServiceSkeletonBinding
import com.dalritix.dalritix.extensions.loadUrl
import com.dalritix.dalritix.v2.view.lockscreen.tooltip.model.CustomTopIcon
import com.dalritix.dalritix.v2.view.lockscreen.tooltip.model.CustomTopIcon.Icon

class TooltipServiceAdapter(
    private val context: Context,
    private val onClickItem: (Icon) -> Unit,
) : ListAdapter<CustomTopIcon, RecyclerView.ViewHolder>(TooltipServiceDiffUtil()) {

    companion object {
        // 스켈레톤 개수 지정
        private const val SKELETON_COUNT = 12

        private const val TYPE_TOOLTIP_ICON = 100
        private const val TYPE_SKELETON = 101
    }

    /**
     * Submitting the placeholders here makes the skeleton rows appear as soon as the adapter is
     * attached, before any service data arrives.
     */
    init {
        val skeletons = MutableList<CustomTopIcon>(SKELETON_COUNT) { CustomTopIcon.Empty }
        submitList(skeletons)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        // Any view type other than TYPE_TOOLTIP_ICON gets a skeleton holder.
        return if (viewType == TYPE_TOOLTIP_ICON) {
            val binding = ListitemTooltipEditServiceBinding.inflate(layoutInflater, parent, false)
            TooltipServiceViewHolder(binding)
        } else {
            val binding = ListitemTooltipEditServiceSkeletonBinding.inflate(layoutInflater, parent, false)
            TooltipSkeletonViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because getItemViewType gives every Icon position TYPE_TOOLTIP_ICON,
        // which onCreateViewHolder pairs with TooltipServiceViewHolder. Skeleton rows have nothing
        // to bind.
        when (val item = getItem(position)) {
            is Icon -> (holder as TooltipServiceViewHolder).bind(item)

            is CustomTopIcon.Empty -> Unit
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (val item: CustomTopIcon = getItem(position)) {
            is Icon -> TYPE_TOOLTIP_ICON
            is CustomTopIcon.Empty -> TYPE_SKELETON
        }
    }

    /**
     * Runs each time a row enters the window, so a skeleton scrolled back into view gets a fresh
     * animation.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        (holder as? TooltipSkeletonViewHolder)?.startSkeletonAnimation()
    }

    /**
     * Clearing the animation on detach matches the start on attach, so a recycled skeleton holder
     * does not carry a running animation.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        (holder as? TooltipSkeletonViewHolder)?.stopSkeletonAnimation()
    }

    inner class TooltipServiceViewHolder(
        private val binding: ListitemTooltipEditServiceBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(icon: Icon) {
            with(binding) {
                // The listener is replaced on each bind so a recycled holder reports the icon it
                // currently shows.
                root.setOnClickListener { onClickItem(icon) }
                ivTooltipLogo.loadUrl(icon.colorImgUrl)
                tvServiceName.text = icon.serviceName
                // The pin's pinned state is shown through the view's selected state instead of a
                // separate image.
                ivPin.isSelected = icon.isPinned
            }
        }
    }

    inner class TooltipSkeletonViewHolder(binding: ListitemTooltipEditServiceSkeletonBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun startSkeletonAnimation() {
            itemView.context?.let {
                // A new animation is loaded on every attach instead of reusing one instance.
                itemView.animation = AnimationUtils.loadAnimation(it, R.anim.tooltip_edit_skeleton)
            }
        }

        fun stopSkeletonAnimation() {
            itemView.clearAnimation()
        }
    }
}
