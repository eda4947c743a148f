/*
 * Exposes the live card's heart-like animation state from the card data store. The card-like flag
 * is mapped to Lottie composition tasks loaded from assets, and separately combined with live
 * status and the like-enabled flag into a visibility state. Both values are held in viewModelScope
 * and start as null and false until their sources emit. The visibility is true only when live
 * status is present and reports card-like visible, like-enabled is false, and card-like is true.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.live

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getLottieCompositionTasksFromAssets
import com.navercorp.android.selective.livecommerceviewer.tools.extension.stateInFromLiveData
import com.navercorp.android.selective.livecommerceviewer.ui.card.datastore.IShoppingLiveViewerCardLiveDataStore

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * 라이브 카드 내 좋아요 뷰모델
 */
internal class ShoppingLiveViewerCardLiveLikeViewModel(
    dataStore: IShoppingLiveViewerCardLiveDataStore
) : ViewModel() {

    /* 카드 좋아요 사용 유무 LiveData */
    val cardLiveLike = dataStore.cardLiveLike

    /* 카드 내 좋아요 버튼 애니메이션 Lottie 파일 데이터 */
    val likeLottieTaskList = cardLiveLike.map { cardLiveLike ->
        if (cardLiveLike.not()) return@map null

        // Assets load only while card-like is on, through the application context rather than a
        // view's context, so null means either disabled or not yet emitted.
        ShoppingLiveViewerSdkManager.getApplicationContext().getLottieCompositionTasksFromAssets(
            R.array.shopping_live_viewer_default_heart_like_lottie,
        )
    }.stateInFromLiveData(
        scope = viewModelScope,
        initialValue = null,
    )

    // 좋아요 버튼 애니메이션 뷰 visible
    val isLikeLottieVisible = combine(
        dataStore.liveStatus.asFlow(),
        dataStore.likeEnabled.asFlow(),
        cardLiveLike.asFlow(),
    ) { liveStatus, likeVisible, cardLiveLike ->
        liveStatus?.isCardLiveLikeVisible() == true && likeVisible.not() && cardLiveLike
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = false,
    )
}
