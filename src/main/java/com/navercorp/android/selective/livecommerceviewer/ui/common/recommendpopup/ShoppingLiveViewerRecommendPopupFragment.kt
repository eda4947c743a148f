/*
 * Shows a dialog listing recommended items, driven by a view model it shares with the nearest
 * enclosing ShoppingLiveViewerFragment. onCreateView inflates the binding, and onViewCreated first
 * wires the views and click handlers, then starts collectors that push the view model's title,
 * subtitle, item list and visibility flags into the views. The close button, touches on the dialog
 * window and the refresh button only call the view model. The dialog closes itself only when
 * showPopupEvents emits false. The binding is shared state that exists only between onCreateView
 * and onDestroyView.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerRecommendPopupBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.RoundStyle
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setRoundCorners
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerListAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class ShoppingLiveViewerRecommendPopupFragment : DialogFragment() {

  companion object {
    fun getLogTag() = ShoppingLiveViewerRecommendPopupFragment::class.java.simpleName
  }

  override fun getTheme(): Int {
    return R.style.ShoppingLiveViewerDialog
  }

  /**
   * Non-null only between onCreateView and onDestroyView; the lazy view properties below use !!,
   * so they must first be read inside that window.
   */
  private var binding: LayoutShoppingLiveViewerRecommendPopupBinding? = null

  /**
   * Walks up the parentFragment chain to the first ShoppingLiveViewerFragment and scopes the view
   * model to it, so the popup and that fragment share one instance. If none is found, it logs an
   * error and the value stays null, so every view model call here does nothing; lazy caches that
   * null.
   */
  private val viewModel: ShoppingLiveViewerRecommendPopupViewModel? by lazy {
    // 상위 프래그먼트 중 ShoppingLiveViewerFragment 를 찾는다
    var parent = parentFragment
    while (parent != null && parent !is ShoppingLiveViewerFragment) {
      parent = parent.parentFragment
    }
    val viewerFragment = parent as? ShoppingLiveViewerFragment
    if (viewerFragment == null) {
      ShoppingLiveViewerLogger.e(
        "FragmentExtension",
        "findParentFragment > can not find [" + this.javaClass.simpleName + " ==> ShoppingLiveViewerFragment]",
        NullPointerException("findParentFragment"),
      )
    }
    viewerFragment
      ?.let {
        ViewModelProvider(it)[ShoppingLiveViewerRecommendPopupViewModel::class.java]
      }
  }

  private val adapter: ShoppingLiveViewerListAdapter by lazy {
    // The safe calls mean a null view model or request info compares null == true, which is false,
    // so anything not confirmed as live or replay uses the short clip diff callback.
    val diffCallback = if (viewModel?.viewerRequestInfo?.isLiveOrReplay() == true) {
      ShoppingLiveViewerRecommendPopupItem.diffCallback
    } else {
      ShoppingLiveViewerRecommendPopupShortClipItem.getDiffCallback()
    }
    ShoppingLiveViewerListAdapter(diffCallback)
  }

  // 타이틀 TextView
  private val tvTitle: AppCompatTextView by lazy { binding!!.titleText }

  // 서브 타이틀 TextView
  private val tvSubtitle: AppCompatTextView by lazy { binding!!.subtitleText }

  // 팝업 새로고침 TextView
  private val tvRefresh: AppCompatTextView by lazy { binding!!.tvRefresh }

  // 하단 구분선 View
  private val viewBottomBorder: View by lazy { binding!!.bottomBorderView }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    // attachToParent is false because the returned root is attached to the dialog by the
    // DialogFragment.
    binding = LayoutShoppingLiveViewerRecommendPopupBinding.inflate(inflater, container, false)
    return binding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the binding so the destroyed view hierarchy is not held past the view's lifetime.
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Views and click handlers are set up before any collector starts pushing data into them.
    initViews()
    initCollectors()
  }

  /**
   * 서브 타이틀 set작업.
   *
   * @param subtitle String?
   */
  private fun setSubtitleText(subtitle: String?) {
    tvSubtitle.text = subtitle
  }


  /**
   * title set작업.
   *
   * @param title String?
   */
  private fun setTitleText(title: String?) {
    tvTitle.text = title
  }

  private fun dismissSafely() {
    // Allowing state loss keeps a dismissal triggered from a collector from throwing if the
    // fragment state was already saved.
    dismissAllowingStateLoss()
  }

  private fun initCollectors() {
    val lifecycleOwner = viewLifecycleOwner
    lifecycleOwner.lifecycleScope.launch {
      // Collectors run only while the view is at least STARTED; they are cancelled below that
      // state and launched again on the next start.
      lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // With no view model, no collectors are launched and the popup shows only its static
        // layout.
        viewModel?.let { vm ->
          // 팝업타이틀
          launch { vm.title.filterNotNull().collectLatest { setTitleText(it) } }

          // 서브 타이틀
          launch { vm.subtitle.filterNotNull().collectLatest { setSubtitleText(it) } }

          // 팝업 상품 목록
          launch { vm.items.filterNotNull().collectLatest { adapter.submitList(it) } }

          // 새로고침텍스트
          launch { vm.listVisible.filterNotNull().collectLatest { tvRefresh.setVisibleOrGone(it) } }

          // 구분선
          launch { vm.emptyVisible.filterNotNull().collectLatest { viewBottomBorder.setVisibleOrGone(it) } }

          // 팝업 표시 여부 - false 이면 닫기
          launch {
            vm.showPopupEvents
              .filterNotNull()
              .collectLatest {
                // Only false acts here; true leaves the already shown dialog as it is.
                if (!it) {
                  dismissSafely()
                }
              }
          }
        }
      }
    }
  }

  /**
   * 다이얼로그 영역 터치를 가로채 뷰모델에 알린다
   */
  private fun setupDismissOnTouch() {
    // Every touch on the window's decor view is consumed by returning true and only asks the view
    // model to hide the popup; the actual dismissal comes back through showPopupEvents.
    dialog?.window?.decorView?.setOnTouchListener { _, _ ->
      viewModel?.setPopupShown(false)
      true
    }
  }

  private fun initViews() {
    setupDismissOnTouch()

    binding!!.apply {
      // 둥근 꼭지점 처리
      clBackground.setRoundCorners(
        ShoppingLiveViewerSdkUiConfigsManager.dialogCornerRadiusDp,
        RoundStyle.ALL,
      )

      contentsRecyclerView.apply {
        // With no item animator, list updates from submitList are applied without change
        // animations.
        itemAnimator = null
        adapter = this@ShoppingLiveViewerRecommendPopupFragment.adapter
      }

      // Sends the analytics event matching the current live, replay or short clip state, then asks
      // the view model to hide the popup instead of dismissing directly.
      closeText.setOnClickDebounced {
        ShoppingLiveViewerAceClient
          .sendByLiveState(
            liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_CLOSE_RECOM_CLOSE,
            replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_CLOSE_RECOM_CLOSE,
            shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_CLOSE_RECOM_CLOSE,
          )

        viewModel?.setPopupShown(false)
      }

      tvRefresh.setOnClickDebounced {
        ShoppingLiveViewerAceClient
          .sendByLiveState(
            liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_CLOSE_REFRESH,
            replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_CLOSE_REFRESH,
            shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_CLOSE_REFRESH,
          )
        // 새로고침버튼 클릭 시 새로 요청
        viewModel?.loadNextPopupPage()
      }
    }
  }
}
