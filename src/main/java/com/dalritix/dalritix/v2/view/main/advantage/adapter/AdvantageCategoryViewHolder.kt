/*
 * Holds the two row kinds of the category list. The list row shows a category title above a nested
 * advantage list and can switch between a skeleton and its content. The error row has no behavior
 * of its own. The list row keeps one nested AdvantageAdapter for its whole life and refills it on
 * each bind.
 */
package com.dalritix.dalritix.v2.view.main.advantage.adapter

import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ItemAdvantageCategoryBinding
import com.dalritix.dalritix.databinding.ItemAdvantageErrorBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.v2.data.model.advantage.AdvantageCategory

sealed class AdvantageCategoryViewHolder private constructor(binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root) {
    class AdvantageListViewHolder(
        private val binding: ItemAdvantageCategoryBinding,
        nickname: String?,
        onAdvantageItemClick: (index: Int, appId: String) -> Unit,
        onCashBadgeHide: (advantageId: Int) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Created once per holder, so when the holder is recycled for another category, the same
         * adapter receives the new list.
         */
        private val advantageAdapter: AdvantageAdapter = AdvantageAdapter(
            nickname = nickname,
            onItemClick = onAdvantageItemClick,
            onCashBadgeHide = onCashBadgeHide,
        )

        fun bind(category: AdvantageCategory) {
            binding.apply {
                // A blank title hides the title view instead of showing empty text.
                if (category.title.isBlank()) {
                    tvCategoryTitle.gone()
                } else {
                    tvCategoryTitle.text = category.title
                    tvCategoryTitle.visible()
                }

                rvCategory.apply {
                    advantageAdapter.updateAdvantages(category.advantages)
                    // The adapter is assigned after updateAdvantages so the nested list lays out
                    // again with the new advantages, since the update itself sends no
                    // notification.
                    adapter = advantageAdapter
                }
            }
        }

        fun startSkeletonAnimation() {
            binding.apply {
                clAdvantage.gone()
                llSkeleton.visible()
                // Content and skeleton are switched together so that only one is visible; the
                // loaded animation is attached to the skeleton view.
                llSkeleton.animation = AnimationUtils.loadAnimation(root.context, R.anim.fairy_skeleton)
            }
        }

        fun stopSkeletonAnimation() {
            binding.apply {
                llSkeleton.gone()
                // Clearing the animation stops the skeleton effect that startSkeletonAnimation
                // attached.
                llSkeleton.clearAnimation()
                clAdvantage.visible()
            }
        }

        fun activateWelcomeItemBackgroundColor() {
            // Forwards the request to the nested adapter, which highlights its own first advantage
            // row on that row's next bind.
            advantageAdapter.activateWelcomeItemBackgroundColor()
        }
    }

    class AdvantageErrorViewHolder(binding: ItemAdvantageErrorBinding) : AdvantageCategoryViewHolder(binding)
}
