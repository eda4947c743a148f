/*
 * Shows level-up share images in a swipeable pager with a row of indicator bars, and shares a
 * capture of the visible pager through one of four share buttons. onCreate sets up the app bar,
 * then wires the buttons, builds the pager and its indicators, and only then hands the pager
 * adapter to the presenter and asks it for the level data. Page swipes reach setCurrentPosition
 * through the registered page callback. setCurrentPosition compares the new page with
 * currentPosition and widens or narrows the matching indicator views stored in the indicators map.
 */
package com.dalritix.dalritix.view.runningCrew.levelUp

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.databinding.ActivityRunningCrewLevelShareBinding
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.util.Share
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.view.runningCrew.levelUp.adapter.LevelUpImageAdapter
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor

class RunningLevelUpShareActivity : BaseViewBindingActivity<ActivityRunningCrewLevelShareBinding>(),
    RunningLevelUpShareContract.View, OnClickListener, HandleEdgeToEdgeWithColor {
    override val applyLegacySystemBarStyle: () -> Unit = ::setWhiteStatusBar

    override val statusBarColorResId: Int = R.color.white
    override val isStatusBarLight: Boolean = true

    /**
     * Created lazily, so the presenter first exists when loadData touches it.
     */
    private val presenter by lazy { RunningLevelUpSharePresenter(this) }

    private var pagerAdapter: LevelUpImageAdapter? = null
    private var pageChangeCallback : OnPageChangeCallback? = null
    /**
     * Maps page index to its indicator view; initIndicator fills it, and setCurrentPosition does
     * nothing while it is empty.
     */
    private val indicators = HashMap<Int, View>()

    private val enableIndicatorWidth by lazy { Utils.dpToPx(15) }
    private val disableIndicatorWidth by lazy { Utils.dpToPx(4) }

    private var shareUri: String? = null

    /**
     * Falls back to 0 when no adapter is attached, so no indicators are built.
     */
    private val pageSize: Int get() = pagerAdapter?.itemCount ?: 0
    private var currentPosition = 0

    override fun setBinding(layoutInflater: LayoutInflater): ActivityRunningCrewLevelShareBinding =
        ActivityRunningCrewLevelShareBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super so the screen slides in from the bottom; onBackPressed plays the
        // matching slide-out.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.none)
        super.onCreate(savedInstanceState)
        setAppBarColor(R.color.white)
        setAppBarTitleColor(R.color.c_5e5050)
        setAppBarTitle(R.string.share_go)
        setAppBarMenuImage(R.drawable.ic_close_brown)
        setBackButtonImage(null)
        initView()
        initViewPager()
        loadData()
    }

    private fun loadData() {
        with(presenter) {
            // Must run after initViewPager, because pagerAdapter is still null before it and the
            // presenter would receive null for both roles.
            adapterView = pagerAdapter
            adapterModel = pagerAdapter
            getMyLevel()
        }
    }

    override fun onClickAppBarMenuBtn() {
        onBackPressed()
    }

    override fun onBackPressed() {
        overridePendingTransition(R.anim.none, R.anim.slide_out_to_bottom)
        super.onBackPressed()
    }

    override fun initView() = with(binding) {
        ivInstagram.setOnClickListener(this@RunningLevelUpShareActivity)
        ivFacebook.setOnClickListener(this@RunningLevelUpShareActivity)
        ivKakao.setOnClickListener(this@RunningLevelUpShareActivity)
        ivEtc.setOnClickListener(this@RunningLevelUpShareActivity)
    }

    private fun initViewPager() {
        pageChangeCallback = object : OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                setCurrentPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        }
        binding.vpShareImage.run {
            // Unregistered again in onDestroy.
            registerOnPageChangeCallback(pageChangeCallback!!)
            pagerAdapter = LevelUpImageAdapter()
            adapter = pagerAdapter
        }
        initIndicator()
    }

    /**
     * Clears any previous bars and builds one per page. A tap on a bar other than the current one
     * calls setCurrentPosition with this method's isAnimation flag, which defaults to no
     * animation.
     */
    private fun initIndicator(isAnimation: Boolean = false) {
        binding.imageIndicator.run {
            if (childCount > 0) {
                removeAllViews()
            }
            for (i in 0 until pageSize) {
                makeIndicatorItem(i).apply {
                    setOnClickListener {
                        if (currentPosition != i) {
                            setCurrentPosition(i, isAnimation)
                        }
                    }
                }.let {
                    addView(it)
                    indicators[i] = it
                }
            }
        }
    }

    /**
     * The bar at currentPosition is 15dp wide with the darker background, and every other bar is
     * 4dp. The 4dp height also serves as the margin on all four sides.
     */
    private fun makeIndicatorItem(position: Int): View {
        val isCurrent = currentPosition == position
        val width = if (isCurrent) enableIndicatorWidth else disableIndicatorWidth
        val height = Utils.dpToPx(4)
        val resId = if (isCurrent) {
            R.drawable.bg_round_rectangle_r2_8a7676
        } else {
            R.drawable.bg_round_rectangle_r2_e6dfdf
        }
        return View(this@RunningLevelUpShareActivity).apply {
            layoutParams =
                LinearLayout.LayoutParams(width, height).apply {
                    this.setMargins(height, height, height, height)
                }
            background = DalriTixApp.drawable(resId)
        }
    }

    /**
     * Only the target bar and one neighbour change. Example: going from 1 to 2 gives isForward
     * false, so bar 1 shrinks and bar 2 grows. Going from 2 to 1 gives isForward true, so bar 1
     * grows and bar 2 shrinks. With a single page no bar changes, but the position is still
     * stored.
     */
    private fun setCurrentPosition(newPosition: Int, isAnimation: Boolean = true) {
        if (indicators.size <= 0 || currentPosition == newPosition) {
            return
        }

        if (pageSize > 1) {
            // 이전 페이지로 넘어가는 경우 true
            val isForward = currentPosition - newPosition > 0

            if (!isForward) {
                if (newPosition - 1 >= 0) {
                    startAnimation(indicators[newPosition - 1], false, isAnimation)
                }
            }

            val currentView = indicators[newPosition]
            startAnimation(currentView, true, isAnimation)

            if (isForward) {
                // The bound check keeps the neighbour index within the last page.
                if (newPosition + 1 <= pageSize - 1) {
                    startAnimation(indicators[newPosition + 1], false, isAnimation)
                }
            }
        }
        currentPosition = newPosition
    }

    /**
     * A positive call grows a bar from 4dp to 15dp, and a negative call shrinks it from 15dp to
     * 4dp. A null view, such as a missing map entry, is ignored.
     */
    private fun startAnimation(
        view: View?,
        isPositive: Boolean,
        isAnimation: Boolean = true
    ) {
        if (view == null) {
            return
        }

        val (startW, finalW) = if (isPositive) {
            disableIndicatorWidth to enableIndicatorWidth
        } else {
            enableIndicatorWidth to disableIndicatorWidth
        }
        if (isAnimation) {
            // Runs for 500 ms with an accelerating curve, writing each animated width into the
            // layout params and requesting a new layout.
            val animator = ValueAnimator.ofInt(startW, finalW).also {
                it.duration = 500L
                it.interpolator = AccelerateInterpolator()
                it.addUpdateListener { animation ->
                    val animatedValue = animation.animatedValue
                    if (animatedValue is Int) {
                        view.layoutParams.width = animatedValue
                        view.requestLayout()
                    }
                }
            }
            animator.addListener(object : Animator.AnimatorListener {
                // The background swaps at the start, so the colour changes at once while the width
                // is still moving.
                override fun onAnimationStart(animation: Animator) {
                    val resId = if (isPositive) {
                        R.drawable.bg_round_rectangle_r2_8a7676
                    } else {
                        R.drawable.bg_round_rectangle_r2_e6dfdf
                    }
                    view.setBackgroundResource(resId)
                }

                // Snaps to the exact final width and detaches both listeners, so the animator
                // holds no reference to the view afterwards.
                override fun onAnimationEnd(animation: Animator) {
                    animator.removeAllUpdateListeners()
                    view.layoutParams.width = finalW
                    view.requestLayout()
                    animator.removeListener(this)
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            animator.start()
        } else {
            // Without animation, the width and background are applied immediately in one layout
            // pass.
            view.apply {
                layoutParams.width = finalW
                val resId = if (isPositive) {
                    R.drawable.bg_round_rectangle_r2_8a7676
                } else {
                    R.drawable.bg_round_rectangle_r2_e6dfdf
                }
                setBackgroundResource(resId)
                requestLayout()
            }
        }
    }

    /**
     * Enables the drawing cache only for the duration of the capture. shareUri is overwritten on
     * every share tap, so each share uses the page visible at that moment.
     */
    private fun saveCaptureImageUri() {
        binding.vpShareImage.run {
            isDrawingCacheEnabled = true
            drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
            shareUri = Utils.capturedView(this)
            isDrawingCacheEnabled = false
        }
    }

    /**
     * Every branch captures first and shares only when the capture yields a uri; otherwise the tap
     * does nothing.
     */
    override fun onClick(view: View?) {
        val share = Share(this)
        when (view?.id) {

            // instagram
            R.id.ivInstagram -> {
                saveCaptureImageUri()
                shareUri?.let {
                    share.toInstagramIntentImage(it)
                }
            }

            //facebook
            R.id.ivFacebook -> {
                saveCaptureImageUri()
                shareUri?.let {
                    // Facebook receives a bitmap decoded from the captured uri rather than the uri
                    // itself, and sharing is skipped if decoding returns null.
                    Utils.getBitmap(it)?.let { bitmap ->
                        share.toFacebookSDKImage(bitmap)
                    }
                }
            }

            // kakao
            R.id.ivKakao -> {
                saveCaptureImageUri()
                shareUri?.let {
                    share.toKakaoIntentImage(it)
                }
            }

            // 기타
            R.id.ivEtc -> {
                saveCaptureImageUri()
                shareUri?.let {
                    share.toEtcIntent(it)
                }
            }
        }
    }

    /**
     * Messages that arrive before the binding exists are dropped.
     */
    override fun toast(@StringRes msgRes: Int) {
        if (bindingInitialized) {
            DalriTixApp.string(msgRes).toToast(this)
        }
    }

    override fun onDestroy() {
        // The pager is reached through the binding, so the callback is unregistered only when the
        // binding was set up.
        if (bindingInitialized) {
            pageChangeCallback?.let {
                binding.vpShareImage.unregisterOnPageChangeCallback(it)
            }
        }
        super.onDestroy()
    }
}
