package com.navercorp.android.selective.livecommerceviewer.ui.common.coupon

import android.view.View
import android.view.ViewStub
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponBannerInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerCouponBannerBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.SimpleScaleAnimation
import com.navercorp.android.selective.livecommerceviewer.tools.extension.SimpleScaleAnimationSequence
import com.navercorp.android.selective.livecommerceviewer.tools.extension.addAnimations
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.show
import com.navercorp.android.selective.livecommerceviewer.ui.common.listener.DefaultAnimationListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 쿠폰 배너(ViewStub) 의 표시·자동 숨김 담당.
 *
 * - [IShoppingLiveViewerCouponViewModel.bannerInfoEvent] 를 구독해 배너 정보가 오면 표시하고,
 *   null 이 오면 즉시 숨김.
 * - ViewStub 은 처음 필요할 때 한 번만 inflate 한 뒤, 이후에는 inflate 되어 있던 View 재사용.
 */
internal class ShoppingLiveViewerCouponBannerViewController(
    private val viewStub: ViewStub,
    // 쇼핑라이브 뷰어 타입
    viewerType: ShoppingLiveViewerType,
    // 뷰모델을 가져오기 위한 ViewModelStoreOwner
    viewModelStoreOwner: ViewModelStoreOwner,
    // 이벤트 수집과 자동 숨김 타이머에 사용하는 LifecycleOwner
    private val viewLifecycleOwner: LifecycleOwner,
) {
    // 쿠폰배너뷰 자동 숨김 타이머(5초)
    private var autoHideJob: Job? = null

    // 중복 hide 방지 플래그
    private var isHiding: Boolean = false

    // 쿠폰배너 visibility 이벤트 수신용 viewModel
    private val couponViewModel: IShoppingLiveViewerCouponViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[viewerType.couponViewModelClass()] as IShoppingLiveViewerCouponViewModel
    }

    private val layoutCouponBanner: LayoutShoppingLiveViewerCouponBannerBinding by lazy {
        initLayoutCouponBanner()
    }

    init {
        // This starts collecting at construction, so every property declared above init must stay
        // above it to be initialised before the first event arrives.
        initCollectors()
    }

    companion object {
        // 쿠폰배너뷰 노출 시작 오프셋
        private const val showStartOffsetMillis: Long = 1000L
        // 쿠폰배너뷰 자동 숨김 대기(5초)
        private const val hideDelayMillis: Long = 5000L

        // 배너 등장/확대 감속 커브.
        private val easeOutInterpolator: Interpolator = PathInterpolatorCompat.create(
            0.33f, 1.00f,
            0.68f, 1.00f,
        )

        // 배너 축소 가속 커브.
        private val easeInInterpolator: Interpolator = PathInterpolatorCompat.create(
            0.32f, 0.00f,
            0.67f, 0.00f,
        )
    }

    // 쿠폰배너뷰 노출 관련 이벤트 수신
    private fun initCollectors() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the lifecycle drops below STARTED and restarts on return, so
            // banner events are never bound while stopped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    couponViewModel.bannerInfoEvent.collectLatest {
                        bindInfo(it)
                    }
                }
            }
        }
    }

    // 쿠폰배너뷰 수신 정보 바인딩
    private fun bindInfo(
        info: ShoppingLiveViewerCouponBannerInfo?,
    ) {
        // Reading the lazy binding inflates the ViewStub, so even a first null event inflates the
        // layout before hiding it.
        val binding = layoutCouponBanner
        // 수신받은 쿠폰 배너 정보가 null이라면
        if (info == null) {
            hideImmediately(binding)
            return
        }

        binding.channelNickname.text = info.channelNickname
        binding.benefitValue.text = info.benefitValueText
        binding.benefitUnit.text = info.benefitUnitText
        binding.suspendLabel.text = info.suspendText
        binding.liveBadge.text = info.badgeText

        // 쿠폰배너뷰 visibility
        startShow(binding)
    }

    // 쿠폰배너뷰 ViewStub inflate
    private fun initLayoutCouponBanner(): LayoutShoppingLiveViewerCouponBannerBinding {
        // A ViewStub can be inflated only once, and the lazy property guarantees this runs a
        // single time.
        val inflated = viewStub.inflate()
        val binding = LayoutShoppingLiveViewerCouponBannerBinding.bind(inflated)

        // 배너 영역 — 쿠폰 모달은 열지 않고 배너만 숨김.
        binding.root.setOnClickDebounced {
            hide(binding)
        }
        // 배경 아이콘 — 배너를 숨기고 쿠폰 모달까지 연다.
        binding.ivBg.setOnClickDebounced {
            hide(binding, true)
        }

        return binding
    }

    // 쿠폰배너뷰 visibility
    private fun startShow(binding: LayoutShoppingLiveViewerCouponBannerBinding) {
        // isHiding 플래그 초기화
        isHiding = false
        autoHideJob?.cancel()
        autoHideJob = null

        val view = binding.root
        view.show()

        // Passing true makes the children share this set's interpolator, and the set's duration
        // and offset apply to both the alpha and the scale.
        val animSet: AnimationSet = AnimationSet(true).apply {
            startOffset = showStartOffsetMillis
            duration = 200L
            interpolator = easeOutInterpolator

            val anim1 = SimpleScaleAnimation(fromTo = 0.0f to 1.1f).apply {
                setAnimationListener(object : DefaultAnimationListener() {
                    override fun onAnimationEnd(animation: Animation) {
                        // The timeline runs 1000 ms offset, then 200 ms to 1.1, then 200 ms to
                        // 0.95 and 200 ms to 1.0, so the banner settles about 1.6 s after show and
                        // auto-hides about 6.6 s after show.
                        SimpleScaleAnimationSequence(
                            view = binding.root,
                            // 짧은 탄성 오버슈트: 1.1 peak 후 0.95 언더슈트 → 1.0 복귀. 총 ~400ms.
                            infoList = *arrayOf(
                                SimpleScaleAnimationSequence.Info(
                                    fromTo = (1.1f to 0.95f),
                                    duration = 200L,
                                    interpolator = easeOutInterpolator,
                                ),
                                SimpleScaleAnimationSequence.Info(
                                    fromTo = (0.95f to 1.0f),
                                    duration = 200L,
                                    interpolator = easeOutInterpolator,
                                ),
                            ),
                        )
                            .onEnd {
                                // 애니메이션 시퀀스가 끝난 뒤에 autoHide timer 시작.
                                autoHideJob = viewLifecycleOwner.lifecycleScope.launch {
                                    // 노출 이후 5초 이내에 사용자의 클릭이 없다면, 자동으로 쿠폰배너 숨김
                                    delay(hideDelayMillis)
                                    // This path leaves autoHideJob set, and isHiding set inside
                                    // startHide makes later clicks no-ops.
                                    startHide(binding)
                                }
                            }
                            .start()
                    }
                })
            }

            addAnimations(
                AlphaAnimation(0.0f, 1.0f),
                anim1,
            )
        }

        view.startAnimation(animSet)
    }

    // 쿠폰배너뷰 visibility hide 애니메이션
    private fun startHide(binding: LayoutShoppingLiveViewerCouponBannerBinding) {
        // The shrink runs 200 ms up to 1.1, then 150 ms down to 0, so the view disappears 350 ms
        // after this call.
        val view = binding.root
        // This avoids replaying the shrink on a banner that is already gone.
        if (view.visibility == View.GONE) return
        // isHiding makes hide() ignore repeated clicks during the shrink, and only startShow
        // resets it.
        isHiding = true

        // 축소 애니메이션 수행
        SimpleScaleAnimationSequence(
            view = view,
            infoList = *arrayOf(
                // 탄성 축소: 1.0에서 1.1peak으로 확대 후 0.0으로 축소
                SimpleScaleAnimationSequence.Info(
                    fromTo = (1.0f to 1.1f),
                    duration = 200L,
                    interpolator = easeOutInterpolator,
                ),
                SimpleScaleAnimationSequence.Info(
                    fromTo = (1.1f to 0.0f),
                    duration = 150L,
                    interpolator = easeInInterpolator,
                ),
            ),
        )
            .onEnd {
                if (isHiding) hideImmediately(binding)
            }
            .start()
    }

    // 자동 숨김 타이머를 취소하고 배너 숨김, 필요 시 쿠폰 모달 열기
    private fun hide(binding: LayoutShoppingLiveViewerCouponBannerBinding, withModalOpen: Boolean = false) {
        // 이미 숨김 중이면 무시
        if (isHiding) return

        // The timer is cancelled first so that a running 5 s delay cannot start a second shrink
        // after this one.
        autoHideJob?.cancel()
        autoHideJob = null
        startHide(binding)

        // 쿠폰 다이얼로그를 열어야하는 경우에만 실행
        if (withModalOpen) {
            // This runs only for a tap on the background icon and never for a tap on the banner
            // root.
            couponViewModel.hideCouponBanner()
        }
    }

    // 애니메이션 없이 즉시 숨김
    private fun hideImmediately(binding: LayoutShoppingLiveViewerCouponBannerBinding) {
        // Every path that removes the banner ends here, so dismissCouponDialog runs after each
        // shrink and on each null event.
        couponViewModel.dismissCouponDialog()
        binding.root.hide()
    }
}
