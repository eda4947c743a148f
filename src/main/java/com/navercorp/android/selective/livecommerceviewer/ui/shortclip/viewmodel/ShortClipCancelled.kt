package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipViewModel.Companion.TAG

/**
 * 숏클립 정보를 요청했을 때의 결과를 처리하는 클래스.
 *
 * @property shortClipId 숏클립 아이디
 */
internal class ShortClipCancelled(
    private val shortClipId: String,
) : (RetrofitError) -> Unit {

    /**
     * 숏클립 정보를 요청했을 때 취소된 경우, 전달받은 오류를 기록.
     */
    override fun invoke(error: RetrofitError) {
        // Holds no view model reference, so a cancelled request is only logged and changes no
        // state.
        ShoppingLiveViewerLogger.warn(
            TAG,
            "API 응답(취소) : v1/shortclip/{shortclipId} - $TAG > requestShortClipInfo() : " +
                    "\n(1) 요청데이터 : $shortClipId " +
                    "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
        )
    }
}
