/*
 * Drives the live-stream coupon icon by mirroring the coupon view model onto the binding. It
 * shows, hides and fills the icon from the model's icon info, and bounces the value text whenever
 * the model emits a non-null refresh event. A debounced tap asks the model to reset coupon state.
 * Construction wires the click, the lifecycle-bound collectors and the accessibility setup in that
 * order. The model is resolved lazily from the given store owner, using a class chosen by the
 * viewer type.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.coupon

import android.view.View
import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponIconInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerCouponIconBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.SimpleScaleAnimationSequence
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.extension.show
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AccessibilityDelegateTypes
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.setTypedAccessibilityDelegate
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * 라이브 방송 쿠폰 아이콘을 관리하는 컨트롤러 클래스
 */
internal class ShoppingLiveViewerCouponIconViewController(
    private val binding: LayoutShoppingLiveViewerCouponIconBinding,
    private val viewerType: ShoppingLiveViewerType,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val viewLifecycleOwner: LifecycleOwner,
) {

    companion object {
        /**
         * Cubic Bézier easing curves, built once and shared by every bounce; the four arguments
         * are the control points x1, y1, x2, y2.
         */
        private val easeInOutInterpolator: Interpolator = PathInterpolatorCompat.create(0.65f, 0.0f, 0.35f, 1.0f)
        private val easeOutInterpolator: Interpolator = PathInterpolatorCompat.create(0.33f, 1.0f, 0.68f, 1.0f)
    }

    /**
     * Lazy, so the provider lookup happens on first use, either in the collector once STARTED or
     * on a tap; the same owner and class yield the same stored model instance.
     */
    private val couponViewModel: IShoppingLiveViewerCouponViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)
            .get(viewerType.couponViewModelClass()) as IShoppingLiveViewerCouponViewModel
    }

    /**
     * Collectors start only when the view lifecycle reaches STARTED, so bindCouponInfo runs after
     * setupAccessibility even though collection is launched first.
     */
    init {
        initViews()
        initCollectors()
        setupAccessibility()
    }

    /**
     * 쿠폰 값이 변경될 때 재생되는 통통 튀는 애니메이션
     */
    private fun playBounceAnimation() {
        // Each step starts at the previous step's end scale: 1 → 0.85 → 1.15 → 0.90 → 1.05 → 1.0,
        // taking 200+250+200+150+150 = 950 ms and finishing at the original size.
        val targetView = binding.tvCouponValue
        val animations = arrayOf(
            SimpleScaleAnimationSequence.Info(1f to 0.85f, 200L, easeInOutInterpolator),
            SimpleScaleAnimationSequence.Info(0.85f to 1.15f, 250L, easeOutInterpolator),
            SimpleScaleAnimationSequence.Info(1.15f to 0.90f, 200L, easeInOutInterpolator),
            SimpleScaleAnimationSequence.Info(0.90f to 1.05f, 150L, easeInOutInterpolator),
            SimpleScaleAnimationSequence.Info(1.05f to 1.0f, 150L, easeInOutInterpolator),
        )
        SimpleScaleAnimationSequence(targetView, *animations).start()
    }

    /**
     * 쿠폰 정보를 바인딩한다. null인 경우 전체 레이아웃을 숨긴다.
     */
    private fun bindCouponInfo(info: ShoppingLiveViewerCouponIconInfo?) {
        // A null info hides the whole root, click target included, and leaves the old texts in
        // place until the next non-null value.
        if (info == null) {
            binding.root.hide()
            return
        }
        binding.root.show()
        // Background, value and count all come from the info each time, so every emission fully
        // overwrites the previous look.
        binding.tvCouponValue.setBackgroundResource(info.bgDrawableResId)
        binding.tvCouponValue.text = info.valueText
        binding.tvCouponCount.text = info.countText
        // The count's description is still set below even when the count view is gone.
        binding.tvCouponCount.setVisibleOrGone(info.isCountVisible)
        // 접근성을 위해 tvCouponCount의 contentDescription 설정
        binding.tvCouponCount.contentDescription = ResourceUtils.getString(
            R.string.shopping_live_viewer_accessibility_coupon_icon_count, info.countText
        )
        binding.tvCouponValue.contentDescription = ResourceUtils.getString(
            R.string.shopping_live_viewer_accessibility_coupon_icon, info.valueText
        )
        // The children are marked not important for accessibility, so this combined "value count"
        // text on the root is what gets announced.
        binding.root.contentDescription = "${binding.tvCouponValue.contentDescription} ${binding.tvCouponCount.contentDescription}"
    }

    /**
     * 접근성에 대하여 대응한다.
     */
    private fun setupAccessibility() {
        // Presents the root as a button with a hint string; the actual click is wired in
        // initViews.
        binding.root.setTypedAccessibilityDelegate(
            AccessibilityDelegateTypes.BUTTON,
            R.string.shopping_live_viewer_accessibility_bottom_iv_coupon_hint,
        )
        binding.tvCouponValue.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        binding.tvCouponCount.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * ViewModel StateFlow를 수집하여 UI를 업데이트한다.
     */
    private fun initCollectors() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Both child collectors are cancelled when the view drops below STARTED and relaunched
            // on return, so the icon info flow is collected afresh after every restart.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val model = couponViewModel
                launch {
                    // Binding is synchronous, so each new info value is applied in turn.
                    model.couponIconInfo.collectLatest { info ->
                        bindCouponInfo(info)
                    }
                }
                launch {
                    // Null refresh values are dropped; only non-null emissions bounce the value
                    // text.
                    model.refreshEvent.filterNotNull().collectLatest {
                        playBounceAnimation()
                    }
                }
            }
        }
    }

    /**
     * 뷰 및 클릭 이벤트 초기화
     */
    private fun initViews() {
        // Debounced so rapid taps don't call resetCouponState repeatedly.
        binding.root.setOnClickDebounced {
            couponViewModel.resetCouponState()
        }
    }

}
