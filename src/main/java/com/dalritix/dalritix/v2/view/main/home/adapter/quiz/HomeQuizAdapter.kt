/*
 * Shows the home screen's quiz section as a single row holding a countdown clock, a "more" link
 * and a nested vertical list run by one shared HomeQuizListAdapter. All state sits in one
 * HomeQuizItem replaced through setQuizItem. The row count is 0 in ERROR and 1 otherwise. In
 * LOADING the row shows a skeleton animation. Any other status binds the item into the nested list
 * and starts a one-second countdown toward comingMillis. When that countdown ends it hides the
 * clock and asks clickQuiz to reload the quiz list, and onViewRecycled cancels the timer.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.quiz

import android.graphics.Canvas
import android.graphics.Paint
import android.os.CountDownTimer
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemHomeQuizeBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.view.main.home.HomeContract2
import com.dalritix.dalritix.v2.view.main.home.adapter.AdapterStatus
import com.dalritix.dalritix.v2.view.main.home.adapter.quiz.list.HomeQuizListAdapter
import org.joda.time.DateTime
import java.util.Locale

class HomeQuizAdapter(private val clickQuiz: HomeContract2.OnClickQuiz) :
    RecyclerView.Adapter<HomeQuizAdapter.HomeQuizHolder>() {

    private var homeQuizItem: HomeQuizItem = HomeQuizItem()
    /**
     * One instance is created here and handed to every holder, so each holder's nested list shows
     * the same data.
     */
    private val quizListAdapter = HomeQuizListAdapter(clickQuiz)

    class HomeQuizHolder(
        private val binding: ListitemHomeQuizeBinding,
        private val adapter: HomeQuizListAdapter,
        private val clickQuiz: HomeContract2.OnClickQuiz
    ) :
        ViewHolder(binding.root) {

        private var countDownTimer: CountDownTimer? = null

        // Draws a 1dp line under every visible child, including the last one, spanning the list's
        // width inside its horizontal padding.
        private val itemDecoration = object : RecyclerView.ItemDecoration() {
            private val paint = Paint().apply {
                color = binding.root.context.getColor(R.color.c_e5e5e5)
            }
            private val dividerHeight = Utils.dpToPx(1)
            override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                val dividerLeft: Float = parent.paddingStart.toFloat()
                val dividerRight: Float = (parent.width - parent.paddingEnd).toFloat()
                val childCount = parent.childCount
                for (i in 0 until childCount) {
                    val child = parent.getChildAt(i)
                    val params = child.layoutParams as RecyclerView.LayoutParams
                    // Adds the bottom margin so the line sits below the child's margin area, not
                    // on top of its content.
                    val bottom = child.bottom + params.bottomMargin
                    canvas.drawRect(dividerLeft, bottom.toFloat(), dividerRight, (bottom + dividerHeight).toFloat(), paint)
                }
            }
        }
        // Sets up the nested list once per holder, so later binds only swap its data.
        init {
            binding.rvQuizList.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                addItemDecoration(itemDecoration)
                itemAnimator = DefaultItemAnimator().apply {
                    supportsChangeAnimations = false
                }
                // The qualifier is needed because inside apply a bare `adapter` would mean the
                // RecyclerView's own property.
                adapter = this@HomeQuizHolder.adapter
                setHasFixedSize(false)
            }
        }

        // Reinstalls the click listener and restarts the clock on every bind, then gives the
        // nested adapter the whole item and redraws it fully.
        fun bind(homeQuizItem: HomeQuizItem) {
            binding.tvMore.setOnClickListener {
                clickQuiz.clickMoreQuizList()
            }

            bindQuizTimer(homeQuizItem.comingMillis)
            adapter.setItems(homeQuizItem)
            adapter.notifyDataSetChanged()
        }

        private fun bindQuizTimer(comingMillis: Long) {
            binding.apply {
                // Remaining time is measured against the current wall clock, so the same
                // comingMillis shows less time on each later bind.
                val mills = comingMillis - DateTime().millis
                // A comingMillis of 0, the default, or a time already past hides the clock and
                // starts no timer.
                if (comingMillis > 0 && mills > 0) {
                    clTimer.visible()
                    // Runs for the remaining time plus one second and ticks every second.
                    countDownTimer = object : CountDownTimer(mills + 1000L, 1000L) {
                        override fun onTick(millisUntilFinished: Long) {
                            refreshClock(millisUntilFinished)
                        }

                        override fun onFinish() {
                            clTimer.gone()
                            clickQuiz.getCpqQuizList()
                        }
                    }
                    countDownTimer?.start()
                } else {
                    clTimer.gone()
                }
            }
        }

        // For example, 3,723,000 ms gives 3723000 / 3600000 = 1 hour, (3723000 / 60000) % 60 = 2
        // minutes and (3723000 / 1000) % 60 = 3 seconds, shown as "01 : 02 : 03". Hours are not
        // wrapped at 24.
        internal fun refreshClock(millisUntilFinished: Long) {
            val hour = String.format(
                Locale.KOREA,
                "%02d",
                (millisUntilFinished / (60 * 60 * 1000))
            )
            val minute =   String.format(
                Locale.KOREA,
                "%02d",
                (millisUntilFinished / (60 * 1000)) % 60
            )
            val seconds = String.format(
                Locale.KOREA,
                "%02d",
                (millisUntilFinished / 1000) % 60)
            val time = "$hour : $minute : $seconds"
            binding.tvTimer.text = time
        }

        fun startSkeletonAnimation() {
            binding.vSkeleton1.visible()
            binding.vSkeleton1.setAnimation(AnimationUtils.loadAnimation(binding.vSkeleton1.context, R.anim.fairy_skeleton))
        }

        fun stopSkeletonAnimation() {
            binding.vSkeleton1.gone()
            binding.vSkeleton1.clearAnimation()
        }

        // Cancels the running countdown so it stops updating this view after recycling.
        fun recycled() {
            countDownTimer?.cancel()
            countDownTimer = null
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeQuizHolder =
        HomeQuizHolder(
            ListitemHomeQuizeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            quizListAdapter, clickQuiz
        )

    override fun onBindViewHolder(holder: HomeQuizHolder, position: Int) {
        // While loading, bind is skipped, so the clock and nested list keep whatever they last
        // showed.
        if (homeQuizItem.status == AdapterStatus.LOADING) {
            holder.startSkeletonAnimation()
        } else {
            holder.bind(homeQuizItem)
            holder.stopSkeletonAnimation()
        }
    }

    override fun onViewRecycled(holder: HomeQuizHolder) {
        super.onViewRecycled(holder)
        holder.recycled()
    }

    override fun getItemViewType(position: Int): Int {
        return 8000
    }

    override fun getItemCount(): Int {
        // ERROR hides the section entirely, and every other status shows one row.
        return if (homeQuizItem.status == AdapterStatus.ERROR) 0 else 1
    }

    fun setQuizItem(homeQuizItem: HomeQuizItem) {
        val wasError = this.homeQuizItem.status == AdapterStatus.ERROR
        this.homeQuizItem = homeQuizItem
        // In these two cases the nested list is updated right away. In all others it is updated
        // when the row is next bound.
        if (homeQuizItem.quizList.isEmpty() || homeQuizItem.status == AdapterStatus.ERROR) quizListAdapter.setItems(homeQuizItem)
        // Entering or leaving ERROR moves the count between 1 and 0, which a change at position 0
        // cannot express.
        if (wasError || homeQuizItem.status == AdapterStatus.ERROR) notifyDataSetChanged()
        else notifyItemChanged(0)
    }
}
