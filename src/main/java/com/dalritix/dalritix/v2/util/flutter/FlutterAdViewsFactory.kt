/*
 * Lets Flutter embed one of several banner views. The "index" entry in the creation arguments
 * picks which one. Any failure in that lookup falls back to the first banner.
 */
package com.dalritix.dalritix.v2.util.flutter

import android.content.Context
import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.v2.extension.toMapStringAny
import com.dalritix.dalritix.v2.util.CLog
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

// List<View>를 변수로 받기
internal class FlutterAdViewsFactory(
    private val mediationBannerViews: List<MediationBannerView>
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        return try {
            // args를 Map<String, Any?>로 변환
            val creationParams: Map<String, Any?>? = args?.toMapStringAny()
            // index를 creationParams["index"] 값으로 가져오기, 없으면 기본값 0
            val index = creationParams?.getOrDefault("index", 0) as Int

            // index에 해당하는 View가 있는지 확인
            mediationBannerViews[index] as PlatformView
        } catch (e: Throwable) {
            when (e) {
                is NumberFormatException -> CLog.d("NumberFormatException: ${e.message}")
                is IndexOutOfBoundsException -> CLog.d("IndexOutOfBoundsException: ${e.message}")
                else -> CLog.d("Unexpected exception: ${e.message}")
            }
            // Fallback for any failure. If the list is empty, first() throws
            // NoSuchElementException out of create.
            mediationBannerViews.first() as PlatformView
        }
    }
}
