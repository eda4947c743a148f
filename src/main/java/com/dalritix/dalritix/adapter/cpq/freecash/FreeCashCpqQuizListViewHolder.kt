/*
 * Binds one quiz entry to its list item: the title text, an image loaded through Glide, and a
 * click that reports the entry's id to the listener. The lock value picks the button background
 * and decides whether the filter view covers the item.
 */
package com.dalritix.dalritix.adapter.cpq.freecash

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extentions.gone
import com.dalritix.dalritix.extentions.visible
import com.dalritix.util.network.model.CpqQuiz

class FreeCashCpqQuizListViewHolder(private val holderView: View,
                                    private var onItemClickListener: OnItemClickListener
) : RecyclerView.ViewHolder(holderView) {

    fun bind(quiz: CpqQuiz.List) {

        holderView.apply {
            findViewById<TextView>(R.id.tv_quiz_title).text = quiz.title
            Glide.with(holderView).load(quiz.imageUrl).into(findViewById<ImageView>(R.id.iv_quiz_main))

            // Holders are reused, so each bind replaces the previous listener, and the lambda
            // captures this quiz rather than an earlier one.
            setOnClickListener {
                onItemClickListener.onClickItem(quiz.id)
            }

            // Only 0 counts as unlocked; 1, -1 or any other value gets the disabled background and
            // a visible filter. The click listener above stays attached either way.
            when (quiz.lock) {
                0 -> {
                    findViewById<TextView>(R.id.tv_quiz_btn).setBackgroundResource(R.drawable.selector_bg_buzzvil_reward_btn)
                    findViewById<View>(R.id.v_filter).gone()
                }
                else -> {
                    findViewById<TextView>(R.id.tv_quiz_btn).setBackgroundResource(R.drawable.selector_bg_buzzvil_reward_btn_disable)
                    findViewById<View>(R.id.v_filter).visible()
                }
            }
        }
    }

    interface OnItemClickListener {
        fun onClickItem(id: Long)
    }

}
