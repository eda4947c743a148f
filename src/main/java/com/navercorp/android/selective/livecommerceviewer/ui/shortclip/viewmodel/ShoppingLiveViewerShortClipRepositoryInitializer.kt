package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.ShoppingLiveViewerShortClipRepository

/**
 * ViewModel의 repository를 생성하는 함수.
 */
@JvmField
val shoppingLiveViewerShortClipRepositoryInitializer: () -> ShoppingLiveViewerShortClipRepository =
    { ShoppingLiveViewerShortClipRepository() }
