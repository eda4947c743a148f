/*
 * Lists community posts under a numbered rank, with the post's title and its comment count. A tap
 * on a post passes the post's web URL to the click callback. Rows are diffed through the supplied
 * CommunityDiffUtil.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.community

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ItemHomeCommunityDetailBinding
import com.dalritix.dalritix.v2.data.model.moneple.CommunityPost
import com.dalritix.util.common.UrlUtils

class CommunityDetailAdapter(
    diffUtil: CommunityDiffUtil,
    private val onItemClick: (String) -> Unit
) : ListAdapter<CommunityPost, CommunityDetailAdapter.CommunityDetailViewHolder>(diffUtil) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CommunityDetailViewHolder {
        return CommunityDetailViewHolder(
            ItemHomeCommunityDetailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onItemClick
        )
    }

    override fun onBindViewHolder(holder: CommunityDetailViewHolder, position: Int) {
        // The rank is one-based and zero-padded to two digits. Position 0 gives "01" and position
        // 9 gives "10", while 100 or more shows three digits.
        val indexStr = String.format("%02d", position + 1)
        holder.bind(indexStr, getItem(position))
    }

    class CommunityDetailViewHolder(
        private val binding: ItemHomeCommunityDetailBinding,
        private val onItemClick: (String) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(indexStr: String, post: CommunityPost) {
            binding.apply {
                tvIndex.text = indexStr
                tvTitle.text = post.title
                tvComment.text =
                    root.context.getString(R.string.home_community_comment_count, post.commentCount)
                clPost.setOnClickListener {
                    onItemClick(getCommunityDetailUrl(post))
                }
            }
        }

        private fun getCommunityDetailUrl(post: CommunityPost): String {
            // For example, boardSlug "free" and id 12 give COMMUNITY_WEBVIEW_URL followed by
            // "/free/12".
            return UrlUtils.COMMUNITY_WEBVIEW_URL + "/${post.boardSlug}/${post.id}"
        }
    }
}
