/*
 * Supplies a list with exactly one banner row whose image sends clicks to the onClickBanner
 * callback given at construction. The row carries no data, so binding only installs the click
 * listener.
 */
package com.dalritix.dalritix.v2.view.main.advantage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.databinding.ItemAdvantageFiveMinutesGameBinding

class AdvantageFiveMinutesAdBannerAdapter(
    private val onClickBanner: () -> Unit
) : RecyclerView.Adapter<AdvantageFiveMinutesAdBannerAdapter.FiveMinGameBannerViewHolder>() {
    companion object {
        /**
         * getItemCount always returns this value, so the adapter never has zero rows or more than
         * one.
         */
        private const val ADVANTAGE_FIVE_MINUTES_BANNER_ITEM_COUNT = 1
    }

    class FiveMinGameBannerViewHolder(
            private val binding: ItemAdvantageFiveMinutesGameBinding,
            private val onClickBanner: () -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            // The listener is set on every bind and replaces any earlier listener on the same
            // view.
            binding.ivBanner.setOnClickListener {
                onClickBanner()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FiveMinGameBannerViewHolder {
        return FiveMinGameBannerViewHolder(
            binding = ItemAdvantageFiveMinutesGameBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
            onClickBanner = onClickBanner
        )
    }

    override fun onBindViewHolder(holder: FiveMinGameBannerViewHolder, position: Int) {
        holder.bind()
    }

    override fun getItemCount(): Int = ADVANTAGE_FIVE_MINUTES_BANNER_ITEM_COUNT
}
