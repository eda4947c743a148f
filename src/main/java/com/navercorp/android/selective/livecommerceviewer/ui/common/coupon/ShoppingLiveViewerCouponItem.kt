/*
 * Wraps one coupon's info as a recycler item bound to the coupon layout. The item copies values
 * already prepared in the info object into the views: texts, image and alpha first, then
 * visibility. A single shared DiffUtil callback matches items by coupon id and refreshes them when
 * their info objects are not equal, so list updates animate per coupon instead of rebinding
 * everything.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.coupon

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponItemInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.ViewholderShoppingLiveCouponShoppingBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder

/**
 * 쿠폰 아이템 컴포넌트
 *
 * @param couponInfo 쿠폰 아이템 정보
 */
internal class ShoppingLiveViewerCouponItem(
    private val couponInfo: ShoppingLiveViewerCouponItemInfo
) : ShoppingLiveViewerItem<ViewholderShoppingLiveCouponShoppingBinding>(
    layoutRes = R.layout.viewholder_shopping_live_coupon_shopping
) {

    companion object {

        /**
         * Takes the base item type so it can serve mixed lists. Items that are not coupon items
         * cast to null.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>>() {
            override fun areItemsTheSame(
                oldItem: ShoppingLiveViewerItem<*>,
                newItem: ShoppingLiveViewerItem<*>
            ): Boolean {
                val oldCouponItem = oldItem as? ShoppingLiveViewerCouponItem
                val newCouponItem = newItem as? ShoppingLiveViewerCouponItem
                // Two items of other types both give null and compare as the same item. A coupon
                // with id 5 against a non-coupon gives 5 versus null, so false.
                return oldCouponItem?.couponInfo?.id == newCouponItem?.couponInfo?.id
            }

            override fun areContentsTheSame(
                oldItem: ShoppingLiveViewerItem<*>,
                newItem: ShoppingLiveViewerItem<*>
            ): Boolean {
                val oldCouponItem = oldItem as? ShoppingLiveViewerCouponItem
                val newCouponItem = newItem as? ShoppingLiveViewerCouponItem
                // Relies on the info's equals. Any changed field counts as changed content and
                // triggers a rebind.
                return oldCouponItem?.couponInfo == newCouponItem?.couponInfo
            }
        }

        /**
         * Returns the same instance on every call.
         */
        fun getDiffCallback(): DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>> {
            return diffCallback
        }
    }

    /**
     * Attaches the generated binding to the already inflated view. viewType is not used.
     */
    override fun createBinding(
        view: View, viewType: Int
    ): ViewholderShoppingLiveCouponShoppingBinding {
        return ViewholderShoppingLiveCouponShoppingBinding.bind(view)
    }

    /**
     * Texts are set before visibility flags. holder and position are not used.
     */
    override fun bind(
        holder: ShoppingLiveViewerViewHolder,
        binding: ViewholderShoppingLiveCouponShoppingBinding,
        position: Int
    ) {
        bindTexts(binding)
        bindBadges(binding)
    }

    private fun bindTexts(binding: ViewholderShoppingLiveCouponShoppingBinding) {
        val item = couponInfo
        with(binding) {
            ivCouponImage.setImageResource(item.couponImgRes)
            tvChannelName.text = item.channelNickname
            tvBenefitValue.text = item.benefitValueText
            tvBenefitType.text = item.benefitTypeText
            tvRequirement.text = item.requirementText
            tvExpirationDate.text = item.expirationDateText
            tvSuspend.text = item.suspendText
            tvLiveBadge.text = item.liveBadgeText
            // Dims the whole row by the prepared alpha value.
            layoutCouponListItem.alpha = item.couponItemAlpha
        }
    }

    /**
     * Hidden views are set to GONE, so they take up no space in the row.
     */
    private fun bindBadges(binding: ViewholderShoppingLiveCouponShoppingBinding) {
        couponInfo.apply {
            binding.apply {
                tvLiveBadge.setVisibleOrGone(isLiveBadgeVisible)
                tvRequirement.setVisibleOrGone(isRequirementVisible)
                tvExpirationDate.setVisibleOrGone(isExpirationDateVisible)
                tvSuspend.setVisibleOrGone(isSuspendVisible)
            }
        }
    }
}
