package com.naver.prismplayer.multiview

import com.naver.prismplayer.PlaybackSessionOverride
import com.naver.prismplayer.player.PrismPlayer

/**
 * 재생 중인 멀티뷰 트랙 정보를 확인 할 수 있는 리스너를 설정합니다.
 */
fun PrismPlayer.setMultiViewFrameMetadataListener(listener: MultiViewFrameMetadataListener?) {
    sendAction("MULTIVIEW_FRAME_METADATA", listener)
}

/**
 * 멀티뷰 트랙 변경을 감시합니다.
 */
fun PlaybackSessionOverride.multiviewTrackChanges(observer: (String) -> Unit) {
    // Without a player from playerOf, no observer is registered.
    val player = playerOf() ?: return
    events(MultiViewFrameMetadataObserver(player, observer))
}
