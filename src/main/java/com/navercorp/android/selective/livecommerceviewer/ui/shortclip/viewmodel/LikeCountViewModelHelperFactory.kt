package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.ui.common.like.ShoppingLiveViewerLikeCountViewModelHelper

/**
 * 공통 좋아요 처리 클래스를 생성하는 간단한 팩토리.
 */
val LikeCountViewModelHelperFactory = {
    ShoppingLiveViewerLikeCountViewModelHelper()
}
