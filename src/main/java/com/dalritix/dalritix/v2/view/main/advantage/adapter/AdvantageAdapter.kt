/*
 * Shows one row per Advantage inside a category's nested list, and gives each row's holder the
 * nickname and the two callbacks to forward. The list is replaced through updateAdvantages. A
 * one-shot flag lets a caller ask for the row at position 0 to be highlighted on its next bind
 * after a welcome reward issue fails.
 */
package com.dalritix.dalritix.v2.view.main.advantage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.databinding.ItemAdvantageBinding
import com.dalritix.dalritix.v2.data.model.advantage.Advantage

class AdvantageAdapter(
    private val nickname: String?,
    private val onItemClick: (index: Int, appId: String) -> Unit,
    private val onCashBadgeHide: (advantageId: Int) -> Unit,
) : RecyclerView.Adapter<AdvantageViewHolder>() {
    /**
     * Set by activateWelcomeItemBackgroundColor and cleared by the first bind of position 0 that
     * applies the highlight, so each request highlights only once.
     */
    private var isWelcomeRewardIssueFailed: Boolean = false
    private var advantages: List<Advantage> = listOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdvantageViewHolder {
        return AdvantageViewHolder(
            binding = ItemAdvantageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
            nickname = nickname,
            onItemClick = onItemClick,
            onCashBadgeHide = onCashBadgeHide,
        )
    }

    override fun onBindViewHolder(holder: AdvantageViewHolder, position: Int) {
        val index = holder.bindingAdapterPosition

        if (index == RecyclerView.NO_POSITION) {
            return
        }

        // The lookup uses the holder's bindingAdapterPosition; an index past the end of the list
        // skips the bind instead of throwing.
        val adapter = advantages.getOrNull(index) ?: return

        holder.bind(adapter)

        checkWelcomeRewardResult(holder = holder, position = position)
    }

    override fun getItemCount(): Int = advantages.size

    /**
     * No change notification is sent here; the caller must make the RecyclerView lay out again
     * after the list changes.
     */
    fun updateAdvantages(advantages: List<Advantage>) {
        this.advantages = advantages
    }

    /**
     * 웰컴 리워드 발급 실패 시 배경 색상 활성화
     */
    private fun checkWelcomeRewardResult(holder: AdvantageViewHolder, position: Int) {
        if (isWelcomeRewardIssueFailed && isWelcomeItem(position = position)) {
            holder.activateWelcomeItemBackgroundColor()
            isWelcomeRewardIssueFailed = false
        }
    }

    fun activateWelcomeItemBackgroundColor() {
        isWelcomeRewardIssueFailed = true
        // Rebinding position 0 makes onBindViewHolder reach checkWelcomeRewardResult while the
        // flag is set.
        notifyItemChanged(0)
    }

    private fun isWelcomeItem(position: Int): Boolean = position == 0
}
