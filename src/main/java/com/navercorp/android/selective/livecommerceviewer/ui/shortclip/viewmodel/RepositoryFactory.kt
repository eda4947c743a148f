package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.ShoppingLiveViewerShortClipRepository

/**
 * 쇼트클립 리포지터리 생성을 담당하는 간단한 팩토리.
 */
val RepositoryFactory = {
    ShoppingLiveViewerShortClipRepository()
}
