/*
 * Shows the fairy cashback history screen: a cash summary, a preview of the three newest
 * transactions and links to the full history, transaction details and an FAQ page. The view model
 * loads the cash info and the transaction logs. It reports progress back through this activity as
 * its BaseProgress. It reports failures through onViewEvent, which turns them into toasts. The
 * fairyLogs observer decides how much of the list is shown and whether the full-history entry is
 * visible.
 */
package com.dalritix.dalritix.v2.view.fairy.cashback.history

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.activity.DalriTixCommonWebviewActivity
import com.dalritix.dalritix.adapter.decoration.BasicDecoration
import com.dalritix.dalritix.databinding.ActivityFairyHistoryBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.databinding.LayoutFairyCashbackHistoryCashInfoBinding
import com.dalritix.dalritix.databinding.LayoutFairyCashbackHistoryDetailBinding
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.base.BaseProgress
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.data.model.fairy.transaction.Transaction
import com.dalritix.dalritix.v2.util.view.ToolTip
import com.dalritix.dalritix.v2.view.fairy.cashback.detail.FairyCashbackDetailActivity
import com.dalritix.dalritix.v2.view.fairy.cashback.fullhistory.FairyFullHistoryActivity
import com.brilalio.core.extentions.toToast

class FairyHistoryActivity : BindViewModelActivity<ActivityFairyHistoryBinding, FairyHistoryViewModel>(),
    AppBarLayout, BaseProgress {

    override val viewModel: FairyHistoryViewModel by viewModels()
    override val appBarBinding: LayoutCommonAppbarBinding by lazy { binding.appBar }

    private val cashInfoBinding: LayoutFairyCashbackHistoryCashInfoBinding by lazy {
        binding.layoutHistoryCashInfo
    }
    private val historyBinding: LayoutFairyCashbackHistoryDetailBinding by lazy {
        binding.layoutHistoryDetail
    }

    /**
     * Lazy, so the adapter is built on first use in initView, by which time the listener
     * properties declared below it have been set; a plain initializer would run first and receive
     * null listeners.
     */
    private val transactionAdapter: FairyTransactionAdapter by lazy {
        FairyTransactionAdapter(
            transactionClickListener = transactionClickListener,
            copyListener = copyListener
        )
    }

    private val transactionClickListener: (Transaction) -> Unit = {
        startActivity(FairyCashbackDetailActivity.getIntent(this, it.transactionId))
    }

    private val clipboardManager: ClipboardManager? by lazy {
        getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    }

    /**
     * Copies the given text as plain-text clip data; the confirmation toast is shown only up to
     * API 32 (S_V2), so on API 33 and later no toast is shown here.
     */
    private val copyListener: (String) -> Unit = {
        val clip = ClipData.newPlainText("orderId", it)
        clipboardManager?.setPrimaryClip(clip)
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            DalriTixApp.string(R.string.common_copy_to_text)
                .toToast(this)
        }
    }

    override val layoutId: Int
        get() = R.layout.activity_fairy_history


    /**
     * Pairs whose first element matches neither error constant are ignored, because the inner when
     * has no else; any other event goes to the base class.
     */
    override fun onViewEvent(event: Any) {
        when {
            // error codes 400..403 come straight from the history request
            event in 400..403 -> handleHistoryError(event as? Int)

            // (request, error code): 1001 is the cash info request, 1000 the history request
            event is Pair<*, *> -> {
                when (event.first) {
                    FairyHistoryViewModel.EVENT_FAIRY_CASH_ERROR -> handleCashError(event.second as? Int)
                    FairyHistoryViewModel.EVENT_FAIRY_HISTORY_ERROR -> handleHistoryError(event.second as? Int)
                }
            }

            else -> super.onViewEvent(event)
        }
    }

    /**
     * loadData runs last, after the bindings, listeners and progress callback are in place.
     */
    override fun initView() {
        cashInfoBinding.vm = viewModel
        cashInfoBinding.lifecycleOwner = this

        // This must come before loadData so the view model can call showLoadingView and
        // hideLoadingView on this activity during the first request.
        attachBaseProgress()
        initAppBarLayout()
        initTransactionList()
        initClickListener()
        initSwipeRefresh()

        loadData()
    }

    /**
     * Each emission ends loading and shows at most three rows. For example, 5 logs show 3 rows
     * with the full-history entry visible, while 2 logs show 2 rows with the entry hidden.
     */
    override fun initObserve() {
        viewModel.fairyLogs.observe(this) {
            hideLoadingView()
            historyBinding.clShowPrevHistory.visible(it.size > 3)
            transactionAdapter.setList(it.take(3))
        }
    }

    override fun initAppBarLayout() {
        setAppBar(
            title = R.string.fairy_cashback_history,
            onBackClick = {
                onBackPressedDispatcher.onBackPressed()
            })
    }

    private fun initClickListener() {
        cashInfoBinding.clTotalCashHelp.setOnClickListener {
            // Styles the tooltip text from character index 8 to the end; the expected-cash tooltip
            // below does the same from index 17.
            showToolTip(it, R.layout.layout_fairy_tooltip_total_cash, R.id.tvTotalCashToolTipContent) {
                it.applyStyle(1, startIdx = 8, endIdx = it.text.length)
            }
        }

        cashInfoBinding.clExpectedCashHelp.setOnClickListener {
            showToolTip(it, R.layout.layout_fairy_tooltip_expected_cash, R.id.tvExpectedCashToolTopContent1) {
                it.applyStyle(1, startIdx = 17, endIdx = it.text.length)
            }
        }

        historyBinding.clShowPrevHistory.setOnClickListener {
            val list = viewModel.fairyLogs.value.orEmpty()
            // Lists longer than 100 entries are passed as an empty list, so for 150 logs the
            // full-history screen receives nothing from this intent.
            val param = if (list.size > 100) emptyList() else list
            startActivity(FairyFullHistoryActivity.getIntent(this, param))
        }

        // All three arrow icons open the same FAQ page.
        arrayListOf(historyBinding.ivArrowRight1, historyBinding.ivArrowRight2, historyBinding.ivArrowRight3)
            .forEach {
                it.setOnClickListener { startFaqActivity() }
            }
    }

    private fun initSwipeRefresh() {
        binding.spfPullRefresh.setOnRefreshListener {
            // The pull indicator is cleared at once instead of waiting for the reload; a refresh
            // always requests both data sets.
            binding.spfPullRefresh.isRefreshing = false
            loadData(true)
        }
    }

    private fun initTransactionList() {
        with(historyBinding.rvTransaction) {
            adapter = transactionAdapter
            addItemDecoration(BasicDecoration(Utils.dpToPx(16)))
        }
    }

    /**
     * Without a refresh, only data that is still missing is requested. For example, if the cash
     * info is cached but the logs are empty, only loadFairyLogs runs.
     */
    private fun loadData(isRefresh: Boolean = false) {
        if (isRefresh || viewModel.userCashInfo.value == null) {
            viewModel.loadFairyCash()
        }

        if (isRefresh || viewModel.fairyLogs.value.isNullOrEmpty()) {
            viewModel.loadFairyLogs()
        }
    }

    private fun attachBaseProgress() {
        viewModel.baseProgress = this
    }

    private fun startFaqActivity() {
        Intent(this, DalriTixCommonWebviewActivity::class.java).apply {
            // The web view is started in a new task.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("title", getString(R.string.setting_faq))
            putExtra("url", "https://help.example/fairy/%EC%A0%81%EB%A6%BD-%EB%AC%B8%EC%9D%98?authuser=0" )
        }.also {
            startActivity(it)
        }
    }

    private fun showToolTip(
        anchorView: View,
        @LayoutRes tooltipLayoutId: Int,
        @IdRes toolTipContentViewId: Int,
        styleApplier: (TextView) -> Unit
    ) {
        // The content view is inflated without a parent. The style is applied only if the given id
        // is found in that layout. The tooltip is then placed into clParent, anchored to the
        // tapped view.
        anchorView.context.let {
            val view = LayoutInflater.from(it)
                .inflate(tooltipLayoutId, null, false)

            view.findViewById<TextView>(toolTipContentViewId)?.also { textView ->
                styleApplier(textView)
            }

            ToolTip.Builder(it)
                .anchor(anchorView, 3)
                .margin(Utils.dpToPx(4))
                .content(view)
                .into(binding.clParent)
                .show()
        }
    }

    /**
     * errorCode is null when the event's value was not an Int; it is formatted into the localized
     * message as given.
     */
    private fun handleHistoryError(errorCode: Int?) {
        hideLoadingView()

        String.format(
            getString(R.string.fairy_error_previous_history_failed),
            errorCode
        ).toToast(this)
    }

    private fun handleCashError(errorCode: Int?) {
        hideLoadingView()

        String.format(
            getString(R.string.fairy_error_cash_info_failed),
            errorCode
        ).toToast(this)
    }

    /**
     * Hides both the list and the full-history entry; hideLoadingView restores only the list, so
     * the entry comes back only when fairyLogs emits with more than three items.
     */
    override fun showLoadingView() {
        showSkeleton()
        historyBinding.rvTransaction.gone()
        historyBinding.clShowPrevHistory.gone()
    }

    override fun hideLoadingView() {
        hideSkeleton()
        historyBinding.rvTransaction.visible()
    }

    private fun showSkeleton() {
        historyBinding.layoutHistorySkeleton.root.apply {
            visible()
            animation = AnimationUtils.loadAnimation(this@FairyHistoryActivity, R.anim.fairy_skeleton)
        }
    }

    /**
     * Clearing the animation stops the skeleton animation from running while the view is gone;
     * showSkeleton loads a fresh one each time.
     */
    private fun hideSkeleton() {
        historyBinding.layoutHistorySkeleton.root.apply {
            gone()
            clearAnimation()
        }
    }
}
