/*
 * Shows the user's coupons in a paged, pull-to-refresh list with sticky headers, plus a rotating
 * raffle-winner banner and a button that leads to the raffle screen. initView wires up the views,
 * then asks the view model to log entry, check for the review dialog and load the first page. The
 * two localized section labels, unused and used, are passed with every load, refresh and next-page
 * call. Results arrive through two flows collected in initObserve: couponListState replaces the
 * adapter contents, and effectChannel carries one-off CouponEffects that handleEffect turns into
 * view toggles, navigation, toasts, a dialog or an activity result.
 */
package com.dalritix.dalritix.view.main.coupon

import android.content.Intent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.adapter.decoration.CategoryAllGoodsDivider
import com.dalritix.dalritix.adapter.decoration.StickyHeaderItemDecoration
import com.dalritix.dalritix.databinding.ActivityCouponBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.dialog.ReviewDialog
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.BrazeEventUtil
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.view.RaffleWinnerAnimator
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.base.viewmodel.EffectHandler
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.extension.repeatOnStarted
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.view.main.coupon.adapter.CouponAdapter
import com.dalritix.dalritix.view.main.coupon.detail.CouponDetailActivity
import com.dalritix.dalritix.view.raffle.EventActivity
import com.dalritix.util.network.model.Coupon
import com.dalritix.util.network.model.RaffleWinner
import java.io.Serializable

class CouponActivity :
    BindViewModelActivity<ActivityCouponBinding, CouponViewModel>(),
    AppBarLayout,
    EffectHandler<CouponEffect>,
    CouponAdapter.OnCouponClickListener {

    override val layoutId = R.layout.activity_coupon

    override val viewModel: CouponViewModel by viewModels()

    override val appBarBinding: LayoutCommonAppbarBinding
        get() = binding.appBar

    /**
     * Order matters here. initItemDecorations runs before initAdapter, so the header decoration's
     * access to the lazy adapter is what first creates it, and initAdapter then attaches that same
     * instance. initWinnerList also builds the animator that setWinnerData needs.
     */
    override fun initView() {
        initAppBarLayout()
        initBackPress()
        initRouletteButton()
        initWinnerList()
        initItemDecorations()
        initAdapter()
        initRefreshListener()

        viewModel.firebaseWithEnter()
        viewModel.checkReviewDialog()
        loadCoupon()
    }

    private fun initRouletteButton() {
        binding.tvGoRaffleBtn.apply {
            visible()
            setOnClickListener {
                viewModel.clickRaffleBtn()
            }
        }
    }

    private fun initRefreshListener() {
        binding.splPullRefresh.setOnRefreshListener {
            viewModel.refreshCouponPage(getString(R.string.main_coupon_unused), getString(R.string.main_coupon_used))
        }
    }

    private fun loadCoupon() {
        viewModel.loadCoupon(getString(R.string.main_coupon_unused), getString(R.string.main_coupon_used))
    }

    private fun initWinnerList() {
        // Binds the animator to the banner's views. Until this runs, raffleAnimator is null and
        // setWinnerData silently skips any winners.
        raffleAnimator = RaffleWinnerAnimator(binding.root.context)
            .setRootView(binding.winnerList.rlWinnerBg as View)
            .setViewIcon(binding.winnerList.ivWinnerImg)
            .setViewBeforeTime(binding.winnerList.tvWinnerBeforeTime)
            .setViewUserName(binding.winnerList.tvWinnerName)
    }

    private var goodsDivider: CategoryAllGoodsDivider? = null
    private var headerItemDecoration: StickyHeaderItemDecoration? = null

    /**
     * The null checks keep each decoration from being added twice if this is called again.
     * removeItemDecorations clears both fields.
     */
    private fun initItemDecorations() = binding.rvMyCouponList.apply {
        if (goodsDivider == null) {
            goodsDivider = CategoryAllGoodsDivider(context).also {
                addItemDecoration(it)
            }
        }
        if (headerItemDecoration == null) {
            // The cast throws ClassCastException unless CouponAdapter implements
            // StickyHeaderListener.
            headerItemDecoration = StickyHeaderItemDecoration(this@CouponActivity.adapter as StickyHeaderItemDecoration.StickyHeaderListener).also {
                addItemDecoration(it)
            }
        }

        // Load the next page once the last item becomes visible
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // This fires on every scroll callback, so while the last row stays visible the
            // next-page request repeats, and any deduplication is left to the view model. With 20
            // rows, the last visible position 19 equals 20 - 1 and triggers a load. With 0 rows,
            // NO_POSITION (-1) equals 0 - 1, so a callback on an empty list also requests a page.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // If the layout manager is not a LinearLayoutManager, `as?` yields null and the
                // listener does nothing.
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return

                if (layoutManager.findLastVisibleItemPosition() == layoutManager.itemCount - 1) {
                    viewModel.loadAvailNextCouponPage(getString(R.string.main_coupon_unused), getString(R.string.main_coupon_used))
                }
            }
        })
    }

    companion object {
        /**
         * Key under which showCashDealFreeCouponTooltip returns the tooltip flag in the result
         * intent to the calling screen.
         */
        const val EXTRA_COUPON_TOOLTIP_VISIBLE = "EXTRA_COUPON_TOOLTIP_VISIBLE"
    }

    /**
     * Lazy, so the instance is created on first access, which happens in initItemDecorations.
     */
    private val adapter: CouponAdapter by lazy {
        CouponAdapter(this@CouponActivity)
    }

    private fun initAdapter() {
        binding.rvMyCouponList.apply {
            isFocusable = false
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@CouponActivity.adapter
        }
    }

    /**
     * The back icon goes through the dispatcher, so it reaches the callback registered in
     * initBackPress and behaves the same as the system back action.
     */
    override fun initAppBarLayout() {
        setAppBar(
            R.color.c_ffd200,
            R.string.main_coupon,
            0,
            R.color.c_5e5050,
            R.drawable.ic_back_brwon,
        ) {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun initBackPress() {
        // The callback is enabled from the start and tied to this activity's lifecycle. It
        // finishes the screen without any further check.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finish()
                }
            },
        )
    }

    /**
     * Runs on every resume, including the return from the detail or event screens, so the winners
     * are reloaded and the access time is saved each time.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadWinnerList()
        viewModel.saveCouponAccessTime()
    }

    override fun initObserve() {
        repeatOnStarted {
            viewModel.effectChannel.collect { effect -> handleEffect(effect) }
        }

        repeatOnStarted {
            // A null value means no list has been produced yet, and the current adapter contents
            // are left as they are.
            viewModel.couponListState.collect { couponList ->
                if (couponList != null) setCouponList(couponList)
            }
        }
    }

    override fun handleEffect(effect: CouponEffect) {
        when (effect) {
            // Deliberately ignored at the view level.
            CouponEffect.CoroutineException -> {}
            is CouponEffect.BrazeEvent -> {
                trackEventOnceInDay(effect.eventName, effect.preference)
            }
            CouponEffect.InvisibleMyCouponList -> {
                invisibleMyCouponList()
            }
            CouponEffect.ShowCouponLoadFailedToast -> {
                showCouponLoadFailedToast()
            }
            is CouponEffect.SetWinnerData -> {
                setWinnerData(effect.winnerList)
            }
            CouponEffect.VisibleMyCouponList -> {
                visibleMyCouponList()
            }
            CouponEffect.PullToRefreshEnd -> {
                pullToRefreshEnd()
            }
            CouponEffect.MoveRaffleScreen -> {
                moveEventActivity()
            }
            CouponEffect.ShowReviewDialog -> {
                showReviewDialog()
            }
            is CouponEffect.MoveCouponDetail -> {
                moveCouponDetailActivity(effect.coupon)
            }
            is CouponEffect.ShowCashDealFreeCouponTooltip -> {
                showCashDealFreeCouponTooltip(effect.couponTooltipVisible)
            }
        }
    }

    /**
     * Only when BrazeEventUtil returns true is the view model told to change its event status.
     */
    private fun trackEventOnceInDay(eventName: String, preference: String) {
        if (BrazeEventUtil.trackEventOnceInDay(eventName, preference)) {
            viewModel.changeBrazeEventStatus()
        }
    }

    private fun invisibleMyCouponList() = binding.apply {
        llCouponEmpty.visible()
        rvMyCouponList.gone()
    }

    private fun visibleMyCouponList() = binding.apply {
        llCouponEmpty.gone()
        rvMyCouponList.visible()
    }

    /**
     * Replaces the whole list and redraws every row, because no item-level diff is computed.
     */
    fun setCouponList(couponList: List<Coupon.Result>) {
        adapter.setItems(couponList)
        adapter.notifyDataSetChanged()
    }

    private var raffleAnimator: RaffleWinnerAnimator? = null

    /**
     * An empty list returns early, leaving the banner as it was. A running animation is not
     * restarted, so repeated winner loads from onResume don't interrupt it. The tag string is
     * passed through as it stands.
     */
    private fun setWinnerData(winners: ArrayList<RaffleWinner.Result>) {
        if (winners.isEmpty()) {
            return
        }

        raffleAnimator?.let {
            if (!it.isPlaying) {
                raffleAnimator?.setWinnerList(winners)?.start("RaffleFragment")
            }
        }
    }

    /**
     * Ends both the pull-to-refresh spinner and the separate progress view, whichever one started
     * the load.
     */
    private fun pullToRefreshEnd() = binding.apply {
        splPullRefresh.isRefreshing = false
        progress.gone()
    }

    private fun moveEventActivity() {
        // Navigation is skipped entirely when KotlinUtils reports this context as invalid.
        if (!KotlinUtils.isValidContext(this)) {
            return
        }
        val intent = Intent(this, EventActivity::class.java)
        startActivity(intent)
    }

    private var reviewDialog: ReviewDialog? = null

    private fun showReviewDialog() {
        // The reference is kept so onDestroy can dismiss the dialog. Showing it again overwrites
        // the reference.
        reviewDialog = ReviewDialog(this).also {
            it.show()
        }
    }

    private fun moveCouponDetailActivity(coupon: Coupon.Result) {
        if (!KotlinUtils.isValidContext(this)) {
            return
        }
        val intent = Intent(this, CouponDetailActivity::class.java).also {
            // The detail screen reads the coupon under "EXTRA_ITEM". The cast throws unless
            // Coupon.Result is Serializable.
            it.putExtra("EXTRA_ITEM", coupon as Serializable)
        }

        startActivity(intent)
    }

    private fun showCashDealFreeCouponTooltip(couponTooltipVisible: Boolean) {
        // Nothing is shown on this screen. The flag only becomes the activity result delivered to
        // the caller when this screen finishes, and a later call replaces an earlier one.
        val intent = Intent()
        intent.putExtra(EXTRA_COUPON_TOOLTIP_VISIBLE, couponTooltipVisible)

        val resultCode = RESULT_OK
        setResult(resultCode, intent)
    }

    private fun showCouponLoadFailedToast() {
        getString(R.string.coupon_item_load_failed_message).toToast(this)
    }

    override fun onClickCoupon(coupon: Coupon.Result) {
        viewModel.clickCoupon(coupon)
    }

    override fun onPause() {
        super.onPause()
        // The banner animation stops while the screen is not in the foreground, and onResume
        // requests the winners again.
        raffleAnimator?.stop()
    }

    private fun removeItemDecorations() = binding.rvMyCouponList.apply {
        // Each removal has its own try, so a failure on the first does not skip the second. Both
        // fields are nulled either way.
        try { goodsDivider?.let { removeItemDecoration(it) } } catch (e: Exception) { CLog.e(e.message, e) }; goodsDivider = null
        try { headerItemDecoration?.let { removeItemDecoration(it) } } catch (e: Exception) { CLog.e(e.message, e) }; headerItemDecoration = null
    }

    override fun onDestroy() {
        // The decorations are removed and a showing dialog is dismissed before super.onDestroy, so
        // no dialog window outlives the activity.
        removeItemDecorations()

        reviewDialog?.let {
            if (it.isShowing) it.dismiss()
        }
        reviewDialog = null

        super.onDestroy()
    }
}
