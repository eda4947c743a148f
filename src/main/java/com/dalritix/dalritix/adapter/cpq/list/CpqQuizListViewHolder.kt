/*
 * Fills one quiz row from a quiz item and reports taps by quiz id to the listener the adapter
 * supplies. Because holders are recycled, bind sets every text, color, typeface, icon and
 * visibility on each call, so no state from an earlier item leaks into the row.
 */
package com.dalritix.dalritix.adapter.cpq.list

import android.graphics.Typeface
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemCpqQuizBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.util.GlideImageUrlUtils
import com.dalritix.util.network.model.CpqQuiz

class CpqQuizListViewHolder(
    private val binding: ListitemCpqQuizBinding,
    private var onItemClickListener: OnItemClickListener
) : RecyclerView.ViewHolder(binding.root) {

    interface OnItemClickListener {
        fun onClickItem(id: Long)
    }

    fun bind(quiz: CpqQuiz.List) {
        binding.apply {
            // Swapping spaces for non-breaking spaces stops the title from wrapping between words.
            tvQuizTitle.text = quiz.title?.run { replace(" ", "\u00A0") } ?: ""
            tvPeopleCount.text = String.format(DalriTixApp.string(R.string.s_cpq_quiz_join), Utils.numberFormat(quiz.winner))

            // Colors are set again on every bind, so a recycled row always starts from the same
            // palette.
            tvCashLeft.setTextColor(DalriTixApp.color(R.color.c_000000))
            tvQuizTitle.setTextColor(DalriTixApp.color(R.color.c_0c0c0c))
            tvPeopleCount.setTextColor(DalriTixApp.color(R.color.c_999999))
            if (!quiz.iconImageUrl.isNullOrBlank()) {
                // The icon URL is resized before loading, and the bundled quiz icon is the
                // fallback for a blank URL.
                GlideImageUrlUtils.getResizedGlideUrl(ivQuizTitleIcon, quiz.iconImageUrl) { glideUrl ->
                    Glide.with(root.context).load(glideUrl).into(ivQuizTitleIcon)
                }
            } else {
                ivQuizTitleIcon.setImageResource(R.drawable.ic_quiz_ing)
            }

            // A lock of 0 shows the live or completed badge (participate 1 means completed), a
            // bold title and the points left; any other lock value hides both icons and shows the
            // end text.
            if (quiz.lock == 0) {
                when (quiz.participate) {
                    1 -> ivQuizIng.setImageResource(R.drawable.img_quizcompleted)
                    else -> ivQuizIng.setImageResource(R.drawable.img_livequiz)
                }
                tvQuizTitle.typeface = Typeface.DEFAULT_BOLD
                ivCashIcon.visible()
                ivQuizIng.visible()
                tvCashLeft.text = String.format(DalriTixApp.string(R.string.s_cpq_quiz_cash_left), Utils.numberFormat(quiz.point))
            } else {
                tvQuizTitle.typeface = Typeface.DEFAULT
                ivCashIcon.gone()
                ivQuizIng.gone()
                tvCashLeft.text = DalriTixApp.string(R.string.s_cpq_quiz_end)
            }

            root.setOnClickListener {
                onItemClickListener.onClickItem(quiz.id)
            }
        }
    }

}
