/*
 * Shows a looping mini banner carousel inside a drawer. openDrawer builds a new adapter and asks
 * the view model for drawer banners. The isBannerLoadSuccess observer then shows the pager on the
 * first real page, starts auto-scroll and fades in the indicator, or hides both on failure, and
 * reports to onLoadListener. The first and last adapter positions are copies used for looping. The
 * page listener posts no view counts for them and jumps from a copy to its real page once
 * scrolling stops. Three flags tie lifecycle callbacks and view logging to whether the drawer is
 * open.
 */
package com.dalritix.dalritix.v2.view.banner

import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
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
import com.dalritix.dalritix.v2.view.banner.adapter.BannerAdapter
import com.dalritix.preference.SSP

class DrawerBannerFragment : BindViewModelFragment<FragmentBannerBinding, BannerViewModel>() {

    override val viewModel by viewModels<BannerViewModel>()
    override val layoutId = R.layout.fragment_banner

    /**
     * Reads seconds from SSP and converts them to milliseconds, so "3" gives 3000. A null or
     * non-numeric value throws, and that is caught and falls back to 5000. Lazy, so the value is
     * read once.
     */
    private val bannerAnimationDurationTime: Int by lazy {
        try {
            SSP.getString("RC_DRAWER_BANNER_TIME", "5")!!.toInt() * 1000
        } catch (e: Throwable) {
            5000
        }
    }

    private var viewPagerAdapter: BannerAdapter? = null
    /**
     * Set by hideDrawer. It suppresses the view count for the last real banner one time, then
     * onPageSelected clears it.
     */
    private var mOffLogSkipLastBanner = false
    /**
     * While true, onPageSelected posts no view counts at all.
     */
    private var mOffLogSkipSwitch = false

    var onLoadListener: OnLoadListener? = null

    /**
     * Only when true do onStart and onResume restart auto-scroll.
     */
    var mOnOpened = false

    companion object {

        private const val ARG_TITLE = "ARG_TITLE"

        @JvmStatic
        fun getInstance(appBarTitle: String = DalriTixApp.string(R.string.app_name)) = DrawerBannerFragment().apply {
            arguments = bundleOf(ARG_TITLE to appBarTitle)
        }

        /**
         * Index of the first real banner, because index 0 holds a looping copy.
         */
        private const val BANNER_SECONDS_PAGE = 1
    }

    interface OnLoadListener {
        fun onLoad()
        fun onFailed()
    }

    /**
     * Logging is re-enabled and the new adapter attached before the fetch, so the view model fills
     * the adapter the pager already shows.
     */
    fun openDrawer() {
        mOffLogSkipSwitch = false
        mOnOpened = true
        initAdapter()
        viewModel.getBanner(BannerFragment.Position.DRAWER)
    }

    fun hideDrawer() {
        // The flags are set before setCurrentItem(0), so the page change it triggers is not
        // counted as a view.
        mOffLogSkipSwitch = true
        mOffLogSkipLastBanner = true
        mOnOpened = false
        binding.ciBannerIndicator.gone()
        binding.vpBanner.gone()
        binding.vpBanner.setCurrentItem(0)
        stopAutoSwipeAnimation()
    }

    private fun initAdapter() {
        viewPagerAdapter = BannerAdapter(activity).apply {
            setBannerTypeMini(true)
        }
        // Records the click first, then opens the banner's link with the title argument.
        viewPagerAdapter?.setOnBannerClickListener { banner, _ ->
            activity?.let { activity ->
                viewModel.postAddClickCount(banner.id)
                LinkUtil(activity, "banner_drawer").startActivityForUrl(
                    banner!!,
                    arguments?.getString(ARG_TITLE)
                )
            }
        }
        binding.vpBanner.adapter = viewPagerAdapter
        // The same adapter is handed to the view model both as data model and as view.
        viewModel.setBannerAdapterModel(viewPagerAdapter)
        viewModel.setBannerAdapterView(viewPagerAdapter)
    }

    override fun initView() {
        initViewPager()
    }

    override fun onStart() {
        super.onStart()
        if (mOnOpened) startAutoSwipeAnimation()
    }

    override fun onResume() {
        super.onResume()
        if (mOnOpened) startAutoSwipeAnimation()
    }

    override fun onPause() {
        super.onPause()
        stopAutoSwipeAnimation()
    }

    override fun initObserve() {
        viewModel.isBannerLoadSuccess.observe(this) { isSuccess ->
            isSuccess!!.ifTrue {
                binding.ciBannerIndicator.setViewPager(binding.vpBanner)
                binding.vpBanner.visible()
                binding.vpBanner.currentItem = BANNER_SECONDS_PAGE
                startAutoSwipeAnimation()
                fadeInIndicator()
                onLoadListener?.onLoad()
            }.ifFalse {
                binding.ciBannerIndicator.gone()
                binding.vpBanner.gone()
                onLoadListener?.onFailed()
            }
        }
    }

    private fun initViewPager() {
        binding.ciBannerIndicator.apply {
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                50
            ).apply {
                // Places the 50 px tall indicator 170 px above the pager's bottom edge. For
                // example, a 1080 px wide screen gives a 378 px pager, so the top margin is 208.
                setMargins(Utils.dpToPx(16), getViewPagerHeight() - 170, 0, 0)
            }
            layoutParams = params
        }

        initAdapter()
        binding.vpBanner.apply {
            setCycle(true)
            setInterval(bannerAnimationDurationTime)
            updateLayoutParams {
                width = RelativeLayout.LayoutParams.MATCH_PARENT
                height = getViewPagerHeight()
            }
            // Auto-scroll pauses on down and move and resumes on up; any other action stops it.
            // Returning false lets the pager still handle the swipe.
            setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        stopAutoSwipeAnimation()
                    }
                    MotionEvent.ACTION_MOVE -> {
                        stopAutoSwipeAnimation()
                    }
                    MotionEvent.ACTION_UP -> {
                        startAutoSwipeAnimation()
                    }
                    else -> {
                        stopAutoSwipeAnimation()
                    }
                }
                return@setOnTouchListener false
            }
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    if (!mOffLogSkipSwitch) {
                        // 처음과 마지막 position 은 순환(무한 스크롤)을 위해 복사된 banner
                        val idx = (viewPagerAdapter?.count() ?: 0)
                        // A count of 4 or more means at least two real banners between the two
                        // copies. At 4, real banners sit at 1 and 2, and positions 0 and 3 are
                        // skipped. Below 4 the checks are bypassed and every position is counted.
                        if (idx >= 4) {
                            if ((idx - 1) == position || position == 0) {
                                return
                            }

                            // idx - 1 - BANNER_SECONDS_PAGE is the last real banner, for example
                            // position 2 when the count is 4.
                            if (mOffLogSkipLastBanner && position == idx - 1 - BANNER_SECONDS_PAGE) {
                                mOffLogSkipLastBanner = false
                                return
                            }
                        }
                        viewPagerAdapter?.getItem(position)?.let {
                            viewModel.postAddViewCount(it.id)
                        }
                    }

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageScrollStateChanged(state: Int) {
                    when (state) {
                        ViewPager.SCROLL_STATE_IDLE -> { // 양 끝의 복사 페이지에서 실제 페이지로 이동.
                            val pageCount = viewPagerAdapter?.count() ?: 0
                            // With a count of 5, real banners sit at 1 to 3. Resting on 4 jumps to
                            // 1, and resting on 0 jumps to 3. No animation is used, so the switch
                            // is not seen.
                            if (currentItem == pageCount - 1) {
                                setCurrentItem(1, false)
                            } else if (currentItem == 0) {
                                setCurrentItem(pageCount - 2, false)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * 배너 뷰 페이저 높이 계산
     */
    private fun getViewPagerHeight(): Int {
        // The height is 35 percent of the screen width, for example 1080 px giving 378. It is 0
        // when there is no activity.
        return activity?.let {
            val metrics = DisplayMetrics()
            it.windowManager.defaultDisplay.getMetrics(metrics);
            ((metrics.widthPixels) * .35).toInt()
        } ?: 0
    }

    /**
     * 자동 sliding 시작.
     */
    private fun startAutoSwipeAnimation() = binding.vpBanner.startAutoScroll(bannerAnimationDurationTime)

    /**
     * 자동 sliding 멈춤.
     */
    private fun stopAutoSwipeAnimation() = binding.vpBanner.stopAutoScroll()

    /**
     * view indicator 애니메이션 적용.
     */
    private fun fadeInIndicator() {
        // An 800 ms decelerating fade from transparent. The indicator is made visible just before
        // the animation starts.
        AlphaAnimation(0f, 1f).apply {
            interpolator = DecelerateInterpolator()
            duration = 800
            binding.ciBannerIndicator.visible()
            binding.ciBannerIndicator.startAnimation(this)
        }
    }

    override fun onDestroyView() {
        // Auto-scroll and the indicator animation are stopped before super.onDestroyView releases
        // the views.
        binding.vpBanner.stopAutoScroll()
        binding.ciBannerIndicator.clearAnimation()
        super.onDestroyView()
    }
}
