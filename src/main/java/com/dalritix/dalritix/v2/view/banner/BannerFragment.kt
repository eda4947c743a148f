/*
 * Shows a horizontally cycling banner pager for one screen position, loads its banners through
 * BannerViewModel and reports views and clicks back to it. The host creates it with getInstance,
 * which stores the position and an app bar title in the arguments. initView ties auto-scroll and
 * view counting to a parent lifecycle, which is either a matching fragment's view lifecycle or the
 * activity's. Auto-scroll runs only while that parent is resumed, and a view counted before the
 * parent first resumes waits until that first onResume. Observers added to parent lifecycles are
 * removed again in onDestroyView.
 */
package com.dalritix.dalritix.v2.view.banner

import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.ViewGroup.LayoutParams
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.FragmentBannerBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.ifFalse
import com.dalritix.dalritix.extensions.ifTrue
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.base.fragment.BindViewModelFragment
import com.dalritix.dalritix.v2.data.model.banner.Banner
import com.dalritix.dalritix.v2.extension.getSerializableCompat
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.banner.adapter.BannerAdapter
import com.dalritix.dalritix.v2.view.running.view.main.plan.RunPlanFragment
import com.dalritix.dalritix.view.cpq.list.CpqQuizListFragment
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils

class BannerFragment : BindViewModelFragment<FragmentBannerBinding, BannerViewModel>() {
    @get:LayoutRes
    override val layoutId: Int
        get() = R.layout.fragment_banner
    override val viewModel: BannerViewModel by viewModels()
    /**
     * Reads the remote setting as whole seconds and converts it to milliseconds, so "5" gives
     * 5000. A missing value fails the non-null assertion and a non-numeric one fails toInt; both
     * fall back to 5000 through the catch.
     */
    private val bannerAnimationDurationTime: Int by lazy {
        try {
            SSP.getString("RC_DRAWER_BANNER_TIME", "5")!!.toInt() * 1000
        } catch (e: Throwable) {
            5000
        }
    }
    private val viewPagerAdapter by lazy { BannerAdapter(activity) }
    /**
     * Null when the fragment was created without the position argument. In that case initObserve
     * requests no banners and click events are tagged "banner_null".
     */
    private val bannerPosition: Position? by lazy {
        arguments?.getSerializableCompat(
            ARG_POSITION,
            Position::class.java
        )
    }

    enum class Position(val value:String) {
        RUNNINGCREW("runningcrew"),QUIZ("quiz"),CASHWATCH("cashwatch"),
        CASHWATCH2("cashwatch2"),CASHINBODY("cashinbody"),SHOP_CASHDEAL("shopcashdeal"),DRAWER("drawer")
    }
    private var bannerItemsListener: BannerItemsListener? = null
    private var hasBeenExposed = false //현재 화면에 뜨고 있는 배너에 대해서 관측 조회수 추가
    /**
     * Set by registerParentLifecycle. When several parents register, only the last is kept here,
     * while every one stays in parentObservers. Null turns view counting off and lets auto-scroll
     * start without a state check.
     */
    private var parentLifecycle: Lifecycle? = null
    /**
     * Pairs each lifecycle with the observer added to it, so onDestroyView removes exactly those
     * observers.
     */
    private val parentObservers = mutableListOf<Pair<Lifecycle, DefaultLifecycleObserver>>()
    /**
     * Holds the position whose view count waits for the parent's first resume; -1 means nothing is
     * waiting.
     */
    private var firstBannerPosition: Int = -1

    override fun initView() {
        initParentLifeCycle()
        initViewPager()
    }

    override fun initObserve() {
        // On success the indicator is bound to the pager, and the pager starts at page 1 rather
        // than 0, because page 0 is a wrap page that the idle handler jumps away from.
        viewModel.isBannerLoadSuccess.observe(this) { isSuccess ->
            isSuccess
                .ifTrue {
                    binding.ciBannerIndicator.setViewPager(binding.vpBanner)
                    binding.vpBanner.visible()
                    binding.vpBanner.currentItem = BANNER_SECONDS_PAGE
                    fadeInIndicator()
                }
                .ifFalse {
                    binding.ciBannerIndicator.gone()
                    binding.vpBanner.gone()
                }
        }
        // With a single banner no page change is expected, so position 0 is counted here directly.
        viewModel.isSingleBanner.observe(this) { isSingle ->
            if(isSingle) {
                postAddViewCount(0)
            }
        }
        // The adapter is wired into the view model before getBanner is called, so loaded items
        // have a target.
        viewModel.setBannerAdapterModel(viewPagerAdapter)
        viewModel.setBannerAdapterView(viewPagerAdapter)
        bannerPosition?.let(viewModel::getBanner)
    }

    override fun handleViewEvent(event: Any) {
        when(event){
            is BannerViewModel.Event.EmitBannerItemsToListener -> {
                bannerItemsListener?.onBannerItemsReceived(event.items)
            }
        }
    }

    private fun initParentLifeCycle() {
        // QUIZ and RUNNINGCREW use the view lifecycle of each matching fragment already in the
        // activity's manager; if none is found, parentLifecycle stays null. Every other position
        // uses the activity lifecycle.
        when (bannerPosition) {
            Position.QUIZ ->
                activity?.supportFragmentManager?.fragments?.filterIsInstance<CpqQuizListFragment>()
                    ?.forEach { fragment ->
                        registerParentLifecycle(fragment.viewLifecycleOwner.lifecycle)
                    }
            Position.RUNNINGCREW ->
                activity?.supportFragmentManager?.fragments?.filterIsInstance<RunPlanFragment>()
                    ?.forEach { fragment ->
                        registerParentLifecycle(fragment.viewLifecycleOwner.lifecycle)
                    }
            else -> setParentActivityLifeCycle()
        }
    }

    private inline fun <reified R> setParentFragmentLifeCycle() {
        activity?.supportFragmentManager?.fragments?.filterIsInstance<R>()?.forEach { fragment ->
            if(fragment is Fragment)
                registerParentLifecycle(fragment.viewLifecycleOwner.lifecycle)
        }
    }

    private fun setParentActivityLifeCycle() {
        activity?.let { registerParentLifecycle(it.lifecycle) }
    }

    private fun initViewPager() {
        // The indicator is 50 px tall and sits 60 px above the pager's bottom edge. For a 1080 px
        // wide screen the pager is 378 px high, so the indicator's top margin is 318 px.
        binding.ciBannerIndicator.layoutParams = RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            50
        ).apply {
            setMargins(Utils.dpToPx(16), viewPagerHeight - 60, 0, 0)
        }
        binding.vpBanner.apply {
            adapter = viewPagerAdapter
            setCycle(true)
            interval = bannerAnimationDurationTime
            updateLayoutParams {
                width = LayoutParams.MATCH_PARENT
                height = viewPagerHeight
            }
            // Any touch pauses auto-scroll and lifting the finger restarts it. Returning false
            // leaves the event to the pager, so swipes still work.
            setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> stopAutoSwipeAnimation()
                    MotionEvent.ACTION_MOVE -> stopAutoSwipeAnimation()
                    MotionEvent.ACTION_UP -> startAutoSwipeAnimation()
                    else -> stopAutoSwipeAnimation()
                }
                false
            }
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    val adapterCount = viewPagerAdapter.count()
                    // With fewer than 4 items every selected page is counted. With 4 or more, the
                    // first and last pages are skipped because the idle handler below moves away
                    // from them.
                    if (adapterCount < 4 || !((adapterCount - 1 == position) || (0 == position))) {
                        postAddViewCount(position)
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                    when (state) {
                        ViewPager.SCROLL_STATE_IDLE -> {
                            // Wraps the pager: settling on the last page jumps without animation
                            // to page 1, and settling on page 0 jumps to count-2. With 6 pages,
                            // page 5 goes to 1 and page 0 goes to 4.
                            val count: Int = viewPagerAdapter.count()
                            if (binding.vpBanner.currentItem == count - 1) {
                                binding.vpBanner.setCurrentItem(BANNER_SECONDS_PAGE, false)
                            } else if (binding.vpBanner.currentItem == 0) {
                                binding.vpBanner.setCurrentItem(count - 2, false)
                            }
                        }
                    }
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }
            })

            //viewPagerAdapter item click event handling
            viewPagerAdapter.setOnBannerClickListener { banner, _ ->
                activity?.let {
                    // The click is counted before navigation, and only while the fragment is
                    // attached to an activity.
                    viewModel.postAddClickCount(banner.id)
                    if (bannerPosition == Position.SHOP_CASHDEAL
                        && UrlUtils.isCashdealScheme(banner.url)) {
                        FirebaseEventUtils.event("cashdeal_event",
                            FirebaseEventUtils.createParams("cashdeal_general_general_enter",
                                "traffic_source" to "coupon"))
                    }

                    // The source tag uses the enum name, for example "banner_DRAWER", and the
                    // title argument from getInstance is passed along with the banner.
                    LinkUtil(it, "banner_${bannerPosition?.name}")
                        .startActivityForUrl(banner, arguments?.getString(ARG_TITLE))
                }
            }
        }
    }

    /**
     * Counts a view only while the parent is resumed. Before the first resume the position goes to
     * firstBannerPosition, and each later selection overwrites it, so the last page selected
     * before exposure is the one counted. After the first resume, selections made while the parent
     * is not resumed are not counted, and nothing is counted without a parent lifecycle.
     */
    private fun postAddViewCount(position: Int) {
        //배너에 대해 관측 조회수 추가하는 로직
        parentLifecycle?.run {
            if(currentState == Lifecycle.State.RESUMED) {
                // getItem can return null for the position, and then no count is sent.
                viewPagerAdapter.getItem(position)?.run {
                    viewModel.postAddViewCount(id)
                }
            }
            else if(!hasBeenExposed){
                firstBannerPosition = position
            }
        }
    }

    /**
     * The pager height is 35 percent of the screen width in pixels, truncated, so a width of 1080
     * gives 378. It is recomputed on every access.
     */
    private val viewPagerHeight: Int
        get() {
            val metrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
            val realWidth = metrics.widthPixels
            return (realWidth * 0.35).toInt()
        }

    //Lifecycle주체에 따라 관측조회 시작을 달리하기 위해
    private fun registerParentLifecycle(lifecycle: Lifecycle?) {
        parentLifecycle = lifecycle
        // The first onResume marks the banner as exposed and sends any deferred count. Every
        // resume restarts auto-scroll and every pause stops it, guarded by bindingInitialized
        // because parent events can arrive when this fragment has no binding.
        val observer = object: DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                if(!hasBeenExposed) {
                    hasBeenExposed = true
                    //첫 조회인경우 지연된 관측 추가를 진행한다.
                    if(firstBannerPosition > -1){
                        postAddViewCount(firstBannerPosition)
                    }
                }
                if (bindingInitialized) {
                    startAutoSwipeAnimation()
                }
            }

            override fun onPause(owner: LifecycleOwner) {
                if (bindingInitialized) {
                    stopAutoSwipeAnimation()
                }
            }
        }
        lifecycle?.let {
            it.addObserver(observer)
            parentObservers.add(it to observer)
        }
    }

    private fun startAutoSwipeAnimation() { //화면에 노출될때 동작
        // Without a parent lifecycle there is no state to check, so scrolling starts at once.
        if (parentLifecycle == null) {
            binding.vpBanner.startAutoScroll(bannerAnimationDurationTime)
        } else {
            parentLifecycle?.run {
                if (currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    binding.vpBanner.startAutoScroll(bannerAnimationDurationTime)
                }
            }
        }
    }

    private fun stopAutoSwipeAnimation() { //화면에서 벗어날때 동작
        binding.vpBanner.stopAutoScroll()
    }

    private fun fadeInIndicator() {
        val anim: Animation = AlphaAnimation(0.0f, 1.0f).apply {
            interpolator = DecelerateInterpolator()
            duration = 800L
        }
        binding.ciBannerIndicator.visible()
        binding.ciBannerIndicator.startAnimation(anim)
    }

    /**
     * Receives the items when the view model emits EmitBannerItemsToListener; an emission that
     * arrives while no listener is set is dropped.
     */
    fun setBannerItemsListener(listener: BannerItemsListener) {
        bannerItemsListener = listener
    }

    override fun onDestroyView() {
        // Scrolling and the indicator animation stop first. The observers are then removed, so
        // parent resume and pause events no longer reach this view.
        binding.vpBanner.stopAutoScroll()
        binding.ciBannerIndicator.clearAnimation()
        parentObservers.forEach { (lifecycle, observer) -> lifecycle.removeObserver(observer) }
        parentObservers.clear()
        super.onDestroyView()
    }

    interface BannerItemsListener {
        fun onBannerItemsReceived(items: List<Banner>)
    }

    companion object {
        private const val ARG_POSITION = "ARG_POSITION"
        private const val ARG_TITLE = "ARG_TITLE"

        //배너 좌우 반복스크롤 위치 설정(배너가 4장 이상일 경우)
        private const val BANNER_SECONDS_PAGE = 1

        @JvmStatic
        fun getInstance(position: Position, appBarTitle: String = DalriTixApp.string(R.string.app_name)): BannerFragment {
            return BannerFragment().apply {
                arguments = bundleOf(ARG_POSITION to position, ARG_TITLE to appBarTitle)
            }
        }
    }
}
