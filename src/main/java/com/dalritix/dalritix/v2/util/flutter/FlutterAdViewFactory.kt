/*
 * Hands one banner view to Flutter as a platform view and uses the standard message codec for
 * creation arguments.
 */
package com.dalritix.dalritix.v2.util.flutter

import android.content.Context
import com.dalritix.dalritix.util.mediationad.MediationBannerView
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

internal class FlutterAdViewFactory(
    private val mediationBannerView: MediationBannerView
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    /**
     * Ignores viewId and args, so every create call returns the same banner instance.
     */
    override fun create(
        context: Context,
        viewId: Int,
        args: Any?
    ): PlatformView {
        return mediationBannerView as PlatformView // 전달받은 배너 뷰 객체를 그대로 반환합니다.
    }
}
