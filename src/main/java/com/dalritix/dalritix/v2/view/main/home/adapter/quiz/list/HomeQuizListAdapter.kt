/*
 * Drives the home quiz section's RecyclerView as a fixed list of quiz cards. While the shared
 * HomeQuizItem is LOADING, each card only plays a skeleton animation. Otherwise each card is bound
 * from quizList at its position and the skeleton is cleared. The card count is three in every
 * state except ERROR, which hides the section. setItems swaps the state without notifying, so the
 * caller has to trigger the refresh itself.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.quiz.list

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemHomeQuizCardBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.data.model.cpq.QuizList
import com.dalritix.dalritix.v2.util.GlideImageUrlUtils
import com.dalritix.dalritix.v2.view.main.home.HomeContract2
import com.dalritix.dalritix.v2.view.main.home.adapter.AdapterStatus
import com.dalritix.dalritix.v2.view.main.home.adapter.quiz.HomeQuizItem

class HomeQuizListAdapter(private val clickQuiz: HomeContract2.OnClickQuiz) :
    RecyclerView.Adapter<HomeQuizListAdapter.QuizListHolder>() {

    private var homeQuizItem: HomeQuizItem = HomeQuizItem()

    class QuizListHolder(
        private val binding: ListitemHomeQuizCardBinding,
        private val clickQuiz: HomeContract2.OnClickQuiz
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun onBind(items: List<QuizList.Quiz>, position: Int) {
            // getOrNull keeps a quiz list shorter than the fixed count of three from throwing.
            // Rows with no matching quiz skip all binding.
            items.getOrNull(position)?.let {
                // Non-breaking spaces stop the TextView from wrapping the title at word gaps.
                binding.tvQuizTitle.text = it.title.replace(" ", "\u00A0")

                binding.tvPeopleCount.text =
                    String.format(
                        DalriTixApp.string(R.string.s_cpq_quiz_join),
                        Utils.numberFormat(it.winner)
                    )

                // These colors are the same for open and ended quizzes and are reapplied on every
                // bind.
                binding.tvCashLeft.setTextColor(DalriTixApp.color(R.color.c_000000))
                binding.tvQuizTitle.setTextColor(DalriTixApp.color(R.color.c_0c0c0c))
                binding.tvPeopleCount.setTextColor(DalriTixApp.color(R.color.c_999999))

                // A null or blank icon URL falls back to the ic_quiz_ing drawable. Otherwise the
                // image loads through the resized URL handed to the callback.
                if (!it.iconImageUrl.isNullOrBlank()) {
                    GlideImageUrlUtils.getResizedGlideUrl(
                        binding.ivQuizTitleIcon,
                        it.iconImageUrl
                    ) { resizedGlideUrl ->
                        Glide.with(binding.root.context)
                            .load(resizedGlideUrl)
                            .into(binding.ivQuizTitleIcon)
                    }
                } else {
                    binding.ivQuizTitleIcon.setImageResource(R.drawable.ic_quiz_ing)
                }
                // Only lock == 0 counts as open, with a bold title, visible icons and the
                // remaining point count. Any other value shows the end text. Both branches set the
                // same views, so a recycled holder never keeps the other state's look.
                if (it.lock == 0) {
                    binding.tvQuizTitle.typeface = Typeface.DEFAULT_BOLD
                    binding.ivCashIcon.visible()
                    binding.ivQuizIng.visible()
                    binding.tvCashLeft.text =
                        String.format(
                            DalriTixApp.string(R.string.s_cpq_quiz_cash_left),
                            Utils.numberFormat(it.point)
                        )
                } else {
                    binding.tvQuizTitle.typeface = Typeface.DEFAULT
                    binding.ivCashIcon.gone()
                    binding.ivQuizIng.gone()
                    binding.tvCashLeft.text =
                        DalriTixApp.string(R.string.s_cpq_quiz_end)
                }
                // The listener captures this bind's quiz and is replaced on each rebind, so a
                // recycled card reports its current quiz.
                binding.root.setOnClickListener { _ ->
                    clickQuiz.clickQuizItem(it)
                }
            }
        }

        // Shows the overlay and gives each of the five skeleton views its own freshly loaded
        // animation instance.
        fun startSkeletonAnimation(){
            binding.clSkeleton.visible()

            val arrSkeleton = arrayOf(
                binding.vSkeleton1, binding.vSkeleton2, binding.vSkeleton3,
                binding.vSkeleton4, binding.vSkeleton5
            )
            repeat(5) {
                arrSkeleton[it].setAnimation(
                    AnimationUtils.loadAnimation(binding.root.context, R.anim.fairy_skeleton)
                )
            }
        }

        // Runs after onBind in the non-loading path, so a recycled holder that showed a skeleton
        // has it cleared and hidden.
        fun stopSkeletonAnimation() {
            val arrSkeleton = arrayOf(
                binding.vSkeleton1, binding.vSkeleton2, binding.vSkeleton3,
                binding.vSkeleton4, binding.vSkeleton5
            )

            repeat(5) {
                arrSkeleton[it].clearAnimation()
            }
            binding.clSkeleton.gone()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuizListHolder {
        val binding = ListitemHomeQuizCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return QuizListHolder(binding, clickQuiz)
    }

    override fun onBindViewHolder(holder: QuizListHolder, position: Int) {
        if(homeQuizItem.status == AdapterStatus.LOADING){
            holder.startSkeletonAnimation()
        }else {
            holder.onBind(homeQuizItem.quizList, position)
            holder.stopSkeletonAnimation()
        }
    }

    /**
     * LOADING also returns 3, which gives three skeleton cards before any data arrives.
     */
    override fun getItemCount() = when (homeQuizItem.status) {
        AdapterStatus.ERROR -> 0
        else -> 3
    }

    /**
     * Doesn't call any notify method, so the list keeps showing old rows until the caller
     * notifies.
     */
    fun setItems(homeQuizItem: HomeQuizItem) {
        this.homeQuizItem = homeQuizItem
    }
}
