/*
 * Recycler adapter that shows each quiz-answer coupon as one row. It inflates
 * ListitemQuizCouponBinding into a QuizCouponHolder and binds the coupon at that position into it.
 */
package com.dalritix.dalritix.v2.view.quiz.coupon.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.base.BaseRecyclerViewAdapter
import com.dalritix.dalritix.databinding.ListitemQuizCouponBinding
import com.dalritix.util.network.model.CpqQuizAnswer

class QuizCouponAdapter(itemList: MutableList<CpqQuizAnswer.Result.Coupon>) :
    BaseRecyclerViewAdapter<CpqQuizAnswer.Result.Coupon, RecyclerView.ViewHolder>(itemList) {
    override fun onBindView(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates QuizCouponHolder, so this check always passes for
        // holders made by this adapter.
        if (holder is QuizCouponHolder) {
            holder.initData(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ListitemQuizCouponBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return QuizCouponHolder(binding)
    }
}
