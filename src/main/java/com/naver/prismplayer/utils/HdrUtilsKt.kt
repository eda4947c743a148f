package com.naver.prismplayer.utils

import android.content.Context
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.player.PrismPlayer

/**
 * Dolby Vision 지원되는지 여부 확인
 * @param context Application 전달
 * @param callback 확인 결과를 받는 캘백
 */
@Deprecated("Since 4.2401.1 use instead of HdrType.isSupport(HdrType.DOLBY_VISION)")
fun isDolbyVisionSupported(context: Context = PrismPlayer.configuration.application,
                           callback: ((Boolean) -> Unit)): Cancelable {
    // The callback runs synchronously before this returns, so the returned Cancelable has nothing
    // to cancel.
    callback.invoke(HdrType.isSupport(HdrType.DOLBY_VISION))
    return emptyCancelable()
}
