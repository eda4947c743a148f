/*
 * Shows and hides the replay screen's alarm, recommend, landscape, related-live and highlight
 * tooltips in response to a shared view model. Construction registers two observers. Each non-null
 * tooltipLiveData value is routed by type to a bind method, and each highlightEventLiveData value
 * hides all tips except recommend. A coroutine collector hides the recommend tip whenever
 * hideRecommendFlow emits. The landscape, related-live and highlight tips start as ViewStubs, are
 * inflated on their first bind, and are reused afterwards. Alarm, landscape and related-live hides
 * report back through updateCurrentTooltipShowing(false); recommend and highlight hides do not.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.view

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerToolTipInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerToolTipType
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerHeaderLandscapeBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerReplayBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAlarmTooltipOnceVisibleChecker
import com.navercorp.android.selective.livecommerceviewer.tools.extension.MoveDirection
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hideIfVisible
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.playMoveInOutAnimation
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setClickAction
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.show
import com.navercorp.android.selective.livecommerceviewer.tools.extension.showTooltipIfNeeded
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.LayoutUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.tooltip.PointOffset
import com.navercorp.android.selective.livecommerceviewer.ui.common.tooltip.PointPositionInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.tooltip.ShoppingLiveViewerToolTipView
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayToolTipViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * 다시보기 화면의 ToolTip View를 관리하기 위한 ViewController
 * @see ShoppingLiveViewerReplayToolTipViewModel
 */
internal class ShoppingLiveViewerReplayToolTipViewController(
    private val binding: LayoutShoppingLiveViewerReplayBinding,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val viewLifecycleOwner: LifecycleOwner,
) : DefaultLifecycleObserver {

    companion object {
        /**
         * Used as the log tag and message prefix when related-live inflation fails.
         */
        private val TAG = ShoppingLiveViewerReplayToolTipViewController::class.java.simpleName
    }

    // Recommend 말풍선
    private val viewRecommendTip: ShoppingLiveViewerToolTipView by lazy { binding.viewRecommendTip }
    // 알림 말풍선
    private val viewAlarmTip: ShoppingLiveViewerToolTipView by lazy { binding.viewAlarmTip }
    // 연관 라이브 말풍선
    private var relatedLiveTip: ShoppingLiveViewerToolTipView? = null
    // 하이라이트 말풍선
    var highlightView: View? = null
    // 가로모드 말풍선 Stub View
    private var landscapeStubView: View? = null
    // 가로모드 말풍선
    private var landscapeTip: ShoppingLiveViewerToolTipView? = null


    /**
     * Read from viewLifecycleOwner on each access, so every launch through it is cancelled when
     * the view lifecycle is destroyed.
     */
    private val lifecycleScope: LifecycleCoroutineScope
        get() = viewLifecycleOwner.lifecycleScope

    /**
     * Resolved through viewModelStoreOwner, so it is the same instance that other holders of that
     * owner get for this class. It is first touched during init.
     */
    private val viewModel: ShoppingLiveViewerReplayToolTipViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerReplayToolTipViewModel::class.java]
    }

    /**
     * Runs at construction, so the view model is fetched and both observers are registered as soon
     * as the controller exists.
     */
    init {
        initObservers()
        initCollectors()
    }

    private fun initCollectors() {
        // 화면 사라지는 경우 Job cancel 처리를 위해 repeatOnLifecycle 적용
        viewLifecycleOwner.lifecycleScope.launch {
            // The inner launch is cancelled whenever the view lifecycle drops below STARTED and is
            // relaunched when it reaches STARTED again.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // The emitted value itself is ignored; any non-null emission only hides the
                    // recommend tip.
                    viewModel.hideRecommendFlow
                        .filterNotNull()
                        .collectLatest {
                            setRecommendTipVisibility(false)
                        }
                }
            }
        }
    }

    private fun initObservers() {
        viewModel.apply {
            // Each tooltip info is dispatched by its tooltipType in bindTooltipInfo.
            tooltipLiveData.observeNonNullValues(viewLifecycleOwner, ::bindTooltipInfo)
            // The event payload is unused. The recommend tip is not touched here; it is hidden
            // only through hideRecommendFlow or its own click.
            highlightEventLiveData.observeNonNullValues(viewLifecycleOwner) { hideAllTooltips() }
        }
    }

    /**
     * Decides whether the highlight tip is re-anchored under iv_highlight on first inflation.
     */
    private fun isTabletLayout() = LayoutUtils.isTablet(viewAlarmTip.context)

    /**
     * Tells the view model that the current tooltip is no longer showing.
     */
    private fun notifyTooltipGone() {
        viewModel.updateCurrentTooltipShowing(false)
    }

    /**
     * Drops the highlight view reference. The constructor does not add this observer to any
     * lifecycle, so this runs only once the controller is registered elsewhere.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        highlightView = null
        super.onDestroy(owner)
    }

    /**
     * The autoHide flags have no effect on hide paths. The alarm, landscape and related-live hides
     * notify the view model, while the highlight hide does not.
     */
    private fun hideAllTooltips() {
        setAlarmToolTipVisibility(false, autoHide = false)
        setLandscapeToolTipVisibility(false)
        setRelatedLiveToolTipVisibility(false, autoHide = false)
        setHighlightTipVisibility(false)
    }

    /**
     * 알라마 tooltip 설정
     */
    private fun bindAlarmTooltip(info: ShoppingLiveViewerToolTipInfo) {
        val isVisible = info.visible
        val isClickHide = info.isClickHide
        val autoHide = info.autoHide

        // The listener is replaced on every bind, so the latest isClickHide and autoHide values
        // apply. When isClickHide is false, a click does nothing.
        viewAlarmTip.setOnClickListener {
            if (isClickHide) {
                setAlarmToolTipVisibility(false, autoHide)
            }
        }

        if (isVisible) {
            // A null or empty message hides the tip even when visibility is requested.
            if (info.message.isNullOrEmpty()) {
                setAlarmToolTipVisibility(false, autoHide)
            } else {
                viewAlarmTip.setToolTipText(info.message)
                setAlarmToolTipVisibility(true, autoHide)
                // The once-shown flag is recorded only when the tip is actually shown with text.
                ShoppingLiveViewerAlarmTooltipOnceVisibleChecker.setTooltipShown(true)
            }
        } else {
            setAlarmToolTipVisibility(false, autoHide)
        }
    }

    /**
     * 추천영상 tooltip 설정
     */
    private fun bindRecommendTooltip(info: ShoppingLiveViewerToolTipInfo) {
        viewRecommendTip.apply {
            setOnClickListener { setRecommendTipVisibility(false) }
            info.message?.let { setToolTipText(it) }
            // Anchors the tip to the portrait header's recommend image, with a 4 dp gap converted
            // to pixels.
            setTargetView(
                targetView = binding.layoutHeader.portraitBinding.recommendImage,
                marginFromTargetView = 4.toPx(),
            )
        }.also {
            // Hiding first forces a fresh show cycle for a tip that is already on screen.
            setRecommendTipVisibility(false)
            setRecommendTipVisibility(true)
        }
    }

    /**
     * 가로모드 tooltip 설정 (auto hide 미적용)
     */
    private fun bindLandscapeTooltip(info: ShoppingLiveViewerToolTipInfo) {
        // The stub is inflated at most once, because landscapeStubView stays set afterwards.
        if (landscapeStubView == null) {
            landscapeStubView = binding.layoutHeader.portraitBinding.landscapeToolTipStub.inflate()
            // If the inflated view is not a ViewGroup or lacks the tip, this returns with
            // landscapeTip null. Since the stub field is already set, later binds do not inflate
            // again and remain no-ops.
            val view = landscapeStubView as? ViewGroup ?: return
            landscapeTip = view.findViewById(R.id.view_tip_landscape) ?: return
        }
        landscapeTip?.let { tip ->
            if (info.message.isNullOrBlank().not()) {
                tip.setOnClickListener { setLandscapeToolTipVisibility(false) }
                tip.setToolTipText(info.message)
                // Without PiP, the pointer is centered at the top and the stub is aligned start
                // and end to iv_rotation, centering the tip on the rotation button. With PiP, the
                // layout's own constraints are kept.
                if (!ShoppingLiveViewerSdkUiConfigsManager.isPipEnable) { // PiP 버튼 여부에 따른 tipPoint 길이 변경
                    tip.setPointPositionInfo(PointPositionInfo.Top(PointOffset.CENTER))
                    landscapeStubView?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        val targetView =  R.id.iv_rotation
                        startToStart = targetView
                        endToEnd = targetView
                    }
                }
                // Set before showing, so the flag is true even if show has no visible effect.
                viewModel.landscapeTipShown = true // 가로모드 tooltip이 한번 노출되었음을 저장
                setLandscapeToolTipVisibility(true)
            }
        }
    }

    private fun bindRelatedLiveTooltip(info: ShoppingLiveViewerToolTipInfo) {
        val isVisible = info.visible
        val isClickHide = info.isClickHide
        val autoHide = info.autoHide
        // isLandscape only matters for the first successful inflation; later binds reuse that tip
        // regardless of orientation.
        val isLandscapeMode = info.isLandscape

        // inflate 실패 시 에러 로그를 남기고 null로 둔다
        if (relatedLiveTip == null) {
            // Any exception from binding or inflating is caught and logged instead of crashing the
            // screen.
            val relatedLiveTipResult = runCatching {
                if (isLandscapeMode) {
                    // Binds the landscape header layout onto the replay root and looks the
                    // related-live stub up from there.
                    val headerLandscapeBinding = LayoutShoppingLiveViewerHeaderLandscapeBinding.bind(binding.root)
                    headerLandscapeBinding.root.findViewById<ViewStub>(R.id.view_stub_related_live_tool_tip_landscape).inflate()
                } else {
                    binding.layoutHeader.portraitBinding.portraitRelatedToolTipStub.inflate()
                }
            }
            relatedLiveTipResult.exceptionOrNull()?.let { exception ->
                ShoppingLiveViewerLogger.logError(TAG, "$TAG > bindRelatedLiveTooltip > info=$info, errorMessage=${exception.message}", exception)
            }
            // A failure or a view of another type leaves relatedLiveTip null, so the next bind
            // attempts inflation again.
            relatedLiveTip = relatedLiveTipResult.getOrNull() as? ShoppingLiveViewerToolTipView
        }

        // An empty message hides the tip and returns before its text or listener are touched.
        if (info.message.isNullOrEmpty()) {
            setRelatedLiveToolTipVisibility(false, autoHide)
            return
        }

        relatedLiveTip?.let { relatedLiveTip ->
            relatedLiveTip.setToolTipText(info.message)
            relatedLiveTip.setOnClickListener {
                if (isClickHide) {
                    setRelatedLiveToolTipVisibility(false, autoHide)
                }
            }
            if (isVisible) {
                // Recorded only on the visible branch, so a bind with visible false does not mark
                // the tip as shown.
                viewModel.relatedLiveTipShown = true
                setRelatedLiveToolTipVisibility(true, autoHide)
            } else {
                setRelatedLiveToolTipVisibility(false, autoHide)
            }
        }
    }

    private fun bindHighlightTooltip(info: ShoppingLiveViewerToolTipInfo) {
        // 하이라이트 말풍선이 아직 ViewStub 상태인 경우 최초 바인딩 시 inflate
        highlightView?.let {
            if (it is ViewStub) {
                val view = it.inflate()
                // A debounced click hides the tip without notifying the view model.
                view.setOnClickDebounced(action = { setHighlightTipVisibility(false) })
                highlightView = view
                // On tablets the tip is centered on iv_highlight with marginEnd cleared, and its
                // pointer moves to the bottom center.
                if (isTabletLayout()) {
                    val targetView = R.id.iv_highlight
                    (highlightView as? ShoppingLiveViewerToolTipView)?.let { tip ->
                        tip.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            startToStart = targetView
                            endToEnd = targetView
                            marginEnd = 0
                        }
                        tip.setPointPositionInfo(PointPositionInfo.Bottom(PointOffset.CENTER))
                    }
                }
            }
        }
        // Applied on every bind, whether or not inflation happened just now.
        setHighlightTipVisibility(info.visible)
    }

    /**
     * @param[info]  인자를 보고 분기하여 처리
     * @see[bindAlarmTooltip]
     * @see[bindRecommendTooltip]
     * @see[bindLandscapeTooltip]
     * @see[bindRelatedLiveTooltip]
     * @see[bindHighlightTooltip]
     */
    private fun bindTooltipInfo(info: ShoppingLiveViewerToolTipInfo) {
        // Any other tooltip type is ignored.
        when (info.tooltipType) {
            ShoppingLiveViewerToolTipType.RECOMMEND -> bindRecommendTooltip(info)
            ShoppingLiveViewerToolTipType.ALARM -> bindAlarmTooltip(info)
            ShoppingLiveViewerToolTipType.LANDSCAPE -> bindLandscapeTooltip(info)
            ShoppingLiveViewerToolTipType.RELATED_LIVE -> bindRelatedLiveTooltip(info)
            ShoppingLiveViewerToolTipType.REPLAY_HIGHLIGHT -> bindHighlightTooltip(info)
            else -> { }
        }
    }

    private fun setHighlightTipVisibility(isVisible: Boolean) {
        highlightView?.let {
            if (isVisible) {
                // This flag belongs to the view model class itself, unlike the instance properties
                // landscapeTipShown and relatedLiveTipShown.
                ShoppingLiveViewerReplayToolTipViewModel.highlightTipShown = true
                it.showTooltipIfNeeded { notifyTooltipGone() }
            } else {
                hideTooltipIfNeeded(it, isNotify = false)
            }
        }
    }

    private fun setAlarmToolTipVisibility(visible: Boolean, autoHide: Boolean) {
        if (visible) {
            // Launched in the view lifecycle scope, so the animation job ends if the view is
            // destroyed.
            lifecycleScope.launch {
                viewAlarmTip.playMoveInOutAnimation(
                    type = MoveDirection.BOTTOM,
                    outDurationMillis = if (autoHide) 300 else 0,
                    onStart = { viewAlarmTip.show() },
                    onEnd = {
                        // autoHide 인 경우 애니메이션 종료 후 노출 중이면 숨김
                        if (autoHide) {
                            // Only a tip still visible is hidden, so one already closed by a click
                            // or hideAllTooltips is not hidden or reported twice.
                            if (viewAlarmTip.visibility == View.VISIBLE) {
                                setAlarmToolTipVisibility(false, autoHide = false)
                            }
                        }
                    }
                )
            }
        } else {
            hideTooltipIfNeeded(viewAlarmTip, isNotify = true)
        }
    }

    /**
     * Runs the callback through hideIfVisible and notifies only when isNotify is true.
     */
    private fun hideTooltipIfNeeded(view: View, isNotify: Boolean) {
        view.hideIfVisible {
            if (isNotify) {
                notifyTooltipGone()
            }
        }
    }

    /**
     * The recommend show passes no gone callback and its hide does not notify, so this tip never
     * updates the view model's showing state.
     */
    private fun setRecommendTipVisibility(visible: Boolean) {
        if (visible) {
            viewRecommendTip.showTooltipIfNeeded()
        } else {
            hideTooltipIfNeeded(viewRecommendTip, isNotify = false)
        }
    }

    /**
     * A no-op while the landscape tip has not been inflated.
     */
    private fun setLandscapeToolTipVisibility(visible: Boolean) {
        landscapeTip?.let {
            if (visible) {
                it.showTooltipIfNeeded { notifyTooltipGone() }
            } else {
                hideTooltipIfNeeded(it, isNotify = true)
            }
        }
    }

    private fun setRelatedLiveToolTipVisibility(visible: Boolean, autoHide: Boolean) {
        // Nothing happens until the related-live stub has been inflated successfully.
        val relatedLiveTip = relatedLiveTip ?: return //If null, exit the function immediately.
        if (!visible) {
            hideTooltipIfNeeded(relatedLiveTip, isNotify = true)
            return
        }
        // Unlike the alarm tip, this animation is started directly rather than inside
        // lifecycleScope, and it slides from the left.
        relatedLiveTip.playMoveInOutAnimation(
            type = MoveDirection.LEFT,
            outDurationMillis = if (autoHide) 300 else 0,
            onStart = {
                relatedLiveTip.show()
            },
            onEnd = {
                if (autoHide && relatedLiveTip.isVisible) {
                    // Checks visibility first so that an autoHide run after a click hide does not
                    // notify again.
                    hideTooltipIfNeeded(relatedLiveTip, isNotify = true)
                }
            }
        )
    }
}
