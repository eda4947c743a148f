package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.config.ShoppingLiveInitConfigurationResult

/**
 * 다시보기 워터마크 표시 여부를 결정하는 함수
 *
 * 규칙: SDK 설정에서 워터마크 노출이 허용되고, 라이브 상태가 다시보기 워터마크 노출 대상이며,
 * isEnabled 와 highlightVod 가 true 이고 replay 가 false 일 때만 true
 *
 * @param initConfig 초기화 설정 결과
 * @param liveStatus 현재 라이브 상태
 * @param isEnabled true 여야 표시
 * @param replay false 여야 표시
 * @param highlightVod true 여야 표시
 * @return 표시 여부
 * */
internal suspend fun evaluateWatermarkVisible(
    initConfig: ShoppingLiveInitConfigurationResult,
    liveStatus: ShoppingLiveStatus?,
    isEnabled: Boolean,
    replay: Boolean,
    highlightVod: Boolean
): Boolean = ShoppingLiveViewerSdkUiConfigsManager.isSolutionWatermarkShow
        && liveStatus != null
        && (liveStatus.isWatermarkVisibleReplay()
        && isEnabled
        && !replay
        && highlightVod)
