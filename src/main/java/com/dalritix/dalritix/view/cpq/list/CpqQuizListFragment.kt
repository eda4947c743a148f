/*
 * Runs the quiz list screen. It shows a paged quiz list inside a NestedScrollView, a countdown to
 * the next quiz, an ad banner and a cash-review banner, and a live-broadcast area that switches
 * between a single card, a horizontal list and a bottom menu. The fragment is the view for
 * CpqQuizListPresenter: it attaches in onViewCreated, asks the presenter for data, and gets lists,
 * rewards and popups back through the contract callbacks. Web broadcasts open
 * LiveBroadcastWebActivity and report watch time through onActivityResult. Other broadcasts open
 * ShoppingLive and report back through a receiver registered as not exported. liveInfo holds the
 * broadcast the user last chose, and finish events and rewards are matched against it.
 */
package com.dalritix.dalritix.view.cpq.list

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.DalriTixShoppingLiveConfigs
import com.dalritix.dalritix.R
import com.dalritix.dalritix.adapter.cpq.list.CpqQuizListAdapter
import com.dalritix.dalritix.adapter.cpq.list.CpqQuizListViewHolder
import com.dalritix.dalritix.adapter.decoration.LiveBroadcastPresentItemDecoration
import com.dalritix.dalritix.adapter.livebroadcast.present.LiveBroadcastPresentListAdapter
import com.dalritix.dalritix.adapter.livebroadcast.present.LiveBroadcastPresentViewHolder
import com.dalritix.dalritix.dialog.CommonAlertDialog
import com.dalritix.dalritix.dialog.livebroadcast.LiveBroadcastInduceWatchingDialog
import com.dalritix.dalritix.dialog.livebroadcast.LiveBroadcastPrizeDialog
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.GlideImageUrlUtils
import com.dalritix.dalritix.v2.view.banner.BannerFragment
import com.dalritix.dalritix.v2.view.quiz.coupon.my.MyQuizCouponActivity
import com.dalritix.dalritix.view.cpq.cashreview.CashReviewWebActivity
import com.dalritix.dalritix.view.cpq.detail.CpqQuizDetailActivity
import com.dalritix.dalritix.view.cpq.main.CalcHeaderScroll
import com.dalritix.dalritix.view.cpq.main.CalcHeaderScrollImpl
import com.dalritix.dalritix.view.cpq.main.CpqAndCashDealActivity
import com.dalritix.dalritix.view.livebroadcast.LiveBroadcastListActivity
import com.dalritix.dalritix.view.livebroadcast.LiveBroadcastReceiver
import com.dalritix.dalritix.view.livebroadcast.web.LiveBroadcastWebActivity
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import com.dalritix.util.network.model.CpqQuiz
import com.dalritix.util.network.model.LiveBroadcastCurrently.LiveInfo
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLive

import java.util.Locale

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import org.joda.time.DateTime

/**
 * Also implements CoroutineScope for its own launches and the click callbacks for its views and
 * for live-broadcast list items. Header expand and collapse math is delegated to a
 * CalcHeaderScrollImpl instance created with each fragment.
 */
class CpqQuizListFragment : Fragment(), CpqQuizListContract.View, View.OnClickListener, LiveBroadcastPresentViewHolder.OnClickLiveBroadcastPresentListener, CoroutineScope, CalcHeaderScroll by CalcHeaderScrollImpl(){

    /**
     * Supervisor job, so one failed coroutine does not cancel the others. onDestroy cancels it,
     * and after that any launch in this scope is cancelled at once.
     */
    private var job: Job = SupervisorJob()
    /**
     * Swallows every uncaught exception from coroutines launched with it, so a failure there
     * neither crashes the app nor shows the user anything.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    /**
     * Created with the fragment, attached to it in onViewCreated and detached in onDestroy.
     */
    private val presenter = CpqQuizListPresenter()
    private var bannerFragment: BannerFragment? = null
    private var liveBroadcastReceiver: LiveBroadcastReceiver? = null
    /**
     * Set when a broadcast is shown as the single card, chosen from the list, or matched from a
     * notice URL. Finish events, reward requests and web watch-time saves all read their ids from
     * it.
     */
    var liveInfo: LiveInfo? = null

    private lateinit var flErrorView: FrameLayout
    private lateinit var topMoveView: FrameLayout
    private lateinit var progressView: FrameLayout
    private lateinit var rvQuizList: RecyclerView
    private lateinit var clTimer: ConstraintLayout
    private lateinit var tvTimer: TextView
    private lateinit var tvTimerText: TextView
    private lateinit var nsvScroll: NestedScrollView
    private lateinit var clMyCoupon: ConstraintLayout
    private lateinit var cpqQuizListAdapter: CpqQuizListAdapter

    private lateinit var flCashReviewBanner: FrameLayout
    private lateinit var ivCashReviewBanner: ImageView
    private lateinit var rvLiveBroadcastCurrentlyList: RecyclerView
    private lateinit var liveBroadcastCurrentlyView: ConstraintLayout
    private lateinit var liveBroadcastThumbnail: ImageView
    private lateinit var ivLiveIng: ImageView
    private lateinit var liveBroadcastTitle: TextView
    private lateinit var liveBroadcastCash: TextView
    private lateinit var liveBroadcastPresentListAdapter: LiveBroadcastPresentListAdapter
    private lateinit var liveBroadcastLastToolTipGroup: Group
    private var liveTimeCheckDialog: Dialog? = null
    private var liveBroadcastPrizeDialog: LiveBroadcastPrizeDialog? = null

    private lateinit var liveBroadcastMenuBottomView: View
    private lateinit var ivMyCouponNew: ImageView

    /**
     * Stays empty until setCashReviewBanner runs. While it is empty, startCashReviewActivity adds
     * no event-id extra.
     */
    private var cashReviewBannerId: String = ""

    /**
     * Makes the first visible setMenuVisibility call load data exactly once. Later reloads come
     * from the countdown finishing or from paging on scroll.
     */
    private var initDataLoad = false
    /**
     * True between the viewer's STARTED and FINISHED status broadcasts. While it is true, a finish
     * event that arrives when the fragment is not resumed is not saved.
     */
    private var isLiveBroadcastViewerStarted = false
    /**
     * Together with the next two fields, this holds one finish event that arrived while the
     * fragment was not resumed, so onResume can replay it. The values false, 0 and null mean
     * nothing is pending.
     */
    private var isLiveBroadcastFinished = false
    private var savedBroadcastId = 0L
    private var savedBroadcastStatus: String ?= null

    companion object {
        /**
         * Request codes are matched in onActivityResult. RESULT_CODE_CPQ_ANSWER_SUCCESS is the
         * result code the detail screen must return for the quiz to be marked as participated.
         */
        const val REQUEST_CODE_LIVE_BROADCAST_WEB_VIEW_RETURN = 1000
        const val REQUEST_CODE_CPQ_DETAIL_RETURN = 1001
        const val RESULT_CODE_CPQ_ANSWER_SUCCESS = 2000
        private const val APP_BAR_TITLE = "APP_BAR_TITLE"
        const val LIVE_BROADCAST_REWARD_CHECK_TIME_DEFAULT = 10 // 기본 적립 조건 10초
        /**
         * Uses the quiz title string resource as the app bar title.
         */
        fun newInstance() = newInstance(DalriTixApp.string(R.string.s_cpq_title))

        /**
         * Reuses any existing arguments bundle and adds the title under APP_BAR_TITLE.
         */
        fun newInstance(appBarTitle: String) = CpqQuizListFragment().apply {
            arguments = (arguments ?: Bundle()).apply {
                putString(APP_BAR_TITLE, appBarTitle)
            }
        }
    }

    /**
     * Every launch in this fragment runs on the main thread and is tied to job, which is why the
     * launched code can touch views directly.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only inflates the layout. All view lookups happen afterwards in initView.
        return inflater.inflate(R.layout.fragment_cpq_quiz_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters. initView assigns the lateinit views that the adapter, scroll
        // listeners and banner setup use. The presenter is attached before initBannerAd asks it
        // for the cash-review banner. The receiver is built before registerLiveBroadcastReceiver
        // passes it on.
        initView()
        initPresenter()
        initCpqQuizListAdapter()
        initLiveBroadcastPresentListAdapter()
        initBannerAd()
        // Passes a cutoff of now minus two days, in epoch milliseconds.
        presenter.deleteBeforeLiveBroadcastViewTime(DateTime.now().minusDays(2).millis)

        initReceiver()
        registerLiveBroadcastReceiver()
        // Starts each new view with no pending finish event.
        resetSavedLiveBroadcastData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so a recreated view registers exactly once
        // again.
        unregisterLiveBroadcastReceiver()
    }

    /**
     * Loads data the first time the page becomes visible. Every time it becomes visible, the
     * analytics event is logged and the header is shown.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if(menuVisible && !initDataLoad){
            loadData()
            initDataLoad = true
        }

        if (menuVisible) {
            FirebaseEventUtils.event("cashdeal_event", "cashdeal_homescreen_quiz_enter")
            showHeader(context)
        }

    }

    override fun onResume() {
        super.onResume()
        // Reads the badge preference on every resume, so a value changed on another screen shows
        // on return.
        setMyQuizCouponBadge()

        // Replays a finish event that was saved while paused. It is then reset so it runs only
        // once.
        if (isLiveBroadcastFinished) {
            shoppingLiveFinishedWatching(savedBroadcastId, savedBroadcastStatus)
            resetSavedLiveBroadcastData()
        }
    }

    override fun onPause() {
        // liveBroadcastTooltipGone also stores the seen flag, so leaving the screen once keeps the
        // tooltip hidden on later views.
        liveBroadcastTooltipGone()
        super.onPause()
    }

    override fun onDestroy() {
        // Cancelling the coroutines and the countdown here stops their callbacks from touching
        // views after the fragment is destroyed.
        job.cancel()
        countDownTimer?.cancel()

        bannerFragment = null
        // The dialog is dismissed and dropped only while it is showing.
        liveBroadcastPrizeDialog?.let {
            if (it.isShowing) {
                liveBroadcastPrizeDialog?.dismiss()
                liveBroadcastPrizeDialog = null
            }
        }
        presenter.detachView()

        super.onDestroy()
    }

    private fun initView() {
        // view is non-null here because this runs from onViewCreated. If it were null, every
        // lookup and listener would be skipped.
        view?.run {
            val liveBroadcastReady = findViewById<View>(R.id.v_live_broadcast_ready)
            val liveBroadcastPast = findViewById<TextView>(R.id.tv_live_broadcast_past)
            val toolTipTextView = findViewById<TextView>(R.id.tv_live_broadcast_schedule_tooltip)
            topMoveView = findViewById(R.id.fl_top_move)
            progressView = findViewById(R.id.fl_progress)
            liveBroadcastLastToolTipGroup = findViewById(R.id.group_live_broadcast_tool_tip)
            liveBroadcastMenuBottomView = findViewById(R.id.v_live_broadcast_menu_bottom)

            ivLiveIng = findViewById(R.id.iv_live_ing)
            nsvScroll = findViewById(R.id.nsv_scroll)
            rvQuizList = findViewById(R.id.rv_quiz_list)
            clTimer = findViewById(R.id.cl_timer)
            flErrorView = findViewById(R.id.fl_error_view)
            tvTimer = findViewById(R.id.tv_timer)
            ivCashReviewBanner = findViewById(R.id.iv_cash_review_banner)
            tvTimerText = findViewById(R.id.tv_timer_text)
            flCashReviewBanner = findViewById(R.id.fl_cash_review_banner)
            clMyCoupon = findViewById(R.id.clMyCoupon)
            ivMyCouponNew = findViewById(R.id.ivMyCouponNew)
            liveBroadcastCurrentlyView = findViewById(R.id.cl_live_broadcast_currently_single)
            liveBroadcastThumbnail = findViewById(R.id.iv_live_broadcast_image)
            liveBroadcastTitle = findViewById(R.id.tv_live_broadcast_present_title)
            liveBroadcastCash = findViewById(R.id.tv_live_broadcast_total_cash)
            rvLiveBroadcastCurrentlyList = findViewById(R.id.rv_live_broadcast_currently)


            liveBroadcastReady.setOnClickListener(this@CpqQuizListFragment)
            liveBroadcastPast.setOnClickListener(this@CpqQuizListFragment)
            toolTipTextView.setOnClickListener(this@CpqQuizListFragment)
            topMoveView.setOnClickListener(this@CpqQuizListFragment)
            liveBroadcastCurrentlyView.setOnClickListener(this@CpqQuizListFragment)
            ivCashReviewBanner.setOnClickListener(this@CpqQuizListFragment)
            clMyCoupon.setOnClickListener(this@CpqQuizListFragment)
        }

        // The preference becomes true in liveBroadcastTooltipGone. Once it is set, the tooltip
        // group starts hidden.
        if (SSP.getBoolean("IS_LIVE_BROADCAST_TOOLTIP_SHOW", false)) {
            liveBroadcastLastToolTipGroup.visibility = View.GONE
        }
    }

    private fun initPresenter() {
        presenter.attachView(this)
    }

    private fun initReceiver() {
        // The first lambda receives viewer status strings, the second a broadcast id and its
        // status when viewing ends.
        liveBroadcastReceiver = LiveBroadcastReceiver(
            { broadCastStatus -> onLiveBroadcastViewerStatus(broadCastStatus) },
            { id, broadcastStatus -> onLiveBroadcastFinished(id, broadcastStatus) }
        )
    }

    private fun initCpqQuizListAdapter() {
        cpqQuizListAdapter = CpqQuizListAdapter(object :CpqQuizListViewHolder.OnItemClickListener{
            override fun onClickItem(id: Long) {
                startDetailActivity(id)
            }
        })

        // For ACTION_UP and ACTION_MOVE, the value from calcScrollTopForHeaderExpand decides
        // whether the touch is consumed. For other actions it returns false so the scroll view
        // handles the touch normally.
        nsvScroll.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE -> {
                    calcScrollTopForHeaderExpand(context)
                }
                else -> false
            }
        }

        nsvScroll.setOnScrollChangeListener { v: NestedScrollView, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            // scrollToTop 이동 버튼 처리
            if (Utils.isNestedScrollToTop(v, scrollY)) {
                topMoveView.gone()
            } else {
                if (topMoveView.visibility != View.VISIBLE) {
                    topMoveView.visible()
                }
            }

            // Uses the current and previous scroll offsets to decide whether the header expands or
            // collapses.
            calcScrollForHeaderExpandAndCollapse(context, scrollY, oldScrollY)

            // Paging: reaching the bottom asks for the next page, with the last item's begin date
            // as the cursor. If the adapter returns null, for example because the list is empty,
            // no request is made.
            if (Utils.isNestedScrollToBottom(v, scrollY)) {
                cpqQuizListAdapter.getLastItemBeginDate()?.run {
                    presenter.loadQuizList(this, lifecycle)
                }
            }
        }


        rvQuizList.apply {
            layoutManager = LinearLayoutManager(this@CpqQuizListFragment.context)
            // Nested scrolling is off, so the RecyclerView scrolls as part of the
            // NestedScrollView. That is why the bottom and top checks run on nsvScroll instead of
            // the list.
            isNestedScrollingEnabled = false
            adapter = cpqQuizListAdapter
        }
    }

    private fun initLiveBroadcastPresentListAdapter() {
        // This fragment is the item click listener, so taps arrive in liveBroadcastPresentClick.
        liveBroadcastPresentListAdapter = LiveBroadcastPresentListAdapter(this)
        rvLiveBroadcastCurrentlyList.adapter = liveBroadcastPresentListAdapter
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        rvLiveBroadcastCurrentlyList.layoutManager = manager
        rvLiveBroadcastCurrentlyList.addItemDecoration(LiveBroadcastPresentItemDecoration())
    }

    private fun initBannerAd() {
        // A banner the child manager kept or restored for an earlier view is reused, not joined by another.
        val existing = childFragmentManager.findFragmentById(R.id.fl_banner) as? BannerFragment
        bannerFragment = existing ?: BannerFragment.getInstance(BannerFragment.Position.QUIZ, DalriTixApp.string(R.string.s_cpq_title))

        val fm = childFragmentManager.beginTransaction()
        // Only a newly created banner is added. commitAllowingStateLoss avoids the exception a
        // normal commit throws after the state has been saved.
        bannerFragment?.takeIf { existing == null }?.let {
            fm.add(R.id.fl_banner, it)
            fm.commitAllowingStateLoss()
        }
        // The result comes back through setCashReviewBanner.
        presenter.loadCashReviewBanner()
    }

    /**
     * Requests the first quiz page with no cursor, and live info together with any notice URL the
     * host activity was started with. handleBannerClickForLiveBroadcast removes that extra, so the
     * redirect happens once.
     */
    override fun loadData() {
        presenter.loadQuizList(lifecycle = lifecycle)

        val noticeBroadcastUrl = activity?.intent?.getStringExtra("EXTRA_NOTICE_BROADCAST_URL")
        presenter.loadLiveBroadcastInfo(lifecycle, noticeBroadcastUrl)
    }

    private fun startDetailActivity(id:Long) {
        activity?.run {
            val intent = Intent(this, CpqQuizDetailActivity::class.java)
            intent.putExtra("EXTRA_QUIZ_ID", id)
            // Started from the fragment, so the result comes back to this fragment's
            // onActivityResult under REQUEST_CODE_CPQ_DETAIL_RETURN.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            this@CpqQuizListFragment.startActivityForResult(intent, REQUEST_CODE_CPQ_DETAIL_RETURN)
        }
    }

    private fun resetSavedLiveBroadcastData() {
        isLiveBroadcastFinished = false
        // Zero and null are the "nothing saved" values that onResume relies on, together with the
        // false flag above.
        savedBroadcastId = 0
        savedBroadcastStatus = null
    }

    /**
     * Appends each map entry as a percent-encoded query parameter after any query the base already
     * has. An empty map returns the parsed base rebuilt as a string.
     */
    private fun buildUrlWithParams(baseUrl: String, params: Map<String, String>): String {
        val builder = Uri.parse(baseUrl).buildUpon()
        params.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        return builder.build().toString()
    }

    private fun startShoppingLive(data: LiveInfo?) {
        // The progress view is shown before the checks below. It is hidden again when the URL or
        // activity is missing, otherwise at the end of shoppingLiveFinishedWatching.
        progressView.visible()

        val url = data?.shoppingLiveUrl
        if (url.isNullOrEmpty()) {
            progressView.gone()
            return
        }

        val activity = activity ?: run {
            progressView.gone()
            return
        }
        // The user id and nickname come from preferences. Each falls back to an empty string when
        // missing.
        val shoppingLiveUrl = buildUrlWithParams(
            url,
            mapOf(
                "esuk" to SSP.getString("USER_ID", ""),
                "esun" to SSP.getString("NICKNAME", "")
            )
        )

        val application = this@CpqQuizListFragment.activity?.application ?: return
        val context = this@CpqQuizListFragment.activity ?: return

        // The viewer configuration is built from the host activity as its context.
        val shoppingLiveConfigs = DalriTixShoppingLiveConfigs(context)

        // In this class, the outcome of the viewer arrives only through the liveBroadcastReceiver
        // callbacks.
        ShoppingLive.start(
            activity,
            shoppingLiveUrl,
            shoppingLiveConfigs,
            null,
            application
        )
    }

    /**
     * STARTED marks the viewer as open and drops any saved finish event, because a new viewing
     * session replaces it. FINISHED clears the flag. Any other value is ignored.
     */
    private fun onLiveBroadcastViewerStatus(broadcastStatus: String?) {
        if (broadcastStatus == "STARTED") {
            isLiveBroadcastViewerStarted = true
            resetSavedLiveBroadcastData()
        } else if (broadcastStatus == "FINISHED") {
            isLiveBroadcastViewerStarted = false
        }
    }

    /**
     * If the fragment is detached, the event is ignored. If it is resumed, the event is handled
     * now. If it is paused and the viewer has not reported STARTED, the event is saved for
     * onResume. If it is paused while the viewer is still marked started, the event is dropped.
     */
    private fun onLiveBroadcastFinished(shoppingLiveBroadcastId: Long, broadcastStatus: String?) {
        if (!isAdded) return

        if (isResumed) {
            shoppingLiveFinishedWatching(shoppingLiveBroadcastId, broadcastStatus)
        } else if (!isLiveBroadcastViewerStarted) {
            isLiveBroadcastFinished = true
            savedBroadcastId = shoppingLiveBroadcastId
            savedBroadcastStatus = broadcastStatus
        }
    }

    private fun shoppingLiveFinishedWatching(shoppingLiveBroadcastId: Long, broadcastStatus: String?) {
        // Runs on the main dispatcher through coroutineContext. exceptionHandler swallows any
        // failure inside the block.
        launch(exceptionHandler) {
            // Without liveInfo the id becomes an empty string, which never equals a Long's string
            // form. In that case only the progress view is hidden.
            val broadcastId = liveInfo?.jamEpisodeId ?: ""
            val id = liveInfo?.id ?: ""

            if (broadcastId == shoppingLiveBroadcastId.toString()) {
                // The stored watch time for this broadcast decides, through the presenter, whether
                // a reward is requested.
                val watchingTime = presenter.getLiveBroadcastViewTime(shoppingLiveBroadcastId)
                val rewardRequest = presenter.isRewardEnabled(watchingTime)
                // Only the status "END", compared case-insensitively, counts as the broadcast
                // ending. For example, "end" gives true and "FINISHED" gives false.
                val isBroadcastFinish = broadcastStatus?.uppercase(Locale.getDefault()) == "END"

                if (isBroadcastFinish) {
                    refreshLiveBroadcastView()
                }

                // The reward and exit report are sent only when online. When offline, a toast is
                // shown and nothing is sent or retried here.
                if (Utils.isNetworkConnected(context)) {
                    presenter.loadReward(rewardRequest, id, isBroadcastFinish)
                    presenter.postLiveBroadcastExit(id, watchingTime)
                } else {
                    Toast.makeText(context, DalriTixApp.string(R.string.error_network), Toast.LENGTH_SHORT).show()
                }

            }
            // Hidden whether or not the ids matched.
            progressView.gone()
        }
    }

    /**
     * A web broadcast counts as ended when its endDate is already past or the caller says it
     * finished. Only then is the live area refreshed and loadReward called with the third argument
     * set to true. Otherwise the two-argument loadReward is used. Nothing happens when liveInfo is
     * null.
     */
    override fun webBroadcastFinishedWatching(isRewardRequest: Boolean, isBroadcastFinish: Boolean) {
        liveInfo?.let {
            if (DateTime(it.endDate).isBeforeNow || isBroadcastFinish) {
                refreshLiveBroadcastView()
                if (Utils.isNetworkConnected(context)) {
                    presenter.loadReward(isRewardRequest, it.id, true)
                } else {
                    Toast.makeText(context, DalriTixApp.string(R.string.error_network), Toast.LENGTH_SHORT).show()
                }
            } else {
                if (Utils.isNetworkConnected(context)) {
                    presenter.loadReward(isRewardRequest, it.id)
                } else {
                    Toast.makeText(context, DalriTixApp.string(R.string.error_network), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * The adapter receives the page as given, so how pages are combined is up to setList.
     */
    override fun setListData(list: ArrayList<CpqQuiz.List>) {
        cpqQuizListAdapter.setList(list)
    }

    private var countDownTimer: CountDownTimer? = null
    /**
     * millis is an absolute epoch time. If it is not in the future, no timer starts and clTimer
     * keeps its visibility.
     */
    override fun setComingMillis(millis: Long) {
        val endTime = millis - DateTime().millis
        if (endTime > 0) {
            clTimer.visibility = View.VISIBLE
            // Runs one extra second with one-second ticks. For a target 90,500 ms ahead, the timer
            // gets 91,500 ms and the first tick shows about 00 : 01 : 31. On finish the list is
            // reset and everything is reloaded.
            countDownTimer = object : CountDownTimer(endTime + 1000, 1000) {
                override fun onFinish() {
                    clTimer.visibility = View.GONE
                    cpqQuizListAdapter.initQuizList()
                    loadData()
                }

                override fun onTick(millisUntilFinished: Long) {
                    refreshClock(millisUntilFinished)
                }
            }
            countDownTimer?.start()
        }
    }

    private fun registerLiveBroadcastReceiver() {
        // Unregistering first means a repeated call never registers the same receiver twice.
        unregisterLiveBroadcastReceiver()
        val context = context ?: return

        val intentFilter = IntentFilter().apply {
            addAction("com.dalritix.dalritix.live.broadcast.action.LIVE_BROADCAST_STATUS")
            addAction("com.dalritix.dalritix.live.broadcast.action.LIVE_BROADCAST_FINISHED")
        }

        // RECEIVER_NOT_EXPORTED keeps other apps from delivering to this receiver.
        ContextCompat.registerReceiver(
            context,
            liveBroadcastReceiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    private fun unregisterLiveBroadcastReceiver() {
        // unregisterReceiver throws when the receiver is not registered, as on the first call from
        // registerLiveBroadcastReceiver. The exception is caught and only logged.
        try {
            liveBroadcastReceiver?.let { receiver ->
                context?.unregisterReceiver(receiver)
            }
        } catch (e: Exception) {
            CLog.e(e.message)
        }
    }

    /**
     * Stores the broadcast so that a card tap, finish matching and rewards use it. Webview
     * broadcasts take imageUrl and all other types take jamImageUrl. participate == 1 shows the
     * replay badge instead of the live badge.
     */
    override fun setLiveBroadcastSingle(info: LiveInfo) {
        liveInfo = info

        val url: String? = when (info.type) {
            "webview" -> info.imageUrl
            else -> info.jamImageUrl
        }
        if(info.participate == 1){
            ivLiveIng.setImageResource(R.drawable.img_replay)
        }else {
            ivLiveIng.setImageResource(R.drawable.img_livebroadcasting)
        }
        liveBroadcastMenuBottomView.gone()
        rvLiveBroadcastCurrentlyList.gone()
        liveBroadcastCurrentlyView.visible()
        liveBroadcastTitle.text = info.title
        // Formats remaining cash with Utils.numberFormat into the "cash left" string resource.
        String.format(DalriTixApp.string(R.string.s_cpq_quiz_cash_left),
            Utils.numberFormat(info.remainingCash)).also { liveBroadcastCash.text = it }

        // The URL is resized for the thumbnail view, then loaded center-cropped with 8 dp rounded
        // corners.
        GlideImageUrlUtils.getResizedGlideUrl(liveBroadcastThumbnail, url!!) { glideUrl ->
            glideRequestManager()
                .load(glideUrl)
                .apply(
                    RequestOptions().transforms(
                        CenterCrop(),
                        RoundedCorners(Utils.dpToPx(8f))
                    )
                )
                .into(liveBroadcastThumbnail)
        }
    }

    /**
     * List mode: shows the horizontal list, hides the single card and the bottom menu, replaces
     * all items, and redraws the whole list.
     */
    override fun setLiveBroadcastList(list: ArrayList<LiveInfo>) {
        rvLiveBroadcastCurrentlyList.visible()
        liveBroadcastCurrentlyView.gone()
        liveBroadcastMenuBottomView.gone()
        liveBroadcastPresentListAdapter.clearItem()
        liveBroadcastPresentListAdapter.addItem(list)
        liveBroadcastPresentListAdapter.notifyDataSetChanged()
    }

    // 알림에서 넘어온 noticeBroadcastUrl과 일치하는 라이브 방송으로 이동
    override fun handleBannerClickForLiveBroadcast(liveList: ArrayList<LiveInfo>, noticeBroadcastUrl: String) {
        // Removes the extra so a later loadData does not repeat the redirect.
        activity?.run {
            intent?.removeExtra("EXTRA_NOTICE_BROADCAST_URL")
        }
        // Picks the first entry whose url or shoppingLiveUrl contains the notice string as a
        // substring. With no match, liveInfo becomes null and moveLiveBroadcastDetail does
        // nothing.
        val selectedBroadcast: LiveInfo? = liveList.find { liveBroadcast ->
            val containsInUrl = liveBroadcast.url?.contains(noticeBroadcastUrl) ?: false
            val containsInShoppingLiveUrl = liveBroadcast.shoppingLiveUrl?.contains(noticeBroadcastUrl) ?: false
            containsInUrl || containsInShoppingLiveUrl
        }
        liveInfo = selectedBroadcast
        moveLiveBroadcastDetail(selectedBroadcast)
    }

    override fun goLiveBroadcastSchedule(tab:Int){
        // onClick passes 0 from the ready view and 1 from the past text as the tab position extra.
        val intent = Intent(activity, LiveBroadcastListActivity::class.java)
        intent.putExtra("EXTRA_TAP_POSITION",tab)
        startActivity(intent)
    }

    /**
     * Hours come from the raw milliseconds and are not capped at 24. Minutes and seconds wrap at
     * 60. For example, 3,725,000 ms gives "01 : 02 : 05", and 90,000,000 ms gives 25 hours.
     */
    private fun refreshClock(millisUntilFinished: Long) {
        val seconds = millisUntilFinished / 1000
        val hours = String.format(Locale.KOREA, "%02d", millisUntilFinished / 3600000)
        val minutes = String.format(Locale.KOREA, "%02d", seconds / 60 % 60)
        val second = String.format(Locale.KOREA, "%02d", seconds % 60)
        "$hours : $minutes : $second".also { tvTimer.text = it }
    }

    /**
     * Hides the scroll-to-top button along with showing the error view.
     */
    override fun showErrorView() {
        flErrorView.visible()
        topMoveView.gone()
    }

    //region 리스너
    override fun onClick(v: View?) {
        // Dispatches on view id. Clicks on other views fall through and do nothing.
        when (v?.id) {
            R.id.v_live_broadcast_ready -> {
                FirebaseEventUtils.event("dalritix_event", "dalritix_quiz_livenext_click")
                goLiveBroadcastSchedule(0)
            }
            R.id.tv_live_broadcast_past -> {
                FirebaseEventUtils.event("dalritix_event", "dalritix_quiz_liveprevious_click")
                goLiveBroadcastSchedule(1)
            }
            R.id.tv_live_broadcast_schedule_tooltip -> liveBroadcastTooltipGone()
            // Jumps to the top. The scroll listener then sees the top position and hides this
            // button.
            R.id.fl_top_move -> nsvScroll.scrollTo(0,0)
            R.id.cl_live_broadcast_currently_single -> {
                liveInfo?.run { moveLiveBroadcastDetail(this) }
            }
            // Opens the cash review screen with the stored banner id and also switches the host
            // activity's tab to index 1.
            R.id.iv_cash_review_banner -> {
                startCashReviewActivity(cashReviewBannerId)
                activity?.let {
                    (it as CpqAndCashDealActivity).setTabPosition(1)
                }
            }
            R.id.clMyCoupon -> {
                startMyQuizCoupon()
            }
        }
    }

    override fun liveBroadcastPresentClick(liveData: LiveInfo) {
        // Stores the chosen item before navigating, so later finish events and rewards match it.
        liveInfo = liveData
        moveLiveBroadcastDetail(liveInfo)
    }

    override fun liveBroadcastTooltipGone() {
        liveBroadcastLastToolTipGroup.gone()
        // The stored flag makes initView hide the tooltip group on later views.
        SSP.edit().put("IS_LIVE_BROADCAST_TOOLTIP_SHOW", true).apply()
    }

    // 리워드 결과 팝업
    override fun showRewardPopup(pointType:Int, point: Int,broadcastId: String) {
        // Updates the user's points before showing the dialog. The dialog is kept in a field so
        // onDestroy can dismiss it.
        presenter.updateUserPoint(point)
        context?.let {
            changeLiveBroadcastStatus(broadcastId)
            liveBroadcastPrizeDialog = LiveBroadcastPrizeDialog(it, pointType, point)
            liveBroadcastPrizeDialog?.show()
        }
    }

    /**
     * When the single card is visible, only its badge changes to replay. Otherwise the list
     * adapter marks the item with this id.
     */
    private fun changeLiveBroadcastStatus(id: String) {
        if(liveBroadcastCurrentlyView.visibility == View.VISIBLE){
            ivLiveIng.setImageResource(R.drawable.img_replay)
        } else {
            liveBroadcastPresentListAdapter.setParticipated(id)
        }
    }

    /**
     * Like the other popups, this one is skipped when the host activity is finishing.
     */
    override fun showCashEndPopup() {
        activity?.run {
            if (isFinishing) return
            KotlinUtils.showAlertImageOneButtonDialog(this,
                R.drawable.img_ad_cashboxnone,
                R.string.live_broadcast_dialog_cash_end_content,
                R.string.live_broadcast_dialog_cash_end_sub_content,
                R.string.close, -1, false, null
            )
        }
    }

    override fun showAlreadyReceiveCashPopup() {
        activity?.run {
            if (isFinishing) return
            KotlinUtils.showAlertImageOneButtonDialog(this,
                R.drawable.img_ad_cashboxnone,
                R.string.live_broadcast_dialog_already_receive_cash_content,
                R.string.live_broadcast_dialog_already_receive_cash_sub_content,
                R.string.close, -1, false, null
            )
        }
    }

    /**
     * checkTime is in seconds. Under 60 it uses the seconds text, so 45 gives "45". Otherwise it
     * splits into minutes and seconds: 90 gives "1" and "30", and 120 uses the minutes-only text
     * with "2".
     */
    override fun showLiveBroadcastStopPopup(checkTime: Int) {
        val alertSubContentText: String
        val checkSecond = checkTime * 1
        if (checkTime < 60) {
            val ALERT_SUB_CONTENT_RESOURCE = DalriTixApp.string(R.string.live_broadcast_dialog_stop_sub_content_sec)
            alertSubContentText = String.format(ALERT_SUB_CONTENT_RESOURCE, checkSecond.toString())
        } else { // 1분 이상인 경우
            val minutes = checkSecond / 60
            val seconds = checkSecond % 60
            if (seconds > 0) {
                val ALERT_SUB_CONTENT_RESOURCE = DalriTixApp.string(R.string.live_broadcast_dialog_stop_sub_content)
                alertSubContentText = String.format(ALERT_SUB_CONTENT_RESOURCE, minutes.toString(), seconds.toString())
            } else {
                val ALERT_SUB_CONTENT_RESOURCE = DalriTixApp.string(R.string.live_broadcast_dialog_stop_sub_content_min)
                alertSubContentText = String.format(ALERT_SUB_CONTENT_RESOURCE, minutes.toString())
            }
        }

        activity?.run {
            if (isFinishing) return
            // The right button reopens the current liveInfo broadcast. Either button clears
            // liveTimeCheckDialog.
            KotlinUtils.showAlertTwoButtonDialog(this, object : CommonAlertDialog.OnCommonAlertDialogListener {
                override fun onButtonClick(right: Boolean, type: Int) {
                    if (right) {
                        liveInfo?.run { moveLiveBroadcastDetail(this) }
                    }
                    liveTimeCheckDialog = null
                }
            },
                DalriTixApp.string(R.string.live_broadcast_dialog_stop_content),
                alertSubContentText,
                R.string.close, R.string.live_broadcast_dialog_continuously, -1
            )
        }
    }

    override fun showLiveBroadcastFinishPopup() {
        activity?.run {
            if (isFinishing) return
            KotlinUtils.showAlertImageOneButtonDialog(this,
                R.drawable.img_ad_liveend,
                R.string.live_broadcast_dialog_finish_content,
                R.string.live_broadcast_dialog_finish_sub_content,
                R.string.close,-1, false, null
            )
        }

    }

    /**
     * Keeps the entries that are still running and are not the current liveInfo. More than one
     * entry stays in list mode. Exactly one switches to the single card, which also makes it
     * liveInfo. None, or an empty adapter, shows the bottom menu and sends ACTION_CPQ_MENU_SHOW.
     * For example, three items with one ended and one current leave one, so the single card is
     * shown.
     */
    override fun refreshLiveBroadcastView() {
        val currentBroadcastList = liveBroadcastPresentListAdapter.getList()
        if (!currentBroadcastList.isNullOrEmpty()) {
            val runningBroadcastList = currentBroadcastList.filter {
                DateTime(it.endDate).isAfterNow && it.id != liveInfo?.id
            }

            if (runningBroadcastList.isNotEmpty()) {
                if (runningBroadcastList.size > 1) {
                    liveBroadcastPresentListAdapter.clearItem()
                    liveBroadcastPresentListAdapter.addItem(runningBroadcastList)
                    liveBroadcastPresentListAdapter.notifyDataSetChanged()
                } else {
                    setLiveBroadcastSingle(runningBroadcastList.first())
                }
            } else {
                liveBroadcastMenuBottomView.visible()
                rvLiveBroadcastCurrentlyList.gone()
                liveBroadcastCurrentlyView.gone()
                context?.let {
                    // setPackage limits delivery of this broadcast to this app.
                    val intent = Intent("ACTION_CPQ_MENU_SHOW")
                    intent.setPackage(it.packageName)
                    it.sendBroadcast(intent)
                }
            }
        } else {
            liveBroadcastMenuBottomView.visible()
            rvLiveBroadcastCurrentlyList.gone()
            liveBroadcastCurrentlyView.gone()
            context?.let {
                val intent = Intent("ACTION_CPQ_MENU_SHOW")
                intent.setPackage(it.packageName)
                it.sendBroadcast(intent)
            }
        }
    }
    //endregion

    //region  라이브 브로드캐스트 클릭 이벤트
    fun moveLiveBroadcastDetail(data: LiveInfo?) {
        // Does nothing when the activity is missing or finishing, or when data is null. The
        // webview type opens the web activity with url, id, broadcast time and remaining cash, and
        // its result returns to onActivityResult. Every other type goes to startShoppingLive.
        activity?.let { activity ->
            if (activity.isFinishing) return
            data?.let {
                if (data.type == "webview") {
                    val intent = Intent(activity, LiveBroadcastWebActivity::class.java)
                    intent.putExtra("EXTRA_URL", it.url)
                    intent.putExtra("EXTRA_BROADCAST_ID", it.id)
                    intent.putExtra("EXTRA_BROADCAST_DATE", it.broadcastTime)
                    intent.putExtra("EXTRA_REMAINING_CASH", it.remainingCash)
                    startActivityForResult(intent, REQUEST_CODE_LIVE_BROADCAST_WEB_VIEW_RETURN)
                } else {
                    startShoppingLive(data)
                }
            }
        }
    }

    /**
     * The id is stored even when the URL is empty, so a banner click still opens the cash review
     * screen. An empty URL only hides the image.
     */
    override fun setCashReviewBanner(url: String, id: String) {
        cashReviewBannerId = id

        if(url.isEmpty()) {
            ivCashReviewBanner.visibility = View.GONE
        } else {
            glideRequestManager()
                .asBitmap()
                .load(url)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        ivCashReviewBanner.setImageBitmap(resource)
                        // Rebuilds the top-left pixel's ARGB value as the frame background, so the
                        // area around the image matches its corner color.
                        val pixel = resource.getPixel(0, 0)
                        val alpha = Color.alpha(pixel)
                        val red = Color.red(pixel)
                        val green = Color.green(pixel)
                        val blue = Color.blue(pixel)
                        flCashReviewBanner.setBackgroundColor(Color.argb(alpha, red, green, blue))

                    }
                })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A web view result with RESULT_OK saves the returned watch time (0 if absent) under
        // liveInfo's id and the broadcast time in millis. A detail result with the success code
        // marks the returned quiz id (-1 if absent) as participated.
        if(requestCode == REQUEST_CODE_LIVE_BROADCAST_WEB_VIEW_RETURN && resultCode == Activity.RESULT_OK) {
            if(data != null) {
                val watchTime = data.getLongExtra(
                    "EXTRA_RETURN_WATCH_TIME",0
                )
                liveInfo?.run {
                        presenter.saveWebBroadcastWatchTime(lifecycle, this.id, watchTime, DateTime(broadcastTime).millis, true)
                }
            }
        } else if(requestCode == REQUEST_CODE_CPQ_DETAIL_RETURN && resultCode == RESULT_CODE_CPQ_ANSWER_SUCCESS){
            if(data != null){
                val id = data.getLongExtra("EXTRA_QUIZ_ID", -1)
                cpqQuizListAdapter.setParticipated(id)
            }
        }
    }

    /**
     * Ties Glide to the activity only while that activity is alive. Glide.with throws for a
     * destroyed activity, so in that case and when there is no activity the application context is
     * used.
     */
    private fun glideRequestManager(): RequestManager {
        val currentActivity = activity
        return if (currentActivity != null && !currentActivity.isFinishing && !currentActivity.isDestroyed) {
            Glide.with(currentActivity)
        } else {
            // activity가 없을 경우 애플리케이션 컨텍스트를 사용
            Glide.with(DalriTixApp.getGlobalApplicationContext())
        }
    }

    private fun startCashReviewActivity(cashReviewEventId: String) {
        val intent = Intent(context, CashReviewWebActivity::class.java)

        // The event-id extra is sent only when an id was received from setCashReviewBanner.
        if(cashReviewEventId.isNotEmpty()) {
            intent.putExtra("EXTRA_CASH_REVIEW_EVENT_ID", cashReviewEventId)
        }
        startActivity(intent)
    }

    private fun startMyQuizCoupon() {
        context?.let {
            val intent = Intent(it, MyQuizCouponActivity::class.java)
            // The coupon screen gets its page address from UrlUtils.
            intent.putExtra("EXTRA_URL", UrlUtils.MY_QUIZ_COUPON_URL)
            it.startActivity(intent)
        }
    }

    private fun setMyQuizCouponBadge() {
        // The badge is hidden when the preference is missing.
        val badgeVisible = SSP.getBoolean("MY_QUIZ_COUPON_BADGE", false)
        if (badgeVisible) {
            showMyQuizCouponBadge()
        } else {
            hideMyQuizCouponBadge()
        }
    }

    private fun showMyQuizCouponBadge() {
        ivMyCouponNew.visible()
    }

    private fun hideMyQuizCouponBadge() {
        ivMyCouponNew.gone()
    }

    /**
     * withStarted suspends until the lifecycle is at least STARTED, then runs the block. The
     * dialog is skipped if the activity is destroyed or finishing, and is shown in the child
     * fragment manager under a fixed tag.
     */
    override suspend fun showInduceWatchingDialog(findLiveInfo: LiveInfo) {
        lifecycle.withStarted {
            activity?.run {
                if(this@run.isDestroyed || this@run.isFinishing) return@withStarted

                LiveBroadcastInduceWatchingDialog.newInstance()
                    .setOnClickListener(CpqQuizListInduceWatchingClickListener(this@CpqQuizListFragment, findLiveInfo))
                    .show(childFragmentManager, "induce_watching_dialog")
            }
        }
    }
    //endregion
}
