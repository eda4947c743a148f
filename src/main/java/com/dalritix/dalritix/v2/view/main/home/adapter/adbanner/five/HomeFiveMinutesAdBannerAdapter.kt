/*
 * Shows one banner row in a RecyclerView and forwards taps on its image to a
 * HomeContract2.OnClickFiveMinBanner callback. The adapter hands that callback to each view holder
 * it creates. Binding only attaches the click listener, because the row carries no per-position
 * data.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.adbanner.five

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.databinding.ListitemHomeFiveminGameBinding
import com.dalritix.dalritix.v2.view.main.home.HomeContract2
import com.dalritix.dalritix.v2.view.main.home.adapter.HomeAdapterConstants

class HomeFiveMinutesAdBannerAdapter(
    private val onClickFiveMinBanner: HomeContract2.OnClickFiveMinBanner
): RecyclerView.Adapter<HomeFiveMinutesAdBannerAdapter.FiveMinGameBannerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FiveMinGameBannerViewHolder {
        // attachToParent is false because RecyclerView adds the row to the parent itself.
        val binding: ListitemHomeFiveminGameBinding = ListitemHomeFiveminGameBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false)
        return FiveMinGameBannerViewHolder(binding, onClickFiveMinBanner)
    }

    override fun onBindViewHolder(holder: FiveMinGameBannerViewHolder, position: Int) {
        holder.bind()
    }

    /**
     * The count is fixed at one, so onBindViewHolder always receives position 0.
     */
    override fun getItemCount(): Int = 1

    override fun getItemViewType(position: Int): Int {
        return HomeAdapterConstants.TYPE_FIVE_MINUTES_AD_BANNER_CARD
    }

    class FiveMinGameBannerViewHolder(
        private val binding: ListitemHomeFiveminGameBinding,
        private val onClickFiveMinBanner: HomeContract2.OnClickFiveMinBanner
    ): RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            // Rebinding replaces the earlier listener, so repeated binds never stack callbacks.
            binding.ivFiveMinBanner.setOnClickListener {
                onClickFiveMinBanner.clickBanner()
            }
        }
    }
}
