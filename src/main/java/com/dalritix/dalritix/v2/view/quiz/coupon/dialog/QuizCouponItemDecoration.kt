package com.dalritix.dalritix.v2.view.quiz.coupon.dialog

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces the coupons of the quiz coupon dialog apart: every coupon after the first gets a gap above it. */
class QuizCouponItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = (ITEM_SPACE_DP * view.resources.displayMetrics.density).toInt()
        }
    }

    companion object {
        const val ITEM_SPACE_DP = 8
    }
}
