/*
 * Wires three lists for categories, price filters and results, whose adapters all call back into
 * this activity as OnClickSearchListener. A click first updates the adapter's selection and then
 * tells ShopMoreSearchViewModel, which answers through onViewEvent. onViewEvent is the only place
 * the lists are refilled, and each refill redraws the whole list. Error toasts, opening the goods
 * detail and analytics events also arrive there as view-model events.
 */
package com.dalritix.dalritix.v2.view.main.shop.search.more

import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityShopMoreSearchBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.v2.base.activity.BindActivity
import com.dalritix.dalritix.v2.base.viewmodel.ViewModel
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.data.model.shop.MoreSearchFilter
import com.dalritix.dalritix.v2.data.model.shop.MoreSearchItem
import com.dalritix.dalritix.view.main.shop.detail.ShopItemDetailActivity

/**
 * The shop's "more results" search: the keyword handed in by the search screen, filtered by
 * category and price. Filters come from the server with "all" first; results open the goods
 * detail.
 */
class ShopMoreSearchActivity : BindActivity<ActivityShopMoreSearchBinding>(),
    ViewModel<ShopMoreSearchViewModel>, AppBarLayout, OnClickSearchListener {

    override val layoutId: Int = R.layout.activity_shop_more_search
    override val viewModel: ShopMoreSearchViewModel by viewModels()
    /**
     * No loading callbacks are supplied for this screen.
     */
    override val showLoadingView: (() -> Unit)? = null
    override val hideLoadingView: (() -> Unit)? = null
    override val appBarBinding: LayoutCommonAppbarBinding
        get() = binding.appBar

    /**
     * Built with the activity as their listener when the activity is constructed; they hold no
     * views, so they can exist before onCreate.
     */
    private val categoryAdapter = MoreSearchCategoryAdapter(this)
    private val cashFilterAdapter = MoreSearchCashFilterAdapter(this)
    private val searchAdapter = MoreSearchAdapter(this)

    override fun initView() {
        initAppBarLayout()
        binding.rvCategory.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = categoryAdapter
        }
        binding.rvCashFilter.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = cashFilterAdapter
        }
        binding.rvSearchResult.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = searchAdapter
            // height is 0 until the list is laid out; post defers the read until after the pending
            // layout, so the adapter gets the measured height.
            post { searchAdapter.setRecyclerHeight(height) }
        }
        // Observation is set up before the loads below are requested, so the loads' events go to
        // onViewEvent.
        observeViewEvent(this)
        val all = getString(R.string.shop_more_search_all)
        // The two "all" entries are built here because their titles come from string resources;
        // both start selected and marked as defaults.
        viewModel.loadSearchFilter(
            MoreSearchFilter.CategoryFilter(title = all, isSelected = true, isDefault = true),
            MoreSearchFilter.CashFilter(cashFilterName = all, isSelected = true, isDefault = true)
        )
        viewModel.loadSearchResults()
    }

    override fun initAppBarLayout() {
        setAppBarTitleText(R.string.shop_more_search_title)
    }

    override fun onViewEvent(event: Any) {
        when (event) {
            is ShopMoreSearchViewModel.Event.SetCategoryInfo -> {
                categoryAdapter.setDataList(event.category)
                categoryAdapter.notifyDataSetChanged()
            }
            is ShopMoreSearchViewModel.Event.SetCashFilterInfo -> {
                cashFilterAdapter.setDataList(event.cashFilterInfo)
                cashFilterAdapter.notifyDataSetChanged()
            }
            is ShopMoreSearchViewModel.Event.SetSearchItemList -> {
                searchAdapter.setDataList(event.keyword, event.results)
                searchAdapter.notifyDataSetChanged()
            }
            // Both outcomes empty the result list in the same way.
            ShopMoreSearchViewModel.Event.NoSearchResults,
            ShopMoreSearchViewModel.Event.NotFoundKeyword -> {
                searchAdapter.clearDataList()
                searchAdapter.notifyDataSetChanged()
            }
            is ShopMoreSearchViewModel.Event.OnErrorResponse -> event.message?.toToast(this)
            is ShopMoreSearchViewModel.Event.MoveToMoreSearchDetail -> startActivity(
                Intent(this, ShopItemDetailActivity::class.java).putExtra("EXTRA_SHOP_ITEM_ID", event.goodsId)
            )
            is ShopMoreSearchViewModel.Event.SendFirebaseEvent -> DalriTixApp.firebase(event.tag, event.data)
        }
    }

    override fun onClickCategory(category: MoreSearchFilter.CategoryFilter, position: Int) {
        // The selection moves on screen before the view model is asked, so it does not wait for
        // the server.
        categoryAdapter.changeSelection(position)
        viewModel.setCategory(category)
    }

    override fun onClickPriceFilter(price: MoreSearchFilter.CashFilter, position: Int) {
        cashFilterAdapter.changeSelection(position)
        viewModel.setPriceFilter(price)
    }

    override fun onClickSearchResult(item: MoreSearchItem, position: Int) {
        // position is not used; the detail screen opens only if the view model answers with
        // MoveToMoreSearchDetail.
        viewModel.clickSearchResult(item)
    }
}
