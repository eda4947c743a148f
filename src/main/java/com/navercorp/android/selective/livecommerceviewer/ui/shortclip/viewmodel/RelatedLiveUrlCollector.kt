/*
 * Wraps a collector of strings so that each short clip result it receives is passed on as that
 * result's broadcast link URL.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult

import kotlinx.coroutines.flow.FlowCollector

/**
 * 쇼트클립 결과를 연관 라이브 URL로 변환해서 수집하는 컬렉터.
 */
class RelatedLiveUrlCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<ShoppingLiveViewerShortClipResult?> {

    override suspend fun emit(value: ShoppingLiveViewerShortClipResult?) {
        // A null result is passed on as null, not dropped, so downstream gets exactly one value
        // for each upstream emission.
        collector.emit(value?.broadcastLinkUrl)
    }
}
