package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.PathInterpolator
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.navercorp.android.selective.livecommerceviewer.data.common.model.contents.ShoppingLiveViewerComponentTypeResult
import com.navercorp.android.selective.livecommerceviewer.databinding.FragmentShoppingLiveViewerContentsBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.canScrollHorizontallyAny
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isItemPastScreenCenterX
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setDisallowParentInterceptOnTouch
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setHeightToSystemBar
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setWidth
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx
import com.navercorp.android.selective.livecommerceviewer.tools.utils.LayoutUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerListAdapter
import kotlinx.coroutines.launch

/**
 * 콘텐츠 화면의 View를 관리하는 View Controller 클래스.
 *
 * - 카테고리 탭, 콘텐츠 RecyclerView, 검색바, 라이브 복귀 버튼 등의 View를 관리합니다.
 *
 * @property binding ViewBinding 인스턴스
 * @property viewLifecycleOwner Fragment의 ViewLifecycleOwner
 * @property contentsViewModel [ShoppingLiveViewerContentsViewModel] 인스턴스
 *
 */
class ShoppingLiveViewerContentsViewController(
    val binding: FragmentShoppingLiveViewerContentsBinding,
    val viewLifecycleOwner: LifecycleOwner,
    val contentsViewModel: ShoppingLiveViewerContentsViewModel,
) {
    /** 배경 View */
    private val viewBg by lazy {
        binding.viewBg
    }

    /** 상단 상태바 영역 */
    private val spaceForStatusBar by lazy {
        binding.spaceForStatusBar
    }

    /** 라이브 복귀 버튼 */
    private val ivReturnToLive by lazy {
        binding.ivReturnToLive
    }

    /** 카테고리 탭 RecyclerView */
    private val rvCategories by lazy {
        binding.rvCategories
    }

    /** 카테고리 그라디언트 View */
    private val viewCategoriesGradation by lazy {
        binding.viewCategoriesGradation
    }

    /** 콘텐츠 영역 컨테이너 */
    private val viewContents by lazy {
        binding.viewContents
    }

    /** 콘텐츠 RecyclerView */
    private val rvContents by lazy {
        binding.rvContents
    }

    /** 로딩 애니메이션 View */
    private val viewLoading by lazy {
        binding.viewLoading
    }

    /** 빈 상태 UI 그룹 */
    private val groupEmpty by lazy {
        binding.groupEmpty
    }

    /** 검색 텍스트 View */
    private val tvSearch by lazy {
        binding.tvSearch
    }

    /** 검색바 컨테이너 */
    private val clSearch by lazy {
        binding.clSearch
    }

    /** 카테고리 탭용 RecyclerView 어댑터 */
    private val categoriesAdapter by lazy {
        ShoppingLiveViewerListAdapter(
            ShoppingLiveViewerContentsCategoryItem.getDiffCallback(),
        )
    }

    /** 콘텐츠 영역용 ConcatAdapter - 여러 ComponentType의 어댑터를 순서대로 연결 */
    private val contentsAdapter by lazy {
        ConcatAdapter()
    }

    /**
     * 실시간 방송 컴포넌트 라벨 아이템용 어댑터 리스트
     * - 실시간 방송에 대한 헤더 타이틀입니다.
     * - 컴포넌트마다 한 개씩 존재합니다.
     */
    private val recommendLiveLabelAdapters by lazy {
        mutableListOf<ShoppingLiveViewerListAdapter>()
    }

    /**
     * 실시간 방송 컴포넌트 실시간 방송 아이템용 어댑터 리스트
     * - 컴포넌트마다 한 개씩 존재합니다.
     */
    private val recommendLiveAdapters by lazy {
        mutableListOf<ShoppingLiveViewerListAdapter>()
    }

    /**
     * 오늘의 추천 상품 컴포넌트 라벨 아이템용 어댑터 리스트
     * - 오늘의 추천 상품에 대한 헤더 타이틀입니다.
     * - 컴포넌트마다 한 개씩 존재합니다.
     */
    private val recommendProductLabelAdapters by lazy {
        mutableListOf<ShoppingLiveViewerListAdapter>()
    }

    /**
     * 오늘의 추천 상품 아이템용 어댑터 리스트
     * - 컴포넌트마다 한 개씩 존재합니다.
     */
    private val recommendProductAdapters by lazy {
        mutableListOf<ShoppingLiveViewerListAdapter>()
    }

    /**
     * 숏클립 컴포넌트 라벨 아이템용 어댑터 리스트
     * - 숏클립에 대한 헤더 타이틀입니다.
     * - 컴포넌트마다 한 개씩 존재합니다.
     */
    private val recommendShortClipLabelAdapters by lazy {
        mutableListOf<ShoppingLiveViewerListAdapter>()
    }

    /**
     * 숏클립 컴포넌트 숏클립 아이템용 어댑터 리스트
     * - 컴포넌트마다 한 개씩 존재합니다.
     */
    private val recommendShortClipAdapters by lazy {
        mutableListOf<ShoppingLiveViewerListAdapter>()
    }

    /** 기획전 컴포넌트 라벨 아이템을 위한 어댑터 리스트 - 컴포넌트마다 한 개씩 존재 */
    private val exhibitionLabelAdapters by lazy {
        mutableListOf<ShoppingLiveViewerListAdapter>()
    }

    /** 기획전 컴포넌트 실시간 방송 아이템을 위한 어댑터 리스트 - 컴포넌트마다 한 개씩 존재 */
    private val exhibitionLiveAdapters by lazy {
        mutableListOf<ShoppingLiveViewerListAdapter>()
    }

    /** 기획전 컴포넌트 숏클립 아이템을 위한 어댑터 리스트 - 컴포넌트마다 한 개씩 존재 */
    private val exhibitionShortClipAdapters by lazy {
        mutableListOf<ShoppingLiveViewerListAdapter>()
    }

    /** 검색바 애니메이션용 보간기 */
    private val searchAnimInterpolator by lazy {
        // Control points (0.33, 0) and (0, 1) give a curve that rises quickly and settles slowly
        // near the end.
        PathInterpolator(0.33f, 0f, 0f, 1f)
    }

    /** 검색바 애니메이션 중 검색바 클릭을 막는 리스너 */
    private val searchAnimatorListener by lazy {
        object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // Both search animators share this listener, so the bar cannot be clicked while
                // its width is changing.
                clSearch.isClickable = false
            }

            override fun onAnimationEnd(animation: Animator) {
                clSearch.isClickable = true
            }
        }
    }

    companion object {
        /** 검색바 애니메이션 지속 시간 (ms) */
        private const val ANIM_DURATION = 200L

        /** 검색 텍스트 페이드 애니메이션 지속 시간 (ms) */
        private const val FADE_DURATION = 100L

        /** 검색 텍스트 페이드 애니메이션 딜레이 (ms) */
        private const val FADE_START_DELAY = 100L

        /** 콘텐츠 RecyclerView 너비 및 좁은 화면 판단 기준 너비 (px) */
        private val WIDE_WIDTH_THRESHOLD = 349.toPx()

        /** 좁은 화면에서의 콘텐츠 RecyclerView 너비 (px) */
        private val NARROW_WIDTH = 280.toPx()

        /** 검색바가 최소화 되었을 때의 너비 (px) */
        private val CENTER_OFFSET = 38.toPx()
    }

    init {
        // Views are configured before collection starts, so the layout manager and category
        // adapter exist before the first emission. The contents adapter is only attached in
        // bindComponents.
        initViews()
        initCollectors()
    }

    private fun initCollectors() {
        viewLifecycleOwner.lifecycleScope.launch {
            // All collectors are cancelled when the view lifecycle drops below STARTED and
            // relaunched when it returns, so no view is touched while stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    contentsViewModel.categories.collect {
                        // The callback runs only after the new list is committed, so the centering
                        // check sees the updated categories, not the previous ones.
                        categoriesAdapter.submitList(it) { scrollSelectedCategoryToCenter() }
                    }
                }
                launch {
                    contentsViewModel.componentTypes.collect { bindComponents(it) }
                }
                // Index i of each emitted list feeds the i-th adapter of that type. getOrNull
                // drops entries that have no adapter, e.g. items that arrive before
                // bindComponents has built the sections.
                launch {
                    contentsViewModel.broadcastItems.collect {
                        submitSections(it, recommendLiveLabelAdapters)
                    }
                }
                launch {
                    contentsViewModel.broadcastLiveItems.collect {
                        submitSections(it, recommendLiveAdapters)
                    }
                }
                launch {
                    contentsViewModel.productItems.collect {
                        submitSections(it, recommendProductLabelAdapters)
                    }
                }
                launch {
                    contentsViewModel.productClickItems.collect {
                        submitSections(it, recommendProductAdapters)
                    }
                }
                launch {
                    contentsViewModel.shortClipItems.collect {
                        submitSections(it, recommendShortClipLabelAdapters)
                    }
                }
                launch {
                    contentsViewModel.shortClipClickItems.collect {
                        submitSections(it, recommendShortClipAdapters)
                    }
                }
                launch {
                    contentsViewModel.exhibitionLabelItems.collect {
                        submitSections(it, exhibitionLabelAdapters)
                    }
                }
                launch {
                    // Live and short clip items are split into their own adapters here.
                    contentsViewModel.exhibitionItems.collect { submitExhibitionItems(it) }
                }
                launch {
                    contentsViewModel.isLoading.collect { viewLoading.setVisibleOrGone(it) }
                }
                launch {
                    contentsViewModel.contentsVisible.collect { setViewContentsVisible(it) }
                }
                launch {
                    contentsViewModel.isEmpty.collect { setGroupEmptyVisible(it) }
                }
                launch {
                    contentsViewModel.searchAnim.collect { animateSearchBar(it) }
                }
                launch {
                    contentsViewModel.title.collect { setSearchText(it) }
                }
                launch {
                    contentsViewModel.initScrollPosition.collect { resetScrollPositions() }
                }
            }
        }
    }

    /** 초기화 - RecyclerView 설정, 클릭 리스너 등 설정 */
    private fun initViews() {
        spaceForStatusBar.setHeightToSystemBar()

        initRvCategories()

        with(rvContents) {
            layoutManager = FlexboxLayoutManager(context).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
            }
            // Without item animations, resubmitted lists redraw in place instead of fading or
            // moving rows.
            itemAnimator = null
            // Sets the width and alignment before the first layout. updateContentsLayout reapplies
            // it when the screen width changes.
            updateCategoryLayout(this)
        }

        // 클릭 리스너 - disallowParentInterceptOnTouch : 상위로 터치 이벤트 전달 방지
        with(ivReturnToLive) {
            setOnClickDebounced { contentsViewModel.onSetupBack() }
            // Keeps the parent from intercepting touches on this button, so its taps reach the
            // click listener.
            setDisallowParentInterceptOnTouch()
        }
        with(clSearch) {
            setOnClickDebounced { contentsViewModel.onAceSearch() }
            setDisallowParentInterceptOnTouch()
        }
        with(binding.layoutAppBar) {
            setDisallowParentInterceptOnTouch()
        }

    }

    /**
     * 가시 영역 중심에 선택된 카테고리 아이템이 위치하지 않을 때 스크롤하는 함수
     */
    private fun scrollSelectedCategoryToCenter() {
        // Waits for the next pre-draw, when the submitted items are laid out and their view
        // holders and x positions can be read.
        rvCategories.doOnPreDraw {
            // Scrolls only when the check returns false. It scrolls to the first category while the
            // list can still scroll back, otherwise to the last while it can still scroll on.
            if (!isItemOverScreenCenterXScrollable(
                    contentsViewModel.categories.value.indexOfFirst { it.isSelected },
                )
            ) {
                if (rvCategories.canScrollHorizontally(-1)) {
                    rvCategories.smoothScrollToPosition(0)
                } else if (rvCategories.canScrollHorizontally(1)) {
                    rvCategories.smoothScrollToPosition(categoriesAdapter.itemCount - 1)
                }
            }
        }
    }

    /**
     * 카테고리와 콘텐츠 목록을 처음 위치로 이동
     */
    private fun resetScrollPositions() {
        // 가장 왼쪽 카테고리로 이동
        rvCategories.scrollToPosition(0)
        // Both lists go back to the start together, so the contents never stay scrolled under a
        // reset category row.
        rvContents.scrollToPosition(0)
    }

    /** 검색바 크기를 확장하는 애니메이션 */
    private fun expandSearchBar() {
        // Starts from the current width, so a reverse request mid-animation continues without a
        // jump. savedWidth holds the width from the last collapse and is 0 until one has run.
        searchAnimator?.cancel()
        searchAnimator = ValueAnimator.ofInt(clSearch.width, savedWidth).apply {
            // 1. 애니메이션 상태 리스너 설정
            addListener(searchAnimatorListener)
            // 2. 애니메이션 업데이트 리스너
            addUpdateListener { animator ->
                (animator.animatedValue as? Int)?.let { clSearch.setWidth(it) }
            }

            duration = ANIM_DURATION
            interpolator = searchAnimInterpolator
            start()
        }

        // 텍스트 페이드 인
        tvSearch.startAnimation(
            AlphaAnimation(0f, 1f).apply {
                duration = FADE_DURATION
                // The text fade starts 100 ms in and lasts 100 ms, so it ends at 200 ms together
                // with the width animation.
                startOffset = FADE_START_DELAY
                // Keeps the final alpha after the fade. Without it the text would snap back to its
                // start alpha.
                fillAfter = true
                interpolator = searchAnimInterpolator
            },
        )
    }

    /** 축소 전 검색바 너비 (확장 시 복원용) */
    private var savedWidth = 0

    /** 현재 실행 중인 검색바 너비 애니메이터 */
    private var searchAnimator: ValueAnimator? = null

    /** 검색바 크기를 축소하는 애니메이션 */
    private fun collapseSearchBar() {
        // Captured before the animator starts, because the width changes every frame afterwards.
        savedWidth = clSearch.width

        searchAnimator?.cancel()
        searchAnimator = ValueAnimator.ofInt(clSearch.width, CENTER_OFFSET).apply {
            // 1. 애니메이션 상태 리스너 설정
            addListener(searchAnimatorListener)
            // 2. 애니메이션 업데이트 리스너
            addUpdateListener { animator ->
                (animator.animatedValue as? Int)?.let { clSearch.setWidth(it) }
            }

            duration = ANIM_DURATION
            interpolator = searchAnimInterpolator
            start()
        }

        // 텍스트 페이드 아웃
        tvSearch.startAnimation(
            AlphaAnimation(1f, 0f).apply {
                duration = FADE_DURATION
                startOffset = FADE_START_DELAY
                fillAfter = true
                interpolator = searchAnimInterpolator
            },
        )
    }

    /** 모든 어댑터 리스트를 비우는 함수 */
    private fun clearAllAdapters() {
        recommendLiveLabelAdapters.clear()
        recommendLiveAdapters.clear()
        recommendProductLabelAdapters.clear()
        recommendProductAdapters.clear()
        recommendShortClipLabelAdapters.clear()
        recommendShortClipAdapters.clear()
        exhibitionLabelAdapters.clear()
        exhibitionLiveAdapters.clear()
        exhibitionShortClipAdapters.clear()
    }

    /** 카테고리 그라디언트 표시 여부를 체크하는 함수 */
    private fun checkCategoriesGradationVisibility() {
        // Shown only when the list is scrolled away from its start and can still scroll in either
        // direction.
        viewCategoriesGradation.setVisibleOrGone(
            rvCategories.computeHorizontalScrollOffset() != 0 &&
                rvCategories.canScrollHorizontallyAny(),
        )
    }

    /** 슬라이드 오프셋에 따라 배경 애니메이션을 적용하는 함수 */
    fun applySlideOffset(slideOffset: Float) {
        ShoppingLiveViewerDrawerAnimUtil.setContentsBackgroundAlpha(viewBg, slideOffset)
    }

    /** Empty 뷰 그룹 표시 여부를 설정하는 함수 */
    private fun setGroupEmptyVisible(isVisible: Boolean) {
        groupEmpty.setVisibleOrGone(isVisible)
    }

    /** 콘텐츠 영역 표시 여부를 설정하는 함수 */
    private fun setViewContentsVisible(isVisible: Boolean) {
        viewContents.setVisibleOrGone(isVisible)
    }

    /** 검색바 애니메이션을 실행하는 함수 */
    private fun animateSearchBar(isMinimizingAnim: Boolean) {
        if (isMinimizingAnim) collapseSearchBar()
        else expandSearchBar()
    }

    /** 검색 텍스트를 설정하는 함수 */
    private fun setSearchText(text: String) {
        // Deferred to the view's message queue, so the text is set after the current frame's
        // pending work. Posts run in order, so the last emitted text wins.
        tvSearch.post {
            tvSearch.text = text
        }
    }

    /** 콘텐츠 RecyclerView 크기 업데이트 함수 - 너비가 좁은 스크린일 때 justifyContent center 적용 */
    fun updateContentsLayout() {
        with(rvContents) {
            updateCategoryLayout(this)
        }
    }

    /**
     * 화면 너비에 따라 콘텐츠 RecyclerView의 너비와 정렬을 설정
     */
    private fun updateCategoryLayout(recyclerView: RecyclerView) {
        // 너비가 좁은 스크린일 때 Flexbox justifyContent 설정
        val flexboxLayout = recyclerView.layoutManager as? FlexboxLayoutManager
        // Screens narrower than WIDE_WIDTH_THRESHOLD get the 280-unit width with centered rows.
        // Wider ones get the threshold width with rows aligned to the start.
        if (LayoutUtils.getScreenWidthPxOf(recyclerView.context) < WIDE_WIDTH_THRESHOLD) {
            recyclerView.setWidth(NARROW_WIDTH)
            flexboxLayout?.justifyContent = JustifyContent.CENTER
        } else {
            recyclerView.setWidth(WIDE_WIDTH_THRESHOLD)
            flexboxLayout?.justifyContent = JustifyContent.FLEX_START
        }
    }

    /** 현재 뷰모델에서의 기획전 컴포넌트 리스트 결과를 반영 */
    private fun submitExhibitionItems(itemsList: List<List<ShoppingLiveViewerItem<*>>>) {
        (0..exhibitionLabelAdapters.size).forEach { index ->
            val liveItems: MutableList<ShoppingLiveViewerItem<*>> = mutableListOf()
            val shortClipItems: MutableList<ShoppingLiveViewerItem<*>> = mutableListOf()
            // Items other than live and short clip items, such as labels, are skipped. A component
            // with no entry gets empty lists, which clears its rows.
            itemsList.getOrNull(index)?.forEach { item ->
                when (item) {
                    is ShoppingLiveViewerExhibitionLiveItem -> liveItems.add(item)
                    is ShoppingLiveViewerExhibitionShortClipItem -> shortClipItems.add(item)
                }
            }
            exhibitionLiveAdapters.getOrNull(index)?.submitList(liveItems)
            exhibitionShortClipAdapters.getOrNull(index)?.submitList(shortClipItems)
        }
    }

    /**
     * 선택된 카테고리 아이템이 화면 밖에 있거나 화면 중심을 넘어서 있는지 여부를 반환
     */
    private fun isItemOverScreenCenterXScrollable(selectedIdx: Int): Boolean {
        // A selected item that is not past the screen center needs no scroll, so it counts as
        // scrollable.
        if (!rvCategories.isItemPastScreenCenterX(selectedIdx)) return true

        val itemXFromScreen = rvCategories.findViewHolderForAdapterPosition(selectedIdx)?.run {
            // Shifts the item x left by the search bar's width beyond its minimized width.
            // Example: rv x 0, item x 500, bar width 150, CENTER_OFFSET 114 gives 500 - 36 = 464.
            rvCategories.x + itemView.x - (clSearch.width - CENTER_OFFSET)
        }
        val screenCenter = (rvCategories.context ?: return false)
            .let { LayoutUtils.getScreenWidthPxOf(it) / 2 }
        // An item with no laid-out view holder counts as scrollable too. Only an item whose
        // shifted x is at or left of half the screen width returns false.
        return itemXFromScreen == null || itemXFromScreen > screenCenter
    }

    /**
     * 카테고리 RV 초기 설정 함수
     */
    private fun initRvCategories() {
        with(rvCategories) {
            adapter = categoriesAdapter
            itemAnimator = null

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    checkCategoriesGradationVisibility()
                }
            })
            addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    // 카테고리 스크롤 중 상위 뷰가 터치를 가로채지 않도록 함
                    rv.parent?.requestDisallowInterceptTouchEvent(true)
                    // Returning false leaves the gesture to the RecyclerView. The listener only
                    // stops ancestors from stealing it.
                    return false
                }
            })
            setCategoriesOverScrolledLeftListener {
                contentsViewModel.onSetupBack()
            }
        }
    }

    /** 카테고리 목록이 왼쪽 끝에서 더 당겨졌을 때 동작을 실행하는 터치 리스너 설정 */
    @SuppressLint("ClickableViewAccessibility")
    private fun RecyclerView.setCategoriesOverScrolledLeftListener(onOverScrolledLeftAction: () -> Unit) {
        setOnTouchListener(object : View.OnTouchListener {
            private var downX = 0f

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> downX = event.x
                    MotionEvent.ACTION_UP -> {
                        // canScrollHorizontally(-1) is false at the left edge. An up event to the
                        // right of its down point means the user dragged further right from there.
                        if (!v.canScrollHorizontally(-1) && event.x > downX) {
                            onOverScrolledLeftAction()
                        }
                    }
                }
                // Returning false keeps the RecyclerView's own scrolling and click handling.
                return false
            }
        })
    }

    private fun bindComponents(componentTypeList: List<ShoppingLiveViewerComponentTypeResult>) {
        with(rvContents) {
            // Every previous child adapter is removed before rebuilding, so a re-emitted component
            // list never stacks duplicate sections.
            val emptyAdapters = contentsAdapter.adapters
            emptyAdapters.forEach {
                contentsAdapter.removeAdapter(it)
            }
            // Emptied together with the ConcatAdapter, so that index i in each per-type list is
            // always the i-th component of that type, in emission order.
            clearAllAdapters()
            componentTypeList.forEach {
                when (it) {
                    ShoppingLiveViewerComponentTypeResult.RECOMMEND_BROADCAST_V2 -> {
                        val liveLabelAdapter = ShoppingLiveViewerListAdapter(
                            ShoppingLiveViewerRecommendLiveLabelItem.diffCallback,
                        )
                        recommendLiveLabelAdapters.add(liveLabelAdapter)
                        contentsAdapter.addAdapter(liveLabelAdapter)
                        // wrapper 사용
                        val liveAdapter = ShoppingLiveViewerListAdapter(
                            ShoppingLiveViewerRecommendLiveItem.diffCallback,
                        )
                        recommendLiveAdapters.add(liveAdapter)
                        // The live items adapter sits inside one wrapper item, so the contents
                        // list sees a single row for all of them. Short clips are wrapped the same
                        // way, while product and exhibition items are added directly.
                        contentsAdapter.addAdapter(createWrapperAdapter(liveAdapter))
                    }

                    ShoppingLiveViewerComponentTypeResult.RECOMMEND_SHORTCLIP_V2 -> {
                        val clipLabelAdapter = ShoppingLiveViewerListAdapter(
                            ShoppingLiveViewerRecommendShortClipLabelItem.getItemCallback(),
                        )
                        recommendShortClipLabelAdapters.add(clipLabelAdapter)
                        contentsAdapter.addAdapter(clipLabelAdapter)
                        // wrapper 사용
                        val clipAdapter = ShoppingLiveViewerListAdapter(
                            ShoppingLiveViewerRecommendShortClipItem.getItemCallback(),
                        )
                        recommendShortClipAdapters.add(clipAdapter)
                        contentsAdapter.addAdapter(createWrapperAdapter(clipAdapter))
                    }

                    ShoppingLiveViewerComponentTypeResult.RECOMMEND_PRODUCT_V2 -> {
                        val productLabelAdapter = ShoppingLiveViewerListAdapter(
                            ShoppingLiveViewerRecommendProductLabelItem.getItemCallback(),
                        )
                        recommendProductLabelAdapters.add(productLabelAdapter)
                        contentsAdapter.addAdapter(productLabelAdapter)
                        val productAdapter = ShoppingLiveViewerListAdapter(
                            ShoppingLiveViewerRecommendProductItem.getItemCallback(),
                        )
                        recommendProductAdapters.add(productAdapter)
                        contentsAdapter.addAdapter(productAdapter)
                    }

                    ShoppingLiveViewerComponentTypeResult.EXHIBITION_V2 -> {
                        val exhibitionLabelAdapter = ShoppingLiveViewerListAdapter(
                            ShoppingLiveViewerExhibitionLabelItem.diffCallback,
                        )
                        exhibitionLabelAdapters.add(exhibitionLabelAdapter)
                        contentsAdapter.addAdapter(exhibitionLabelAdapter)
                        val exhibitionLiveAdapter = ShoppingLiveViewerListAdapter(
                            ShoppingLiveViewerExhibitionLiveItem.diffCallback,
                        )
                        exhibitionLiveAdapters.add(exhibitionLiveAdapter)
                        contentsAdapter.addAdapter(exhibitionLiveAdapter)
                        val exhibitionShortClipAdapter = ShoppingLiveViewerListAdapter(
                            ShoppingLiveViewerExhibitionShortClipItem.diffCallback,
                        )
                        exhibitionShortClipAdapters.add(exhibitionShortClipAdapter)
                        contentsAdapter.addAdapter(exhibitionShortClipAdapter)
                    }

                    else -> {}
                }
            }
            // Assigned after the rebuild, so the RecyclerView binds the new adapter chain in one
            // pass.
            adapter = contentsAdapter
        }
    }

    private fun submitSections(
        itemsList: List<List<ShoppingLiveViewerItem<*>>>,
        adapters: List<ShoppingLiveViewerListAdapter>,
    ) {
        itemsList.forEachIndexed { index, list -> adapters.getOrNull(index)?.submitList(list) }
    }

    /** 주어진 어댑터를 하나의 wrapper 아이템으로 감싸는 어댑터를 생성 */
    private fun createWrapperAdapter(adapter: ShoppingLiveViewerListAdapter): ShoppingLiveViewerListAdapter {
        return ShoppingLiveViewerListAdapter(
            ShoppingLiveViewerRecommendItemsWrapperItem.diffCallback,
        ).apply {
            submitList(listOf(ShoppingLiveViewerRecommendItemsWrapperItem(adapter)))
        }
    }
}
