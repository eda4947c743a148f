/*
 * Shows a web page in a fragment's WebView and gives its scripts a bridge object named "geniet"
 * whose callbacks open screens, close the activity, toggle subscriptions or report errors. When
 * the fragment becomes visible it asks the view model to load the home URL, and a LoadWebView
 * event then loads the page, but only the first time. The web client calls setBodyTopPadding for
 * each page so the body gets its top padding once per URL. Scroll and touch events drive the
 * header's expand and collapse.
 */
package com.dalritix.dalritix.view.cpq.cashreview

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.dalritix.dalritix.databinding.FragmentCashReviewWebLayoutBinding
import com.dalritix.dalritix.v2.base.viewmodel.ViewModel
import com.dalritix.dalritix.v2.view.cashdeal.tab.ScrollRewardPosition
import com.dalritix.dalritix.view.cpq.main.CalcHeaderScroll
import com.dalritix.dalritix.view.cpq.main.CalcHeaderScrollImpl
import com.dalritix.dalritix.view.cpq.main.CashDealHeaderControl
import com.dalritix.util.common.UrlUtils

internal class CpqCashReviewWebFragment :
  Fragment(),
  View.OnScrollChangeListener,
  ViewModel<CpqCashReviewViewModel>,
  CalcHeaderScroll by CalcHeaderScrollImpl(),
  View.OnTouchListener,
  CashReviewBridge by CashReviewBridgeDelegate() {

  /**
   * Built lazily, so it is first created when initWebView registers it. Each callback reads
   * context or activity only when it is called, so a call that arrives while the fragment has no
   * context does nothing.
   */
  private val cpqCashReviewBridge by lazy {
    CashReviewBridgeImpl(
      { link, _ -> openExperienceEvent(link, context ?: return@CashReviewBridgeImpl) },
      { activity?.finish() },
      reportError = ::reportError,
      toggleExpEventSubscription = {
        if (context != null) {
          toggleExpEventSubscription(it)
        }
      },
      togglePushSubscription = { pushTopic, isSubscribe ->
        if (context != null) {
          subscribeToCashReviewTopic(pushTopic, isSubscribe)
        }
      },
      openScreen = { link ->
        context?.let {
          openExperienceEvent(link, it)
        }
      },
      openInAppBrowser = {
        safeLoadUrl(it)
      },
      closeScreen = { activity?.finish() },
      getPushSubscription = ::checkPushSubscription
    )
  }

  override val viewModel: CpqCashReviewViewModel by viewModels()
  override val showLoadingView: (() -> Unit)? = null
  override val hideLoadingView: (() -> Unit)? = null

  private lateinit var binding: FragmentCashReviewWebLayoutBinding
  /**
   * Set after the first load so later LoadWebView events are ignored; reportError clears it so the
   * next event loads again.
   */
  private var initUrlLoad = false
  /**
   * Holds the URL that already got padding; it is cleared before each new load so even the same
   * URL is padded again.
   */
  private var paddedPageUrl = ""

  companion object {
    fun newInstance() = CpqCashReviewWebFragment()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = FragmentCashReviewWebLayoutBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    observeViewEvent(viewLifecycleOwner)
    initWebView()
    initEvaluateJavascript(::evaluateJavascript)
  }

  override fun onViewEvent(event: Any) {
    when (event) {
      is CpqCashReviewViewModel.Event.LoadWebView -> {
        loadWebView(event.url)
      }
      else -> Unit
    }
  }

  /**
   * Only a true value acts: it requests the home URL and shows the header, and repeated calls add
   * no loads once initUrlLoad is set.
   */
  override fun setMenuVisibility(menuVisible: Boolean) {
    if (menuVisible) {
      viewModel.loadUrlWithCookie(UrlUtils.CASH_REVIEW_HOME_URL)
      showHeader(context)
    }
  }

  private fun initWebView() {
    binding.wbCommon.apply {
      webViewClient = CpqCashReviewWebViewClient(::setBodyTopPadding)
      webChromeClient = WebChromeClient()
      isHorizontalScrollBarEnabled = false
      with(settings) {
        javaScriptEnabled = true
        domStorageEnabled = true
        defaultTextEncodingName = "UTF-8"
        javaScriptCanOpenWindowsAutomatically = true
        textZoom = 100
        setSupportMultipleWindows(true)
        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
      }
      setOnScrollChangeListener(this@CpqCashReviewWebFragment)
      setOnTouchListener(this@CpqCashReviewWebFragment)
      // Page scripts reach the bridge's methods through the global name "geniet".
      addJavascriptInterface(cpqCashReviewBridge, "geniet")
    }
  }

  private fun loadWebView(url: String) {
    if (!initUrlLoad) {
      paddedPageUrl = ""
      binding.wbCommon.loadUrl(url)
      initUrlLoad = true
    }
  }

  private fun setBodyTopPadding(url: String) {
    // Injects the padding once per page load, so repeated callbacks for the same page don't
    // re-run the script.
    if (url != paddedPageUrl) {
      val js = "(function() { document.body.style.paddingTop = '128px'; })()"
      evaluateJavascript(js)
      paddedPageUrl = url
    }
  }

  private fun reportError() {
    // Clearing the flag first lets the LoadWebView event that follows this request load the page
    // again.
    initUrlLoad = false
    viewModel.loadUrlWithCookie(UrlUtils.CASH_REVIEW_HOME_URL)
  }

  override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
    // Only the vertical positions matter for the header; the horizontal values are ignored.
    calcScrollForHeaderExpandAndCollapse(context, scrollY, oldScrollY)
  }

  override fun onTouch(view: View?, event: MotionEvent?): Boolean {
    when (event?.action) {
      MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
        calcScrollTopForHeaderExpand(context)
      }
    }
    // Returning false leaves the event to the WebView, so scrolling and taps still work after the
    // header check.
    return false
  }

  private fun evaluateJavascript(js: String) {
    binding.wbCommon.run {
      // post defers the script to the view's message queue, so it runs on the UI thread whichever
      // thread called this method.
      post {
        evaluateJavascript(js, null)
      }
    }
  }

  private fun safeLoadUrl(url: String) {
    binding.wbCommon.run {
      post {
        // Reset inside the posted block so the padding runs again for the page this call loads.
        paddedPageUrl = ""
        loadUrl(url)
      }
    }
  }
}
