/*
 * Row holder for one quiz coupon. It loads the coupon image through loadUrl with CENTER_CROP and
 * 8, and shows the coupon title.
 */
package com.dalritix.dalritix.v2.view.quiz.coupon.dialog

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemQuizCouponBinding
import com.dalritix.dalritix.v2.extension.loadUrl
import com.dalritix.util.network.model.CpqQuizAnswer

class QuizCouponHolder(val binding: ListitemQuizCouponBinding): RecyclerView.ViewHolder(binding.root) {
    fun initData(coupon: CpqQuizAnswer.Result.Coupon?) {
        // A null coupon leaves the row's previous image and text in place, which can show stale
        // content when rows are recycled.
        coupon?.let {
            binding.ivCoupon.loadUrl(it.imageUrl, ImageView.ScaleType.CENTER_CROP, 8)
            binding.tvCoupon.text = it.title
        }
    }
}
