/*
 * Supplies the replay repository; each invoke constructs a new instance, so callers that need to
 * share one must keep the returned repository.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.replay.ShoppingLiveViewerReplayRepository

// 다시보기 리포지토리 생성 함수
object ReplayRepositoryFactory : () -> ShoppingLiveViewerReplayRepository {

    override fun invoke(): ShoppingLiveViewerReplayRepository {
        val repository = ShoppingLiveViewerReplayRepository()

        return repository
    }

}
