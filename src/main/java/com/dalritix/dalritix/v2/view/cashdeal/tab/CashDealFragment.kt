/*
 * Hosts the cash deal web page in a WebView and ties its scrolling and touches to a collapsible
 * header. When the fragment becomes the visible page, it shows the header. It then either opens
 * the detail activity for a URL passed in its arguments or posts the home URL once, and a
 * RESULT_OK return from that activity calls the same home load. Page start and finish callbacks
 * show and hide the loading animation and inject a one-time body top padding. Header and
 * scroll-reward logic is delegated to a CalcHeaderScrollImpl, which gets this fragment as the
 * ScrollRewardPosition that passes positions into page script.
 */
package com.dalritix.dalritix.v2.view.cashdeal.tab

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.databinding.FragmentCashDealBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.fragment.BindWebFragment
import com.dalritix.dalritix.v2.view.cashdeal.detail.CashDealDetailActivity
import com.dalritix.dalritix.v2.view.cashdeal.webview.CashDealBridge
import com.dalritix.dalritix.v2.view.cashdeal.webview.CashDealWebViewClient
import com.dalritix.dalritix.view.cpq.main.CalcHeaderScroll
import com.dalritix.dalritix.view.cpq.main.CalcHeaderScrollImpl
import com.dalritix.dalritix.view.cpq.main.CashDealHeaderControl
import com.dalritix.dalritix.view.cpq.main.FragmentBackButton
import com.dalritix.util.common.UrlUtils

/**
 * CashDeal 메인 WebView를 표시하는 Fragment - setMenuVisibility 캐시딜용
 */
class CashDealFragment : BindWebFragment<FragmentCashDealBinding>(), FragmentBackButton, CalcHeaderScroll, ScrollRewardPosition, View.OnScrollChangeListener, View.OnTouchListener {
    /**
     * Set once the padding script has run; cleared when the home URL is posted, so the next
     * finished page gets the padding.
     */
    private var initBodyPaddingTop = false
    /**
     * Guards initUrlLoad so the home URL is posted at most once per instance; nothing here clears
     * it, so later visibility changes or RESULT_OK returns do not reload.
     */
    private var initUrlLoad = false

    /**
     * FragmentBackButton 구현
     */
    override var isBackPressedEnabled = true

    override fun setWebView(): CommonWebView = binding.wvCashDeal

    override fun setWebChromeClient(): BaseWebChromeClient? {
        // Returns null while detached, so requireContext on the next line cannot throw.
        context ?: return null
        return BaseWebChromeClient(requireContext(), this)
    }

    /** 캐시딜 헤더 컨트롤 **/
    private val calcHeaderScrollImpl = CalcHeaderScrollImpl()

    /**
     * 캐시딜 상세 페이지 표시를 위한 URL
     * */
    private var cashDealDetailUrl: String? = null

    companion object {
        /**
         * Argument key written by newInstance and read back in onCreateView.
         */
        private const val EXTRA_CASH_DEAL_DETAIL_URL = "EXTRA_CASH_DEAL_DETAIL_URL"

        /**
         * A null URL is stored as-is; setMenuVisibility treats null and empty alike and loads the
         * home URL instead.
         */
        fun newInstance(cashDealDetailUrl: String?) =
            CashDealFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_CASH_DEAL_DETAIL_URL, cashDealDetailUrl)
                }
            }
    }

    override fun initView() {}

    override val layoutId: Int = R.layout.fragment_cash_deal

    /**
     * 캐시딜 상세 페이지 열기 위한 launcher
     * */
    private val cashDealDetailResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        // Other result codes leave the WebView as it was, and initUrlLoad itself does nothing once
        // the home URL has been posted.
        if (it.resultCode == Activity.RESULT_OK) {
            initUrlLoad()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Copied into a field so setMenuVisibility can consume and clear it; the arguments Bundle
        // still holds the URL.
        cashDealDetailUrl = arguments?.getString(EXTRA_CASH_DEAL_DETAIL_URL)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Fragment가 화면에 보이거나 사라질 때 호출됨
     *
     * - menuVisible = true  -> 헤더 표시 후 상세 URL이 있으면 상세 화면을, 없으면 메인 URL을 로드
     * - menuVisible = false -> 로딩 애니메이션 중지
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
            showHeader(context)
            binding.lavLoading.playAnimation()
            cashDealDetailUrl.let {
                if (!it.isNullOrEmpty()) {
                    startCashDealDetailActivity(it)
                    // Cleared so the detail activity opens only once; the next time this page
                    // becomes visible, the home URL loads instead.
                    cashDealDetailUrl = null
                } else {
                    initUrlLoad()
                }
            }
        } else if (bindingInitialized) {
            // ViewPager2 hides a page's menu before it adds the fragment, when no view exists yet.
            binding.lavLoading.cancelAnimation()
        }
    }

    private fun startCashDealDetailActivity(url: String) {
        // When detached nothing is launched, yet the caller still clears the detail URL
        // afterwards.
        val activity = context ?: return
        val intent = Intent(activity, CashDealDetailActivity::class.java).apply {
            putExtra("EXTRA_URL", url)
            putExtra("EXTRA_MUST_LOAD_URL_CASH_DEAL_MAIN", true)
        }
        // The result comes back through cashDealDetailResultLauncher, which may trigger the home
        // load.
        cashDealDetailResultLauncher.launch(intent)
    }

    override fun initWebView() {
        binding.wvCashDeal.apply {
            val currentSettings = settings

            // 웹 뷰 줌 기능 활성화
            currentSettings.setSupportZoom(true)

            // 줌 컨트롤 활성화
            currentSettings.builtInZoomControls = true

            // 줌 컨트롤 숨김 설정
            currentSettings.displayZoomControls = false

            // 기본 문자 인코딩을 UTF-8로 변경
            currentSettings.defaultTextEncodingName = "UTF-8"

            // Each page start shows the loading view; each finish first runs the padding script
            // (effective only once per home load) and then hides the loading view.
            webViewClient = CashDealWebViewClient(
                pageStarted = {
                    showLoadingView()
                },
                pageFinished = {
                    initWebViewBodyPaddingTop()
                    hideLoadingView()
                })

            overScrollMode = View.OVER_SCROLL_NEVER

            webChromeClient = this@CashDealFragment.webChromeClient

            // 스크롤 시 헤더 업데이트 리스너 설정
            setOnScrollChangeListener(this@CashDealFragment)

            // 터치 판별용
            setOnTouchListener(this@CashDealFragment)

            // The page's script can switch off back handling and push the cart badge count.
            // "__DALRITIX_APP__" is also the object that setScrollRewardTop calls into.
            addJavascriptInterface(
                CashDealBridge(
                    { isBackPressedEnabled ->
                        this@CashDealFragment.isBackPressedEnabled = isBackPressedEnabled
                    }, { count ->
                        sendBroadcastCashDealCartBadgeUpdate(count)
                    }
                ), "__DALRITIX_APP__"
            )

        }

        // Registers this fragment with calcHeaderScrollImpl as the receiver of scroll-reward
        // positions, which arrive in setScrollRewardTop.
        initScrollReward(this)
    }

    private fun initUrlLoad() {
        if (!initUrlLoad) {
            postUrl(UrlUtils.CASH_DEAL_HOME_URL)
            initUrlLoad = true
            // Resetting lets the next pageFinished callback apply the top padding to the freshly
            // posted home page.
            initBodyPaddingTop = false
        }
    }

    override fun canGoBack(): Boolean {
        // Back handling follows the WebView history; whether it is used at all depends on
        // isBackPressedEnabled, which page script can change through the bridge.
        return webView.canGoBack()
    }

    override fun goBack() {
        webView.goBack()
    }

    private fun showLoadingView() {
        binding.lavLoading.visible()
    }

    private fun hideLoadingView() {
        binding.lavLoading.gone()
    }

    private fun initWebViewBodyPaddingTop() {
        if (!initBodyPaddingTop) {
            // Script sets the page body's top padding; the flag below stops later page loads in
            // this WebView from repeating it.
            loadUrl("javascript:(function() { document.body.style.paddingTop = '128px'; })()")
            initBodyPaddingTop = true
        }
    }

    /**
     * setPackage limits delivery to this app's own receivers; nothing is sent while the fragment
     * is detached.
     */
    private fun sendBroadcastCashDealCartBadgeUpdate(count: Int) {
        context?.let {
            val intent = Intent("com.dalritix.dalritix.ACTION_CASH_DEAL_CART_BADGE_UPDATE").apply {
                setPackage(it.packageName)
                putExtra("CASH_DEAL_CART_BADGE_COUNT", count)
            }
            it.sendBroadcast(intent)
        }
    }


    /************************CalcHeaderScrollImpl 스크롤 처리 시작***********************/
    override fun setScrollRewardTop(position: Int) {
        // 스크롤 리워드 top값 setting JS 호출
        binding.wvCashDeal.loadUrl("javascript:window.__DALRITIX_APP__.setScrollRewardTop($position);")
    }

    override val headerExpandScrollRange: Int get() = calcHeaderScrollImpl.headerExpandScrollRange

    override fun hideHeader(context: Context?) {
        calcHeaderScrollImpl.hideHeader(context)
    }

    override fun showHeader(context: Context?) {
        calcHeaderScrollImpl.showHeader(context)
    }

    override fun initHeaderControl(headerControl: CashDealHeaderControl) {
        calcHeaderScrollImpl.initHeaderControl(headerControl)
    }

    override fun initScrollReward(scrollRewardPosition: ScrollRewardPosition) {
        calcHeaderScrollImpl.initScrollReward(scrollRewardPosition)
    }

    /**
     * onTouch and onScrollChange call these without a delay argument, so they rely on the default
     * value declared by CalcHeaderScroll.
     */
    override fun calcScrollTopForHeaderExpand(context: Context?, delayInMillis: Long) = calcHeaderScrollImpl.calcScrollTopForHeaderExpand(context, delayInMillis)

    override fun calcScrollForHeaderExpandAndCollapse(context: Context?, scrollY: Int, oldScrollY: Int, delayInMillis: Long) {
        calcHeaderScrollImpl.calcScrollForHeaderExpandAndCollapse(context, scrollY, oldScrollY, delayInMillis)
    }
    /**********************CalcHeaderScrollImpl 스크롤 처리 종료**********************/

    /**
     *######### START 스크롤 헤더 표시 ############
     */
    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Every scroll change, including ones driven by page script, is passed on with new and old
        // offsets so the delegate can choose to expand or collapse the header.
        calcScrollForHeaderExpandAndCollapse(context, scrollY, oldScrollY)
    }

    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        when (motionEvent?.action) {
            // A press alone changes nothing; the header is recalculated only once the finger moves
            // or lifts.
            MotionEvent.ACTION_DOWN -> {}
            MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE -> {
                // Runs on every move event as well as on release, so the delegate may be called
                // many times per gesture.
                calcScrollTopForHeaderExpand(context)
            }
        }
        // Returning false leaves the event unconsumed, so the WebView still scrolls and handles
        // taps.
        return false
    }
    /**
     * ######### END 스크롤 헤더 표시 ############
     */
}
