package com.navercorp.android.selective.livecommerceviewer.ui.common.solution

import android.content.res.Resources
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.solution.ShoppingLiveViewerSolutionAgreementRequestInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerSolutionAgreementBinding
import com.navercorp.android.selective.livecommerceviewer.tools.useragentfinder.UserAgentFinder
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AccessibilityDelegateTypes
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.setTypedAccessibilityDelegate
import kotlin.math.ceil

/**
 * [동의 대화상자 view 처리기]
 */
internal class ShoppingLiveViewerSolutionAgreementViewController(
    private val fragment: ShoppingLiveViewerSolutionAgreementBottomSheetFragment,
    private val binding: LayoutShoppingLiveViewerSolutionAgreementBinding,
    private val requestInfo: ShoppingLiveViewerSolutionAgreementRequestInfo
) {

    private val webView: WebView by lazy { binding.webView }
    private val layoutRoot: ConstraintLayout by lazy { binding.rootContainer }
    private val tvOk: AppCompatTextView by lazy { binding.tvOk }
    private val tvCancel: AppCompatTextView by lazy { binding.tvCancel }

    /**
     * All wiring happens on construction, so creating the controller is enough to set up the
     * sheet.
     */
    init {
        setupWebView()
        setupLayout()
        setupAccessibility()
    }

    /**
     * [setupWebView]
     * 기능 요약:
     * - WebView 로딩에 필요한 기본 설정을 수행작업.
     */
    private fun setupWebView() {
        // * 중첩 스크롤 허용.
        webView.isNestedScrollingEnabled = true

        webView.settings.apply {
            // * WebView 에서 javascript 실행 가능하도록 설정.
            javaScriptEnabled = true
            // Appends to the WebView's default user agent instead of replacing it.
            val newUa = UserAgentFinder.appendInAppUserAgent(userAgent = this.userAgentString)
            this.userAgentString = newUa
        }

        // Loaded only after the settings above, so the first request already has JavaScript
        // enabled and the extended user agent.
        webView.loadUrl(requestInfo.policyLinkUrl)
    }

    /**
     * [setupLayout]
     * 기능 요약:
     * - 화면 배치 보정.
     */
    private fun setupLayout() {
        layoutRoot.apply {
            // * 화면 전체 높이의 50% 높이로 설정.
            val halfScreenHeight =
                ceil((Resources.getSystem().displayMetrics.heightPixels).toFloat() * 0.5f)
                    .toInt()

            // Reassigning layoutParams triggers a relayout, which changing the height field alone
            // would not. This assumes the parent has already given the root layout params.
            this.layoutParams = layoutParams.apply {
                this.height = halfScreenHeight
            }
        }

        // * [동의 수락시]
        // * - 동의 수락 기능 호출.
        tvOk.setOnClickListener(::onOkClicked)
        // * [동의 거절시]
        // * - 대화상자 종료 처리.
        tvCancel.setOnClickListener(::onCancelClicked)
    }

    /**
     * [setupAccessibility]
     * - 접근성 관련 옵션 설정.
     */
    private fun setupAccessibility() {
        // * [긍정 버튼 ("확인", "예", "YES" 등")]
        tvOk.apply {
            // The announced label and the accessibility delegate use the same string resource.
            contentDescription = ResourceUtils.getString(R.string.common_ok)
            setTypedAccessibilityDelegate(
                types = AccessibilityDelegateTypes.BUTTON,
                customActionResId = R.string.common_ok
            )
        }

        // * [부정 버튼 ("취소", "아니오", "NO" 등)]
        tvCancel.apply {
            contentDescription = ResourceUtils.getString(R.string.common_cancel)
            setTypedAccessibilityDelegate(
                types = AccessibilityDelegateTypes.BUTTON,
                customActionResId = R.string.common_cancel
            )
        }
    }

    /**
     * [onCancelClicked]
     * - 취소 버튼 클릭시 동작 처리 메서드.
     * - 기능 요약:
     *   - 사용자가 동의를 하지 않은 것으로 간주, 대화상자를 종료한다.
     */
    private fun onCancelClicked(v: View) {
        // Allowing state loss keeps a click that arrives after state is saved from throwing.
        fragment.dismissAllowingStateLoss()
    }

    /**
     * [onOkClicked]
     * - 확인 버튼 클릭시 동작 처리 메서드.
     * - 기능 요약:
     *   - 대화상자 종료.
     *   - 동의 요청 동작 실행.
     */
    private fun onOkClicked(v: View) {
        // The sheet closes first. If actionRequestAgreementApi is null, OK only closes the sheet.
        fragment.dismissAllowingStateLoss()

        requestInfo.actionRequestAgreementApi?.invoke()
    }
}
