/*
 * Collects search keywords from a flow and opens the search screen for each one, using the view
 * model's request info and the pager fragment's search helper.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

import com.navercorp.android.selective.livecommerceviewer.ui.common.search.ShoppingLiveViewerSearchFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.search.ShoppingLiveViewerSearchTab
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/** initShortClipCollectors: 검색 키워드를 수집해 검색 화면을 띄움 (FragmentManager 가 없으면 무시) */
internal suspend fun ShoppingLiveViewerFullTypeView.collectShortClipSearchKeywords(
  flow: Flow<*>,
  model: ShoppingLiveViewerShortClipViewModel,
) {
  // Every emitted item must be a String, or the cast throws.
  flow.collectLatest { item ->
    val keyword = item as String
    // With no FragmentManager this keyword is skipped; return@collectLatest ends only this item,
    // so collection goes on.
    val fragmentManager = fragmentHelper.fragmentManager() ?: return@collectLatest
    val searchFragmentHelper = pagerFragment?.searchFragmentHelper
    ShoppingLiveViewerSearchFragment.showSearch(
        keyword,
        model.getRequestInfo(),
        fragmentManager,
        searchFragmentHelper,
        if (model.getRequestInfo()?.isShortClip() == true) {
          // The short clip tab is chosen only when request info exists and isShortClip() is true;
          // null request info gives a null tab.
          ShoppingLiveViewerSearchTab.SHORT_CLIP
        } else {
          null
        },
    )
  }
}
