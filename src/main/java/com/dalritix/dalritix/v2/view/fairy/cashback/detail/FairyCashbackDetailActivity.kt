/*
 * Shows one cashback transaction whose id arrives as an intent extra, loading it through the view
 * model and switching between a skeleton, the content group and an error layout. The view model
 * drives the skeleton through this activity as its BaseProgress, and sends error events that
 * onViewEvent turns into the error layout and a toast. The detail and shopping buttons run a chain
 * of steps: app usage permission first, then overlay permission, and only then a jump to cashback
 * with the loaded transaction's business id. Swipe refresh reloads the data, and the copy icon
 * copies the shown order id.
 */
package com.dalritix.dalritix.v2.view.fairy.cashback.detail

import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityFairyCashbackDetailBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.v2.base.BaseProgress
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.view.fairy.util.FairySDKHelper
import com.brilalio.core.extentions.gone
import com.brilalio.core.extentions.toToast
import com.brilalio.core.extentions.visible

class FairyCashbackDetailActivity :
    BindViewModelActivity<ActivityFairyCashbackDetailBinding, FairyCashbackDetailViewModel>(),
    AppBarLayout, BaseProgress {

    override val viewModel: FairyCashbackDetailViewModel by viewModels()

    override val appBarBinding: LayoutCommonAppbarBinding by lazy {
        binding.appBar
    }

    private val clipboardManager by lazy {
        getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    }

    /**
     * If the clipboard service cannot be cast, the copy is skipped, but on older versions the
     * toast still appears.
     */
    private val copyListener: (String) -> Unit = { data ->
        clipboardManager?.setPrimaryClip(ClipData.newPlainText("orderId", data))
        // Android 13버전 이상에서는 기본적으로 토스트 메세지 제공
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            DalriTixApp.string(R.string.common_copy_to_text).toToast(this)
        }
    }

    override fun onViewEvent(event: Any) {
        // An Int event from 400 to 403 inclusive, such as 401, goes straight to handleError. A
        // Pair counts only when its first item is the transaction-error key, and its second item
        // becomes the code in the toast. Anything else falls through to the base handling.
        when (event) {
            in 400..403 -> {
                handleError(event as? Int)
            }

            is Pair<*, *> -> {
                if (event.first == FairyCashbackDetailViewModel.EVENT_FAIRY_TRANSACTION_ERROR) {
                    handleError(event.second as? Int)
                }
            }

            else -> {
                super.onViewEvent(event)
            }
        }
    }

    private var permissionBroadcastReceiver: BroadcastReceiver? = null

    override val layoutId: Int = R.layout.activity_fairy_cashback_detail

    /**
     * The skeleton hook must be set before loadData, so the view model can already show the
     * loading view during the first load.
     */
    override fun initView() {
        initAppBarLayout()
        initDataBiding()
        initClickListener()
        initSkeleton()
        initSwipeRefreshLayout()
        loadData()
    }

    override fun initObserve() {
        // do nothing
    }

    override fun initAppBarLayout() {
        setAppBar(
            title = R.string.fairy_cashback_history,
            onBackClick = {
                onBackPressedDispatcher.onBackPressed()
            }
        )
    }

    private fun initDataBiding() {
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
    }

    private fun initClickListener() {
        binding.ivCopy.setOnClickListener {
            copyListener.invoke(binding.tvOrderId.text.toString())
        }

        binding.clShowDetailHistory.setOnClickListener { handleAppUsagePermission() }
        binding.clShoppingBtn.setOnClickListener { handleAppUsagePermission() }
    }

    private fun initSkeleton() {
        // Lets the view model call showLoadingView and hideLoadingView on this activity.
        viewModel.baseProgress = this
    }

    private fun initSwipeRefreshLayout() {
        binding.srlTransactionDetail.setOnRefreshListener {
            // The spinner is stopped at once because the skeleton shows progress instead. Passing
            // true forces a reload even when a transaction is already held.
            binding.srlTransactionDetail.isRefreshing = false
            loadData(true)
        }
    }

    /**
     * 거래 내용 로드
     */
    private fun loadData(isRefresh: Boolean = false) {
        val transactionId = intent.getStringExtra(EXTRA_TRANSACTION_ID)
        // Without a refresh, a transaction already held by the view model is not fetched again;
        // viewModels() keeps the same instance across configuration changes. A missing extra means
        // nothing is loaded.
        if (transactionId != null && (isRefresh || viewModel.transaction.value == null)) {
            viewModel.loadTransactionById(transactionId)
        }
    }

    override fun showLoadingView() {
        // The skeleton and error bindings are nullable, so safe calls skip them when they are
        // absent.
        binding.layoutDetailSkeleton?.root?.apply {
            this.visible()
            this.animation = AnimationUtils.loadAnimation(
                this@FairyCashbackDetailActivity, R.anim.fairy_skeleton
            )
        }

        binding.layoutFairyErrorOccured?.root?.gone()
        binding.groupContents.gone()
    }

    override fun hideLoadingView() {
        binding.layoutDetailSkeleton?.root?.apply {
            this.gone()
            this.clearAnimation()
        }
        binding.groupContents.visible()
    }

    private fun handleError(errorCode: Int?) {
        // Hiding the loading view also shows the content group, so the error layout is made
        // visible after it.
        hideLoadingView()
        binding.layoutFairyErrorOccured?.root?.visible()
        val message = String.format(
            getString(R.string.fairy_error_history_detail_failed), errorCode
        )
        message.toToast(this)
    }

    private fun handleAppUsagePermission() {
        // 앱 사용 정보 사용동의
        FairySDKHelper.handleAppUsagePermissionGranted(this, { appUsagePermission, occurredError ->
            if (appUsagePermission) {
                handleOverlayPermission()
            } else {
                requestAppUsagePermission()
            }
        })
    }

    // OverlayPermission 권한 처리
    private fun handleOverlayPermission() {
        FairySDKHelper.checkOverlayPermission(
            context = this,
            fragmentManager = supportFragmentManager,
            onPermissionGranted = {
                goToCashback()
            },
            onCanceled = {
                getString(R.string.fairy_drawing_over_other_apps_permission).toToast(this)
            }
        )
    }

    private fun goToCashback() {
        // The business id is null if no transaction has loaded yet, and it is passed on as is.
        val businessId = viewModel.transaction.value?.businessId
        FairySDKHelper.goToCashback(this, businessId) { errorCode, errorMessage ->
            "$errorMessage(${errorCode?.name})".toToast(this)
        }
    }

    /**
     * A denied permission does nothing here; only a grant continues to the overlay check.
     */
    private val appUsagePermissionLauncher = FairySDKHelper.appUsagePermissionLauncher(this) { isGranted, errorMessage ->
        if (isGranted) {
            handleOverlayPermission()
        }
    }

    private fun requestAppUsagePermission() {
        // If the helper returns no bottom sheet, nothing is shown and the chain stops.
        FairySDKHelper.getAppUsagePermissionBottomSheet(
            context = this,
            appUsagePermissionLauncher = appUsagePermissionLauncher
        )?.show(supportFragmentManager, null)
    }

    companion object {
        private const val EXTRA_TRANSACTION_ID = "EXTRA_TRANSACTION_ID"

        /**
         * Builds the intent whose extra loadData reads as the transaction id.
         */
        fun getIntent(context: Context, transactionId: String): Intent {
            return Intent(context, FairyCashbackDetailActivity::class.java).apply {
                putExtra(EXTRA_TRANSACTION_ID, transactionId)
            }
        }
    }
}
