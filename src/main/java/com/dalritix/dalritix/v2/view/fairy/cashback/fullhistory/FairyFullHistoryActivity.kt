/*
 * Shows a user's cashback transaction history as a list grouped by payment month. The list starts
 * from transactions passed in the launch intent, or the view model loads them when none are
 * passed. More pages are requested when the list reaches its bottom and after each successful
 * load, and a swipe reloads everything. Error events hide the skeleton placeholder, show an error
 * layout and a toast with the error code.
 */
package com.dalritix.dalritix.v2.view.fairy.cashback.fullhistory

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityFairyFullHistoryBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.data.model.fairy.transaction.Transaction
import com.dalritix.dalritix.v2.view.fairy.cashback.detail.FairyCashbackDetailActivity
import com.brilalio.core.extentions.gone
import com.brilalio.core.extentions.toToast
import com.brilalio.core.extentions.visible

class FairyFullHistoryActivity : BindViewModelActivity<ActivityFairyFullHistoryBinding, FairyFullHistoryViewModel>(), AppBarLayout {

    companion object {
        private const val EXTRA_TRANSACTION_LIST = "EXTRA_TRANSACTION_LIST"

        /**
         * The list is copied into an ArrayList for the extra, and initData reads it back; an empty
         * list makes the screen load the logs itself.
         */
        fun getIntent(context: Context, logs: List<Transaction>): Intent {
            val intent = Intent(context, FairyFullHistoryActivity::class.java)
            intent.putExtra(EXTRA_TRANSACTION_LIST, ArrayList(logs))
            return intent
        }
    }

    override val viewModel: FairyFullHistoryViewModel by viewModels()
    override val appBarBinding: LayoutCommonAppbarBinding by lazy {
        binding.appBar
    }
    private val fullHistoryAdapter: FairyCashbackFullHistoryAdapter by lazy {
        FairyCashbackFullHistoryAdapter(transactionClickListener, copyListener)
    }
    private val clipboardManager: ClipboardManager? by lazy {
        getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    }
    private val transactionClickListener: (Transaction) -> Unit = {
        startActivity(FairyCashbackDetailActivity.getIntent(this, it.transactionId))
    }
    /**
     * Copies the text to the clipboard as plain text labelled "orderId". If the clipboard service
     * is unavailable, nothing is copied, but the toast can still appear.
     */
    private val copyListener: (String) -> Unit = { data ->
        val clip = ClipData.newPlainText("orderId", data)
        clipboardManager?.setPrimaryClip(clip)

        // A12 이하 버전에서만 복사되어 있다는 토스트 메세지 노출
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            DalriTixApp.string(R.string.common_copy_to_text).toToast(this)
        }
    }

    override val layoutId: Int = R.layout.activity_fairy_full_history

    /**
     * The list and its adapter are set up before initData so the first page of data has somewhere
     * to go.
     */
    override fun initView() {
        initAppBarLayout()
        initTransactionList()
        initSwipeRefresh()
        initData()
    }

    /**
     * Errors arrive either as a bare code from 400 through 403 or as a Pair of the error tag and a
     * code, and both reach handleError. A successful load leads straight into loading the next
     * page.
     */
    override fun onViewEvent(event: Any) {
        when (event) {
            in 400..403 -> {
                handleError(event as? Int)
            }

            is Pair<*, *> -> {
                if (event.first == FairyFullHistoryViewModel.EVENT_FAIRY_FULL_HISTORY_ERROR) {
                    handleError(event.second as? Int)
                }
            }

            FairyFullHistoryViewModel.EVENT_LOGS_LOAD_SUCCESS -> {
                viewModel.loadNextPage()
            }

            else -> {
                super.onViewEvent(event)
            }
        }
    }

    override fun initObserve() {
        viewModel.currentList.observe(this) {
            // groupBy keeps keys in the order they first appear, so months follow the order of the
            // source list.
            fullHistoryAdapter.setList(it.groupBy { item -> item.formattedPaymentDateYYYYMM })
        }
    }

    override fun initAppBarLayout() {
        setAppBar(
            title = R.string.fairy_cashback_history,
            onBackClick = {
                onBackPressedDispatcher.onBackPressed()
            }
        )
    }

    private fun initData() {
        // A missing extra is treated like an empty one.
        val logs = intent.getParcelableArrayListExtra<Transaction>(EXTRA_TRANSACTION_LIST) ?: arrayListOf()

        if (logs.isEmpty()) {
            viewModel.loadFairyLogs()
        } else {
            viewModel.logs.addAll(logs)
            viewModel.loadNextPage()
        }
    }

    private fun initTransactionList() {
        binding.rvTransactions.apply {
            setHasFixedSize(true)
            adapter = fullHistoryAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // This is true whenever the list cannot scroll further down, so loadNextPage
                    // may be called on every scroll event at the bottom.
                    if (!recyclerView.canScrollVertically(1)) {
                        viewModel.loadNextPage()
                    }
                }
            })
        }
    }

    private fun initSwipeRefresh() {
        binding.srlLogRefresh.setOnRefreshListener {
            // The swipe spinner is stopped at once.
            binding.srlLogRefresh.isRefreshing = false
            viewModel.loadFairyLogs()
        }
    }

    private fun handleError(errorCode: Int?) {
        hideLoadingView()
        binding.layoutFairyErrorOccured?.root?.visible()
        // A null code is formatted as "null".
        String.format(getString(R.string.fairy_error_cash_info_failed), errorCode).toToast(this)
    }

    override fun showLoadingView() {
        showSkeleton()
        // The error layout becomes visible again only through handleError, and hideLoadingView
        // does not hide it.
        binding.layoutFairyErrorOccured?.root?.gone()
        binding.rvTransactions.gone()
    }

    override fun hideLoadingView() {
        hideSkeleton()
        binding.rvTransactions.visible()
    }

    private fun showSkeleton() {
        binding.layoutFullHistorySkeleton?.root?.run {
            visible()
            // The skeleton animation runs until hideSkeleton clears it.
            animation = AnimationUtils.loadAnimation(this@FairyFullHistoryActivity, R.anim.fairy_skeleton)
        }
    }

    private fun hideSkeleton() {
        binding.layoutFullHistorySkeleton?.root?.run {
            gone()
            clearAnimation()
        }
    }
}
