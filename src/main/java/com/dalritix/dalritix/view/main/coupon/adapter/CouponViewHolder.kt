/*
 * Binds one coupon entry into the coupon item layout, either as a section title or as a coupon
 * card. A coupon gets brand, title, expiry date and image, and its status decides the image filter
 * and the use label's text and color. Each status branch sets the filter and both text colors, so
 * a recycled view never keeps the previous coupon's styling.
 */
package com.dalritix.dalritix.view.main.coupon.adapter

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter

import com.bumptech.glide.Glide
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemCouponBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.v2.util.GlideImageUrlUtils
import com.dalritix.util.network.model.Coupon

import androidx.recyclerview.widget.RecyclerView

import org.joda.time.DateTime

class CouponViewHolder(
    private val binding: ListitemCouponBinding,
    private var clickListener: CouponAdapter.OnCouponClickListener?,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Saturation 0 makes the image grayscale, and this filter is built once per holder and reused
     * for used and expired coupons.
     */
    private val matrix = ColorMatrix().apply { setSaturation(0f) }
    private val grayColorFilter = ColorMatrixColorFilter(matrix)

    fun onBind(couponList: List<Coupon.Result>, position: Int) {
        // An out-of-range position leaves the view as it was last bound instead of throwing.
        val item = couponList.getOrNull(position) ?: return

        // This is set before the type check, so title rows also get a handler on rvRoot even
        // though it is hidden for them.
        binding.rvRoot.setOnClickListener {
            clickListener?.onClickCoupon(item)
        }

        if (item.itemType == ITEM_TYPE_TITLE) {
            binding.rvRoot.gone()
            binding.tvHeaderTitle.text = item.title
        } else {
            binding.rvRoot.visible()
            binding.tvItemBrand.text = item.affiliate
            binding.tvItemTitle.text = item.title
            // The expiry date prints as yyyy-MM-dd followed directly by the until string, with no
            // separator.
            val date = DateTime(item.expiredAt)
            binding.tvItemDate.text = String.format(
                "%s%s",
                date.toString("yyyy-MM-dd"),
                binding.root.context.getString(R.string.until)
            )
            // The image is loaded only when the helper returns a URL; otherwise it is cleared.
            GlideImageUrlUtils.getAddedImageFormatHeaderGlideUrl(item.imageUrl)?.let {
                Glide.with(binding.ivItemImage.context).load(it)
                    .into(binding.ivItemImage)
            } ?: run {
                // Clearing cancels any pending load, so a recycled holder does not show the
                // previous coupon's image.
                Glide.with(binding.ivItemImage.context).clear(binding.ivItemImage)
                binding.ivItemImage.setImageDrawable(null)
            }
            // Any status other than ITEM_USED or ITEM_EXPIRE, including unknown codes, is shown as
            // usable in full color.
            when (item.status) {
                ITEM_USED -> {
                    binding.ivItemImage.colorFilter = grayColorFilter
                    binding.tvUseBtn.text = binding.root.context.getString(R.string.used)
                    binding.tvUseBtn.setTextColor(binding.root.context.getColor(R.color.c_c7c7c7))
                    binding.tvItemTitle.setTextColor(binding.root.context.getColor(R.color.c_c7c7c7))
                }
                ITEM_EXPIRE -> {
                    binding.ivItemImage.colorFilter = grayColorFilter
                    binding.tvUseBtn.text = binding.root.context.getString(R.string.main_coupon_expired)
                    binding.tvUseBtn.setTextColor(binding.root.context.getColor(R.color.c_c7c7c7))
                    binding.tvItemTitle.setTextColor(binding.root.context.getColor(R.color.c_c7c7c7))
                }
                else -> {
                    binding.ivItemImage.colorFilter = null
                    binding.tvUseBtn.text = binding.root.context.getString(R.string.main_coupon_use)
                    binding.tvUseBtn.setTextColor(binding.root.context.getColor(R.color.c_0091ff))
                    binding.tvItemTitle.setTextColor(binding.root.context.getColor(R.color.c_383838))
                }
            }
        }
    }

    companion object {
        const val ITEM_TYPE_TITLE = 1
        const val ITEM_USED = 4006
        const val ITEM_EXPIRE = 4007
    }
}
