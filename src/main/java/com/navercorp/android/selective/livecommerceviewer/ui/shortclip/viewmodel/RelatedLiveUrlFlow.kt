/*
 * Presents a flow of nullable short clip results as a flow of nullable related live URLs, with the
 * mapping applied only when someone collects.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 쇼트클립 결과를 연관 라이브 URL로 변환해 수집 가능한 플로우.
 */
class RelatedLiveUrlFlow(
    private val flow: Flow<ShoppingLiveViewerShortClipResult?>,
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        // Each collect call collects the upstream flow again, so a cold upstream runs once per
        // collector; every emission goes through RelatedLiveUrlCollector.
        flow.collect(RelatedLiveUrlCollector(collector))
    }
}
