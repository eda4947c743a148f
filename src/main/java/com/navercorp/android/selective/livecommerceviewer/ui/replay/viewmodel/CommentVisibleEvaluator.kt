package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.config.ShoppingLiveInitConfigurationResult

/**
 * 다시보기 채팅창 표시 여부를 결정하는 함수
 *
 * 규칙: 전달받은 표시 여부가 true이고, SDK 설정에서 채팅이 허용될 때만 true
 *
 * @param isVisible 채팅 표시 여부
 * @param initConfig 초기화 설정 결과
 * @return 표시 여부
 * */
internal suspend fun evaluateCommentVisible(
    isVisible: Boolean,
    initConfig: ShoppingLiveInitConfigurationResult
): Boolean = isVisible && ShoppingLiveViewerSdkUiConfigsManager.isCommentEnable
