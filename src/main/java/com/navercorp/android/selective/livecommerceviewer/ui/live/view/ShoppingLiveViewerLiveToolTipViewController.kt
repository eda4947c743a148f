/*
 * Shows and hides the tooltips over the live viewer screen: alarm, rebate, recommend, related-live
 * and landscape. On construction it subscribes to three view model streams for the view's
 * lifecycle. Tooltip info is routed by its type to a bind method, which sets text, click handling
 * and pointer placement and then calls the matching visibility setter. Related-live and landscape
 * tooltips sit in view stubs that are inflated on first bind and cached in nullable fields. Hides
 * go through hideTooltipIfNeeded, which tells the view model no tooltip is showing, except for the
 * recommend tooltip, which hides silently.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.view

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerToolTipInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerToolTipType
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerHeaderLandscapeBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerLiveBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAlarmTooltipOnceVisibleChecker
import com.navercorp.android.selective.livecommerceviewer.tools.extension.MoveDirection
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hideIfVisible
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.playMoveInOutAnimation
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setClickAction
import com.navercorp.android.selective.livecommerceviewer.tools.extension.show
import com.navercorp.android.selective.livecommerceviewer.tools.extension.showTooltipIfNeeded
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.common.tooltip.PointOffset
import com.navercorp.android.selective.livecommerceviewer.ui.common.tooltip.PointPositionInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.tooltip.ShoppingLiveViewerToolTipView
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveToolTipViewModel
import kotlinx.coroutines.launch

class ShoppingLiveViewerLiveToolTipViewController(
    private val binding: LayoutShoppingLiveViewerLiveBinding,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val viewLifecycleOwner: LifecycleOwner
) {

    companion object {
        private val TAG = ShoppingLiveViewerLiveToolTipViewController::class.java.simpleName

    }

    /**
     * Scoped to viewModelStoreOwner, so any other component using the same owner gets this same
     * view model instance; it is first resolved in init, through initObservers.
     */
    private val liveToolTipViewModel: ShoppingLiveViewerLiveToolTipViewModel by lazy { ViewModelProvider(viewModelStoreOwner).get(ShoppingLiveViewerLiveToolTipViewModel::class.java) }

    private val viewRecommendTip: ShoppingLiveViewerToolTipView by lazy { binding.viewRecommendTip }
    private val rebateTip: ShoppingLiveViewerToolTipView by lazy { binding.rebateTip }
    private val viewAlarmTip: ShoppingLiveViewerToolTipView by lazy { binding.viewAlarmTip }
    /**
     * Stays null until the related-live stub is inflated; while null, every related-live
     * visibility call returns early and does nothing.
     */
    private var relatedLiveTip: ShoppingLiveViewerToolTipView? = null

    /**
     * Once non-null, this blocks a second inflate of the landscape stub. If the cast or lookup
     * below fails, landscapeTip stays null and landscape binds do nothing from then on.
     */
    private var landscapeContainer: View? = null
    private var landscapeTip: ShoppingLiveViewerToolTipView? = null


    /**
     * Observers are registered during construction, so the controller must be built when
     * viewLifecycleOwner is ready to be observed.
     */
    init {
        initObservers()
    }

    private fun initObservers() {
        liveToolTipViewModel.apply {
            observeTooltipInfo().observeNonNullValues(viewLifecycleOwner) { info ->
                bindTooltipInfo(info)
            }
            // Hides alarm, rebate, landscape and related-live, but leaves the recommend tooltip as
            // it is.
            observeHideEvent().observeNonNullValues(viewLifecycleOwner) {
                hideAllTooltips()
            }
            // The queue event only hides the recommend tooltip, and it does so without notifying
            // the view model.
            observeQueueEvent().observeNonNullValues(viewLifecycleOwner) {
                setRecommendTooltipVisibility(false)
            }
        }
    }

    /**
     * Used as the hide callback, and as the callback passed to showTooltipIfNeeded for the rebate
     * and landscape tips.
     */
    private fun notifyTooltipGone() {
        liveToolTipViewModel.updateCurrentTooltipShowing(false)
    }

    private fun hideAllTooltips() {
        // The autoHide argument has no effect when hiding, because only the show branch reads it.
        setAlarmToolTipVisibility(false, false)
        setRebateToolTipVisibility(false)
        setLandscapeToolTipVisibility(false)
        setRelatedLiveToolTipVisibility(false, false)
    }

    private fun bindRebateTooltip(info: ShoppingLiveViewerToolTipInfo) {
        val isVisible = info.visible
        val isClickHide = info.isClickHide

        rebateTip.apply {
            // The pointer sits on the top edge near the end, offset by 89 dp converted to pixels.
            setPointPositionInfo(
                PointPositionInfo.Top(PointOffset.END, 89.toPx())
            )
            // The listener is replaced before the visibility checks, so even a hiding bind updates
            // the isClickHide value that clicks capture.
            setOnClickListener { if (isClickHide) setRebateToolTipVisibility(false) }
        }

        if (!isVisible) {
            setRebateToolTipVisibility(false)
            return
        }

        val message = info.message
        // A null or empty message hides the tip instead of showing an empty bubble.
        if (message.isNullOrEmpty()) {
            setRebateToolTipVisibility(false)
            return
        }

        rebateTip.setToolTipText(message)
        setRebateToolTipVisibility(true)
    }


    private fun bindRecommendTooltip(info: ShoppingLiveViewerToolTipInfo) {
        viewRecommendTip.apply {
            setOnClickListener { setRecommendTooltipVisibility(false) }
            // A null message keeps whatever text the tip already had.
            info.message?.let { setToolTipText(it) }
            setTargetView(binding.headerLayout.portraitBinding.recommendImage, 4.toPx())
        }

        // Hides silently before showing, so each recommend info goes through the show path
        // starting from a hidden state.
        setRecommendTooltipVisibility(false)
        setRecommendTooltipVisibility(true)
    }

    private fun bindRelatedLiveTooltip(info: ShoppingLiveViewerToolTipInfo) {
        val isVisible = info.visible
        val isClickHide = info.isClickHide
        val autoHide = info.autoHide
        val isLandScape = info.isLandscape

        // The orientation of the first bind decides which stub is inflated; later binds reuse that
        // tip even if isLandscape changes. Inflation is retried on later binds only while
        // relatedLiveTip is still null, and any exception is logged by onFailure.
        if (relatedLiveTip == null) {
            runCatching {
                if (isLandScape) {
                    LayoutShoppingLiveViewerHeaderLandscapeBinding.bind(binding.root).root.findViewById<ViewStub>(R.id.view_stub_related_live_tool_tip_landscape).inflate()
                } else {
                    binding.headerLayout.portraitBinding.portraitRelatedToolTipStub.inflate()
                }
            }.onFailure { e ->
                ShoppingLiveViewerLogger.e(TAG, "$TAG > bindRelatedLiveTooltip > info=$info, errorMessage=${e.message}", e)
            }.onSuccess {
                // A safe cast: if the inflated root is not a ShoppingLiveViewerToolTipView, the
                // field stays null.
                relatedLiveTip = it as? ShoppingLiveViewerToolTipView
            }
        }

        val message = info.message

        // This check runs before the click listener is set, so an empty message leaves the
        // previous listener in place.
        if (message.isNullOrEmpty()) {
            setRelatedLiveToolTipVisibility(false, autoHide)
            return
        }

        relatedLiveTip?.let { tip ->
            tip.setToolTipText(message)
            tip.setOnClickListener {
                if (isClickHide) setRelatedLiveToolTipVisibility(false, autoHide)
            }

            if (!isVisible) {
                setRelatedLiveToolTipVisibility(false, autoHide)
                return
            }

            setRelatedLiveToolTipVisibility(true, autoHide)
        }
    }

    private fun bindLandscapeTooltip(info: ShoppingLiveViewerToolTipInfo) {
        if (landscapeContainer == null) {
            landscapeContainer = binding.headerLayout.portraitBinding.landscapeToolTipStub.inflate()
            val container = landscapeContainer as? ViewGroup ?: return
            landscapeTip = container.findViewById<ShoppingLiveViewerToolTipView>(R.id.view_tip_landscape) ?: return
        }

        val tip = landscapeTip ?: return
        val message = info.message
        // Unlike the other bind methods, a blank message returns without hiding, so the current
        // visibility stays as it was.
        if (message.isNullOrBlank()) return

        tip.apply {
            setOnClickListener { setLandscapeToolTipVisibility(false) }
            setToolTipText(message)
        }

        // When PiP is disabled, the pointer is centered and the container is constrained start and
        // end to the rotation icon, which centers it under that icon. This runs on every bind.
        if (!ShoppingLiveViewerSdkUiConfigsManager.isPipEnable) {
            tip.setPointPositionInfo(PointPositionInfo.Top(PointOffset.CENTER))
            landscapeContainer?.let {
                val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.endToEnd = R.id.iv_rotation
                layoutParams.startToStart = R.id.iv_rotation
                it.layoutParams = layoutParams
            }
        }

        setLandscapeToolTipVisibility(true)
    }

    private fun bindTooltipInfo(info: ShoppingLiveViewerToolTipInfo) {
        // Both rebate types share one view; any other type is ignored.
        when (info.tooltipType) {
            ShoppingLiveViewerToolTipType.ALARM -> bindAlarmTooltip(info)
            ShoppingLiveViewerToolTipType.REBATE_KING,
            ShoppingLiveViewerToolTipType.REBATE_ONLY_LIVE -> bindRebateTooltip(info)

            ShoppingLiveViewerToolTipType.LANDSCAPE -> bindLandscapeTooltip(info)
            ShoppingLiveViewerToolTipType.RELATED_LIVE -> bindRelatedLiveTooltip(info)
            ShoppingLiveViewerToolTipType.RECOMMEND -> bindRecommendTooltip(info)

            else -> {}
        }
    }

    /**
     * Does nothing until bindLandscapeTooltip has found landscapeTip.
     */
    private fun setLandscapeToolTipVisibility(isVisible: Boolean) {
        landscapeTip?.let {
            if (isVisible) {
                it.showTooltipIfNeeded { notifyTooltipGone() }
            } else {
                hideTooltipIfNeeded(it)
            }
        }
    }

    /**
     * Follows the same order as the rebate bind: set the listener, then hide on invisible or empty
     * input, otherwise set the text and show.
     */
    private fun bindAlarmTooltip(info: ShoppingLiveViewerToolTipInfo) {
        val isVisible = info.visible
        val isClickHide = info.isClickHide
        val autoHide = info.autoHide

        viewAlarmTip.setOnClickListener { if (isClickHide) setAlarmToolTipVisibility(false, autoHide) }

        if (!isVisible) {
            setAlarmToolTipVisibility(false, autoHide)
            return
        }

        val message = info.message
        if (message.isNullOrEmpty()) {
            setAlarmToolTipVisibility(false, autoHide)
            return
        }

        viewAlarmTip.setToolTipText(message)
        setAlarmToolTipVisibility(true, autoHide)
        // Recorded as shown as soon as the show is requested, even while an autoHide animation is
        // still pending.
        ShoppingLiveViewerAlarmTooltipOnceVisibleChecker.setTooltipShown(true)
    }

    private fun setRecommendTooltipVisibility(isVisible: Boolean) {
        if (isVisible) {
            viewRecommendTip.showTooltipIfNeeded()
        } else {
            hideTooltipIfNeeded(viewRecommendTip, false)
        }
    }

    private fun setAlarmToolTipVisibility(isVisible: Boolean, autoHide: Boolean) {
        if (isVisible) {
            // When not autoHide and a previous animated show has already marked the alarm
            // closable, the tip is shown directly without animation.
            if (!autoHide && liveToolTipViewModel.isAlarmToolTipClosable) {
                viewAlarmTip.show()
                return
            }

            // Runs in the view lifecycle scope, so it is cancelled when that lifecycle is
            // destroyed. Setting closable first means later non-autoHide shows take the direct
            // path above.
            viewLifecycleOwner.lifecycleScope.launch {
                liveToolTipViewModel.setAlarmClosable(true)

                viewAlarmTip.playMoveInOutAnimation(MoveDirection.BOTTOM, 0L, if (autoHide) 300L else 0L, {
                    viewAlarmTip.show()
                }, {
                    // The visibility check skips the auto hide if the user already closed the tip;
                    // the hide still notifies the view model.
                    if (autoHide && viewAlarmTip.visibility == View.VISIBLE) {
                        setAlarmToolTipVisibility(false, false)
                    }
                })
            }
        } else {
            hideTooltipIfNeeded(viewAlarmTip)
        }
    }

    /**
     * isNotify defaults to true; only the recommend tooltip passes false.
     */
    private fun hideTooltipIfNeeded(view: View, isNotify: Boolean = true) {
        view.hideIfVisible {
            if (isNotify) {
                notifyTooltipGone()
            }
        }
    }

    private fun setRebateToolTipVisibility(isVisible: Boolean) {
        if (isVisible) {
            rebateTip.showTooltipIfNeeded { notifyTooltipGone() }
        } else {
            hideTooltipIfNeeded(rebateTip)
        }
    }

    /**
     * Mirrors the alarm logic, but slides from the left, runs without a coroutine and never sets
     * the closable flag itself; it only reads isRelatedLiveToolTipClosable.
     */
    private fun setRelatedLiveToolTipVisibility(isVisible: Boolean, autoHide: Boolean) {
        val tip = relatedLiveTip ?: return

        if (!isVisible) {
            hideTooltipIfNeeded(tip)
            return
        }

        if (!autoHide && liveToolTipViewModel.isRelatedLiveToolTipClosable) {
            tip.show()
            return
        }

        tip.playMoveInOutAnimation(MoveDirection.LEFT, 0L, if (autoHide) 300L else 0L, {
            tip.show()
        }, {
            // The auto hide only runs if the tip is still visible when the animation ends.
            if (autoHide && tip.visibility == View.VISIBLE) {
                hideTooltipIfNeeded(tip)
            }
        })
    }
}
