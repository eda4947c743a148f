/*
 * Hosts a shop search screen whose results are shown in a web page. The search box and search
 * button pass the typed text to the view model, and the view model's events come back through
 * onViewEvent, which updates the profile and search box, loads page URLs, opens other screens,
 * shows a toast or logs analytics. The page calls back through a bridge registered as
 * "__DALRITIX_APP__", whose callbacks are this activity's two navigation methods. initWebView
 * attaches the clients and the bridge before it asks for the search page, and onResume asks the
 * view model to refresh user data on every resume.
 */
package com.dalritix.dalritix.v2.view.main.shop.search

import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.databinding.ActivityShopSearchBinding
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.util.ImageRequestOption
import com.dalritix.dalritix.util.ImageUrlCache
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.activity.BindWebActivity
import com.dalritix.dalritix.v2.base.viewmodel.ViewModel
import com.dalritix.dalritix.v2.view.main.shop.search.more.ShopMoreSearchActivity
import com.dalritix.dalritix.view.main.shop.detail.ShopItemDetailActivity
import java.io.Serializable

class ShopSearchActivity : BindWebActivity<ActivityShopSearchBinding>(), ViewModel<ShopSearchViewModel> {
    override val layoutId = R.layout.activity_shop_search
    override val showLoadingView: (() -> Unit)? = null
    override val hideLoadingView: (() -> Unit)? = null

    override val viewModel: ShopSearchViewModel by viewModels()

    /**
     * Enabled from creation, so system back always finishes this screen; the toolbar back icon
     * calls the same handler, so both paths act alike.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    private val webViewClient = ShopSearchWebViewClient()

    /**
     * The callbacks are references to this activity's own methods, so a page request starts
     * activities from this screen.
     */
    private val bridge: ShopSearchBridge = ShopSearchBridgeImpl(
        moveToMobileCouponSearchResult = ::moveToShopMoreSearchActivity,
        moveToCouponDetail = ::moveToCouponDetail,
    )
    override fun initView() {
        onBackPressedDispatcher.addCallback(backPressedCallback)
        binding.apply {
            ivBack.setOnClickListener {
                backPressedCallback.handleOnBackPressed()
            }

            // Only the IME search action is consumed (true); other editor actions return false and
            // keep their default handling.
            etSearch.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is passed unchanged, even when it is empty or only spaces.
                    val keyword = etSearch.text.toString()
                    viewModel.search(keyword)
                    return@setOnEditorActionListener true
                }
                false
            }

            ivSearch.setOnClickListener {
                val keyword = etSearch.text.toString()
                viewModel.search(keyword)
            }
        }
        // Registers this activity for view-model events, which are handled in onViewEvent.
        observeViewEvent(this)
    }

    override fun setWebView(): CommonWebView = binding.webView

    override fun setWebChromeClient(): BaseWebChromeClient {
        return BaseWebChromeClient(this@ShopSearchActivity)
    }

    override fun initWebView() {
        binding.webView.apply {
            this.webChromeClient = this@ShopSearchActivity.webChromeClient
            this.webViewClient = this@ShopSearchActivity.webViewClient
            // Objects added with addJavascriptInterface appear only in pages loaded afterwards, so
            // the bridge is added before loadSearchPage is requested below. The page sees it as a
            // global object named "__DALRITIX_APP__".
            addJavascriptInterface(
                bridge,
                "__DALRITIX_APP__",
            )
        }

        viewModel.loadSearchPage()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after creation.
        viewModel.refreshUserData()
    }

    override fun onViewEvent(event: Any) {
        // when is used as a statement over Any, so an event type not listed here is ignored.
        when (event) {
            is ShopSearchViewModel.Event.InitUserProfile -> {
                initUserProfile(
                    event.userPhotoUrl,
                    event.userName,
                    event.userPoint,
                )
            }
            is ShopSearchViewModel.Event.InitSearchKeyword -> initSearchKeyword(event.keyword)
            is ShopSearchViewModel.Event.LoadSearchPage -> loadPageUrl(event.url)
            is ShopSearchViewModel.Event.MoveToMoreSearchActivity -> moveToShopMoreSearchActivity(
                event.keyword
            )
            is ShopSearchViewModel.Event.ClearSearchFocus -> clearSearchFocus()
            is ShopSearchViewModel.Event.ShowKeywordNotFoundToast -> showKeywordNotFoundToast()
            is ShopSearchViewModel.Event.SendFirebaseEvent -> sendFirebaseEvent(
                event.tag,
                event.data,
            )
        }
    }

    private fun moveToCouponDetail(shopItemId: String, isFirebaseEventEnable: Boolean?) {
        startActivity(
            Intent(
                this@ShopSearchActivity,
                ShopItemDetailActivity::class.java,
            ).apply {
                putExtra("EXTRA_SHOP_ITEM_ID", shopItemId)
                // The cast picks the putExtra(String, Serializable) overload, because the Boolean
                // overload needs a non-null value; a null flag is stored as a null extra.
                putExtra(
                    "EXTRA_SHOULD_TRACK_FIREBASE_EVENT",
                    isFirebaseEventEnable as Serializable?,
                )
            },
        )
    }

    /**
     * If userPhotoUrl is null or empty, no load starts and ivUserPhoto keeps its current image,
     * while the name and points are still written.
     */
    private fun initUserProfile(userPhotoUrl: String?, userName: String?, userPoint: Int) {
        binding.userProfile.apply {
            if (!userPhotoUrl.isNullOrEmpty()) {
                if (userPhotoUrl.startsWith("http")) {
                    Glide.with(this@ShopSearchActivity)
                        .load(userPhotoUrl)
                } else {
                    Glide.with(this@ShopSearchActivity)
                        .load(ImageUrlCache.getInstance().getImageUrl(userPhotoUrl))
                }.apply(ImageRequestOption.circleCenterCrop())
                    .into(ivUserPhoto)
            }
            // A null name sets the text to null, which clears it.
            tvUserName.text = userName
            tvUserPoint.text = Utils.convertCashFormat(
                this@ShopSearchActivity,
                userPoint,
            )
        }
    }

    private fun initSearchKeyword(keyword: String) {
        binding.etSearch.setText(keyword)
    }

    private fun loadPageUrl(url: String) {
        postUrl(url)
    }

    /**
     * Used both by the view-model event and by the page's bridge callback.
     */
    private fun moveToShopMoreSearchActivity(keyword: String) {
        startActivity(
            Intent(
                this@ShopSearchActivity,
                ShopMoreSearchActivity::class.java,
            ).apply {
                putExtra(
                    "EXTRA_SEARCH_KEYWORD",
                    keyword,
                )
            },
        )
    }

    private fun clearSearchFocus() {
        binding.etSearch.clearFocus()
    }

    private fun showKeywordNotFoundToast() {
        getString(R.string.shop_keyword_not_found_msg).toToast(
            this@ShopSearchActivity,
        )
    }

    private fun sendFirebaseEvent(
        tag: String,
        data: Bundle,
    ) {
        // The tag and bundle are passed on unchanged.
        DalriTixApp.firebase(tag, data)
    }
}
