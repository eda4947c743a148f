/*
 * Hosts the cashback screen: a category tab strip bound to a ViewPager2 of pages, a total-cash
 * header, and an auto-cashback banner whose on/off state follows the app-usage permission result.
 * initView sets up the SDK and then checks overlay permission. When that permission is granted, it
 * starts FairyOverlayService and routes any transaction or business-id extra, either to a detail
 * screen or into the cashback flow. onResume rechecks app-usage permission on every resume, which
 * toggles the banner and may show the first-access sheet. The view model loads cash and list data,
 * and its errors arrive as Pair events handled in onViewEvent.
 */
package com.dalritix.dalritix.v2.view.fairy.main

import android.content.BroadcastReceiver
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityFairyMainBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.service.fairy.FairyOverlayService
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.appbar.AppBarMenu
import com.dalritix.dalritix.v2.component.ripple.RippleEffect
import com.dalritix.dalritix.v2.component.tab.TabLayout
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.fairy.bottomsheet.category.FairyCategoryBottomSheet
import com.dalritix.dalritix.v2.view.fairy.bottomsheet.firstaccess.FairyFirstAccessBottomSheet
import com.dalritix.dalritix.v2.view.fairy.cashback.detail.FairyCashbackDetailActivity
import com.dalritix.dalritix.v2.view.fairy.cashback.history.FairyHistoryActivity
import com.dalritix.dalritix.v2.view.fairy.mypage.FairyMyPageActivity
import com.dalritix.dalritix.v2.view.fairy.util.FairySDKHelper
import com.dalritix.preference.SSP
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.brilalio.core.extentions.toToast

/**
 * The overrides for appBarBinding, tabLayout, viewPager and tabAdapter supply the views that the
 * AppBarLayout and TabLayout helpers used below, setAppBar, addMenuToRight and setTabLayout, work
 * on.
 */
class FairyMainActivity : BindViewModelActivity<ActivityFairyMainBinding, FairyMainViewModel>(),
    AppBarLayout, TabLayout {

    companion object {
        /**
         * Read by loggingFairyEnterEvent as the traffic source; when absent the event logs "etc".
         */
        const val EXTRA_FROM_SCREEN = "EXTRA_FROM_SCREEN"
        /**
         * Consumed by handleIntent, which opens the detail screen and then removes the extra.
         */
        const val EXTRA_TRANSACTION_ID = "EXTRA_TRANSACTION_ID"
        const val EXTRA_BUSINESS_ID = "EXTRA_BUSNIESS_ID"
        private const val TAG_FAIRY_FIRST_ACCESS_BOTTOM_SHEET =
            "TAG_FAIRY_FIRST_ACCESS_BOTTOM_SHEET"
    }

    override val layoutId: Int
        get() = R.layout.activity_fairy_main

    private var permissionBroadcastReceiver: BroadcastReceiver? = null

    override val viewModel: FairyMainViewModel by viewModels()

    /**
     * These are resolved lazily on first access, so binding must already be inflated when the
     * interface helpers read them.
     */
    override val appBarBinding: LayoutCommonAppbarBinding by lazy {
        binding.appBar
    }

    override val tabLayout: com.google.android.material.tabs.TabLayout by lazy {
        binding.tlCategory
    }

    override val viewPager: ViewPager2 by lazy {
        binding.vpCashbackProduct
    }

    /**
     * Pages are built from every Category in declaration order, so a page index equals the
     * Category ordinal, which moveTab and the category sheet rely on.
     */
    override val tabAdapter: RecyclerView.Adapter<*> by lazy {
        FairyCashBackAdapter(supportFragmentManager, lifecycle, Category.values().toArrayList())
    }

    /**
     * Built once as a field and may be null, which is why every launch goes through a safe call.
     */
    private val appUsagePermissionLauncher = FairySDKHelper.appUsagePermissionLauncher(this)

    /**
     * Re-reads the intent on each access, so once handleIntent removes the extra this returns
     * null.
     */
    private val selectedBusinessId: String?
        get() = intent.getStringExtra(EXTRA_BUSINESS_ID)

    /**
     * Declaration order sets tab and page order; value is the tab label and also the text logged
     * on tab selection.
     */
    enum class Category(val value: String) {
        POPULAR("인기순"),
        MALL("종합몰"),
        FASHION("패션"),
        BEAUTIY("뷰티"),
        INFANT("유아/아동"),
        ELECTRONICS("가전/디지털"),
        CULTURE("도서/문화"),
        LIVING("생활/인테리어"),
        FOOD("식품"),
        HEALTH("건강"),
        TRAVEL("여행/티켓"),
        EDUCATION("교육")
    }

    /**
     * Running on every resume lets the banner update after the user returns from the usage-access
     * settings screen.
     */
    override fun onResume() {
        super.onResume()
        checkAppUsagePermission()
    }

    /**
     * Pair events carry an event code first and a payload second; codes not listed are ignored,
     * and non-Pair events go to the base class.
     */
    override fun onViewEvent(event: Any) {
        if (event is Pair<*, *>) {
            val status = event.first
            when (status) {
                FairyMainViewModel.EVENT_FAIRY_CASHBACK_LIST_ERROR -> {
                    val message = event.second
                    // The list-error toast is shown only when the payload is a String.
                    if (message is String) {
                        message.toToast(this)
                    }
                }
                FairyMainViewModel.EVENT_FAIRY_CASH_ERROR -> {
                    // The payload is formatted into the string resource; if it is not an Int, null
                    // is passed to the format instead.
                    val message = String.format(
                        getString(R.string.fairy_error_cash_info_failed),
                        event.second as? Int
                    )
                    message.toToast(this)
                }
                else -> {}
            }
        } else {
            super.onViewEvent(event)
        }
    }

    override fun initView() {
        // SDK setup comes first because every later step calls FairySDKHelper.
        FairySDKHelper.initialize(this)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        // Overlay permission is checked before anything else, so incoming extras are handled only
        // once that permission is granted.
        checkOverlayPermission()
        loggingFairyEnterEvent()
        initClickListener()
        initAppBarLayout()
        initViewPager()
        initTabLayout()
        initImageView()
        loadData()
    }

    override fun initObserve() {
    }

    override fun initAppBarLayout() {
        // Back goes through the dispatcher so any registered back callbacks still apply.
        setAppBar(title = R.string.fairy_title) {
            onBackPressedDispatcher.onBackPressed()
        }
        addMenuToRight(
            AppBarMenu.IconStyle(
                iconResId = R.drawable.ic_mypage_brown,
                onClick = {
                    startActivity(Intent(this, FairyMyPageActivity::class.java))
                },
                isTint = true,
                ripple = RippleEffect.Ripple
            )
        )
    }

    private fun initClickListener() {
        binding.ivCashbackOff.setOnClickListener {
            // The permission sheet opens only when marketing push is enabled; otherwise a toast
            // explains why nothing happens.
            if (!FairySDKHelper.isMarketingPushEnabled()) {
                getString(R.string.fairy_enable_push_notifications).toToast(this)
                return@setOnClickListener
            }
            requestAppUsagePermission()
        }

        binding.ivFairyMore.setOnClickListener {
            // The sheet opens with the current page preselected, and the chosen category jumps to
            // the tab at its ordinal.
            val categoryBottomSheet = FairyCategoryBottomSheet.newInstance(viewPager.currentItem) { selectedCategory ->
                moveTab(selectedCategory.ordinal)
            }

            categoryBottomSheet.show(supportFragmentManager, null)
        }

        binding.ivCashbackOn.setOnClickListener {
            Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).apply {
                // On Android Q and later, the package URI points the settings screen at this app's
                // own entry.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    data = Uri.fromParts("package", packageName, null)
                }
                appUsagePermissionLauncher?.launch(this)
            }
        }

        binding.viewTotalCashTouchArea.setOnClickListener {
            startActivity(Intent(this, FairyHistoryActivity::class.java))
        }
    }

    private fun initViewPager() {
        binding.vpCashbackProduct.adapter = tabAdapter
    }

    override fun initTabLayout() {
        setTabLayout(
            tabNames = Category.values().map<Category, CharSequence> { it.value }.toTypedArray()
        )

        // The tab layout's first child is the strip holding one view per tab, so this loop needs
        // the tabs that setTabLayout just created, and it gives each one an 8dp right margin.
        val margin = Utils.dpToPx(8)
        val child = tabLayout.getChildAt(0) as ViewGroup
        val tabChildCount = child.childCount
        for (i in 0 until tabChildCount) {
            val tabView = child.getChildAt(i)
            val layoutParams = tabView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(0, 0, margin, 0)
        }
        // Margins changed on existing views take effect only after a new layout pass.
        tabLayout.requestLayout()
        tabLayout.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab?) {
                tab?.let {
                    // Each tab selection logs the tab's text as the category.
                    FirebaseEventUtils.event(
                        "dalritix_event",
                        FirebaseEventUtils.createParams(
                            "dalritix_fairy_tab_click",
                            "category" to it.text
                        )
                    )
                }
            }

            override fun onTabUnselected(tab: Tab?) {
            }

            override fun onTabReselected(tab: Tab?) {
            }
        })
    }

    private fun initImageView() {
        Glide.with(this)
            .load(R.drawable.img_fairy_auto)
            .into(binding.ivCashbackOff)
    }

    private fun loadData() {
        // Fetches are skipped when the view model already holds data; for example, a retained
        // non-empty list is not reloaded.
        if (viewModel.userCashInfo.value == null) {
            viewModel.loadFairyCash()
        }
        if (viewModel.cashbackList.value.isNullOrEmpty()) {
            viewModel.loadCashbackList()
        }
    }

    private fun startOverlayServiceAndLoadIntent() {
        startService(Intent(this, FairyOverlayService::class.java))
        handleIntent()
    }

    private fun handleIntent() {
        // A transaction id takes priority over a business id, and only one of the two is handled
        // per call.
        val transactionId = intent.getStringExtra(EXTRA_TRANSACTION_ID)
        if (transactionId != null) {
            FairyCashbackDetailActivity.getIntent(this, transactionId).run {
                startActivity(this)
            }
            // Removing the extra keeps a later call from opening the same detail screen again.
            intent.removeExtra(EXTRA_TRANSACTION_ID)
        } else if (selectedBusinessId != null) {
            // The first-access sheet reads selectedBusinessId synchronously here, so it must run
            // before the extra is removed below.
            handleGoToCashbackEvent {
                FairySDKHelper.goToCashback(
                    this,
                    businessId = selectedBusinessId,
                    onFailure = { errorCode, errorMessage ->
                        "$errorMessage(${errorCode?.name})".toToast(this)
                    }
                )
            }
            intent.removeExtra(EXTRA_BUSINESS_ID)
        }
    }

    private fun checkAppUsagePermission() {
        // isNew triggers only the first-access check, with no follow-up action, and
        // hasValidCashInfo decides the banner state.
        FairySDKHelper.handleAppUsagePermissionGranted(this, { isNew, hasValidCashInfo ->
            if (isNew) {
                handleGoToCashbackEvent()
            }
            setAutoCashbackBannerStatus(hasValidCashInfo)
        }, object : ai.telnonix.moment.MomentSDK.ResultCallback {
            override fun onFailure(exception: ai.telnonix.moment.exception.MomentException) {
            // Disabled marketing push only switches the banner off; any other error code shows a
            // toast and closes the screen.
            when (exception.errorCode.name) {
                "MARKETING_PUSH_DISABLED" -> {
                    setAutoCashbackBannerStatus(isEnabled = false)
                }
                else -> {
                    getString(R.string.fairy_error_service_start_failed, exception.errorCode.name).toToast(this@FairyMainActivity)
                    finish()
                }
            }
            }
        })
    }

    private fun checkOverlayPermission() {
        // The first lambda runs when permission is granted; the second shows a toast when it is
        // not.
        FairySDKHelper.checkOverlayPermission(this, supportFragmentManager, {
            startOverlayServiceAndLoadIntent()
        }, {
            getString(R.string.fairy_drawing_over_other_apps_permission).toToast(this)
        })
    }

    private fun handleGoToCashbackEvent(onSuccess: (() -> Unit)? = null) {
        // Without overlay permission this does nothing, so neither the sheet nor onSuccess runs.
        if (!Utils.canDrawOverlays(this)) return
        // An unset preference counts as a first access. The sheet is then shown and onSuccess is
        // skipped; this method never writes the preference.
        if (SSP.getBoolean("PREF_FAIRY_IS_FIRST_ACCESS", true)) {
            val firstAccessBottomSheet = FairyFirstAccessBottomSheet
                .newInstance(selectedBusinessId)
            firstAccessBottomSheet.show(supportFragmentManager, TAG_FAIRY_FIRST_ACCESS_BOTTOM_SHEET)
            return
        }

        onSuccess?.invoke()
    }

    private fun requestAppUsagePermission() {
        // The helper may return no sheet, and in that case nothing is shown.
        FairySDKHelper.getAppUsagePermissionBottomSheet(this, appUsagePermissionLauncher)?.show(
            supportFragmentManager,
            null
        )
    }

    private fun loggingFairyEnterEvent() {
        // The status is the permission state at entry, logged as "on" or "off".
        val status = if (FairySDKHelper.isAppUsagePermissionGranted(this)) "on" else "off"
        val from = intent.getStringExtra(EXTRA_FROM_SCREEN) ?: "etc"

        FirebaseEventUtils.event(
            "dalritix_event",
            FirebaseEventUtils.createParams(
                "dalritix_fairy_general_enter",
                Bundle().apply {
                    putString("status", status)
                    // An empty traffic source is left out of the bundle, while a missing one has
                    // already become "etc".
                    if (from.isNotEmpty()) {
                        putString("traffic_source", from)
                    }
                }
            )
        )
    }

    private fun setAutoCashbackBannerStatus(isEnabled: Boolean) {
        // When enabled, the header text is grey and the expected cash and the on banner show. When
        // disabled, the text is white and only the off banner shows.
        val textColor = ContextCompat.getColor(
            this,
            if (isEnabled.not()) R.color.white else R.color.c_adb5bd
        )
        binding.tvTotalCashTitle.setTextColor(textColor)
        binding.tvTotalCash.setTextColor(textColor)
        binding.groupExpectedCash.visible(isEnabled)
        binding.ivCashbackOff.visible(!isEnabled)
        binding.ivCashbackOn.visible(isEnabled)
    }
}
