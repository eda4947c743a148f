package com.navercorp.android.selective.livecommerceviewer.ui.core

import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.ShoppingLiveViewerModalPagerTab
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/** initShortClipCollectors: null 이 아닌 모달 페이저 탭을 최신 값 기준으로 수집 */
internal suspend fun ShoppingLiveViewerFullTypeView.collectShortClipModalPagerTabs(
  flow: Flow<*>,
) {
  // collectLatest cancels a still-running handleModalPagerTab when a newer tab arrives. Nulls are
  // dropped before the cast.
  flow.filterNotNull().collectLatest { item ->
    showModalPager(item as ShoppingLiveViewerModalPagerTab)
  }
}
