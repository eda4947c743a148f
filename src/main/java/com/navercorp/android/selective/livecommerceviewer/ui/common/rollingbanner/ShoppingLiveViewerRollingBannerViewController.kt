/*
 * Shows a rolling banner overlay, whose ViewStub is inflated only when the first non-null banner
 * info arrives. For each update it builds one view per banner entry, from folded or unfolded
 * layouts, and passes them to the rolling view with animation lambdas chosen by the view model's
 * auto-rolling mode. Two lifecycle-bound collectors feed it: bannerInfoFlow, collected from
 * construction on, and the effect flow, collected only after the first non-null info runs
 * initialize(). Effects refresh tagged children in place, run root animations, hide the current
 * banner, and swap the tap handler when the folded state changes.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRollingBannerInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRollingBannerType
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerRollingBannerBrandDayBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerRollingBannerCardBenefitBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerRollingBannerCustomBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerRollingBannerFoldedBrandDayBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerRollingBannerFoldedCardBenefitBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerRollingBannerFoldedCustomBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerRollingBannerFoldedGroupLiveBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerRollingBannerFoldedLoungeBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerRollingBannerFoldedOnAirBenefitBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerRollingBannerFoldedPlusLiveBenefitBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerRollingBannerGroupLiveBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerRollingBannerLoungeBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerRollingBannerOnAirBenefitBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerRollingBannerPlusLiveBenefitBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerRollingBannerRootBinding
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setTextWithDrawable
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setInvisibleOrVisible
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.glide.loadBitmapWithCornerType
import com.navercorp.android.selective.livecommerceviewer.ui.common.view.ShoppingLiveViewerRollingView
import kotlinx.coroutines.launch

/**
 * Starts collecting bannerInfoFlow in its init block, so viewLifecycleOwner must already have a
 * usable lifecycleScope when this is constructed; the stub stays uninflated until non-null banner
 * info shows up.
 */
class ShoppingLiveViewerRollingBannerViewController(
    private val viewStubRollingBanner: ViewStub,
    private val viewLifecycleOwner: LifecycleOwner,
    private val bannerViewModel: IShoppingLiveViewerRollingBannerViewModel,
) {
    /**
     * Reading this inflates the ViewStub through the lazy chain, because viewRolling comes from
     * the binding of rootView; view creation therefore always uses the inflated layout's context.
     */
    private val context: Context
        get() = viewRolling.context

    /**
     * Set once, on the first non-null banner info, and never cleared, so initialize() and the
     * effect collector run at most once per controller.
     */
    private var isRollingBannerInitialized = false

    /**
     * Lazy because ViewStub.inflate() may be called only once; the first access to any view below
     * triggers it.
     */
    private val rootView: View by lazy { viewStubRollingBanner.inflate() }
    private val binding by lazy { LayoutShoppingLiveViewerRollingBannerRootBinding.bind(rootView) }
    private val viewRolling: ShoppingLiveViewerRollingView by lazy { binding.viewRolling }
    private val closeButton: ImageView by lazy { binding.ivClose }
    /**
     * A getter, so the auto-rolling mode is read again each time it is accessed, at every
     * startRolling call. In auto mode the remove callback runs only when animateBannerOut hands it
     * back. In manual mode slideUpAndShrink is started and the callback runs right away, without
     * waiting for the animation.
     */
    private val removeViewAnimAction
        get() = if (bannerViewModel.isAutoRolling()) {
            { child: View, action: () -> Unit -> child.animateBannerOut(action) }
        } else {
            { child: View, action: () -> Unit -> child.slideUpAndShrink(); action() }
        }
    /**
     * Also re-evaluated on each read: auto mode chains the callback through animateIconPulseOut,
     * and manual mode chains it through slideDownAndFadeIn.
     */
    private val addViewAnimAction
        get() = if (bannerViewModel.isAutoRolling()) {
            { child: View, action: () -> Unit -> child.animateIconPulseOut(action) }
        } else {
            { child: View, action: () -> Unit -> child.slideDownAndFadeIn(action) }
        }

    init {
        // Only banner info is collected here; effects are not collected until updateRollingBanner
        // first sees non-null info.
        initRollingBannerInfoCollectors()
    }

    /**
     * Called only from updateRollingBanner and guarded by isRollingBannerInitialized; calling it
     * twice would register a second effect collector.
     */
    private fun initialize() {
        initViews()
        initCollectors()
    }

    private fun initViews() {
        // Tapping close asks the view model to reset rolling; the button is shown only in manual
        // mode or after the folded banner's out animation.
        closeButton.setOnClickDebounced { bannerViewModel.resetRolling() }
    }

    private fun initCollectors() {
        // repeatOnLifecycle cancels this collection when the lifecycle drops below STARTED and
        // starts it again on return, so effects emitted while stopped reach this collector only if
        // the flow replays them.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    bannerViewModel.effect.collect { effect ->
                        when (effect) {
                            is ShoppingLiveViewerRollingBannerEffect.UpdateBannerViewOfTag -> {
                                // Updates text and images of an existing child in place rather
                                // than rebuilding the list; children without a matching tag are
                                // left untouched.
                                updateBannerView(effect.bannerList)
                            }

                            is ShoppingLiveViewerRollingBannerEffect.ReplaceBannerList -> {
                                // Follows the same path as bannerInfoFlow, so a replaced list
                                // rebuilds every child view and restarts rolling.
                                updateRollingBanner(effect.getBannerInfo())
                            }

                            is ShoppingLiveViewerRollingBannerEffect.ShowTapAnimation -> {
                                showRootWithTapEffect()
                            }

                            is ShoppingLiveViewerRollingBannerEffect.OnEnterSequence -> {
                                // Each of these root animations runs on the already inflated
                                // rootView, which is safe because effects are collected only after
                                // initialization.
                                playEnterSequence()
                            }

                            is ShoppingLiveViewerRollingBannerEffect.AnimateRootIn -> {
                                animateRootIn()
                            }

                            is ShoppingLiveViewerRollingBannerEffect.HideFoldedBanner -> {
                                startFoldedBannerGoneAnim()
                            }

                            is ShoppingLiveViewerRollingBannerEffect.HideUnfoldedBanner -> {
                                startUnfoldedBannerGoneAnim()
                            }

                            is ShoppingLiveViewerRollingBannerEffect.OnFoldedChagned -> {
                                // Only replaces the rolling view's click handler; the displayed
                                // layouts change when new banner info arrives with its own
                                // isFolded value.
                                onFoldedChanged(effect.isFolded)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Collected in the constructor, before any view is touched, so a null first value leaves the
     * stub uninflated and costs nothing.
     */
    private fun initRollingBannerInfoCollectors() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                bannerViewModel.bannerInfoFlow.collect { rollingBannerInfo ->
                    updateRollingBanner(rollingBannerInfo)
                }
            }
        }
    }

    private fun updateRollingBanner(rollingBannerInfo: ShoppingLiveViewerRollingBannerInfo?) {
        // A null value stops rolling but leaves the current views and root visibility as they are;
        // before initialization it does nothing at all.
        if (rollingBannerInfo == null) {
            if (isRollingBannerInitialized) {
                viewRolling.stopRolling()
                setCloseButtonVisible(false)
            }
        } else {
            if (!isRollingBannerInitialized) {
                // The flag is set before initialize() runs, and the root is then hidden
                // (INVISIBLE) so it stays unseen until an AnimateRootIn effect makes it visible.
                isRollingBannerInitialized = true
                initialize()
                setRootVisible(false)
            }

            // Read once so the close button, the add-after-remove order and the laid-out callback
            // all follow one mode. For example, auto gives no close button, add after remove and
            // no pause callback, while manual shows close and pauses once the new view is laid
            // out.
            val isAutoRolling = bannerViewModel.isAutoRolling()
            setCloseButtonVisible(!isAutoRolling)
            // Every call inflates a fresh view per banner, including re-emissions of equal info;
            // startIndex picks the first one shown, and index changes are reported back through
            // moveToIndex.
            viewRolling.startRolling(
                viewList = createBannerViews(rollingBannerInfo),
                startIndex = rollingBannerInfo.startIndex,
                onCurrentIndexChanged = bannerViewModel::moveToIndex,
                removeAnimAction = removeViewAnimAction,
                addAnimAction = addViewAnimAction,
                isAddAfterRemove = isAutoRolling,
                onNewViewLaidOut = if (isAutoRolling) null else bannerViewModel::pauseRolling,
            )
        }
    }

    /**
     * Folded and unfolded lists use separate layouts for each type; the flag on the info, not the
     * current click handler, decides which set is built.
     */
    private fun createBannerViews(rollingBannerInfo: ShoppingLiveViewerRollingBannerInfo) =
        when (rollingBannerInfo.isFolded) {
            true -> createFoldedViews(rollingBannerInfo)
            false -> createUnfoldedViews(rollingBannerInfo)
        }

    /**
     * The parameter is a single banner, despite its name. Its tag finds the child, and title and
     * subtitle are written to any tv_title and tv_sub_title views that child has. Only tagged
     * children can match: unfolded Custom, GroupLive and both PlusLive types, plus the folded
     * PlusLiveProgressBenefit.
     */
    private fun updateBannerView(bannerList: ShoppingLiveViewerRollingBannerType) {
        val bannerView = viewRolling.findChildByTag(bannerList.tag)
        val textTitle = bannerView?.findViewById<TextView>(R.id.tv_title)
        val textSubTitle = bannerView?.findViewById<TextView>(R.id.tv_sub_title)
        textTitle?.text = bannerList.title
        textSubTitle?.text = bannerList.subTitle

        when (bannerList) {
            is ShoppingLiveViewerRollingBannerType.Custom -> {
                // Uses the same 4 dp corner as the initial unfolded Custom build, so a refreshed
                // image keeps the same shape.
                bannerView?.findViewById<ImageView>(R.id.iv_image)?.loadBitmapWithCornerType(
                    bannerList.imageUrl,
                    4,
                )
            }

            is ShoppingLiveViewerRollingBannerType.GroupLive -> {
                // The drawable is applied again after the plain text assignment above, matching
                // how the unfolded GroupLive title is first built.
                textTitle?.setTextWithDrawable(R.drawable.ic_shopping_live_viewer_rolling_banner_group_live)
            }

            is ShoppingLiveViewerRollingBannerType.PlusLiveProgressBenefit -> {
                // Folded progress layouts show the title in a single text view, so the title is
                // copied there as well.
                bannerView?.findViewById<TextView>(R.id.tv_text)?.text = bannerList.title
            }

            else -> Unit
        }
    }

    // Show/Hide

    private fun setRootVisible(isVisible: Boolean) {
        // Hiding uses INVISIBLE rather than GONE, so the root keeps its layout space while hidden
        // before the enter animation.
        rootView.setInvisibleOrVisible(isVisible)
    }

    private fun setCloseButtonVisible(isVisible: Boolean) {
        closeButton.setVisibleOrGone(isVisible)
    }

    // View Generator

    private fun createUnfoldedViews(
        rollingBannerInfo: ShoppingLiveViewerRollingBannerInfo,
    ): List<View> {
        // Maps one-to-one, so the rolling view gets exactly as many children as bannerList has
        // entries, in the same order; an empty list gives no children.
        return rollingBannerInfo.bannerList.map { banner ->
            when (banner) {
                is ShoppingLiveViewerRollingBannerType.Custom -> {
                    val binding =
                        LayoutShoppingLiveViewerRollingBannerCustomBinding.inflate(LayoutInflater.from(context))

                    with(binding) {
                        (tvTitle.apply {
                            text = banner.title
                            transformationMethod = WordBreakTransformationMethod
                        })
                        tvSubTitle.text = banner.subTitle

                        ivImage.loadBitmapWithCornerType(
                            url = banner.imageUrl,
                            cornerDp = 4,
                        )
                    }

                    // The tag set here is what updateBannerView later finds the child by.
                    binding.root.apply { tag = banner.tag }
                }

                is ShoppingLiveViewerRollingBannerType.GroupLive -> {
                    val binding =
                        LayoutShoppingLiveViewerRollingBannerGroupLiveBinding.inflate(LayoutInflater.from(context))

                    with(binding) {
                        (title.apply {
                            text = banner.title
                            setTextWithDrawable(R.drawable.ic_shopping_live_viewer_rolling_banner_group_live)
                            transformationMethod = WordBreakTransformationMethod
                        })
                        (subTitle.apply {
                            text = banner.subTitle
                            transformationMethod = WordBreakTransformationMethod
                        })
                    }

                    binding.root.apply { tag = banner.tag }
                }

                is ShoppingLiveViewerRollingBannerType.OnAirBenefit -> {
                    // Built from the layout alone with no banner data and no tag, so later
                    // UpdateBannerViewOfTag effects cannot reach it.
                    LayoutShoppingLiveViewerRollingBannerOnAirBenefitBinding.inflate(LayoutInflater.from(context)).root
                }

                is ShoppingLiveViewerRollingBannerType.PlusLiveBeforeBenefit,
                is ShoppingLiveViewerRollingBannerType.PlusLiveProgressBenefit -> {
                    val binding =
                        LayoutShoppingLiveViewerRollingBannerPlusLiveBenefitBinding.inflate(LayoutInflater.from(context))

                    with(binding) {
                        (title.apply {
                            text = banner.title
                            transformationMethod = WordBreakTransformationMethod
                        })
                        (subTitle.apply {
                            text = banner.subTitle
                            transformationMethod = WordBreakTransformationMethod
                        })
                    }

                    binding.root.apply { tag = banner.tag }
                }

                is ShoppingLiveViewerRollingBannerType.BrandDay -> {
                    val binding =
                        LayoutShoppingLiveViewerRollingBannerBrandDayBinding.inflate(LayoutInflater.from(context))

                    with(binding) {
                        tvTitle.transformationMethod = WordBreakTransformationMethod
                        tvSubTitle.transformationMethod = WordBreakTransformationMethod

                        // Only the subtitle group's visibility comes from the banner; the BrandDay
                        // text is not set here and the view gets no tag.
                        groupSubTitle.setVisibleOrGone(banner.isSubTitleVisible)
                    }

                    binding.root
                }

                is ShoppingLiveViewerRollingBannerType.Lounge -> {
                    val binding =
                        LayoutShoppingLiveViewerRollingBannerLoungeBinding.inflate(LayoutInflater.from(context))

                    with(binding) {
                        (nickname.apply {
                            text = banner.nickname
                            // The lounge icon is attached after the nickname text is set, so it
                            // goes with that text.
                            setTextWithDrawable(R.drawable.ic_shopping_live_viewer_rolling_banner_lounge)
                        })
                        (titleOne.apply {
                            text = banner.title
                        })
                        (titleTwo.apply {
                            // The lounge layout shows two title lines, filled from title and
                            // titleTwo; this view is not tagged.
                            text = banner.titleTwo
                        })
                        subTitle.text = banner.subTitle
                    }

                    binding.root
                }

                is ShoppingLiveViewerRollingBannerType.CardBenefit -> {
                    val binding =
                        LayoutShoppingLiveViewerRollingBannerCardBenefitBinding.inflate(LayoutInflater.from(context))

                    with(binding) {
                        (tvTitle.apply {
                            text = banner.title
                            setTextWithDrawable(R.drawable.ic_shopping_live_viewer_rolling_banner_card_benefit)
                            transformationMethod = WordBreakTransformationMethod
                        })
                        (tvSubTitle.apply {
                            text = banner.subTitle
                            transformationMethod = WordBreakTransformationMethod
                        })
                    }

                    binding.root
                }
            }
        }
    }

    /**
     * Folded layouts are bound to no banner data except in the progress-benefit case, so most
     * folded children show only what their layout defines.
     */
    private fun createFoldedViews(
        rollingBannerInfo: ShoppingLiveViewerRollingBannerInfo
    ) =
        rollingBannerInfo.bannerList.map { banner ->
            when (banner) {
                is ShoppingLiveViewerRollingBannerType.Custom -> {
                    val binding =
                        LayoutShoppingLiveViewerRollingBannerFoldedCustomBinding.inflate(
                            LayoutInflater.from(
                                context
                            )
                        )
                    binding.root
                }

                is ShoppingLiveViewerRollingBannerType.GroupLive -> {
                    val binding =
                        LayoutShoppingLiveViewerRollingBannerFoldedGroupLiveBinding.inflate(
                            LayoutInflater.from(
                                context
                            )
                        )
                    binding.root
                }

                is ShoppingLiveViewerRollingBannerType.OnAirBenefit -> {
                    val binding =
                        LayoutShoppingLiveViewerRollingBannerFoldedOnAirBenefitBinding.inflate(
                            LayoutInflater.from(
                                context
                            )
                        )
                    binding.root
                }

                is ShoppingLiveViewerRollingBannerType.PlusLiveBeforeBenefit -> {
                    val binding =
                        LayoutShoppingLiveViewerRollingBannerFoldedPlusLiveBenefitBinding.inflate(
                            LayoutInflater.from(
                                context
                            )
                        )
                    binding.root
                }

                is ShoppingLiveViewerRollingBannerType.PlusLiveProgressBenefit -> {
                    val binding =
                        LayoutShoppingLiveViewerRollingBannerFoldedPlusLiveBenefitBinding.inflate(
                            LayoutInflater.from(
                                context
                            )
                        )
                    (binding.text.apply {
                        // The only folded view filled from banner data; it is tagged so later
                        // effects can refresh it in place.
                        text = banner.title
                    })
                    binding.root.apply { tag = banner.tag }
                }

                is ShoppingLiveViewerRollingBannerType.BrandDay -> {
                    val binding =
                        LayoutShoppingLiveViewerRollingBannerFoldedBrandDayBinding.inflate(
                            LayoutInflater.from(
                                context
                            )
                        )
                    binding.root
                }

                is ShoppingLiveViewerRollingBannerType.Lounge -> {
                    val binding =
                        LayoutShoppingLiveViewerRollingBannerFoldedLoungeBinding.inflate(
                            LayoutInflater.from(
                                context
                            )
                        )
                    binding.root
                }

                is ShoppingLiveViewerRollingBannerType.CardBenefit -> {
                    val binding =
                        LayoutShoppingLiveViewerRollingBannerFoldedCardBenefitBinding.inflate(
                            LayoutInflater.from(
                                context
                            )
                        )
                    binding.root
                }
            }
        }

    // Anim

    private fun playEnterSequence() = rootView.playBannerEnterSequence()

    /**
     * The root must be made visible first, because setRootVisible(false) in updateRollingBanner
     * left it INVISIBLE.
     */
    private fun animateRootIn() {
        setRootVisible(true)
        rootView.animateBannerIn()
    }

    private fun showRootWithTapEffect() = rootView.playBannerTapEffect()

    private fun startFoldedBannerGoneAnim() {
        // Works on child 0 only and returns quietly if the rolling view has no children.
        val child = viewRolling.getChildAt(0) ?: return
        // Rolling stops on this child before it animates out, so the out animation of the current
        // banner runs without a new banner being rolled in.
        viewRolling.stopRolling(child)
        child.animateBannerOut {
            // The close button appears and the view model resumes only once the out animation
            // reports completion, not when it starts.
            setCloseButtonVisible(true)
            bannerViewModel.onResume()
        }
    }

    private fun startUnfoldedBannerGoneAnim() {
        // Same empty guard as the folded case: without a child nothing stops and auto rolling is
        // not started.
        val child = viewRolling.getChildAt(0) ?: return
        viewRolling.stopRolling(child)
        // Auto rolling starts as the unfolded banner shrinks away, and its close button goes.
        bannerViewModel.startAutoRolling()
        child.slideUpAndShrink()
        // Unlike the folded path, the button is hidden right away, without waiting for the shrink
        // animation.
        setCloseButtonVisible(false)
    }

    private fun onFoldedChanged(isFolded: Boolean) {
        when (isFolded) {
            // Each call replaces the previous handler: folded taps call onDetach, and unfolded
            // taps call collapse.
            true -> viewRolling.setOnClickDebounced { bannerViewModel.onDetach() }
            false -> viewRolling.setOnClickDebounced { bannerViewModel.collapse() }
        }
    }
}
