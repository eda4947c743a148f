/*
 * Shows the home shop section as a single row that hosts a horizontal goods list. All holders
 * share one inner HomeShopItemAdapter. Each holder receives that adapter's submitList and, on
 * bind, pushes either skeleton placeholders or the real items. The section disappears on ERROR,
 * and setItem picks a full refresh or a single-row update depending on ERROR transitions.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.shop

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemMainHomeShopBinding
import com.dalritix.dalritix.v2.view.main.home.adapter.AdapterStatus

class HomeShopAdapter(
    onItemClicked: (HomeShopItem) -> Unit,
    private var moveToShop: () -> Unit
) : RecyclerView.Adapter<HomeShopAdapter.HomeShopViewHolder>() {

    /**
     * submitList is the inner adapter's submitList method reference, so binding feeds the shared
     * goods list directly.
     */
    class HomeShopViewHolder(val binding: ListitemMainHomeShopBinding, val submitList: (List<HomeShopItem>) -> Unit) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: MobileVoucherItem) {
            submitList.invoke(
                if (item.status == AdapterStatus.LOADING) {
                    (0 until SKELETON_COUNT).map {
                        // Placeholders get distinct ids "0" to "4" and keep the default isSkeleton
                        // = true.
                        HomeShopItem(goodsId = it.toString())
                    }
                } else {
                    item.items
                }
            )
        }
    }

    private var mobileVoucherItem: MobileVoucherItem = MobileVoucherItem()
    /**
     * Created once per outer adapter, and setHasStableIds is called before the adapter is attached
     * to any RecyclerView.
     */
    private val homeShopItemAdapter = HomeShopItemAdapter(onItemClicked).apply {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeShopViewHolder {
        val binding = ListitemMainHomeShopBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        binding.rvGoods.apply {
            adapter = homeShopItemAdapter
            // The decoration is added each time a holder is created, which is normally once for
            // this one-row adapter.
            addItemDecoration(HomeShopItemDecoration())
        }
        binding.clMore.setOnClickListener {
            moveToShop()
        }
        return HomeShopViewHolder(binding, homeShopItemAdapter::submitList)
    }

    override fun onBindViewHolder(holder: HomeShopViewHolder, position: Int) {
        holder.bind(mobileVoucherItem)
    }

    override fun getItemCount(): Int {
        return when (mobileVoucherItem.status) {
            AdapterStatus.ERROR -> 0
            else -> 1
        }
    }

    fun setItem(item: MobileVoucherItem) {
        val wasError = mobileVoucherItem.status == AdapterStatus.ERROR
        mobileVoucherItem = item
        // Entering or leaving ERROR moves the count between 1 and 0, so a full refresh is needed;
        // otherwise row 0 is updated in place.
        if (wasError || item.status == AdapterStatus.ERROR) {
            notifyDataSetChanged()
        } else {
            notifyItemChanged(0)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every position returns this same view type.
        return 5000
    }

    companion object {
        private const val SKELETON_COUNT = 5
    }
}
