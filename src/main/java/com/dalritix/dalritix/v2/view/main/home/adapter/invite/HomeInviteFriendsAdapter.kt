/*
 * Single-item RecyclerView adapter for the invite-friends banner, driven by the status of the
 * HomeInviteBannerItem it holds. It starts with a LOADING item whose reward is 1000, and while the
 * item is loading the holder only plays a skeleton animation. setItem swaps in a new item and
 * notifies the list. In ERROR the adapter reports zero items, so the banner is not shown. In any
 * other status the holder gets the item and the click handler through data binding, and the
 * skeleton is then hidden.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.invite

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemInviteFriendBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.v2.view.main.home.HomeContract2
import com.dalritix.dalritix.v2.view.main.home.adapter.AdapterStatus

class HomeInviteFriendsAdapter(
    private val clickInviteFriend: HomeContract2.OnClickInviteFriend
) : RecyclerView.Adapter<HomeInviteFriendsAdapter.InviteFriendHolder>() {
    private var inviteItem = HomeInviteBannerItem(1000, status = AdapterStatus.LOADING)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): InviteFriendHolder {
        val binding = ListitemInviteFriendBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
        return InviteFriendHolder(binding, clickInviteFriend)
    }

    override fun onBindViewHolder(
        holder: InviteFriendHolder,
        position: Int
    ) {
        // A LOADING item is not bound, so the holder keeps whatever state and event it was last
        // given while the skeleton runs.
        if (inviteItem.status == AdapterStatus.LOADING) holder.startSkeletonAnimation() else {
            holder.onBind(inviteItem)
            holder.stopSkeletonAnimation()
        }
    }

    /**
     * Every position gets the same constant view type.
     */
    override fun getItemViewType(position: Int): Int = 4000
    override fun getItemCount(): Int = if (inviteItem.status == AdapterStatus.ERROR) 0 else 1

    fun setItem(inviteItem: HomeInviteBannerItem) {
        // The old status is read before it is replaced, because it decides whether the item count
        // changes.
        val wasError = this.inviteItem.status == AdapterStatus.ERROR
        this.inviteItem = inviteItem
        // Entering or leaving ERROR moves the count between 1 and 0, which a change at position 0
        // cannot express.
        if (wasError || inviteItem.status == AdapterStatus.ERROR) notifyDataSetChanged()
        else notifyItemChanged(0)
    }

    class InviteFriendHolder(
        private val binding: ListitemInviteFriendBinding,
        private val clickInviteFriend: HomeContract2.OnClickInviteFriend
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun onBind(inviteItem: HomeInviteBannerItem) {
            binding.state = inviteItem
            binding.event = clickInviteFriend
        }

        /**
         * Shows vSkeleton and attaches the animation to itemView; stopSkeletonAnimation undoes
         * both steps.
         */
        fun startSkeletonAnimation() {
            binding.vSkeleton.visible()
            itemView.animation =
                AnimationUtils.loadAnimation(
                    binding.root.context,
                    R.anim.home_holder_skeleton
                )
        }

        fun stopSkeletonAnimation() {
            itemView.clearAnimation()
            binding.vSkeleton.gone()
        }
    }
}
