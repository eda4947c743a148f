/*
 * Casts each emitted value to a ShoppingLiveStatus and closes the view model's modal pager when
 * that status reports that it should close.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus

internal class ModalPagerCloseCollector(
    private val viewModel: ShoppingLiveViewerLiveProductViewModel
) : suspend (Any?) -> Unit {
    /**
     * 라이브 상태에 따라 모달 페이저를 닫습니다.
     */
    override suspend fun invoke(value: Any?) {
        // Other types throw ClassCastException.
        val status: ShoppingLiveStatus = value as ShoppingLiveStatus
        if (status.isCloseModalPager()) {
            viewModel.closeModalPager()
        }
    }
}
