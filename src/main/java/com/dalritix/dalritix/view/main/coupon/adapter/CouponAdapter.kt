/*
 * Feeds a RecyclerView a flat coupon list in which some entries are section titles, and answers a
 * sticky-header decoration's queries about those titles. Every row is bound by CouponViewHolder,
 * and each row's itemType is reported as its view type. The decoration finds a row's header by
 * scanning backward, then inflates the header layout and fills it with that entry's title.
 */
package com.dalritix.dalritix.view.main.coupon.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.R
import com.dalritix.dalritix.adapter.decoration.StickyHeaderItemDecoration
import com.dalritix.dalritix.databinding.ListitemCouponBinding
import com.dalritix.dalritix.databinding.ListitemCouponHeaderBinding
import com.dalritix.util.network.model.Coupon

class CouponAdapter(
    private var clickListener: OnCouponClickListener? = null
) : RecyclerView.Adapter<CouponViewHolder>(), StickyHeaderItemDecoration.StickyHeaderListener {

    /**
     * Item count, binding, view types and header lookups all index into this list, so positions
     * the decoration passes must fall within its size.
     */
    private val couponList = ArrayList<Coupon.Result>()

    interface OnCouponClickListener {
        fun onClickCoupon(coupon: Coupon.Result)
    }

    /**
     * viewType is ignored: title rows inflate the same coupon item layout and are handled inside
     * the holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        val binding = ListitemCouponBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CouponViewHolder(binding, clickListener)
    }

    override fun getItemCount(): Int {
        return couponList.size
    }

    fun setItems(items: List<Coupon.Result>) {
        couponList.clear()
        couponList.addAll(items)
    }

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        holder.onBind(couponList, position)
    }

    override fun getItemViewType(position: Int): Int {
        return couponList[position].itemType
    }

    // Walks back to the nearest header item; falls back to position 0.
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        // Example: with headers at 0 and 3, item 5 checks 5, 4, then 3 and returns 3, and a
        // header's own position returns itself.
        var headerPosition = 0
        var position = itemPosition
        do {
            if (this.isHeader(position)) {
                headerPosition = position
                break
            }
            position -= 1
        } while (position >= 0)
        return headerPosition
    }

    override fun getHeaderLayout(headerPosition: Int): Int {
        return R.layout.listitem_coupon_header
    }

    override fun bindHeaderData(header: View, headerPosition: Int) {
        val binding = ListitemCouponHeaderBinding.bind(header)
        val item = couponList[headerPosition]
        binding.tvHeaderTitle.text = item.title
    }

    override fun isHeader(itemPosition: Int): Boolean {
        return couponList[itemPosition].itemType == CouponViewHolder.ITEM_TYPE_TITLE
    }

}
