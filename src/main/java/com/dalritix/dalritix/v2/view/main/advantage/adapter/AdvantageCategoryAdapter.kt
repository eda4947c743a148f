/*
 * Drives the outer list of advantage categories from an AdvantageState whose uiState decides what
 * is shown: skeleton rows while loading, bound category rows on success, and a single error row on
 * error. Each category row owns a nested AdvantageAdapter, so a welcome reward highlight request
 * passes downward. activateWelcomeItemBackgroundColor here flags and rebinds category 0, and that
 * category's bind forwards the request to its nested adapter. updateAdvantageState swaps in a new
 * state and then refreshes either the one category holding the advantage whose cash badge was last
 * hidden, or the whole list.
 */
package com.dalritix.dalritix.v2.view.main.advantage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.databinding.ItemAdvantageCategoryBinding
import com.dalritix.dalritix.databinding.ItemAdvantageErrorBinding
import com.dalritix.dalritix.v2.data.model.advantage.AdvantageCategory
import com.dalritix.dalritix.v2.util.UiState
import com.dalritix.dalritix.v2.view.main.advantage.state.AdvantageState

class AdvantageCategoryAdapter(
    private val nickname: String?,
    private val onAdvantageItemClick: (index: Int, appId: String) -> Unit,
    private val onCashBadgeHide: (advantageId: Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * One-shot flag that stays set until category 0 is bound in SUCCESS state, so a request made
     * while loading or in error is applied on a later successful bind.
     */
    private var isWelcomeRewardIssueFailed: Boolean = false
    private var advantageState = AdvantageState()
    /**
     * Advantage id recorded by the caller before a state update; -1 means none is recorded, and
     * the id is reset to -1 once its category has been refreshed.
     */
    private var latestCashBadgeHiddenAdvantageId: Int = DEFAULT_CASH_BADGE_HIDDEN_ADVANTAGE_ID

    companion object {
        private const val CATEGORY_INDEX_WITH_WELCOME_REWARD = 0
        private const val DEFAULT_CASH_BADGE_HIDDEN_ADVANTAGE_ID = -1
    }

    enum class AdvantageViewType {
        TYPE_LIST,
        TYPE_ERROR,
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View types are the enum ordinals returned by getItemViewType; any value other than
        // TYPE_LIST gets the error holder.
        return if (viewType == AdvantageViewType.TYPE_LIST.ordinal) {
            AdvantageCategoryViewHolder.AdvantageListViewHolder(
                binding = ItemAdvantageCategoryBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
                nickname = nickname,
                onAdvantageItemClick = onAdvantageItemClick,
                onCashBadgeHide = onCashBadgeHide,
            )
        } else {
            AdvantageCategoryViewHolder.AdvantageErrorViewHolder(
                binding = ItemAdvantageErrorBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val index = holder.bindingAdapterPosition

        if (index == RecyclerView.NO_POSITION) {
            return
        }

        // Error holders have nothing to bind, so only list holders react to the state.
        if (holder is AdvantageCategoryViewHolder.AdvantageListViewHolder) {
            when (advantageState.uiState) {
                UiState.LOADING -> {
                    // While loading, no category data is bound and the row shows only the
                    // skeleton.
                    holder.startSkeletonAnimation()
                }
                UiState.SUCCESS -> {
                    holder.stopSkeletonAnimation()

                    // A missing category ends the bind before the welcome check, so the flag stays
                    // set.
                    val category = advantageState.advantageCategories.getOrNull(index) ?: return

                    holder.bind(category)

                    checkWelcomeRewardResult(holder = holder, position = position)
                }
                UiState.ERROR -> {
                    holder.stopSkeletonAnimation()
                }
            }
        }
    }

    /**
     * 웰컴 리워드 발급 실패 시 배경 색상 활성화
     */
    private fun checkWelcomeRewardResult(
        holder: AdvantageCategoryViewHolder.AdvantageListViewHolder,
        position: Int,
    ) {
        if (isWelcomeRewardCategory(
                position = position
            ) && isWelcomeRewardIssueFailed
        ) {
            holder.activateWelcomeItemBackgroundColor()
            isWelcomeRewardIssueFailed = false
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (advantageState.uiState) {
            UiState.LOADING, UiState.SUCCESS -> {
                AdvantageViewType.TYPE_LIST.ordinal
            }
            UiState.ERROR -> {
                AdvantageViewType.TYPE_ERROR.ordinal
            }
        }
    }

    override fun getItemCount(): Int {
        // ERROR shows exactly one row. LOADING and SUCCESS show one row per category in the
        // current state, so loading with an empty category list shows no skeleton rows.
        return if (advantageState.uiState == UiState.ERROR) 1 else advantageState.advantageCategories.size
    }

    fun updateAdvantageState(state: AdvantageState) {
        // An equal state skips every notification, including the cash badge refresh, and leaves
        // latestCashBadgeHiddenAdvantageId unchanged.
        if (advantageState == state) {
            return
        }

        advantageState = state

        // The search runs on the new state. For example, if id 42 was recorded and the category at
        // index 2 contains advantage 42, only row 2 is rebound and the id is reset. If no category
        // contains it, the whole list is refreshed.
        val cashBadgeHiddenCategoryIndex = findCategoryIndexByAdvantageId(latestCashBadgeHiddenAdvantageId)

        if (cashBadgeHiddenCategoryIndex >= 0) {
            notifyItemChanged(cashBadgeHiddenCategoryIndex)
            updateLatestCashBadgeHiddenAdvantageId(id = DEFAULT_CASH_BADGE_HIDDEN_ADVANTAGE_ID)
        } else {
            notifyDataSetChanged()
        }
    }

    /**
     * Returns the index of the first category that contains an advantage with this id, or -1 when
     * none does.
     */
    private fun findCategoryIndexByAdvantageId(advantageId: Int): Int {
        advantageState.advantageCategories.forEachIndexed { index, category ->
            if (category.advantages.any { it.id == advantageId }) {
                return index
            }
        }

        return -1
    }

    fun updateLatestCashBadgeHiddenAdvantageId(id: Int) {
        latestCashBadgeHiddenAdvantageId = id
    }

    fun activateWelcomeItemBackgroundColor() {
        isWelcomeRewardIssueFailed = true
        // Rebinds category 0 so that onBindViewHolder can pass the flag down to that row's nested
        // adapter.
        notifyItemChanged(0)
    }

    private fun isWelcomeRewardCategory(position: Int): Boolean = position == CATEGORY_INDEX_WITH_WELCOME_REWARD
}
