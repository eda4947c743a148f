/*
 * Shows the shop web page under a collapsible user profile header, with a native search bar above
 * it. initView wires the view model observers, header control, search bar and the sender
 * registration. initWebView attaches the clients, the JavaScript bridge and the touch and scroll
 * listeners that drive showHeader and hideHeader. setMenuVisibility loads the page only the first
 * time the tab becomes visible. View model events come back through onViewEvent and open the
 * search screen, show a toast or reset the search field. isFirstShown, isDeferredLoad and
 * isHeaderExpand hold the state these steps share.
 */
package com.dalritix.dalritix.v2.view.main.shop

import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.cashwear.wearos.common.datasender.CheckSyncAndDataSender
import com.dalritix.dalritix.cashwear.wearos.common.datasender.GeneralCheckSyncAndDataSender
import com.dalritix.dalritix.databinding.FragmentHomeShopBinding
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.viewLifeCycle
import com.dalritix.dalritix.util.BrazeEventUtil
import com.dalritix.dalritix.util.ImageRequestOption
import com.dalritix.dalritix.util.ImageUrlCache
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.fragment.BindWebFragment
import com.dalritix.dalritix.v2.base.viewmodel.ViewModel
import com.dalritix.dalritix.v2.util.ToggleAnimation
import com.dalritix.dalritix.v2.view.main.shop.search.ShopSearchActivity
import com.dalritix.dalritix.v2.view.main.shop.webview.MainShopBridge
import com.dalritix.dalritix.v2.view.main.shop.webview.MainShopBridgeDelegate
import com.dalritix.dalritix.v2.view.main.shop.webview.MainShopBridgeImpl
import com.dalritix.dalritix.v2.view.main.shop.webview.MainShopWebViewClient
import com.dalritix.dalritix.view.cpq.main.CalcHeaderScroll
import com.dalritix.dalritix.view.cpq.main.CalcHeaderScrollImpl
import com.dalritix.dalritix.view.cpq.main.CashDealHeaderControl
import com.dalritix.dalritix.view.main.ViewPagerSwipeListener
import com.dalritix.util.common.UrlUtils

/**
 * Header scroll calculation, the shop bridge and data sending are delegated to the instances named
 * in this class header, so their members are called here without being defined in this class.
 */
class ShopFragment :
    BindWebFragment<FragmentHomeShopBinding>(),
    ViewModel<MainShopViewModel>,
    MainShopBridge by MainShopBridgeDelegate(),
    CashDealHeaderControl,
    CalcHeaderScroll by CalcHeaderScrollImpl(),
    CheckSyncAndDataSender by GeneralCheckSyncAndDataSender() {

    companion object {
        const val EXTRA_SEARCH_KEYWORD = "EXTRA_SEARCH_KEYWORD"
        @JvmStatic
        fun getInstance(): ShopFragment {
            return ShopFragment()
        }
    }

    override val layoutId: Int = R.layout.fragment_home_shop
    override val viewModel: MainShopViewModel by viewModels()
    override val showLoadingView: (() -> Unit)? = null
    override val hideLoadingView: (() -> Unit)? = null

    /**
     * Set only after the once-a-day tracking call returns true, and from then on it blocks any
     * further tracking calls from this fragment instance.
     */
    private var isBrazeEventShopping: Boolean = false

    /**
     * Set only by setMenuVisibility when the binding is not ready, and read and cleared by
     * initWebView.
     */
    private var isDeferredLoad: Boolean = false
    private var isFirstShown: Boolean = true
    /**
     * Starts true to match the header's initial expanded state, and keeps showHeader and
     * hideHeader from restarting an animation that already ran.
     */
    private var isHeaderExpand = true

    /**
     * 56 dp is both the height the header expands to and the height it collapses from.
     */
    private val userProfileHeight = Utils.dpToPx(56)
    override val headerExpandScrollRange: Int = Utils.dpToPx(120)

    override fun setWebView(): CommonWebView = binding.webView

    /**
     * Returns null when the fragment has no context.
     */
    override fun setWebChromeClient(): BaseWebChromeClient? =
        context?.let { BaseWebChromeClient(it, this) }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed, not the
     * fragment.
     */
    override fun initView() {
        observeViewEvent(viewLifecycleOwner)
        initObserve()
        initHeaderControl(this)
        initSearchBar()

        registerWearOsSender()
    }

    /**
     * Without a context, nothing is registered.
     */
    private fun registerWearOsSender() = context?.let { context ->
        registerSender(viewLifeCycle, context)
    }

    /**
     * The keyboard search action and the icon both send the raw field text. Returning true
     * consumes only IME_ACTION_SEARCH, and any other action falls through to default handling.
     */
    private fun initSearchBar() = binding.searchBar.run {
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.search(etSearch.text.toString())
                true
            } else {
                false
            }
        }
        ivSearch.setOnClickListener {
            viewModel.search(etSearch.text.toString())
        }
    }


    override fun initWebView() {
        webView.run {
            setWebChromeClient(this@ShopFragment.webChromeClient)
            // The lambda given to the client is what sends the native header height to the page.
            setWebViewClient(MainShopWebViewClient {
                initWebViewPadding()
            })
            setNestedScroll(this)
            initMainShopBridge(this)

            // Returning false lets the web view still receive the touch, so scrolling works while
            // the header is recalculated on each move and lift.
            setOnTouchListener { _, event ->
                when (event?.action) {
                    MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                        calcScrollTopForHeaderExpand(context, 400L)
                    }
                }

                false
            }

            // Each scroll passes the new and old offsets, so the direction of scrolling decides
            // whether the header expands or collapses.
            setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                calcScrollForHeaderExpandAndCollapse(this@ShopFragment.context, scrollY, oldScrollY)
            }
        }

        // Replays a first load that setMenuVisibility asked for before the web view existed. The
        // flag is cleared first so that a rebuilt view does not load the page twice.
        if (isDeferredLoad) {
            isDeferredLoad = false
            loadShopWebView()
        }
    }

    // Tells the web page how tall the native header above it is.
    private fun initWebViewPadding() {
        binding.webView.evaluateJavascript("setMobileCouponNativeHeaderHeight('112px');", null)
    }

    private fun initMainShopBridge(webView: CommonWebView) = getMainShopBridge()?.let {
        // Without a context no bridge is built, so the page gets no "__DALRITIX_APP__" object.
        webView.addJavascriptInterface(it, "__DALRITIX_APP__")
    }

    /**
     * Any other event type matches no branch and is ignored.
     */
    override fun onViewEvent(event: Any) {
        when (event) {
            is MainShopViewModel.Event.MoveToSearchScreen -> moveToShopSearchActivity(event.keyword)
            is MainShopViewModel.Event.ShowKeywordNotFoundToast -> showKeywordNotFoundToast()
            is MainShopViewModel.Event.ClearSearchKeyword -> clearSearchKeyword()
            is MainShopViewModel.Event.ClearSearchFocus -> clearSearchFocus()
        }
    }

    /**
     * Each lambda captures the context that was current when the bridge was built.
     */
    private fun getMainShopBridge() = context?.let { context ->
        MainShopBridgeImpl(
            { id -> sendToCategoryActivity(context, id) },
            { sendToBestShoppingActivity(context) },
            { id, isFirebaseEventEnable -> sendToShopItemDetailActivity(context, id, isFirebaseEventEnable) },
            { bannerUrl, link -> bannerClickEvent(context, bannerUrl, link)}
        )
    }

    /**
     * An empty keyword starts nothing. Empty or blank input is not filtered here.
     */
    private fun moveToShopSearchActivity(keyword: String) = context?.let { context ->
        if(keyword.isNotEmpty()) {
            val intent = Intent(context, ShopSearchActivity::class.java).apply {
                putExtra(EXTRA_SEARCH_KEYWORD, keyword)
            }
            context.startActivity(intent)
        }
    }

    private fun showKeywordNotFoundToast() = context?.let { context ->
        getString(R.string.shop_keyword_not_found_msg).toToast(context)
    }

    private fun clearSearchKeyword() {
        binding.searchBar.etSearch.setText("")
    }

    private fun clearSearchFocus() {
        binding.searchBar.etSearch.clearFocus()
    }

    private fun setNestedScroll(webView: CommonWebView) {
        webView.setPagerSwipe {
            (activity as? ViewPagerSwipeListener)?.setViewPagerSwipe(it)
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        trackBrazeEvent(menuVisible)

        // This can run before the view exists. When the binding is not ready, the first load is
        // deferred to initWebView, and isFirstShown keeps the page from loading again on later
        // visits.
        if (isFirstShown && menuVisible) {
            if(bindingInitialized) {
                loadShopWebView()
            } else {
                isDeferredLoad = true
            }
        }
    }

    /**
     * Clearing isFirstShown after posting keeps later visible calls to setMenuVisibility from
     * reloading the page.
     */
    private fun loadShopWebView() {
        postUrl(UrlUtils.MAIN_SHOP_URL)
        isFirstShown = false
    }

    private fun trackBrazeEvent(menuVisible: Boolean) {
        // Because the condition short-circuits, trackEventOnceInDay runs only while the tab is
        // visible and not yet tracked. If it returns false, the flag stays false and the call is
        // tried again on the next visible call.
        if (menuVisible && !isBrazeEventShopping && BrazeEventUtil.trackEventOnceInDay("tap click - shopping", "BRAZE_MAIN_TAB_SHOPPING")) {
            isBrazeEventShopping = true
        }
    }

    /**
     * User data is refreshed on every resume, and the new values reach the header through the
     * observers in initObserve.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshUserData()
    }

    private fun initObserve() {
        observeUserName()
        observeUserPhotoUrl()
        observeUserPoint()
    }

    private fun observeUserName() {
        viewModel.userName.observe(viewLifecycleOwner) {
            binding.userProfile.tvUserName.text = it
        }
    }

    private fun observeUserPhotoUrl() {
        // A null or empty URL leaves the current photo in place. Any value starting with "http",
        // so "https" too, is loaded directly. Any other value is first resolved through
        // ImageUrlCache.
        viewModel.userPhotoUrl.observe(viewLifecycleOwner) { url ->
            url?.let {
                if (url.isEmpty()) {
                    return@observe
                }

                if (url.startsWith("http")) {
                    Glide.with(this)
                        .load(it)
                        .apply(ImageRequestOption.circleCenterCrop())
                        .into(binding.userProfile.ivUserPhoto)
                } else {
                    Glide.with(this)
                        .load(ImageUrlCache.getInstance().getImageUrl(it))
                        .apply(ImageRequestOption.circleCenterCrop())
                        .into(binding.userProfile.ivUserPhoto)
                }
            }
        }
    }

    private fun observeUserPoint() {
        viewModel.userPoint.observe(viewLifecycleOwner) {
            context?.let { context ->
                binding.userProfile.tvUserPoint.text = Utils.convertCashFormat(context, it!!)
            }
        }
    }

    override fun showHeader() {
        if (!isHeaderExpand) {
            isHeaderExpand = true
            // Expands the header to 56 dp over 200 ms. Repeated scroll-up calls animate only the
            // first time.
            ToggleAnimation.expand(binding.userProfile.root, userProfileHeight, userProfileHeight, true, 200L)
        }
    }

    override fun hideHeader() {
        if (isHeaderExpand) {
            isHeaderExpand = false
            // Collapses the header from 56 dp to 0 over 200 ms, then requests a layout so the web
            // view below takes the freed space.
            ToggleAnimation.collapse(binding.userProfile.root, userProfileHeight, 0, true, 200L) {
                binding.userProfile.root.requestLayout()
            }
        }
    }
}
