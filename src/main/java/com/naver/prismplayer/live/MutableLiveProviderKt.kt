package com.naver.prismplayer.live

/**
 * [MutableLiveProvider]의 현재 라이브 상태와 추가 데이터를 업데이트합니다.
 *
 * @param param 지정된 라이브 상태와 별도의 추가 데이터
 */
fun LiveProvider.updateLiveStatus(param: MutableLiveProvider.Param) {
    // Only providers whose command() handles this action act on it. Others ignore it.
    command(MutableLiveProvider.ACTION_UPDATE_LIVE_STATUS, param)
}
