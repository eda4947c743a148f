package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject2
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipViewModel.Companion.TAG

/**
 * 숏클립 정보를 요청했을 때의 결과를 처리하는 클래스.
 *
 * @property shortClipId 숏클립 아이디
 * @property model 숏클립 뷰모델
 * @property forceUpdate 강제로 업데이트할지 여부
 */
internal class ShortClipLoaded(
    private val shortClipId: String,
    private val model: ShoppingLiveViewerShortClipViewModel,
    private val forceUpdate: Boolean,
) : (ShoppingLiveViewerShortClipResult) -> Unit {

    /**
     * 숏클립 정보를 요청했을 때 성공한 경우, 결과 객체(data)가 파라미터로 전달됨.
     * @param response 숏클립 정보 응답 객체
     */
    override fun invoke(response: ShoppingLiveViewerShortClipResult) {
        // Logged before the result is applied, so the response is recorded even if updating the
        // view model fails.
        ShoppingLiveViewerLogger.info(
            TAG,
            "API 응답(성공) : v1/shortclip/{shortclipId} - $TAG > requestShortClipInfo() : " +
                    "\n(1) 요청데이터 : $shortClipId " +
                    "\n(2) 응답데이터 : response=${response.toJsonObject2()}"
        )
        // forceUpdate is passed through unchanged, so the caller decides whether this result
        // replaces the current one.
        model.updateShortClipResult(response, forceUpdate)
    }
}
