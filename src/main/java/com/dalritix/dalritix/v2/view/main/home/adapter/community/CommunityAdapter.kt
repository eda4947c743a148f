/*
 * Shows a single home community row and hides it entirely while the state is ERROR. That row's
 * holder owns a CommunityDetailAdapter that lists the best posts. Callers push new data through
 * updateCommunityState, which picks between a full refresh and a one-row rebind. Clicks on "more"
 * and on a post are passed to the two callbacks.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.community

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ItemHomeCommunityBinding
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.data.model.moneple.CommunityPost
import com.dalritix.dalritix.v2.util.UiState

class CommunityAdapter(
    private val onMoreClick: () -> Unit,
    private val onItemClick: (String) -> Unit
) : RecyclerView.Adapter<CommunityAdapter.CommunityViewHolder>() {
    companion object {
        private const val INDEX = 0
        /**
         * Every position reports this same fixed view type.
         */
        private const val COMMUNITY_ITEM_VIEW_TYPE = 10000
    }

    /**
     * The state starts as LOADING with no posts, so the row is visible, though empty, before any
     * data arrives.
     */
    private var communityState: CommunityState = CommunityState()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommunityViewHolder {
        return CommunityViewHolder(
            ItemHomeCommunityBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onMoreClick,
            onItemClick
        ).also { it.addItemDecoration() }
    }

    override fun getItemCount(): Int {
        return if (communityState.uiState == UiState.ERROR) {
            // In ERROR the row count is 0; in any other state it is INDEX + 1, which is 1.
            0
        } else {
            com.dalritix.dalritix.v2.view.main.home.adapter.community.CommunityAdapter.Companion.INDEX + 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        return COMMUNITY_ITEM_VIEW_TYPE
    }

    override fun onBindViewHolder(holder: CommunityViewHolder, position: Int) {
        holder.bind(communityState.bestPosts)
    }

    fun updateCommunityState(communityState: CommunityState) {
        // The old state must be read before it is replaced, because the refresh choice depends on
        // both the old and the new state.
        val wasError = this.communityState.uiState == UiState.ERROR
        this.communityState = communityState
        // Only entering or leaving ERROR changes the row count, so it needs a full refresh. Other states rebind the
        // single row in place.
        if (wasError || communityState.uiState == UiState.ERROR) {
            notifyDataSetChanged()
        } else {
            notifyItemChanged(com.dalritix.dalritix.v2.view.main.home.adapter.community.CommunityAdapter.Companion.INDEX)
        }
    }

    class CommunityViewHolder(
        private val binding: ItemHomeCommunityBinding,
        private val onMoreClick: () -> Unit,
        onItemClick: (String) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Each holder keeps one detail adapter across binds, so submitList can diff the new posts
         * against the previous ones.
         */
        private val communityDetailAdapter =
            CommunityDetailAdapter(CommunityDiffUtil(), onItemClick)

        fun bind(posts: List<CommunityPost>) {
            binding.rvCommunity.apply {
                communityDetailAdapter.submitList(posts)
                adapter = communityDetailAdapter
            }
            // The listener is set again on every bind and replaces the previous one.
            binding.clMore.setOnClickListener {
                onMoreClick()
            }
        }

        fun addItemDecoration() {
            binding.rvCommunity.addItemDecoration(
                HomeCommunityItemDecoration(
                    Utils.dpToPx(12)
                )
            )
        }
    }
}
